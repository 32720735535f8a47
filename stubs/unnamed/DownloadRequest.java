// Stand-in for the request class of the third-party download library used by DownloadService.
package unnamed;

import java.io.File;

/**
 * What to download and where: the file is written to new File(destination, title).
 */
public class DownloadRequest {

    private final String title;
    private final String url;
    private final File destination;

    private DownloadRequest(Builder builder) {
        title = builder.title;
        url = builder.url;
        destination = builder.destination;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public File getDestination() {
        return destination;
    }

    public static class Builder {

        private String title;
        private String url;
        private File destination;

        /** File name inside the destination folder. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** Folder the file is written to; created when missing. */
        public Builder setDestination(File destination) {
            this.destination = destination;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
