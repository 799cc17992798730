package com.melsavia.android_melsavia_ble.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the wristband vendor SDK (not served): the DFU service's log, to logcat.
 */
public class LogFile {
    private static final String TAG = "Dfu";

    public static void d(String... msg) {
        Log.d(TAG, TextUtils.join(" ", msg));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
