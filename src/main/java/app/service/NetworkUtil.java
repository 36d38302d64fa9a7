/*
 * Reports whether a mobile or Wi-Fi connection is up. Before Lollipop it asks ConnectivityManager
 * by legacy network type; from Lollipop on it scans the networks returned by getAllNetworks.
 */
package app.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

@SuppressWarnings({"deprecation"})
public class NetworkUtil {

    // Both public checks pass through here with a ConnectivityManager.TYPE_* constant and get a
    // true/false connected result.
    private static boolean isNetworkTypeConnected(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        // getAllNetworks exists only from Lollipop, so older devices use the per-type
        // getNetworkInfo(int) lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
            return networkInfo != null && networkInfo.isConnected();
        }

        return isAnyNetworkOfType(connectivityManager, type);
    }

    // Returns true at the first network of the given type that is connected; an empty list, or no
    // match, gives false.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isAnyNetworkOfType(ConnectivityManager connectivityManager, int type) {
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getType() == type && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileConnected(Context context) {
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }

}
