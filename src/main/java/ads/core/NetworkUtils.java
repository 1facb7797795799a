/*
 * Tells whether a network is usable and, if so, whether it is Wi-Fi, using the active NetworkInfo
 * from ConnectivityManager.
 */
package ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * False for a null context, a missing ConnectivityManager, no active network or one reported
     * as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
        }
    }

    /**
     * "wifi", "mobile" or "none", for the logs.
     */
    public static String getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return "none";
        }
        // The availability check above has just seen a non-null active network. Any type other
        // than Wi-Fi, such as Ethernet, is reported as "mobile".
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
