package unnamed;

/**
 * Posted on the EventBus whenever a download changes.
 */
public class DownloadProcessEvent {
    public final DownloadItem downloadItem;

    public DownloadProcessEvent(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }
}
