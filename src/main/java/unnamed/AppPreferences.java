/*
 * Reads and writes app settings as static helpers over the default SharedPreferences of the given
 * context. Each getter falls back to a fixed default when its key has never been written. Each
 * setter uses apply, so the new value is visible in memory at once and reaches disk in the
 * background. The engine name stored under search_engine decides the default home page and search
 * URL, but a value stored under prefs_default_web_page or prefs_search_engine takes precedence
 * over it. The download folder default is a named folder at the root of external storage.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    /**
     * Public and rewritten by getHomePage, so it holds the default of the engine most recently
     * looked up, not necessarily the page in use.
     */
    public static String homePage = "http://www.google.com";
    /**
     * Rewritten by getSearchUrl in the same way; the value set here applies only until an engine
     * name matches a case.
     */
    private static String searchUrl = "http://www.google.com/search?q=";

    public static void setNotificationShow(Context context, boolean isNotificationShow) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification_show",
                isNotificationShow).apply();
    }

    public static boolean isNotificationShow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_show",
                true);
    }

    public static void setWifiDownload(Context context, boolean isWifiDownload) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("wifi_download",
                isWifiDownload).apply();
    }

    public static boolean isWifiDownload(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wifi_download",
                false);
    }

    /**
     * Only the default follows the engine. With search_engine set to a case label and nothing
     * under prefs_default_web_page, that case's URL is returned. Once prefs_default_web_page holds
     * a page, that page is returned for every engine.
     */
    public static String getHomePage(Context context) {
        // A name matching no case leaves homePage unchanged, so the default becomes whatever an
        // earlier call last set, or the initial value.
        switch (getSearchEngine(context)) {
            case "Google":
                homePage = "http://www.google.com";
                break;
            case "Yahoo":
                homePage = "https://search.yahoo.com";
                break;
            case "DuckDuckGo":
                homePage = "https://duckduckgo.com";
                break;
            case "DuckDuckGoLite":
                homePage = "https://duckduckgo.com/lite";
                break;
            case "Bing":
                homePage = "https://www.bing.com";
                break;
            case "Baidu":
                homePage = "http://www.baidu.com";
                break;
            case "Ask":
                homePage = "http://www.ask.com/";
                break;
            case "Yandex":
                homePage = "https://yandex.ru";
                break;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_default_web_page",
                homePage);
    }

    /**
     * The prefs_search_engine key is read here as a URL prefix; each case value ends with its
     * query parameter, so search text goes right after it. A stored value overrides the engine's
     * prefix, and an unknown engine name keeps the last prefix in searchUrl.
     */
    public static String getSearchUrl(Context context) {
        switch (getSearchEngine(context)) {
            case "Google":
                searchUrl = "http://www.google.com/search?q=";
                break;
            case "Yahoo":
                searchUrl = "https://search.yahoo.com/search?p=";
                break;
            case "DuckDuckGo":
                searchUrl = "https://duckduckgo.com/?q=";
                break;
            case "DuckDuckGoLite":
                searchUrl = "https://duckduckgo.com/lite/?q=";
                break;
            case "Bing":
                searchUrl = "https://www.bing.com/search?q=";
                break;
            case "Baidu":
                searchUrl = "http://www.baidu.com/s?wd=";
                break;
            case "Ask":
                searchUrl = "http://www.ask.com/web?qsrc=0&o=0&l=dir&qo=incognitus&q=";
                break;
            case "Yandex":
                searchUrl = "https://yandex.ru/yandsearch?text=";
                break;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_search_engine",
                searchUrl);
    }

    /**
     * Returns the stored download folder, or the default folder when none is stored, creating it
     * if missing. mkdir creates only the last folder, so the parent must already exist for
     * creation to succeed.
     */
    public static String getExternalFilesPath(Context context) {
        File prefsExternalFilesDir = new File(PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_external_files",
                new File(Environment.getExternalStorageDirectory(), "ZetaVideos").getAbsolutePath()));
        if (!prefsExternalFilesDir.exists()) {
            prefsExternalFilesDir.mkdir();
        }
        return prefsExternalFilesDir.getAbsolutePath();
    }

    /**
     * Stored as given; the folder is not created until getExternalFilesPath or
     * PreferenceStore.getExternalFilesDir is next called.
     */
    public static void setExternalFilesPath(Context context, String externalPath) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefs_external_files",
                externalPath).apply();
    }

    public static void setOldPath(Context context, String oldPath) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("OLD_PATH",
                oldPath).apply();
    }

    /**
     * Defaults to the same folder as getExternalFilesPath, so until setOldPath is called the old
     * and current paths agree.
     */
    public static String getOldPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("OLD_PATH",
                new File(Environment.getExternalStorageDirectory(), "ZetaVideos").getAbsolutePath());
    }

    public static void setBadgeValueOne(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_badge_value_one",
                value).apply();
    }

    /**
     * Zero until a value has been stored; the finish counterpart below works the same way under
     * its own key.
     */
    public static int getBadgeValueOne(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_badge_value_one",
                0);
    }

    public static void setBadgeValueFinishOne(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(
                "pref_badge_value_finish_one", value).apply();
    }

    public static int getBadgeValueFinishOne(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_badge_value_finish_one", 0);
    }

    /**
     * When unset, doNotTracks, removeIdentifyingHeader and third_party read true, while locations
     * and password read false; this class only reads these keys.
     */
    public static boolean isDoNotTrack(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("doNotTracks",
                true);
    }

    public static boolean isRemoveIdentifyingHeader(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "removeIdentifyingHeader", true);
    }

    public static boolean isLocations(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "locations", false);
    }

    public static boolean isPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("password",
                false);
    }

    public static boolean isThirdParty(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("third_party",
                true);
    }

    public static void setSearchEngine(Context context, String currentSearch) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(
                "search_engine", currentSearch).apply();
    }

    public static String getSearchEngine(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "search_engine", "Google");
    }

    public static void setExitApp(Context context, boolean exitApp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("EXIT_APP",
                exitApp).apply();
    }

    public static boolean isExitApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EXIT_APP",
                false);
    }

    /**
     * Stores the list as one JSON array string, e.g. ["/a.mp4","/b.mp4"], because
     * SharedPreferences has no ordered list type.
     */
    public static void setVideosPath(Context context, List<String> videoPaths) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("videos_path",
                new Gson().toJson(videoPaths)).apply();
    }

    /**
     * Parses the JSON back into an ArrayList. When videos_path was never written, the stored value
     * is null and Gson returns null, so callers get null rather than an empty list.
     */
    public static ArrayList<String> getVideosPath(Context context) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("videos_path", null),
                new TypeToken<ArrayList<String>>() {
                }.getType());
    }
}
