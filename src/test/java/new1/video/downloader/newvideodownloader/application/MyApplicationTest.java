/*
 * Checks the toast shown at start-up about ffmpeg support. Robolectric creates the application
 * before each test, and idling the main looper first runs whatever the start-up queued. With
 * FfmpegManager shadowed to report no support, exactly one toast with the not-supported message
 * must appear. Without the shadow, no toast appears.
 */
package new1.video.downloader.newvideodownloader.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import new1.video.downloader.newvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import unnamed.FfmpegManager;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** A machine without ffmpeg. */
    @Implements(FfmpegManager.class)
    public static class NoFfmpeg {
        @Implementation
        public boolean isSupported() {
            return false;
        }
    }

    /**
     * FfmpegManager sits in the unnamed package, which is not an Android class, so that package
     * must be instrumented for the shadow to apply.
     */
    @Test
    @Config(instrumentedPackages = "unnamed", shadows = NoFfmpeg.class)
    public void startWithoutFfmpegToastsNotSupportedOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_not_support_this_device),
                ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void startWithFfmpegShowsNoToast() {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
