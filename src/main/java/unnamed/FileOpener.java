/*
 * Builds a view intent for a file path, with a content URI from the FileProvider whose authority
 * is the package name plus .fileprovider and a MIME type guessed from the file URI.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import new1.video.downloader.newvideodownloader.R;

/**
 * Opens a saved file in an app that can show it, through the app's FileProvider.
 */
public class FileOpener {

    public static void openFile(String path, Context context) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String mimeType = FileUtils.getMimeType(Uri.fromFile(file).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "video/*");
        // The read grant lets the chosen app open the content URI, and NEW_TASK lets a Context
        // that is not an activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(R.string.no_app_to_open);
        }
    }
}
