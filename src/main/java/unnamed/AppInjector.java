package unnamed;

import android.app.Application;

import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.fragments.BrowserFragment;
import new1.video.downloader.newvideodownloader.service.DownloadService;
import new1.video.downloader.newvideodownloader.view.customview.DownloadView;
import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

/**
 * The app's object graph as its users see it: one inject method per class that has injected
 * fields.
 */
public interface AppInjector {
    void inject(Application application);

    void inject(DownloadService downloadService);

    void inject(HomeActivity homeActivity);

    void inject(BrowserFragment browserFragment);

    void inject(DownloadView downloadView);

    void inject(PrivateWebView privateWebView);
}
