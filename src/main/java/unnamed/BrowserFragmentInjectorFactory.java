/*
 * Each injectMembers call asks the provider again, so that provider decides whether fragments
 * share one BookmarkStore; BookmarkStoreModuleFactory is one provider of the right type. A null
 * fragment is refused with NullPointerException before the provider is asked, and create is only a
 * static shortcut for the constructor.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

import new1.video.downloader.newvideodownloader.fragments.BrowserFragment;

/**
 * Sets BrowserFragment.bookmarkStore from the BookmarkStore provider.
 */
public final class BrowserFragmentInjectorFactory implements MembersInjector<BrowserFragment> {
    private final Provider<BookmarkStore> bookmarkStoreProvider;

    public BrowserFragmentInjectorFactory(Provider<BookmarkStore> bookmarkStoreProvider) {
        this.bookmarkStoreProvider = bookmarkStoreProvider;
    }

    public static MembersInjector<BrowserFragment> create(Provider<BookmarkStore> bookmarkStoreProvider) {
        return new BrowserFragmentInjectorFactory(bookmarkStoreProvider);
    }

    @Override
    public void injectMembers(BrowserFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.bookmarkStore = bookmarkStoreProvider.get();
    }
}
