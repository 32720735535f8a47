/*
 * Builds the app's object graph from one AppModule and fills the injectable fields of the download
 * service, home activity, browser fragment and two custom views. Shared objects (application,
 * preferences, page tracker, event bus, database, bookmark store) are each wrapped with
 * DoubleCheck. Every consumer of one component therefore gets the same instance, created on first
 * use. The per-type member injectors are created once in initialize and then reused by each inject
 * call. A component can only be made through Builder, which refuses to build without a module.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.activities.HomeActivity;
import new1.video.downloader.newvideodownloader.fragments.BrowserFragment;
import new1.video.downloader.newvideodownloader.service.DownloadService;
import new1.video.downloader.newvideodownloader.view.customview.DownloadView;
import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * Each inject overload hands the target to the matching member injector, which sets the target's
 * fields from the shared providers at the moment of the call.
 */
public final class AppComponent implements AppInjector {
    private Provider<SharedPreferences> preferencesProvider;
    private Provider<PageTracker> pageTrackerProvider;
    private Provider<EventBus> eventBusProvider;
    private MembersInjector<DownloadService> downloadServiceInjector;
    private MembersInjector<HomeActivity> homeActivityInjector;
    private Provider<SQLiteDatabase> databaseProvider;
    private Provider<BookmarkStore> bookmarkStoreProvider;
    private MembersInjector<BrowserFragment> browserFragmentInjector;
    private MembersInjector<DownloadView> downloadViewInjector;
    private Provider<Application> applicationProvider;
    private MembersInjector<PrivateWebView> privateWebViewInjector;

    /**
     * Private, so the only way in is Builder.build, which has already checked that the module is
     * set; initialize reads builder.module directly.
     */
    private AppComponent(Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each provider must be assigned before any line that passes it on:
     * preferences needs application, the page tracker needs preferences, and the bookmark store
     * needs the database. Moving a line above its dependency would pass a still-null field.
     */
    private void initialize(Builder builder) {
        this.applicationProvider = DoubleCheck.provider(ApplicationModuleFactory.create(builder.module));
        this.preferencesProvider = DoubleCheck.provider(PreferencesModuleFactory.create(builder.module, this.applicationProvider));
        this.pageTrackerProvider = DoubleCheck.provider(PageTrackerModuleFactory.create(builder.module, this.preferencesProvider));
        // The event bus depends on nothing but the module, so it only has to come before the
        // injectors that take it: the download service and download view.
        this.eventBusProvider = DoubleCheck.provider(EventBusModuleFactory.create(builder.module));
        // Injectors are not wrapped with DoubleCheck; each keeps no state beyond the providers it
        // was given.
        this.downloadServiceInjector = DownloadServiceInjectorFactory.create(this.pageTrackerProvider, this.eventBusProvider);
        this.homeActivityInjector = HomeActivityInjectorFactory.create(this.pageTrackerProvider);
        this.databaseProvider = DoubleCheck.provider(DatabaseModuleFactory.create(builder.module, this.applicationProvider));
        this.bookmarkStoreProvider = DoubleCheck.provider(BookmarkStoreModuleFactory.create(builder.module, this.databaseProvider));
        this.browserFragmentInjector = BrowserFragmentInjectorFactory.create(this.bookmarkStoreProvider);
        this.downloadViewInjector = DownloadViewMembersInjector.create(this.eventBusProvider);
        this.privateWebViewInjector = PrivateWebViewMembersInjector.create(this.pageTrackerProvider);
    }

    @Override
    public void inject(Application application) {
        // Unlike the other overloads, this calls ApplicationInjector.create() on every call
        // instead of keeping an injector in a field.
        ApplicationInjector.create().inject(application);
    }

    @Override
    public void inject(DownloadService downloadService) {
        this.downloadServiceInjector.injectMembers(downloadService);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        this.homeActivityInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(BrowserFragment browserFragment) {
        this.browserFragmentInjector.injectMembers(browserFragment);
    }

    @Override
    public void inject(DownloadView downloadView) {
        this.downloadViewInjector.injectMembers(downloadView);
    }

    @Override
    public void inject(PrivateWebView privateWebView) {
        this.privateWebViewInjector.injectMembers(privateWebView);
    }

    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the module class when appModule was never called.
         * Otherwise each build call makes a new component with its own set of single instances.
         */
        public AppInjector build() {
            if (this.module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                return new AppComponent(this);
            }
        }

        /**
         * A null module is rejected here with a NullPointerException, so build can only see null
         * when this method was skipped.
         */
        public Builder appModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
