// Stand-in for the ad network's full-screen (interstitial) ad: it never has an ad to show.
package unnamed;

import android.content.Context;

public class FullscreenAd {
    private AdCallback listener;

    public FullscreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * No ad is ever served; a listener set by then hears that the load failed (code 3, no fill).
     */
    public void loadAd(AdLoadRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
