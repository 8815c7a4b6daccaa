/*
 * Application subclass that adds only process-wide static state: a context, an initialized flag
 * and a KeepAlive holder.
 */
package app.main;

import android.app.Application;
import android.content.Context;

import com.app.prodeo.pinterestdownloader.broadcasts.KeepAlive;

public class PinterestApp extends Application {

    public static Context appContext;
    public static boolean initialized;
    public static KeepAlive keepAlive;
}
