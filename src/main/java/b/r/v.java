package b.r;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

/**
 * The download folders and the error log: images and videos go to sibling folders on external
 * storage.
 */
public class v {

    /** The folder image downloads are saved to. */
    public static String a(Context context) {
        return Environment.getExternalStorageDirectory() + "/TiktokImage";
    }

    /** The folder video downloads are saved to; MainActivity.onComplete scans its files. */
    public static String b(Context context) {
        return Environment.getExternalStorageDirectory() + "/TiktokVideo";
    }

    public static void c(String message, Throwable cause) {
        Log.e("error", message, cause);
    }
}
