/*
 * Tests the home screen's download popup: how a video the page's WebView loads is measured and
 * offered, and which checks a Download click makes before it starts DownloadService. The outcome
 * of each check is read from the started service intent or from the latest toast, and whether the
 * popup slid out is read from its translation.
 */
package new1.video.downloader.newvideodownloader.view.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.service.VideoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppPreferences;
import unnamed.DownloadItem;
import unnamed.FileUtils;
import unnamed.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class PopupDownloadsViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built per test, since JUnit creates a fresh instance for each test method.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final PopupDownloadsView popup = home.findViewById(R.id.popup_downloads);

    private void assertHidden() {
        // Hidden means shifted up by 100 dp; at density 1.0 that is -100 px, compared within half
        // a pixel.
        assertEquals(-100 * app.getResources().getDisplayMetrics().density, popup.getTranslationY(), 0.5f);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks Download and returns the toast or the URL the service was started with. */
    private String download(String url, long size) {
        MediaItem item = new MediaItem(url);
        item.size = size;
        popup.bindItem(item);
        // Cleared so a toast from an earlier call is not mistaken for this one's.
        ShadowToast.reset();
        popup.findViewById(R.id.download_button).performClick();
        idle();
        // When nothing was started and no toast was shown, this gives null, which is the
        // segment-dialog case.
        Intent started = shadowOf(app).getNextStartedService();
        return started != null ? ((DownloadItem) started.getSerializableExtra("extra_download_into")).getUrl()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aVideoOnThePageIsMeasuredAndOfferedForDownload() throws Exception {
        // Default open gate, so the server sends the whole body without waiting.
        VideoServer server = new VideoServer();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        WebView webView = home.findViewById(R.id.web_view);
        TextView title = home.findViewById(R.id.title_view);
        // Taken off the window and put back, as a layout change does, it still measures what it finds.
        ViewGroup parent = (ViewGroup) webView.getParent();
        int index = parent.indexOfChild(webView);
        parent.removeView(webView);
        parent.addView(webView, index);
        // Simulates the page loading a video URL through the client the app installed on the
        // WebView.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, server.url("clip.mp4"));
        // Polls up to 100 rounds of 20 ms for the title to fill in, idling the main looper so
        // posted updates are applied.
        for (int i = 0; i < 100 && title.length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // Stopped before the asserts, so a failing assert does not leave it running.
        server.stop();
        assertEquals(webView.getTitle(), title.getText().toString());
        assertEquals(FileUtils.formatFileSize(VideoServer.BODY.length, true), ((TextView) home.findViewById(R.id.size_view)).getText().toString());
        // Translation 0 means the popup has slid into view.
        assertEquals(0f, popup.getTranslationY(), 0f);

        popup.findViewById(R.id.download_button).performClick();
        idle();
        // Without write permission the click only shows an error.
        assertEquals(app.getString(R.string.error_no_write_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 50000 available blocks, about 195 MB, so the space check passes for the 256 KB item.
        ShadowStatFs.registerStats(AppPreferences.getExternalFilesPath(app), 100000, 50000, 50000);
        popup.findViewById(R.id.download_button).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.example.videodownloader:action_download", started.getAction());
        assertEquals(server.url("clip.mp4"), ((DownloadItem) started.getSerializableExtra("extra_download_into")).getUrl());
        // Starting a download slides the popup away.
        assertHidden();
    }

    @Test
    public void downloadFollowsTheWifiFileSpaceAndSegmentRules() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String folder = AppPreferences.getExternalFilesPath(app);
        // Never contacted: download() reads only the start intent, which is not delivered to a
        // service.
        String url = "http://videos.test/clip.mp4";
        // One MB is 2^20 bytes, matching 4096-byte blocks: 10240 blocks are exactly 40 MB.
        long mb = 1048576;

        AppPreferences.setWifiDownload(app, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi only with Wi-Fi off is refused with a toast.
        assertEquals(app.getString(R.string.turn_wifi), download(url, mb));
        AppPreferences.setWifiDownload(app, false);

        // 40 MB free: the video must be smaller than that
        ShadowStatFs.registerStats(folder, 20000, 10240, 10240);
        // A video equal to the free space is refused; one MB less starts the download.
        assertEquals(app.getString(R.string.space_low), download(url, 40 * mb));
        assertEquals(url, download(url, 39 * mb));
        // 200 MB free
        ShadowStatFs.registerStats(folder, 100000, 51200, 51200);
        // At 200 MB free the refusal uses a different message than at 40 MB.
        assertEquals(app.getString(R.string.space_full), download(url, 200 * mb));
        assertEquals(url, download(url, 199 * mb));

        // A partial file of the same name already counts as downloaded, and so does the finished
        // file after the rename.
        new File(folder, "clip.mp4downloading").createNewFile();
        assertEquals(app.getString(R.string.file_downloaded), download(url, mb));
        new File(folder, "clip.mp4downloading").renameTo(new File(folder, "clip.mp4"));
        assertEquals(app.getString(R.string.file_downloaded), download(url, mb));

        // A .ts segment URL starts nothing and shows no toast; a dialog explains instead, and its
        // positive button hides the popup.
        assertNull(download("http://videos.test/seg-1.ts", mb));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.content_thumb), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertHidden();
    }
}
