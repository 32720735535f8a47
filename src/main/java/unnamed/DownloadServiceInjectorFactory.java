package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.service.DownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets DownloadService.eventBus (the preference tracker) and eventBus2 (the download bus).
 */
public final class DownloadServiceInjectorFactory implements MembersInjector<DownloadService> {
    private final Provider<PageTracker> settingsProvider;
    private final Provider<EventBus> eventBusProvider;

    public DownloadServiceInjectorFactory(Provider<PageTracker> settingsProvider,
                                          Provider<EventBus> eventBusProvider) {
        this.settingsProvider = settingsProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<DownloadService> create(Provider<PageTracker> settingsProvider,
                                                          Provider<EventBus> eventBusProvider) {
        return new DownloadServiceInjectorFactory(settingsProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(DownloadService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = settingsProvider.get();
        instance.eventBus2 = eventBusProvider.get();
    }
}
