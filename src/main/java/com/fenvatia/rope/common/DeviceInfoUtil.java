/*
 * Gathers identifiers and details about the app and the device. The padded IMEI methods take a
 * Context and return null when it is null. Methods that take no Context but need one use
 * MainApplication.mContext and return an empty string or 0 when it is null. getImei never returns
 * null, so with a Context the padded forms return at least 16 or 32 characters.
 */
package com.fenvatia.rope.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.scale.lib.util.DeviceInfo;

public class DeviceInfoUtil {
    public static String getPrimaryId(Context context) {
        // Returns the app version code from RopeCommonUtils as a string.
        return "" + RopeCommonUtils.getVersionCode(context);
    }

    public static String getSecondaryId(Context context) {
        return RopeCommonUtils.getDeviceSerial(context);
    }

    public static final int PADDED_LENGTH_32 = 32;
    public static final int PADDED_LENGTH_16 = 16;
    public static final int DEFAULT_LENGTH_20 = 20;

    public static String getDeviceIdPadded16(Context context) {
        if (context == null) {
            return null;
        }
        String imei = getImei(context);
        int imeiLength = imei != null ? imei.length() : 0;
        StringBuilder deviceId = new StringBuilder();
        // Left-pads with '0' to 16 characters, so a 15-character IMEI gets one leading zero. A
        // longer value is kept whole, and an empty one gives sixteen zeros.
        if (PADDED_LENGTH_16 > imeiLength) {
            for (int i = 0; i < PADDED_LENGTH_16 - imeiLength; i++) {
                deviceId.append('0');
            }
        }
        if (imei != null) {
            deviceId.append(imei);
        }
        return deviceId.toString();
    }

    public static String getImei(Context context) {
        // Without READ_PHONE_STATE granted, this returns an empty string instead of calling
        // TelephonyManager.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String imei = telephonyManager.getDeviceId();
            if (imei == null) {
                imei = "";
            }
            return imei;
        }
        return "";
    }

    public static String getImeiPadded32(Context context) {
        if (context == null) {
            return null;
        }
        String imei = getImei(context);
        int imeiLength = imei != null ? imei.length() : 0;
        StringBuilder deviceId = new StringBuilder();
        // Runs zero times when the IMEI already has 32 or more characters.
        for (int i = 0; i < PADDED_LENGTH_32 - imeiLength; i++) {
            deviceId.append('0');
        }
        if (imei != null) {
            deviceId.append(imei);
        }
        return deviceId.toString();
    }

    public static String getUniqueId(Context context) {
        // Returns the channel reported by DeviceInfo.
        return DeviceInfo.getChannel(context);
    }

    public static byte[] getUniqueIdBytes(Context context) {
        // Encodes with the platform default charset.
        return getUniqueId(context).getBytes();
    }

    public static String getAndroidId() {
        if (MainApplication.mContext == null) {
            return "";
        } else {
            try {
                String androidId = Settings.Secure.getString(MainApplication.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                return androidId;
            } catch (Exception ex) {
                // Any failure while reading the setting yields an empty string.
                return "";
            }
        }
    }

    public static int getSimOperatorCode() {
        if (MainApplication.mContext == null) {
            return 0;
        } else {

            TelephonyManager manager = (TelephonyManager) MainApplication.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = manager.getSimOperator();
            if (simOperator != null && simOperator.length() >= 3) {
                // Keeps the first three digits, so "46001" gives 460. Shorter or null operator
                // strings give 0.
                return Integer.valueOf(simOperator.substring(0, 3));
            }
            return 0;
        }
    }

    public static String getWifiMacAddress() {
        if (MainApplication.mContext == null) {
            return "";
        } else {
            WifiManager wifi = (WifiManager) MainApplication.mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;
            if (wifi != null) {
                info = wifi.getConnectionInfo();
            }
            // Gives an empty string when there is no WifiManager or no connection info.
            return info != null ? info.getMacAddress() : "";

        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

}
