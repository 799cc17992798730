package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.util.ByteUtil;

import java.util.Arrays;

/**
 * Stand-in for the wristband vendor SDK (not served): a sport record of a 0x28 frame with a non-
 * zero type byte 9: record number at 4-5, date at 6-8, type at 9, values from byte 10, in 1/unit
 * steps.
 */
public class ExtInfo extends Result {
    private int recordId, year, month, day, type, unit;
    private int[] values;

    public static ExtInfo parse(byte[] buffer, Context context, int unit) {
        ExtInfo info = new ExtInfo();
        info.recordId = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6));
        int[] date = readDate(buffer, 6);
        info.year = date[0];
        info.month = date[1];
        info.day = date[2];
        info.type = buffer[9] & 0xFF;
        info.unit = unit;
        info.values = readValues(buffer, 10);
        return info;
    }
}
