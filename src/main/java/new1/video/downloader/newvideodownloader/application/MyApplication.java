package new1.video.downloader.newvideodownloader.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import unnamed.AppComponent;
import unnamed.AppInjector;
import unnamed.AppModule;
import unnamed.FfmpegHelper;

/**
 * Builds the object graph and loads ffmpeg once, when the process starts.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppInjector component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = AppComponent.builder().appModule(new AppModule(this)).build();
        component.inject(this);
        FfmpegHelper.loadFfmpeg();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public AppInjector getComponent() {
        return component;
    }
}
