/*
 * Member injector that AppComponent builds once and reuses for each DownloadView it is asked to
 * fill.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.view.customview.DownloadView;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets DownloadView.eventBus from the EventBus provider.
 */
public final class DownloadViewMembersInjector implements MembersInjector<DownloadView> {
    private final Provider<EventBus> eventBusProvider;

    public DownloadViewMembersInjector(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
        assert eventBusProvider != null;
    }

    public static MembersInjector<DownloadView> create(Provider<EventBus> eventBusProvider) {
        return new DownloadViewMembersInjector(eventBusProvider);
    }


    @Override
    public void injectMembers(DownloadView instance) {
        // Fails fast on a null target, as the MembersInjector contract expects.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get on every injection; with AppComponent's DoubleCheck-wrapped provider,
            // every view receives the same bus instance.
            instance.eventBus = this.eventBusProvider.get();
        }
    }
}
