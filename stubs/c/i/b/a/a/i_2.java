// Stand-in for the ad SDK's interstitial ad (the ad SDK can't be had here): a load request is
// taken and dropped, so the ad is never loaded and a() always answers false.
package c.i.b.a.a;

import android.content.Context;

public class i_2 {
    public final Loader a_5 = new Loader();
    public b_2 listener;

    public i_2(Context context) {
    }

    /** Whether an ad is ready to show: never. */
    public boolean a() {
        return false;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public static class Loader {
        public void a(Object request) {
        }
    }
}
