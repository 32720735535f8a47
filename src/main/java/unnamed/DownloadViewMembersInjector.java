package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.view.customview.DownloadView;

/**
 * Sets DownloadView.eventBus from the DownloadManager provider.
 */
public final class DownloadViewMembersInjector implements MembersInjector<DownloadView> {
    private final Provider<DownloadManager> downloadManagerProvider;

    public DownloadViewMembersInjector(Provider<DownloadManager> downloadManagerProvider) {
        this.downloadManagerProvider = downloadManagerProvider;
        assert downloadManagerProvider != null;
    }

    public static MembersInjector<DownloadView> create(Provider<DownloadManager> downloadManagerProvider) {
        return new DownloadViewMembersInjector(downloadManagerProvider);
    }


    @Override
    public void injectMembers(DownloadView instance) {
        // Fails fast with a clear message instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() on every injection. Whether views share one instance depends on the
            // provider passed in.
            instance.eventBus = this.downloadManagerProvider.get();
        }
    }
}
