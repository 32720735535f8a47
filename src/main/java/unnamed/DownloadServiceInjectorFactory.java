package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.service.DownloadService;

/**
 * Sets DownloadService.eventBus (the preference tracker) and eventBus2 (the download bus).
 */
public final class DownloadServiceInjectorFactory implements MembersInjector<DownloadService> {
    private final Provider<PageTracker> settingsProvider;
    private final Provider<DownloadManager> downloadManagerProvider;

    public DownloadServiceInjectorFactory(Provider<PageTracker> settingsProvider,
                                          Provider<DownloadManager> downloadManagerProvider) {
        this.settingsProvider = settingsProvider;
        this.downloadManagerProvider = downloadManagerProvider;
    }

    public static MembersInjector<DownloadService> create(Provider<PageTracker> settingsProvider,
                                                          Provider<DownloadManager> downloadManagerProvider) {
        return new DownloadServiceInjectorFactory(settingsProvider, downloadManagerProvider);
    }

    @Override
    public void injectMembers(DownloadService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = settingsProvider.get();
        instance.eventBus2 = downloadManagerProvider.get();
    }
}
