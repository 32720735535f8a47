/*
 * Every callback sets a status code on the DownloadItem and then goes through update, which posts
 * that same item object on the bus and may also notify. Progress and completion first write the
 * size text, progress, file name and badges, so the posted event already carries them.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import java.io.File;

import new1.video.downloader.newvideodownloader.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows one download for DownloadEngine, which calls it on the main thread. Each change updates
 * the item, posts it on the bus as a DownloadProcessEvent and, while notifications are on, shows
 * it as a notification. A finished file loses its "downloading" suffix.
 */
public class DownloadCallback {
    private static final String SUFFIX = "downloading";

    private final DownloadItem item;
    private final NotificationManagerCompat notificationManager;
    private final DownloadNotifier notifier;
    private final Context context;
    private final EventBus eventBus;
    private final File file;
    private final String finalName;

    public DownloadCallback(DownloadItem item, NotificationManagerCompat notificationManager,
                            DownloadNotifier notifier, Context context, EventBus eventBus,
                            String filePath) {
        this.item = item;
        this.notificationManager = notificationManager;
        this.notifier = notifier;
        this.context = context;
        this.eventBus = eventBus;
        this.file = new File(filePath);
        String name = file.getName();
        // Example: a file named clip.mp4downloading gives finalName clip.mp4, while a name without
        // the suffix is kept whole.
        this.finalName = name.endsWith(SUFFIX) ? name.substring(0, name.length() - SUFFIX.length()) : name;
    }

    public void onStarted() {
        update(1, context.getString(R.string.notification_started));
    }

    public void onProgress(long finished, long total, int progress) {
        item.setProgress(progress);
        item.setSizeText(FileUtils.formatStorageUsage(finished, total));
        // Status 3 is the only status for which update adds a progress bar, filled from the
        // progress set above.
        update(3, context.getString(R.string.notification_progress, progress));
    }

    public void onCompleted() {
        // The file is renamed inside its own folder before the item and badges change, so the
        // event that update posts carries the final name.
        file.renameTo(new File(file.getParentFile(), finalName));
        item.setFileName(finalName);
        item.setProgress(100);
        // Each badge counter is read, raised by one and written back, once per completed download.
        AppPreferences.setBadgeValueOne(context, AppPreferences.getBadgeValueOne(context) + 1);
        AppPreferences.setBadgeValueFinishOne(context, AppPreferences.getBadgeValueFinishOne(context) + 1);
        update(6, context.getString(R.string.notification_finished));
    }

    public void onDownloadPaused() {
        update(4, context.getString(R.string.notification_paused));
    }

    public void onDownloadCanceled() {
        // A null message skips the notification step in update; cancel then removes any
        // notification already shown under the same id.
        update(5, null);
        notificationManager.cancel(item.getUrl().hashCode());
    }

    public void onFailed(Exception e) {
        ErrorReporter.report(e);
        update(5, context.getString(R.string.notification_failed));
    }

    private void update(int status, String message) {
        item.setStatus(status);
        eventBus.post(new DownloadProcessEvent(item));
        // The bus post above happens in every case; a notification also needs a message, a
        // notifier and the preference turned on.
        if (message != null && notifier != null && AppPreferences.isNotificationShow(context)) {
            Notification.Builder builder = notifier.buildNotification(finalName, message);
            if (status == 3) {
                builder.setProgress(100, item.getProgress(), false);
            }
            // The URL's hashCode is the notification id, so each update of this download replaces
            // the previous notification.
            notificationManager.notify(item.getUrl().hashCode(), builder.build());
        }
    }
}
