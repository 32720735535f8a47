/*
 * Exercises the video cutter against the ffmpeg and ffprobe installed on the test machine.
 * makeVideo writes a test clip, and openCutter builds the screen from a loaded video detail and
 * gives its video view a prepared player that reports 8000 ms. drag, save and confirm then move
 * the trim bars and submit a file name, and waitFor sleeps and idles the main looper so results
 * posted from the background cut are delivered. A shadow media scanner records the paths it is
 * asked to scan and answers at once. The tests cover a successful cut, a too-short selection, a
 * failed run, and cancelling or closing the screen during a run.
 */
package new1.video.downloader.newvideodownloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import new1.video.downloader.newvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import unnamed.AppPreferences;
import unnamed.VideoDetailLoader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoCutterTest.DeviceMediaScanner.class)
public class VideoCutterTest {

    /** The device's media scanner: Robolectric's own never answers. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceMediaScanner {
        /**
         * Static and never cleared, so it collects paths across tests. The test only checks that
         * its own output is contained.
         */
        static final List<String> scanned = new ArrayList<>();

        /**
         * Answers synchronously with a fixed content URI for each path, so code waiting on the
         * callback continues during the same call.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                scanned.add(path);
                callback.onScanCompleted(path, Uri.parse("content://media/external/video/media/1"));
            }
        }
    }

    /** Writes a test-pattern video of the given length with the machine's ffmpeg. */
    public static File makeVideo(File file, int seconds) throws Exception {
        // lavfi's testsrc generates the frames, so no input file is needed. At 10 frames per
        // second with -g 10 there is one keyframe per second. -y overwrites, so tests can reuse
        // the same file name.
        Process process = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-c:v", "mpeg4", "-g", "10",
                file.getPath()).inheritIO().start();
        // A non-zero exit status from ffmpeg fails the test here, before any screen is built.
        assertEquals(0, process.waitFor());
        return file;
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms, which gives the 20 s limit. The looper is idled after each
        // sleep so callbacks posted from background threads run. The final assert makes a timeout
        // fail.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The download folder from preferences: clips are written here and cut outputs are expected
     * here.
     */
    private final File dir = new File(AppPreferences.getExternalFilesPath(app));

    private ActivityController<VideoCutter> controller;

    /**
     * The controller is kept so a test can drive the lifecycle later. The media info gives 8000 ms
     * of length with no preparation delay. A real MediaPlayer prepared on that data source is
     * passed straight to the view's prepared listener, as the device would do, so the trimmer
     * learns the length.
     */
    private VideoCutter openCutter(String path) throws Exception {
        Intent intent = new Intent().putExtra("extra_video_detail", VideoDetailLoader.loadVideoDetail(app, path));
        controller = Robolectric.buildActivity(VideoCutter.class, intent).setup();
        VideoCutter cutter = controller.get();
        // The device's part: the video view prepares with the video's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(8000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf((VideoView) bars(cutter).getChildAt(0)).getOnPreparedListener().onPrepared(player);
        return cutter;
    }

    /** The trimmer's column: video, start bar, end bar. */
    private static ViewGroup bars(VideoCutter cutter) {
        return (ViewGroup) ((ViewGroup) cutter.findViewById(R.id.time_line)).getChildAt(0);
    }

    /**
     * A down and an up at the same x make a tap at that fraction of the bar's width. For example,
     * 0.3 on the start bar over 8000 ms lands near 2400 ms, which the first test checks only
     * loosely.
     */
    private static void drag(VideoCutter cutter, int bar, float fraction) {
        SeekBar seekBar = (SeekBar) bars(cutter).getChildAt(bar);
        long now = SystemClock.uptimeMillis();
        float x = seekBar.getWidth() * fraction;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /**
     * Fires the save menu item and idles so the name dialog is shown before it is returned.
     */
    private static AlertDialog save(VideoCutter cutter) {
        ((Toolbar) cutter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText name(AlertDialog dialog) {
        // The name field is the first child of the dialog's custom frame.
        return (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    }

    private static void confirm(AlertDialog dialog, String name) {
        name(dialog).setText(name);
        // The positive button is clicked directly; when the app rejects the name, the dialog stays
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveCutsTheChosenPartWithFfmpegScansItAndFinishes() throws Exception {
        String path = makeVideo(new File(dir, "clip.mp4"), 8).getPath();
        VideoCutter cutter = openCutter(path);
        drag(cutter, 1, 0.3f);
        int start = cutter.mVideoTrimmer.getStartPosition();
        // Loose bounds, since the pixel position is rounded into milliseconds.
        assertTrue(start > 1000 && start < 3000);

        AlertDialog dialog = save(cutter);
        // The default name is the clip's base name plus _cropped.
        assertEquals("clip_cropped", name(dialog).getText().toString());
        // A blank name is rejected with an error on the field and the dialog stays open.
        confirm(dialog, " ");
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.error_empty_name), name(dialog).getError().toString());
        confirm(dialog, "cut");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The cut runs off the main thread, so the test waits until the screen finishes.
        waitFor(cutter::isFinishing);

        File out = new File(dir, "cut.mp4");
        assertEquals(app.getString(R.string.save_success_message), ShadowToast.getTextOfLatestToast().toString());
        assertFalse(progress.isShowing());
        // The progress maximum is the selected length in ms, that is 8000 minus the start.
        // Progress above 1000 shows that updates arrived during the run.
        assertEquals(8000 - start, progress.getMax());
        assertTrue(progress.getProgress() > 1000);
        assertTrue(DeviceMediaScanner.scanned.contains(out.getPath()));
        Process probe = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration",
                "-of", "csv=p=0", out.getPath()).start();
        double seconds = Double.parseDouble(new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine());
        // The output's duration from ffprobe, in seconds, must be within 0.5 s of the selected
        // length.
        assertEquals((8000 - start) / 1000.0, seconds, 0.5);
    }

    @Test
    public void shortCutIsRefusedAndFailedRunDeletesItsOutput() throws Exception {
        String path = makeVideo(new File(dir, "clip.mp4"), 8).getPath();
        VideoCutter cutter = openCutter(path);
        // Moving the end bar to 0.3 leaves a selection the app refuses as too short.
        drag(cutter, 2, 0.3f);
        confirm(save(cutter), "short");
        assertEquals(app.getString(R.string.too_small_error), ShadowToast.getTextOfLatestToast().toString());
        // No progress dialog appears, so no cut was started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // The end goes back to full length so the next save gets past the length check.
        drag(cutter, 2, 1f);
        File out = new File(dir, "broken.mp4");
        // The output is created beforehand and the source is truncated to zero bytes, so ffmpeg
        // fails. The test then waits for the app to delete the output.
        assertTrue(out.createNewFile());
        new FileOutputStream(path).close();
        confirm(save(cutter), "broken");
        waitFor(() -> !out.exists());
        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast().toString());
        // On failure the progress dialog is dismissed and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cutter.isFinishing());

        // Up closes the screen.
        Toolbar toolbar = cutter.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void cancelOrClosingTheScreenStopsTheRunningCut() throws Exception {
        // The video comes from a local server that holds it back until gate opens, so ffmpeg is
        // still running when the user cancels or the screen closes.
        byte[] video = Files.readAllBytes(makeVideo(new File(dir, "clip.ts"), 8).toPath());
        // One-element arrays let the handler lambda see the latches replaced for the second half
        // of the test.
        CountDownLatch[] asked = {new CountDownLatch(1)}, gate = {new CountDownLatch(1)};
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0].countDown();
            try {
                // Holds the response back while the run is in progress; the 20 s cap keeps the
                // server thread from waiting forever.
                gate[0].await(20, TimeUnit.SECONDS);
                exchange.sendResponseHeaders(200, video.length);
                exchange.getResponseBody().write(video);
            } catch (Exception ignored) {
                // ffmpeg was stopped
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.ts";

        VideoCutter cutter = openCutter(url);
        confirm(save(cutter), "cancelled");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The handler counts down asked when ffmpeg connects, so a run is known to be in progress
        // before cancel is pressed.
        assertTrue(asked[0].await(20, TimeUnit.SECONDS));
        progress.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gate is released after the cancel so the held server thread can finish.
        gate[0].countDown();
        // About 2 s of idling gives any late callback time to arrive, which the absence checks
        // below rely on.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(dir, "cancelled.mp4").exists());
        assertFalse(cutter.isFinishing());
        // No toast at all means neither a success nor a failure message was shown for the
        // cancelled run.
        assertNull(ShadowToast.getLatestToast());

        // Closing the screen during a cut stops it too, and no callback reaches the closed screen.
        asked[0] = new CountDownLatch(1);
        gate[0] = new CountDownLatch(1);
        confirm(save(cutter), "closed");
        assertTrue(asked[0].await(20, TimeUnit.SECONDS));
        // The activity is destroyed while ffmpeg is still waiting on the server.
        controller.pause().stop().destroy();
        gate[0].countDown();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops the server at once, with no delay for open exchanges.
        server.stop(0);
        assertFalse(new File(dir, "closed.mp4").exists());
        assertNull(ShadowToast.getLatestToast());
    }
}
