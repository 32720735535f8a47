package unnamed;

import android.content.SharedPreferences;

import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

/**
 * Tells its listeners about every change of the default SharedPreferences. The preferences keep
 * listeners only weakly, so a listener stays registered while its owner is alive.
 */
public class PageTracker {
    private final SharedPreferences preferences;

    public PageTracker(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The web view re-applies its privacy preferences whenever one of them changes.
     */
    public void track(PrivateWebView webView) {
        register(webView);
    }
}
