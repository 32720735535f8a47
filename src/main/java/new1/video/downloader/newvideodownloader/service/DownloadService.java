/*
 * Runs downloads in a started service. The static helpers wrap a DownloadItem and an action string
 * into an Intent, onStartCommand dispatches on that action, and each branch hands the item's URL
 * to the shared DownloadEngine. onCreate must run first, since it injects pageTracker and
 * eventBus, initialises the engine and builds the notification objects that download passes to
 * each DownloadCallback. After download and cancel, the engine's current path list is written to
 * AppPreferences, and onDestroy pauses all downloads and unregisters from pageTracker.
 */
package new1.video.downloader.newvideodownloader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.URLUtil;

import java.io.File;
import java.util.List;

import new1.video.downloader.newvideodownloader.application.MyApplication;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

import unnamed.AppDatabase;
import unnamed.AppPreferences;
import unnamed.BookmarkStore;
import unnamed.BookmarkStoreFactory;
import unnamed.DownloadCallback;
import unnamed.DownloadEngine;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.DownloadRequest;
import android.support.v4.app.NotificationManagerCompat;
import unnamed.PageTracker;

public class DownloadService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    CompositeSubscription subscriptions = new CompositeSubscription();
    public PageTracker pageTracker;
    public EventBus eventBus;
    DownloadEngine downloadEngine;
    DownloadItem downloadItem;
    /**
     * Stays null below Android O and is then passed to DownloadCallback as null.
     */
    DownloadNotifier notifier;
    BookmarkStore bookmarkStore;
    NotificationManagerCompat notificationManager;
    /**
     * Refreshed by onSharedPreferenceChanged when the notification_show key changes.
     */
    boolean showNotification;

    /**
     * Each helper sends an explicit Intent that carries the item under extra_download_into.
     * onStartCommand reads the same key back with getSerializableExtra, so the key strings on both
     * sides must match.
     */
    public static void startDownload(Context context, DownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.example.videodownloader:action_download");
        intent.putExtra("extra_download_into", item);
        context.startService(intent);
    }

    public static void pauseDownload(Context context, DownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.example.videodownloader:action_pause");
        intent.putExtra("extra_download_into", item);
        context.startService(intent);
    }

    public static void cancelDownload(Context context, DownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.example.videodownloader:action_cancel");
        intent.putExtra("extra_download_into", item);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // pageTracker and eventBus are not assigned in this class, so injection has to run before
        // pageTracker.register below.
        MyApplication.getInstance().getComponent().inject(this);
        // The engine is fetched as a shared instance and initialised with the application context.
        downloadEngine = DownloadEngine.getInstance();
        downloadEngine.init(getApplicationContext());
        notificationManager = NotificationManagerCompat.from(getApplicationContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifier = new DownloadNotifier(this);
        }

        pageTracker.register(this);

        bookmarkStore = BookmarkStoreFactory
                .create(AppDatabase.get(getApplicationContext()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null Intent when it restarts this sticky service, and such a restart
        // dispatches nothing.
        if (intent != null) {
            String action = intent.getAction();
            // Overwritten on every command; the pause_all and cancel_all branches do not use it.
            downloadItem = (DownloadItem) intent.getSerializableExtra("extra_download_into");
            assert action != null;
            // A null action throws NullPointerException in this switch, and an unknown action
            // matches no case and has no effect.
            switch (action) {
                case "com.example.videodownloader:action_download":
                    download(downloadItem);
                    break;
                case "com.example.videodownloader:action_pause":
                    pause(downloadItem);
                    break;
                case "com.example.videodownloader:action_cancel":
                    cancel(downloadItem);
                    break;
                case "com.example.videodownloader:action_pause_all":
                    pauseAll();
                    break;
                case "com.example.videodownloader:action_cancel_all":
                    cancelAll();
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null Intent is handled above.
        return START_STICKY;
    }

    private void download(DownloadItem item) {
        // The saved folder is used when it exists. Otherwise a fixed folder under the external
        // storage root is created if needed and saved as the new preference, so later downloads go
        // there directly.
        File rootFile = new File(AppPreferences.getExternalFilesPath(getApplicationContext()));
        // The guessed name gets a downloading suffix, so a URL ending in clip.mp4 is written as
        // clip.mp4downloading; PopupDownloadsView checks for this same suffix to spot a download
        // in progress.
        String fileName = URLUtil.guessFileName(item.getUrl(), null, null) + "downloading";

        if (!rootFile.exists()) {
            rootFile = new File(Environment.getExternalStorageDirectory(), "KunkunVideos");
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            AppPreferences.setExternalFilesPath(getApplicationContext(), rootFile.getAbsolutePath());
        }

        DownloadRequest request = new DownloadRequest.Builder()
                .setTitle(fileName)
                .setUrl(item.getUrl())
                .setDestination(rootFile)
                .build();

        // The item records where its file lives; DownloadView later opens folder, separator and
        // fileName once the status is finished.
        item.setFolder(rootFile.getAbsolutePath());
        item.setFileName(fileName);
        String filePath = rootFile.getAbsolutePath() + "/" + fileName;
        // The engine tracks downloads by URL, which is also the key that pause and cancel pass.
        downloadEngine.download(request
                , item.getUrl()
                , new DownloadCallback(item
                        , notificationManager
                        , notifier
                        , getApplicationContext()
                        , eventBus
                        , filePath));
        // Persists the engine's full path list after the new download is queued.
        List<String> listDownloadFilePath = downloadEngine.getDownloadPaths();
        AppPreferences.setVideosPath(this, listDownloadFilePath);
    }



    private void pause(DownloadItem item) {
        downloadEngine.pause(item.getUrl());
    }

    /**
     * Cancel removes the URL from the engine and then saves the path list again, whereas pause
     * leaves the saved list untouched.
     */
    private void cancel(DownloadItem item) {
        downloadEngine.cancel(item.getUrl());
        List<String> listDownloadFilePath = downloadEngine.getDownloadPaths();
        AppPreferences.setVideosPath(this, listDownloadFilePath);
    }

    private void pauseAll() {
        downloadEngine.pauseAll();
    }

    private void cancelAll() {
        downloadEngine.cancelAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pauses every download before unsubscribing and unregistering from the preference changes.
        pauseAll();
        subscriptions.unsubscribe();
        pageTracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the notification_show key is handled, and a null key is skipped.
        if (key != null) {
            if (key.equals("notification_show")) {
                showNotification = AppPreferences.isNotificationShow(this);
            }
        }
    }
}
