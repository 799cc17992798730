package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

/**
 * Stand-in for the wristband vendor SDK (not served): an activity record of a 0x29 frame: date at
 * 4-6, values from byte 7.
 */
public class ActivityRecord extends Result {
    private int year, month, day;
    private int[] values;

    public static ActivityRecord parse(byte[] buffer, Context context) {
        ActivityRecord record = new ActivityRecord();
        int[] date = readDate(buffer, 4);
        record.year = date[0];
        record.month = date[1];
        record.day = date[2];
        record.values = readValues(buffer, 7);
        return record;
    }
}
