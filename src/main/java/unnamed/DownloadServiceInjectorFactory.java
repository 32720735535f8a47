/*
 * Fills the service's fields in a fixed order, pageTracker and then eventBus, each from its own
 * provider at the moment of the call, so a repeated injection takes whatever the providers return
 * at that time. A null service throws NullPointerException before either provider is asked.
 * PageTrackerModuleFactory and EventBusModuleFactory match the two provider types, and create only
 * wraps the constructor.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.service.DownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets DownloadService.pageTracker and eventBus.
 */
public final class DownloadServiceInjectorFactory implements MembersInjector<DownloadService> {
    private final Provider<PageTracker> pageTrackerProvider;
    private final Provider<EventBus> eventBusProvider;

    public DownloadServiceInjectorFactory(Provider<PageTracker> pageTrackerProvider,
                                          Provider<EventBus> eventBusProvider) {
        this.pageTrackerProvider = pageTrackerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<DownloadService> create(Provider<PageTracker> pageTrackerProvider,
                                                          Provider<EventBus> eventBusProvider) {
        return new DownloadServiceInjectorFactory(pageTrackerProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(DownloadService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.pageTracker = pageTrackerProvider.get();
        instance.eventBus = eventBusProvider.get();
    }
}
