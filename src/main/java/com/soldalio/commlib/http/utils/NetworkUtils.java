/*
 * Classifies the active network through ConnectivityManager, mapping Wi-Fi and mobile to fixed
 * names and any other connected type to its system type name.
 */
package com.soldalio.commlib.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type: "WIFI", "MOBILE", another type name, or "NONE" when not connected.
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and a network still connecting both give "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // For example an Ethernet or VPN connection returns the name the system reports.
        return info.getTypeName();
    }
}
