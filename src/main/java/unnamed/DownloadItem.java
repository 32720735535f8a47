/*
 * Mutable record of one download: url is set only in the constructor, while DownloadCallback
 * rewrites status, progress, size text and file name, and the same object travels inside each
 * DownloadProcessEvent. Status and progress start at 0, which is none of the documented status
 * codes, and sizeText starts as an empty string rather than null.
 */
package unnamed;

import java.io.Serializable;

/**
 * One download as the service and the downloads list see it. Status: 1 started, 3 downloading,
 * 4 paused, 5 cancelled or failed, 6 finished.
 */
public class DownloadItem implements Serializable {
    private String url;
    private int status;
    private int progress;
    private String sizeText = "";
    private String folder;
    private String fileName;

    public DownloadItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
