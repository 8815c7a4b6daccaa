/*
 * Passes a click to onThrottledClick only when more than debounceMillis has passed since the last
 * accepted one.
 */
package app.ui.base;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public long debounceMillis = 500;

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A click exactly debounceMillis later is still dropped, because the check is strictly
        // greater.
        if (elapsedRealtime - lastClickTime > debounceMillis) {
            onThrottledClick(v);
            lastClickTime = elapsedRealtime;
        }
    }

}
