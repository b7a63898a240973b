/*
 * Reads the ConnectivityManager's active NetworkInfo on each call to tell whether the device is
 * online, and whether that link is Wi-Fi or mobile.
 */
package com.garbemex.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network; each returns false when there is none.
 */
@SuppressWarnings("deprecation")
public class NetworkUtils
{
    private NetworkUtils()
    {
    }

    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context)
    {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context)
    {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network is checked, so asking for mobile while Wi-Fi is active gives
        // false even if mobile data is also up.
        return info != null && info.isConnected() && info.getType() == type;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context)
    {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service reads as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
