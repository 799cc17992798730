package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

/**
 * Stand-in for the wristband vendor SDK (not served): the user profile of a 0x1A frame:
 * the payload values from byte 4.
 */
public class ProfileInfo extends Result {
    private int[] values;

    public static ProfileInfo parse(byte[] buffer, Context context) {
        ProfileInfo info = new ProfileInfo();
        info.values = readValues(buffer, 4);
        return info;
    }
}
