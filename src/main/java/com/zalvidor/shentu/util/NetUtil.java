/*
 * Maps the active connection to 1 for Wi-Fi and 2 for mobile data. Any other type gives 0, and so
 * does no network or a disconnected one, which becomes -1 first.
 */
package com.zalvidor.shentu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static int getNetType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int type = info == null || !info.isConnected() ? -1 : info.getType();
        return type == ConnectivityManager.TYPE_WIFI ? 1 : type == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }
}
