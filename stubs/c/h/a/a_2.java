// Replacement for an auto-start permission helper (not served): finds whether this app's own system
// settings screen, where a device lets the user allow background start, resolves here, and opens it.
package c.h.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class a_2 {
    public static final Companion K = new Companion();

    public static class Companion {
        public a_2 a() {
            return new a_2();
        }
    }

    public Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    /** Whether the settings screen is there to open. */
    public boolean b(Context context) {
        return context.getPackageManager().resolveActivity(settingsIntent(context), 0) != null;
    }

    /** Opens the settings screen; false when it is not there. */
    public boolean a(Context context) {
        if (!b(context)) {
            return false;
        }
        context.startActivity(settingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
