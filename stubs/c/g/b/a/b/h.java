// Stand-in for the ads SDK's interstitial ad (an ad service: not rebuilt): no ad ever loads; each
// load reports failure to the listener later, on the main thread.
package c.g.b.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    /** Error code of a load that found no ad. */
    public static final int NO_FILL = 3;

    public final Loader a = new Loader();
    public String adUnitId;
    public a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and can be shown: never. */
    public boolean a() {
        return false;
    }

    public class Loader {
        /** Loads an ad: posts the failure report to the listener set by then. */
        public void a(Object request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(NO_FILL);
                    }
                }
            });
        }

        /** Shows the loaded ad; none is ever loaded. */
        public void b() {
        }
    }
}
