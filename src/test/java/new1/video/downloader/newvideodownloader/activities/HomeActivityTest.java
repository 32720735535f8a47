/*
 * Drives HomeActivity as a user would, through the URL bar, the menu, the tab drawer, the
 * suggestions and the bookmarks screen. Outcomes are read from WebView shadows, which record loads
 * without fetching anything. The helpers find the shown tab's PrivateWebView, type and submit
 * text, finish a page load by hand, find list rows by their text and pick overflow entries. After
 * each action idle moves the paused main looper on by 50 ms, so posted work runs before the
 * checks.
 */
package new1.video.downloader.newvideodownloader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.fragments.BrowserFragment;
import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.DataStore;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;
    private TextView urlBar;

    @Before
    public void setUp() {
        // setup brings a fresh activity to resumed and visible for every test; no launching intent
        // is given.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        urlBar = home.findViewById(R.id.urlView);
        idle();
    }

    private static void idle() {
        // idleFor advances the paused looper's clock by 50 ms and runs everything due by then,
        // including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private PrivateWebView shownWebView() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Tabs that are off screen still have fragments in the manager, so visibility picks
            // the shown one; the method returns null when none is visible.
            if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.web_view);
            }
        }
        return null;
    }

    /** Types into the URL bar, presses Go and returns what the shown tab loaded last. */
    private String go(String text) {
        urlBar.requestFocus();
        urlBar.setText(text);
        // onEditorAction calls the bar's editor-action listener, the same path the keyboard's Go
        // key takes.
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        return shadowOf(shownWebView()).getLastLoadedUrl();
    }

    /** The page itself goes to url and finishes loading, with url as its title. */
    private static void pageShows(PrivateWebView web, String url) {
        shadowOf(web).pushEntryToHistory(url);
        // pushEntryToHistory makes the WebView report url as its current address, and
        // onPageFinished is the client callback that the activity follows to update the bar and
        // the tab list.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title_view);
            // A row has either title_view or txt_url; only rows currently laid out in the
            // RecyclerView are searched, and the text must match exactly.
            if (title == null) title = row.findViewById(R.id.txt_url);
            if (title != null && text.equals(title.getText().toString())) return row;
        }
        return null;
    }

    private static void chooseFromOverflow(Activity activity, View row, int item) {
        row.findViewById(R.id.overflow_view).performClick();
        idle();
        // The overflow opens a popup whose content view is a ListView, and performItemClick with a
        // position picks that menu entry.
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
        idle();
    }

    @Test
    public void urlBarLoadsWithPrivacyHeadersOnceAndFollowsThePage() throws Exception {
        InputMethodManager keyboard = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the test can check that Go hides it.
        keyboard.showSoftInput(urlBar, 0);
        assertEquals("http://example.com", go("example.com"));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        PrivateWebView web = shownWebView();
        assertEquals("1", shadowOf(web).getLastAdditionalHttpHeaders().get("DNT"));
        // The header is present with an empty value rather than absent.
        assertEquals("", shadowOf(web).getLastAdditionalHttpHeaders().get("X-Requested-With"));

        // commit writes at once, so the next load already sees DNT turned off.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("doNotTracks", false).commit();
        assertEquals("https://example.org/", go("https://example.org/"));
        // With the preference off, DNT is left out instead of being sent as 0.
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("DNT"));
        // Blank input loads nothing, so the last loaded URL is still example.org.
        assertEquals("https://example.org/", go("   "));

        // Enter comes as a down and an up event; only one of them loads.
        urlBar.setText("example.net");
        urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.net", shadowOf(web).getLastLoadedUrl());
        // about:blank marks the state: if the up event loaded again, the last URL would turn back
        // into example.net.
        web.loadUrl("about:blank");
        urlBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        pageShows(web, "https://example.net/next");
        // The bar follows the page's own navigation, not only typed input.
        assertEquals("https://example.net/next", urlBar.getText().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A request to an ad host gets a response with an empty body, where read gives -1 at once;
        // an ordinary host gets null, so the WebView loads it itself.
        assertEquals(-1, client.shouldInterceptRequest(web, request("https://ads.doubleclick.net/x")).getData().read());
        assertNull(client.shouldInterceptRequest(web, request("https://example.net/x")));
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy implements WebResourceRequest: getUrl returns the parsed url and every
        // other method returns null, so a client call to a boolean method such as isForMainFrame
        // would throw on unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(HomeActivityTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(url) : null);
    }

    @Test
    public void urlBarTellsUrlsFromWords() {
        // Text with a dot and no spaces counts as an address and keeps its path and query.
        assertEquals("http://example.com/a?b=1", go("example.com/a?b=1"));
        // Input is trimmed, and an upper-case scheme is kept as typed.
        assertEquals("HTTPS://m.example.org", go(" HTTPS://m.example.org "));
        // Text with spaces becomes a Google search, form-encoded: spaces turn into + and & into
        // %26.
        assertEquals("http://www.google.com/search?q=cute+cats+%26+dogs", go("cute cats & dogs"));
        AppPreferences.setSearchEngine(home, "DuckDuckGo");
        // The engine preference takes effect on the next search without restarting the activity.
        assertEquals("https://duckduckgo.com/?q=hello", go("hello"));
    }

    @Test
    public void tabsAreCountedListedShownAndRemovedButNeverTheLast() {
        TextView count = home.findViewById(R.id.txt_tabs);
        go("first.example.com");
        PrivateWebView first = shownWebView();
        pageShows(first, "http://first.example.com");
        shadowOf(home).clickMenuItem(R.id.action_new_tab);
        idle();
        PrivateWebView second = shownWebView();
        // A new tab opens on the Google home page and takes over both the bar and the count.
        assertEquals("http://www.google.com", shadowOf(second).getLastLoadedUrl());
        assertEquals("http://www.google.com", urlBar.getText().toString());
        assertEquals("2", count.getText().toString());

        count.performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // The drawer slides open: computeScroll steps its animation and idle moves the clock, for
        // at most 50 rounds.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            drawer.computeScroll();
            idle();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        RecyclerView list = home.findViewById(R.id.rv_tab);
        pageShows(second, "https://second.example.com/");
        // The row for the second tab now shows the page it finished on.
        assertTrue(row(list, "https://second.example.com/") != null);
        row(list, "http://first.example.com").performClick();
        idle();
        // Tapping a row shows that tab's existing WebView again, not a new one.
        assertSame(first, shownWebView());
        assertEquals("http://first.example.com", urlBar.getText().toString());

        row(list, "http://first.example.com").findViewById(R.id.iv_remove).performClick();
        idle();
        assertEquals("1", count.getText().toString());
        // Removing the shown tab shows the one that is left.
        assertSame(second, shownWebView());
        row(list, "https://second.example.com/").findViewById(R.id.iv_remove).performClick();
        idle();
        assertEquals("1", count.getText().toString());
        // The last tab is kept: the count stays at 1 and the delete_tab toast appears.
        assertEquals(home.getString(R.string.delete_tab), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPagesAreSuggestedListedSharedOpenedAndRemoved() {
        // The database outlives a test, so the page is one no other test saves.
        String page = "https://kittens.example.com/" + System.nanoTime();
        go(page);
        pageShows(shownWebView(), page);
        shadowOf(home).clickMenuItem(R.id.action_add_bookmark);
        idle();
        // The add-bookmark item saves the shown page and confirms with a toast.
        assertEquals(home.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());

        go("example.com");
        urlBar.requestFocus();
        urlBar.setText("KITTENS.example");
        // Typing alone brings up suggestions; the match ignores case and takes part of the saved
        // URL.
        idle();
        RecyclerView suggestions = home.findViewById(R.id.rv_suggestion);
        row(suggestions, page).performClick();
        idle();
        assertEquals(page, shadowOf(shownWebView()).getLastLoadedUrl());
        // Picking a suggestion loads it and hides the list.
        assertEquals(View.GONE, suggestions.getVisibility());

        go("example.com");
        shadowOf(home).clickMenuItem(R.id.action_bookmarks);
        // The bookmarks menu item only records an intent, and the test builds BookmarksActivity
        // from it itself.
        Intent open = shadowOf(home).getNextStartedActivity();
        BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class, open).setup().get();
        idle();
        RecyclerView list = bookmarks.findViewById(R.id.rv_bookmark);
        chooseFromOverflow(bookmarks, row(list, page), 1);
        Intent share = shadowOf(bookmarks).getNextStartedActivity();
        // Overflow entry 1 shares: the started activity is a chooser whose EXTRA_INTENT carries
        // the page as its text.
        assertEquals(page, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Tapping a row finishes the bookmarks screen with a result, and handing that result to
        // home loads the page there.
        row(list, page).performClick();
        assertTrue(bookmarks.isFinishing());
        shadowOf(home).receiveResult(open, shadowOf(bookmarks).getResultCode(), shadowOf(bookmarks).getResultIntent());
        idle();
        assertEquals(page, shadowOf(shownWebView()).getLastLoadedUrl());

        // The first bookmarks screen has finished, so a second one is built from the same intent.
        bookmarks = Robolectric.buildActivity(BookmarksActivity.class, open).setup().get();
        idle();
        list = bookmarks.findViewById(R.id.rv_bookmark);
        chooseFromOverflow(bookmarks, row(list, page), 0);
        // Overflow entry 0 removes the row from the list at once.
        assertNull(row(list, page));
        // A new DataStore reads the table itself, so this checks storage and not only the list.
        for (unnamed.Bookmark saved : new DataStore(bookmarks).getBookmarks()) {
            assertFalse(page.equals(saved.url));
        }
    }
}
