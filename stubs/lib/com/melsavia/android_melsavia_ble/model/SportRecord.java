package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.util.ByteUtil;

import java.util.Arrays;

/**
 * Stand-in for the wristband vendor SDK (not served): a stacked sport record of a 0x28 frame with
 * type byte 9 = 0: record number at 4-5, date at 6-8, values from byte 10.
 */
public class SportRecord extends Result {
    private int recordId, year, month, day;
    private int[] values;

    public static SportRecord parse(byte[] buffer, Context context) {
        SportRecord record = new SportRecord();
        record.recordId = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6));
        int[] date = readDate(buffer, 6);
        record.year = date[0];
        record.month = date[1];
        record.day = date[2];
        record.values = readValues(buffer, 10);
        return record;
    }
}
