package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the current sport of a 0x4F frame:
 * the payload values from byte 4.
 */
public class SportInfo extends Result {
    private int[] values;

    public SportInfo parse(byte[] buffer) {
        values = readValues(buffer, 4);
        return this;
    }
}
