/*
 * Each injectMembers call asks the provider again, so that provider decides whether activities
 * share one PageTracker. A null activity throws NullPointerException before the provider is asked,
 * and create only wraps the constructor.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.activities.HomeActivity;

/**
 * Sets HomeActivity.pageTracker from the PageTracker provider.
 */
public final class HomeActivityInjectorFactory implements MembersInjector<HomeActivity> {
    private final Provider<PageTracker> pageTrackerProvider;

    public HomeActivityInjectorFactory(Provider<PageTracker> pageTrackerProvider) {
        this.pageTrackerProvider = pageTrackerProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<PageTracker> pageTrackerProvider) {
        return new HomeActivityInjectorFactory(pageTrackerProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.pageTracker = pageTrackerProvider.get();
    }
}
