// Stand-in for the ad SDK's ad listener (the ad SDK can't be had here): no ad loads, so none of
// these is ever called by the SDK.
package c.i.b.a.a;

public abstract class b_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
