/*
 * Shows toasts from any thread by posting to the main thread, reusing one Toast so a new message
 * replaces the current one instead of queueing behind it.
 */
package unnamed;

import android.widget.Toast;

import new1.video.downloader.newvideodownloader.application.MyApplication;

public class ToastUtils {

    /**
     * Created on first use and touched only inside the posted Runnable, so all reads and writes
     * happen on the main thread.
     */
    private static Toast toast;

    private static void showToast(final CharSequence text, final int duration) {
        MyApplication.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (toast == null) {
                        toast = Toast.makeText(MyApplication.getAppContext(), text, duration);
                    } else {
                        toast.setText(text);
                        toast.setDuration(duration);
                    }
                    toast.show();
                } catch (Exception e) {
                    // Display errors are reported rather than thrown, because the Runnable runs
                    // later on the main thread where no caller could catch them.
                    ErrorReporter.report(e);
                }
            }
        });
    }


    public static void showShortToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the resource through the application context before posting, so the id must name a
     * string resource.
     */
    public static void showShortToast(int resId) {
        showShortToast(MyApplication.getAppContext().getText(resId));
    }

    public static void showLongToast(CharSequence msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showLongToast(MyApplication.getAppContext().getText(resId));
    }
}
