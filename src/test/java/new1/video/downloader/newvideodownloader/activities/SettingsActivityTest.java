/*
 * Drives the settings screen under Robolectric the way a user reaches it: the home screen's
 * toolbar menu starts it, and that started intent is used to build the settings activity. Helpers
 * click preferences by key, pick folders in the folder chooser dialog and read the storage
 * preference's summary, idling the main looper after each action so dialogs and posted work settle
 * before assertions. One test covers the search engine, toggles, cache clearing, outgoing links
 * and the way back home. Two tests cover choosing the download folder, with one external volume
 * and with a second volume that ShadowTwoVolumes supplies through the static sdCard field.
 */
package new1.video.downloader.newvideodownloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.fragments.HowToDownloadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Second volume handed out by ShadowTwoVolumes. It is static because Robolectric creates the
     * shadow itself, so a test must assign it before the settings activity is opened.
     */
    private static File sdCard;

    /** The device with an SD card: Robolectric's own context gives one external files dir. */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowTwoVolumes extends ShadowContextImpl {
        /**
         * The primary external files dir comes first and the test's card second, so the app sees
         * two storages. The array still holds the card's File after the test deletes that
         * directory, which is how a missing card is simulated.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[]{getExternalFilesDir(type), sdCard};
        }
    }

    /**
     * Set by openSettingsFromHome and kept so the engine test can type into the home screen's URL
     * bar after changing the engine in settings.
     */
    private HomeActivity home;

    /**
     * Runs the tasks queued on the main looper, so clicks that post their work, such as showing
     * dialogs or updating summaries, have finished before the caller asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assigns home as a side effect. Settings is built from the very intent home started, so
     * anything home puts in that intent reaches settings as in the app.
     */
    private SettingsActivity openSettingsFromHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /**
     * Rows are matched by key rather than position, and the instanceof check skips rows that are
     * not preferences. The index is passed as both position and id. If no row has the key, the
     * AssertionError carries the key as its message, so a renamed key fails with that key.
     */
    private static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Enters the folder in the shown folder chooser and chooses it. */
    private static void chooseFolder(String name) {
        // Items are compared to the name as strings, and a matching item is clicked to enter that
        // folder. The positive button then confirms whatever folder is current, so a name with no
        // match confirms the folder the chooser opened in.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * String.valueOf turns a null summary into "null", so an assertion fails with a readable value
     * instead of throwing.
     */
    private static String summary(SettingsActivity settings) {
        return String.valueOf(settings.findPreference("pref_storage").getSummary());
    }

    @Test
    public void settingsChangeTheEngineSwitchesCacheAndLinksThenUpAndBackReturnHome() throws Exception {
        SettingsActivity settings = openSettingsFromHome();

        click(settings, "pref_search_engine");
        AlertDialog engines = (AlertDialog) ShadowDialog.getLatestDialog();
        // The engine list has 8 entries, and the summary assertion shows that index 4 is Bing.
        assertEquals(8, engines.getListView().getAdapter().getCount());
        shadowOf(engines).clickOnItem(4);
        idle();
        assertEquals("Bing", settings.findPreference("pref_search_engine").getSummary());
        TextView urlView = home.findViewById(R.id.urlView);
        urlView.setText("cats");
        // Home is still alive when the engine changes, so pressing GO with plain words proves the
        // new engine reaches the home screen without a restart. The query is appended to the
        // engine's search URL, and the home page follows the engine too.
        urlView.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.bing.com/search?q=cats",
                shadowOf((WebView) home.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("https://www.bing.com", AppPreferences.getHomePage(home));

        // Each click flips a two-state preference. After one click notifications read false and
        // Wi-Fi-only reads true, so their starting values are true and false.
        click(settings, "pref_notification");
        click(settings, "pref_wifi");
        assertFalse(AppPreferences.isNotificationShow(settings));
        assertTrue(AppPreferences.isWifiDownload(settings));

        // A file placed in the cache dir must be gone after clearing browser data, and the toast
        // confirms the clear.
        File cached = new File(settings.getCacheDir(), "page");
        assertTrue(cached.createNewFile());
        click(settings, "pref_clear_browser");
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.noti_delete_cache), ShadowToast.getTextOfLatestToast());

        // keys and actions are parallel: index i of each belongs together. The key is used as the
        // assertion message, so a failure names the preference.
        String[] keys = {"pref_feedback", "pref_rate", "pref_more", "pref_share", "pref_privacy"};
        String[] actions = {Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_SEND,
                Intent.ACTION_VIEW};
        for (int i = 0; i < keys.length; i++) {
            click(settings, keys[i]);
            Intent started = shadowOf(settings).getNextStartedActivity();
            // Some links are wrapped in a chooser. The inner intent is unwrapped, so, for example,
            // an ACTION_SEND inside ACTION_CHOOSER is compared as ACTION_SEND.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) started = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(keys[i], actions[i], started.getAction());
        }

        click(settings, "pref_how_to_download");
        // The how-to entry puts its fragment into content_frame of the settings screen itself
        // rather than starting another activity.
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HowToDownloadFragment);

        // Up starts Home once and closes Settings; so does Back.
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The Up button is the toolbar's ImageButton child, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A second read returning null proves Home was started exactly once.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());
        // A fresh settings activity is built without home's intent so that Back is checked
        // separately from Up.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void withOneStorageTheChosenFolderBecomesTheDownloadFolder() {
        // Movies is created on primary storage before settings opens, so the folder chooser lists
        // it.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        assertTrue(movies.mkdirs());
        SettingsActivity settings = openSettingsFromHome();
        String old = AppPreferences.getExternalFilesPath(settings);
        // Before any choice, the storage summary shows the stored download path.
        assertEquals(old, summary(settings));

        click(settings, "pref_storage");
        // With one volume, no storage-choosing activity starts; the folder chooser dialog appears
        // directly.
        assertNull(shadowOf(settings).getNextStartedActivity());
        chooseFolder("Movies");

        assertEquals(movies.getAbsolutePath(), summary(settings));
        assertEquals(movies.getAbsolutePath(), AppPreferences.getExternalFilesPath(settings));
        // The replaced path is kept as the old path.
        assertEquals(old, AppPreferences.getOldPath(settings));
    }

    @Test
    @Config(shadows = ShadowTwoVolumes.class)
    public void withTwoStoragesPhoneOpensTheChooserAndSdAsksBeforeItIsStored() {
        // Assigned before settings opens, since the shadow reads the static field whenever the app
        // asks for external files dirs.
        sdCard = ShadowEnvironment.addExternalDir("sdcard");
        // Registers 1000 blocks in total, 300 free and 250 available for the card.
        ShadowStatFs.registerStats(sdCard, 1000, 300, 250);
        new File(Environment.getExternalStorageDirectory(), "Movies").mkdirs();
        SettingsActivity settings = openSettingsFromHome();
        click(settings, "pref_storage");
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ChooseStorageActivity.class.getName(), started.intent.getComponent().getClassName());

        // Phone: the folder chooser; the folder returns in FILE_PATH and becomes the summary.
        ChooseStorageActivity choose = Robolectric.buildActivity(ChooseStorageActivity.class, started.intent)
                .setup().get();
        // 3.07 of 4.10 is three quarters, which matches 750 of the 1000 blocks used. Used space is
        // therefore counted from the 250 available blocks; counting the 300 free blocks would give
        // 0.70.
        assertEquals("3.07 MB used of 4.10 MB", ((TextView) choose.findViewById(R.id.tv_sdcard_space)).getText());
        choose.findViewById(R.id.rl_phone).performClick();
        idle();
        chooseFolder("Movies");
        String movies = new File(Environment.getExternalStorageDirectory(), "Movies").getAbsolutePath();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(movies, shadowOf(choose).getResultIntent().getStringExtra("FILE_PATH"));
        // Hands the chooser's result back to settings as if the chooser activity had returned.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(movies, summary(settings));

        // SD card: cancel changes nothing, confirm stores the card's path.
        choose = Robolectric.buildActivity(ChooseStorageActivity.class, started.intent).setup().get();
        choose.findViewById(R.id.rl_sdcard).performClick();
        idle();
        // Cancelling the card's confirm dialog must leave the chooser open and the stored path
        // unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(choose.isFinishing());
        assertEquals(movies, AppPreferences.getExternalFilesPath(choose));
        // A missing card is not stored.
        assertTrue(sdCard.delete());
        choose.findViewById(R.id.rl_sdcard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(choose.getString(R.string.missing_sdcard), ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertEquals(movies, AppPreferences.getExternalFilesPath(choose));
        // Re-creating the directory lets the next confirm succeed.
        assertTrue(sdCard.mkdirs());
        choose.findViewById(R.id.rl_sdcard).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(sdCard.getAbsolutePath(), shadowOf(choose).getResultIntent().getStringExtra("FILE_PATH"));
        assertEquals(sdCard.getAbsolutePath(), AppPreferences.getExternalFilesPath(choose));
        // The phone folder stored earlier becomes the old path.
        assertEquals(movies, AppPreferences.getOldPath(choose));
        assertTrue(choose.isFinishing());
    }
}
