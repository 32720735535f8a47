/*
 * Static entry points to the app-wide FfmpegManager that turn its failures into user feedback:
 * load problems become a short toast, and command errors go to the caller's listener.
 */
package unnamed;

import new1.video.downloader.newvideodownloader.R;
import new1.video.downloader.newvideodownloader.application.MyApplication;

public class FfmpegHelper {

    /**
     * Both failure paths show the same message: the synchronous unsupported-device exception and
     * the later onFailure callback.
     */
    public static void loadFfmpeg() {
        try {
            FfmpegManager.getInstance(MyApplication.getAppContext()).load(new FfmpegLoadListener() {
                @Override
                public void onFailure() {
                    ToastUtils.showShortToast(R.string.msg_not_support_this_device);
                }
            });
        } catch (FfmpegNotSupportedException e) {
            ToastUtils.showShortToast(R.string.msg_not_support_this_device);
        }
    }

    public static boolean isFfmpegSupported() {
        return FfmpegManager.getInstance(MyApplication.getAppContext()).isSupported();
    }

    /**
     * A command rejected up front reaches the listener through onFailure with the exception
     * message, so callers see every failure in one place.
     */
    public static void executeFfmpeg(String[] commands, final FfmpegExecuteListener listener) {
        try {
            FfmpegManager.getInstance(MyApplication.getAppContext()).execute(commands, listener);
        } catch (FfmpegCommandException e) {
            listener.onFailure(e.getMessage());
        }
    }
}
