package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

/**
 * The download folders and the error log: images and videos go to sibling folders on external
 * storage.
 */
public class StorageUtils {

    /** The folder image downloads are saved to. */
    public static String imageFolder(Context context) {
        // Both folders sit directly under the external storage root, whatever context is passed.
        return Environment.getExternalStorageDirectory() + "/TiktokImage";
    }

    /** The folder video downloads are saved to; MainActivity.onComplete scans its files. */
    public static String videoFolder(Context context) {
        return Environment.getExternalStorageDirectory() + "/TiktokVideo";
    }

    public static void logError(String message, Throwable cause) {
        // Logged under the tag "error", with the cause's stack trace.
        Log.e("error", message, cause);
    }
}
