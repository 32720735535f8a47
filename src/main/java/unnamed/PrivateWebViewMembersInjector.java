package unnamed;

import new1.video.downloader.newvideodownloader.view.customview.PrivateWebView;

/**
 * Sets PrivateWebView.pageTracker from the PageTracker provider.
 */
public final class PrivateWebViewMembersInjector implements MembersInjector<PrivateWebView> {
    private final Provider<PageTracker> settingsProvider;
    private static final boolean assertionsDisabled;
    static {
        // Fixed at true, so the constructor check never throws. A null provider fails only when
        // injectMembers calls get().
        assertionsDisabled = true;
    }

    public PrivateWebViewMembersInjector(Provider<PageTracker> settingsProvider) {
        this.settingsProvider = settingsProvider;
        if (!assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
    }

    public static MembersInjector<PrivateWebView> create(Provider<PageTracker> settingsProvider) {
        return new PrivateWebViewMembersInjector(settingsProvider);
    }


    @Override
    public void injectMembers(PrivateWebView instance) {
        // Fails fast with a clear message rather than failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.pageTracker = this.settingsProvider.get();
        }
    }
}
