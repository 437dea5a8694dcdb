/*
 * Reports the active network type from ConnectivityManager as a two-element array, and isConnected
 * reduces it to a yes or no.
 */
package com.mellerel.packet.ailibrary.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Element 0 is "2" when Wi-Fi is connected, "1" when mobile is connected, and otherwise
     * "Unknown". Element 1 holds the mobile subtype name, for example "LTE", and stays "Unknown"
     * on Wi-Fi.
     */
    public static String[] getNetworkTypes(Context context) {
        String[] type = new String[] { "Unknown", "Unknown" };
        // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held. Any other
        // result skips the lookup.
        if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",  context.getPackageName()) != 0) {
            type[0] = "Unknown";
        } else {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                type[0] = "Unknown";
            } else {
                // 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi is checked first, so when both
                // networks are up, "2" wins.
                NetworkInfo networkInfo = cm.getNetworkInfo(1);
                if(null!=networkInfo&&networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    type[0] = "2";
                } else {
                    // 0 is ConnectivityManager.TYPE_MOBILE.
                    networkInfo = cm.getNetworkInfo(0);
                    if (networkInfo != null && networkInfo
                            .getState() == NetworkInfo.State.CONNECTED) {
                        type[0] = "1";
                        type[1] = networkInfo.getSubtypeName();
                    }
                }
            }
        }
        return type;
    }

    public static boolean isConnected(Context context) {
        // Calls getNetworkTypes up to twice and treats either connected code as online.
        if("1".equals(getNetworkTypes(context)[0]) || "2".equals(getNetworkTypes(context)[0])){
            return true;
        }
        return false;
    }

}
