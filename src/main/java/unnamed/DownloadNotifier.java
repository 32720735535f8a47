/*
 * Wraps a Context to post download notifications through one low-importance channel, which the
 * constructor registers before any notification can be built. buildNotification returns a builder
 * bound to that channel whose tap reopens HomeActivity; the caller posts it through
 * getNotificationManager.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.HomeActivity;

public class DownloadNotifier extends ContextWrapper {
    private NotificationManager notificationManager;
    private Intent intent;
    /**
     * Set once in createChannel, so every notification from one instance shows the same time, the
     * moment the notifier was created.
     */
    private long startTime;

    public DownloadNotifier(Context base) {
        super(base);
        // Create channel to show notifications.
        createChannel();
    }

    /**
     * NotificationChannel exists only from API 26, as does the Notification.Builder constructor
     * that takes a channel id below. Registering an id that already exists does not add a second
     * channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startTime = System.currentTimeMillis();
        NotificationChannel notificationChannel = new NotificationChannel("com.example.videodownloader.DOWNLOAD_CHANNEL", "Northwind Channel",
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Fetched lazily and cached; createChannel is the first caller, so the manager is already set
     * when the constructor returns.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Notification.Builder buildNotification(String title, String body) {
        // The channel id must match the one registered in createChannel, or the notification is
        // not shown on API 26 and later.
        return new Notification.Builder(getApplicationContext(), "com.example.videodownloader.DOWNLOAD_CHANNEL")
                .setContentText(body).setContentTitle(title)
                .setSmallIcon(R.drawable.ic_downloads)
                .setAutoCancel(true).setWhen(startTime).setSound(null)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
    }

}
