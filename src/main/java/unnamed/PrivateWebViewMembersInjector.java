/*
 * Member injector that AppComponent builds once and reuses to set the page tracker field of each
 * PrivateWebView it is given.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

public final class PrivateWebViewMembersInjector implements MembersInjector<PrivateWebView> {
    private final Provider<PageTracker> pageTrackerProvider;

    public PrivateWebViewMembersInjector(Provider<PageTracker> pageTrackerProvider) {
        this.pageTrackerProvider = pageTrackerProvider;
        assert pageTrackerProvider != null;
    }

    public static MembersInjector<PrivateWebView> create(Provider<PageTracker> pageTrackerProvider) {
        return new PrivateWebViewMembersInjector(pageTrackerProvider);
    }


    @Override
    public void injectMembers(PrivateWebView instance) {
        // A null target is rejected before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is DoubleCheck-wrapped in AppComponent, so every web view gets the same
            // page tracker that the home activity and download service receive.
            instance.pageTracker = this.pageTrackerProvider.get();
        }
    }
}
