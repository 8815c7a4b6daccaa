// Stand-in for the ads SDK's banner view (an ad service: not rebuilt): an empty layout that never
// loads an ad.
package c.g.b.a.b;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public d_2 adSize;
    public String adUnitId;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: no ad is ever shown, so the view stays empty. */
    public void a(c_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
