/*
 * parse reads a big-endian record number from bytes 4-5, a date from 6-8 and unsigned samples from
 * byte 9 on.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.util.ByteUtil;

import java.util.Arrays;

/**
 * Stand-in for the wristband vendor SDK (not served): a heart-rate record of a 0x51 frame:
 * record number at 4-5, date at 6-8, samples from byte 9.
 */
public class HeartRate extends Result {
    private int recordId, year, month, day;
    private int[] values;

    public static HeartRate parse(byte[] buffer, Context context) {
        HeartRate hr = new HeartRate();
        hr.recordId = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6));
        int[] date = readDate(buffer, 6);
        hr.year = date[0];
        hr.month = date[1];
        hr.day = date[2];
        hr.values = readValues(buffer, 9);
        return hr;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        return "HeartRate{record=" + recordId + ", date=" + year + "-" + month + "-" + day + ", values=" + Arrays.toString(values) + "}";
    }
}
