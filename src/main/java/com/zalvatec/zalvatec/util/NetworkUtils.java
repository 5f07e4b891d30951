/*
 * Reports whether the default network is connected, read from ConnectivityManager through the
 * application context so no Activity is needed. A missing service or no active network counts as
 * offline.
 */
package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvatec.zalvatec.MyApplication;

/**
 * Network state through the application context.
 */
public class NetworkUtils {

    /**
     * @return 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
