/*
 * Gives preference access without a caller-supplied Context: the int and boolean helpers use the
 * application context from MyApplication. getExternalFilesDir resolves the download folder under
 * the same key and default as AppPreferences.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import new1.video.downloader.newvideodownloader.application.MyApplication;

public class PreferenceStore {
    /**
     * Unlike AppPreferences.getExternalFilesPath, mkdirs also creates missing parent folders. The
     * File is returned whether or not creation succeeded.
     */
    public static File getExternalFilesDir(Context context) {
        File prefsExternalFilesDir = new File(PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_external_files",
                new File(Environment.getExternalStorageDirectory(), "ZetaVideos").getAbsolutePath()));
        if (!prefsExternalFilesDir.exists()) {
            prefsExternalFilesDir.mkdirs();
        }
        return prefsExternalFilesDir;
    }

    /**
     * apply writes in the background, but a following getIntPref already sees the new value in
     * memory.
     */
    public static void setIntPref(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit().putInt(key, value).apply();
    }

    public static int getIntPref(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).getInt(key, defaultValue);
    }

    public static void setBooleanPref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).getBoolean(key, defaultValue);
    }
}
