/*
 * Reads Android ConnectivityManager state to answer whether the device is online and what kind of
 * link it uses. Each method that takes a Context wraps its system calls in a catch and returns
 * false or a fallback type instead. getNetworkType is the central classifier. isWifi,
 * isMobileNetwork and isNoNetwork are thin wrappers around its result, and isNoNetwork also
 * consults checkNetworkConnected when the type is unknown.
 */
package com.fenvatia.scale.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenvatia.scale.common.log.LogUtil;

import timber.log.Timber;

/**
 * Lint's missing-permission check is suppressed for the whole class, but the ConnectivityManager
 * queries still need the app to hold the network-state permission.
 */
@SuppressLint("MissingPermission")
public class NetworkUtils {
    private static final String LOG_TAG = null;

    /**
     * Type codes returned by getNetworkType. 2G, 3G and 4G use their generation number, and NONE
     * (5) means no connected network, which is distinct from UNKNOWN (0).
     */
    public static final int NETWORK_WIFI = 1;

    public static final int NETWORK_4G = 4;

    public static final int NETWORK_3G = 3;

    public static final int NETWORK_2G = 2;

    public static final int NETWORK_UNKNOWN = 0;

    public static final int NETWORK_NONE = 5;

    /**
     * True when the active network exists and reports itself available, even if it is not yet
     * connected. checkNetworkConnected additionally requires isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isAvailable();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the Wi-Fi network by type rather than the active network, so it can be true while
     * mobile data is active. CONNECTING counts as connected, and any exception inside the try,
     * such as one from a null lookup result, yields false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            return wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same check as isWifiConnected, applied to the mobile-data network.
     */
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            return mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 检测当前网络是否可用且已连接
     */
    public static boolean checkNetworkConnected(Context context) {
        // Stays false when the ConnectivityManager is null, so that case returns false without
        // logging.
        boolean isValid = false;
        if (null == context) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.isConnected()) {
                    Timber.d("isNetworkAvailable");
                    isValid = true;
                } else {
                    Timber.d("isNetworkAvailable fail");
                    isValid = false;
                }
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
            return false;
        }
        return isValid;
    }

    /**
     * Returns UNKNOWN for a null context, on any exception or for an unrecognised subtype, and NONE
     * when nothing is connected. isNoNetwork treats NONE as offline, and UNKNOWN only when the
     * active network is not connected.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_UNKNOWN;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // A missing or not-yet-connected active network reports NONE before any type
            // inspection.
            if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                return NETWORK_NONE;
            }

            int netType;
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // isActiveWifi queries the active network again, and if it has changed since the
                // lookup above the result is NONE rather than WIFI.
                netType = isActiveWifi(context) ? NETWORK_WIFI : NETWORK_NONE;
            } else {
                String subTypeName = activeNetInfo.getSubtypeName();
                int networkType = activeNetInfo.getSubtype();
                // Numeric subtype constants are tried first. The name comparisons below only
                // classify subtypes none of the three helpers recognise; for example, a subtype
                // named WCDMA whose constant is not listed maps to 3G.
                if (is2GSubtype(networkType)) {
                    netType = NETWORK_2G;
                } else if (is3GSubtype(networkType)) {
                    netType = NETWORK_3G;
                } else if (is4GSubtype(networkType)) {
                    netType = NETWORK_4G;
                } else if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName
                        .equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000")) {
                    netType = NETWORK_3G;
                } else if (subTypeName.equalsIgnoreCase("LTE_CA") || subTypeName
                        .equalsIgnoreCase("TD-LTE") || subTypeName.equalsIgnoreCase("LTE")
                        || subTypeName.equalsIgnoreCase("D-LTE")) {
                    netType = NETWORK_4G;
                } else {
                    // An unrecognised mobile subtype is reported as UNKNOWN, so isMobileNetwork
                    // returns false for it.
                    netType = NETWORK_UNKNOWN;
                }
            }
            return netType;
        } catch (Exception e) {
            return NETWORK_UNKNOWN;
        }
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    /**
     * True only for NETWORK_2G, NETWORK_3G or NETWORK_4G, since every other code is excluded.
     */
    public static boolean isMobileNetwork(Context context) {
        int type = getNetworkType(context);
        return type != NETWORK_NONE && type !=
                NETWORK_UNKNOWN && type != NETWORK_WIFI;
    }

    /**
     * UNKNOWN is ambiguous, so the direct connectivity check decides it. A null context gives
     * UNKNOWN, checkNetworkConnected(null) returns false, and the method reports no network.
     */
    public static boolean isNoNetwork(Context context) {
        int type = getNetworkType(context);
        return type == NETWORK_NONE || (type ==
                NETWORK_UNKNOWN && !checkNetworkConnected(context));
    }

    /**
     * Requires the active network to be both connected and Wi-Fi. Exceptions are logged and leave
     * the result false.
     */
    public static boolean isActiveWifi(Context context) {
        if (context == null) {
            return false;
        }
        boolean isAvaib = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if ((activeNetInfo != null && activeNetInfo.isConnected()) && activeNetInfo.getType()
                    == ConnectivityManager.TYPE_WIFI) {
                isAvaib = true;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return isAvaib;
    }

    /**
     * Classifies raw TelephonyManager subtype constants and needs no Context.
     */
    public static boolean is2GSubtype(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    public static boolean is3GSubtype(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || networkType == TelephonyManager.NETWORK_TYPE_EHRPD
                || networkType == TelephonyManager.NETWORK_TYPE_HSPAP
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0;
    }

    /**
     * LTE is the only subtype constant treated as 4G. Any other value falls through to the
     * subtype-name checks in getNetworkType.
     */
    private static boolean is4GSubtype(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_LTE;
    }
}
