/*
 * Stateless helpers for MIME types, size and storage text, keyboard hiding, Wi-Fi state and
 * storage directories, built on Android system services and StatFs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import new1.video.downloader.newvideodownloader.R;

public class FileUtils {

    /**
     * Two-decimal pattern used by formatStorageUsage, e.g. 1.5 formats as 1.50.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * Returns null when the URL yields no extension the MIME map knows.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the window token of the activity's content view, so it works whichever view
        // currently holds focus.
        imm.hideSoftInputFromWindow(context.findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * exp picks the largest unit not above size. Example: 1536 with isSI false gives exp 1, prefix
     * "Ki" and "1.5 KiB"; with isSI true the unit is 1000, the prefix "k" and the result "1.5 kB".
     * Sizes below the unit print as plain bytes, e.g. "512 B".
     */
    public static String formatFileSize(long size, boolean isSI) {
        int unit = isSI ? 1000 : 1024;
        if (size < unit){
            return size + " B";
        }
        int exp = (int) (Math.log(size) / Math.log(unit));
        String pre = (isSI ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (isSI ? "" : "i");
        return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
    }

    /**
     * Converts both byte counts to MiB. Example: 1572864 used of 10485760 gives "1.50M/10.00M".
     */
    public static String formatStorageUsage(long used, long total) {
        return decimalFormat.format(used / (1024.f * 1024.f)) + "M/" +
                decimalFormat.format(total / (1024.f * 1024.f)) + "M";
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
        assert wifiManager != null;
        // A network id of -1 means Wi-Fi is on but not joined to any network, so both checks are
        // needed.
        return wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getNetworkId() != -1;
    }

    public static long getAvailableSpaceMb(Context context) {
        // Goes through getExternalFilesPath, which also creates the download folder if it is
        // missing.
        final StatFs stat = new StatFs(AppPreferences.getExternalFilesPath(context));
        // The cast to long happens before the multiplication, so block count times block size
        // cannot overflow int on large storage.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
    }

    @SuppressLint("NewApi")
    public static ArrayList<String> getExternalStorageDirs(Context context) {
        // The array can hold null for storage that is not currently available, hence the null
        // check below.
        File[] dirs = context.getExternalFilesDirs(null);
        ArrayList<String> dirPaths = new ArrayList<>(dirs.length + 1);
        for (File dir : dirs) {
            if (dir != null && dir.exists()) {
                dirPaths.add(dir.getPath());
            }
        }
        return dirPaths;
    }

    public static String getStorageInfo(Context context, String path) {
        String info;
        try {
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSize();
            long blockCount = fs.getBlockCount();
            // The first value is used space, (total blocks minus available blocks) times block
            // size; the second is total space, and both go through the platform formatter. On any
            // failure, such as an unreadable path, the exception message is returned instead.
            info = context.getString(R.string.free,
                    Formatter.formatFileSize(context, (blockCount - fs.getAvailableBlocks()) * blockSize),
                    Formatter.formatFileSize(context, blockSize * blockCount));
        } catch (Exception e) {
            info = e.getMessage();
        }
        return info;
    }
}
