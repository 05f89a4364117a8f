/*
 * Static helpers that query ConnectivityManager for the device's network state. getNetworkState
 * reduces Wi-Fi and mobile status to one of the three NETWORN constants. The boolean helpers check
 * a single transport or the active network.
 */
package com.oblelio.cvplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.util.Log;

/**
 * Network Helper Class
 */

public class PlayerNetworkUtil {
    private static String LOG_TAG = "NetWorkHelper";

    /** No network state */
    public static final int NETWORN_NONE = 0;

    /** Wifi state */
    public static final int NETWORN_WIFI = 1;

    /** mobile state */
    public static final int NETWORN_MOBILE = 2;
    public static Uri uri = Uri.parse("content://telephony/carriers");

    /**
     * Return network state
     */
    public static int getNetworkState(Context context) {
        // Starts as NETWORN_NONE, which is returned when neither Wi-Fi nor mobile is connected or
        // connecting.
        int netType = NETWORN_NONE;
        // Wi-Fi is checked first, so when both Wi-Fi and mobile are up the result is NETWORN_WIFI.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi returns no info; the null state matches neither check and falls
        // through to the mobile branch.
        State wifiStatus = wifiInfo == null ? null : wifiInfo.getState();
        // CONNECTING counts too, so a link that is still being set up already reports as
        // connected.
        if (wifiStatus == State.CONNECTED || wifiStatus == State.CONNECTING) {
            netType = NETWORN_WIFI;
        } else {
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // devices without mobile data have no mobile network info
            State mobileStatus = mobileInfo == null ? null : mobileInfo.getState();
            if (mobileStatus == State.CONNECTED || mobileStatus == State.CONNECTING) {
                netType = NETWORN_MOBILE;
            } else {
                netType = NETWORN_NONE;
            }
        }
        return netType;
    }

    /**
     * 判断移动数据是否打开
     */
    public static boolean isMobileDataEnable(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Missing mobile network info, as on a device without mobile data, reports false.
        if (mMobileNetworkInfo == null) {
            return false;
        } else {
            return mMobileNetworkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * WIFI是否可用
     */
    public static boolean isWifiDataEnable(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Devices without Wi-Fi return no Wi-Fi info, which is reported as disabled.
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnectedOrConnecting();
    }
    
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the method logs the problem and reports no network.
        if (connectivity == null) {
            PlayerLog.e(LOG_TAG, "couldn't get connectivity manager");
            Log.d(LOG_TAG, "network is not available");
            return false;
        } else {
            NetworkInfo activenetinfo = connectivity.getActiveNetworkInfo();
            // isAvailable means connectivity is possible, not that the network is connected;
            // having no active network gives false.
            if (activenetinfo != null && activenetinfo.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }
}
