/*
 * Checks the launch path in two cases. In the first, the splash must start HomeActivity and finish
 * itself, and the home screen must show one tab loading the Google home page with DNT sent. In the
 * second, pressing back on the splash must stop any later start.
 */
package new1.video.downloader.newvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithTheHomePageInTheFirstTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // runSplash has already taken the started intent off the shadow, so the check goes through
        // next.
        Intent next = StartApp.runSplash(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertNotNull(home.getSupportActionBar());
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_tabs)).getText().toString());
        assertEquals("http://www.google.com", ((TextView) home.findViewById(R.id.urlView)).getText().toString());
        WebView webView = home.findViewById(R.id.web_view);
        assertEquals("http://www.google.com", shadowOf(webView).getLastLoadedUrl());
        // DNT is sent with the very first load, not only with addresses typed into the bar.
        assertEquals("1", shadowOf(webView).getLastAdditionalHttpHeaders().get("DNT"));
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        // Back is pressed right after setup, then the activity is paused, stopped and destroyed as
        // the system would do.
        controller.pause().stop().destroy();
        // Sixty rounds of 50 ms, about three seconds, with the looper run each time, so a delayed
        // start would have happened.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shadow keeps every start since setup, so null also rules out a start before back.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
