// Stand-in for the ads SDK's ad request (an ad service: not rebuilt).
package c.g.b.a.b;

import android.os.Bundle;

public class c_2 {
    /** What a load is handed; this stand-in sends nothing. */
    public final Bundle a = new Bundle();

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
