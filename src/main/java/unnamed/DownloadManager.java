package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus for download progress (DownloadProcessEvent) and finished downloads.
 */
public class DownloadManager extends EventBus {
    private static volatile DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
}
