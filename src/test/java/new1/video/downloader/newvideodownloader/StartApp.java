/*
 * Prints what the home screen shows, from the toolbar's tab count and menu titles to the bottom
 * navigation items and the first tab's URL, then saves a PNG of the screen. The run asserts
 * nothing and fails only by throwing. runSplash is shared with StartTest. The emulated screen is
 * 360 by 640 dp at xxhdpi, and native graphics mode makes draw produce real pixels.
 */
package new1.video.downloader.newvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the device would: Robolectric creates MyApplication, the launcher activity
 * runs until its bar is full, and the activity it starts is shown. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    /**
     * Starts the launcher activity and runs it until it starts the next one; returns that intent.
     */
    static Intent runSplash(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        // At most 100 rounds of 50 ms, about five seconds of real time; the loop stops at the
        // first started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            // idle runs what the paused main looper has queued, and getNextStartedActivity removes
            // the intent it returns, so each start is seen once.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Null when nothing started within the five seconds; start then fails at
        // next.getComponent().
        return next;
    }

    @Test
    public void start() throws Exception {
        // setup takes the splash through create, start, resume and visible before polling begins.
        Intent next = runSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("Splash started: " + next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs the tasks posted during setup, so the views are read in their settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        AHBottomNavigation navigation = home.findViewById(R.id.bottom_navigation);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        }
        System.out.println("Toolbar: tab count " + ((TextView) home.findViewById(R.id.txt_tabs)).getText()
                + ", menu: " + items);
        System.out.println("URL bar: " + ((TextView) home.findViewById(R.id.urlView)).getText());
        for (int i = 0; i < navigation.getItemsCount(); i++) {
            System.out.println("Bottom navigation item: " + navigation.getItem(i).getTitle(home));
        }
        WebView webView = home.findViewById(R.id.web_view);
        System.out.println("First tab loaded: " + shadowOf(webView).getLastLoadedUrl());

        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the project root, so
        // the file lands in its target folder.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
