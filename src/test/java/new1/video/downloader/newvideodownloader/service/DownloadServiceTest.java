/*
 * Drives downloads end to end under Robolectric: the test clicks the real home popup and Downloads
 * list, passes each service start the app requests to DownloadService by hand, and lets the
 * service fetch from a local VideoServer. The server's gate holds every transfer at its first 16
 * KB until the test opens it. That lets progress be checked at a fixed point and lets a pause or
 * cancel land before the body ends. Polling with await both waits for background work and runs
 * what was posted to the main looper, which is what updates rows, badges and notifications.
 */
package new1.video.downloader.newvideodownloader.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.view.customview.PopupDownloadsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import unnamed.AppPreferences;
import unnamed.DownloadItem;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built once per test, since JUnit makes a new instance for each test method; stop() shuts it
     * down.
     */
    private final VideoServer server;
    /**
     * Folder where partial and finished files appear; the constructor registers free space for it
     * so the space checks pass.
     */
    private final String folder = AppPreferences.getExternalFilesPath(app);
    private HomeActivity home;
    private ServiceController<DownloadService> service;

    public DownloadServiceTest() throws Exception {
        server = new VideoServer();
        // Closed gate: each download stalls after 16 KB until a test counts it down.
        server.gate = new CountDownLatch(1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // 50000 available blocks of Robolectric's 4096 bytes is about 195 MB, far above the 256 KB
        // body.
        ShadowStatFs.registerStats(folder, 100000, 50000, 50000);
    }

    @After
    public void stop() {
        // Stopping also opens the gate, so server threads still waiting on it return.
        server.stop();
    }

    /** The device's part: the intents the app started reach the service. */
    private void deliver() {
        // Drains every start the app requested; the first one also creates the service, and later
        // ones reach that same instance, as with a running service.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(DownloadService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private void await(BooleanSupplier condition) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s; idling the main looper each round lets posts from
        // other threads reach the UI before the condition is read again.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** Home, the popup's Download for url, then the Downloads page; returns its one row. */
    private View startFromHome(String url) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MediaItem item = new MediaItem(url);
        // Size equal to the served body, so the space checks and percentages work on 262144 bytes.
        item.size = VideoServer.BODY.length;
        PopupDownloadsView popup = home.findViewById(R.id.popup_downloads);
        popup.bindItem(item);
        popup.findViewById(R.id.download_button).performClick();
        deliver();
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        // Relies on the Downloads fragment being the first one attached and on its root view being
        // the list.
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().getFragments().get(0).getView();
        // Lays out the list so row 0 exists before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String notification() {
        // Content text of the first notification the manager holds.
        return shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString();
    }

    @Test
    public void aDownloadPausesResumesFinishesAndOpens() throws Exception {
        View row = startFromHome(server.url("clip.mp4"));
        // Partial data sits under the final name plus "downloading" and is gone once the full file
        // exists.
        File part = new File(folder, "clip.mp4downloading");
        // 16 KB of 256 KB is 6.25 %, shown as 6 %; the closed gate holds it there, so the exact
        // text below is stable.
        await(() -> part.length() >= 16 * 1024 && text(row, R.id.tvDownloadPerSize).startsWith("6%"));
        // 0.02M is 16384 / 1048576 rounded to two places; 0.25M is 262144 / 1048576.
        assertEquals("6%, 0.02M/0.25M", text(row, R.id.tvDownloadPerSize));
        assertEquals(app.getString(R.string.notification_progress, 6), notification());

        // Wi-Fi only with Wi-Fi off: pausing and opening still work, resuming waits for Wi-Fi.
        AppPreferences.setWifiDownload(app, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // First click on the running row pauses it.
        row.findViewById(R.id.btnDownload).performClick();
        deliver();
        // The gate opens only after the pause was delivered, so the transfer stops short of the
        // full body.
        server.gate.countDown();
        await(() -> row.findViewById(R.id.txt_pause_percent).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.notification_paused), notification());
        // Partial length, which the resume request has to start from.
        long paused = part.length();
        assertTrue(paused < VideoServer.BODY.length);

        // This click would resume, but Wi-Fi only with Wi-Fi off is refused with a toast and no
        // service is started.
        row.findViewById(R.id.btnDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.turn_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        AppPreferences.setWifiDownload(app, false);
        row.findViewById(R.id.btnDownload).performClick();
        deliver();
        File done = new File(folder, "clip.mp4");
        await(() -> done.exists() && text(row, R.id.tvDownloadPerSize).startsWith("100%"));
        // The first request sent no Range header (recorded as "null"); the resume asked for the
        // rest from the partial length.
        assertEquals(Arrays.asList("null", "bytes=" + paused + "-"), server.ranges);
        // Whole body byte for byte, so the resumed part was appended at the right offset.
        assertArrayEquals(VideoServer.BODY, Files.readAllBytes(done.toPath()));
        assertFalse(part.exists());
        assertEquals(app.getString(R.string.notification_finished), notification());
        assertTrue(AppPreferences.getVideosPath(app).contains(part.getPath()));

        AHBottomNavigation navigation = home.findViewById(R.id.bottom_navigation);
        // Both the Downloads tab and the finished tab count the one finished download.
        assertEquals("1", text(navigation.getViewAtPosition(1), R.id.bottom_navigation_notification));
        assertEquals("1", text(navigation.getViewAtPosition(2), R.id.bottom_navigation_notification));
        navigation.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the finished tab clears its badge and the stored count.
        assertEquals("", text(navigation.getViewAtPosition(2), R.id.bottom_navigation_notification));
        assertEquals(0, AppPreferences.getBadgeValueFinishOne(app));

        // Wi-Fi only is set again to show that opening a finished file ignores it.
        AppPreferences.setWifiDownload(app, true);
        row.findViewById(R.id.btnDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a finished row opens the file in a viewer; the type comes from the mp4 mapping
        // registered in the constructor.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        assertTrue(open.getData().getPath().endsWith(done.getPath()));
    }

    @Test
    public void cancelPauseAllAndCancelAllWithoutNotifications() throws Exception {
        // Notifications stay off for the whole test; the last assert checks that none were posted.
        AppPreferences.setNotificationShow(app, false);
        View row = startFromHome(server.url("a.mp4"));
        File a = new File(folder, "a.mp4downloading");
        await(() -> a.length() >= 16 * 1024);
        // A long click on the row cancels the download, so the partial file is deleted.
        row.performLongClick();
        deliver();
        // The gate opens after the cancel so the stalled transfer can end.
        server.gate.countDown();
        await(() -> !a.exists() && row.findViewById(R.id.txt_pause_percent).getVisibility() == View.VISIBLE);

        // Fresh closed gate so the next download also stalls at 16 KB; VideoServer reads the field
        // anew for each chunk.
        server.gate = new CountDownLatch(1);
        DownloadService.startDownload(app, new DownloadItem(server.url("b.mp4")));
        deliver();
        File b = new File(folder, "b.mp4downloading");
        await(() -> b.length() >= 16 * 1024);
        app.startService(new Intent(app, DownloadService.class).setAction("com.example.videodownloader:action_pause_all"));
        deliver();
        server.gate.countDown();
        // A paused file just stops growing, so there is no condition to poll; 300 ms gives it time
        // to grow if it had not paused.
        Thread.sleep(300);
        assertTrue(b.exists() && b.length() < VideoServer.BODY.length);
        app.startService(new Intent(app, DownloadService.class).setAction("com.example.videodownloader:action_cancel_all"));
        deliver();
        // Cancel-all deletes even the paused partial file.
        await(() -> !b.exists());
        assertEquals(0, shadowOf(notifications).size());
    }
}
