// Stand-in for the ad network's ad listener.
package unnamed;

public abstract class AdCallback {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
