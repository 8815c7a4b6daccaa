/*
 * Small static string helpers that concatenate values or append them to a StringBuilder, plus two
 * hash-combining helpers and one that logs an error and returns a RemoteException. The methods are
 * independent and share no state.
 */
package app.util;

import android.net.Uri;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.g.b.a.f.wp;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
  /**
   * Unboxing throws NullPointerException when object is null; val is added to the combined result.
   */
  public static int hashBoxedInt(Integer object, int hash, int val) {
    return wp.b(hash, object.intValue()) + val;
  }

  public static int hashBoxedLong(Long object, int hash, int val) {
    return wp.b(hash, object.longValue()) + val;
  }

  public static int lengthPlus(String string, int val) {
    // String.valueOf turns null into "null", so lengthPlus(null, 1) returns 5.
    return String.valueOf(string).length() + val;
  }

  public static RemoteException remoteError(String message, Throwable cause) {
    // Passes the message and cause to StorageUtils.logError; the RemoteException returned carries
    // neither of them.
    StorageUtils.logError(message, cause);
    return new RemoteException();
  }

  /**
   * Appends the view's toString, not any text it shows, and returns everything the caller's
   * builder now holds.
   */
  public static String appendViewText(RecyclerView recyclerView, StringBuilder stringBuilder) {
    stringBuilder.append(recyclerView);
    return stringBuilder.toString();
  }

  public static String concatUri(String string, Uri uri) {
    return string + uri;
  }

  public static String concatFragment(String prefix, Fragment fragment, String suffix) {
    return prefix + fragment + suffix;
  }

  public static String concat(String prefix, String suffix) {
    return prefix + suffix;
  }

  public static String concat(String first, String second, String third) {
    return first + second + third;
  }

  /**
   * The caller's builder is changed in place, and its whole content is returned.
   */
  public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String string) {
    stringBuilder.append(xmlPullParser.getPositionDescription());
    stringBuilder.append(string);
    return stringBuilder.toString();
  }

  /**
   * A null string appends "null", whereas new StringBuilder(null) would throw.
   */
  public static StringBuilder newBuilder(String string) {
    StringBuilder stringBuffer = new StringBuilder();
    stringBuffer.append(string);
    return stringBuffer;
  }
}
