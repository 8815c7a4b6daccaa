// Replacement for an internet availability checker (not served): tells each listener whether the
// device has a connected network, as ConnectivityManager reports it.
package c.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d_2 {
    public static d_2 h;
    public final Context context;

    public d_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void a(Context context) {
        h = new d_2(context);
    }

    /** Tells the listener at once whether the network is connected. */
    public void a(b_2 listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        listener.a(info != null && info.isConnected());
    }
}
