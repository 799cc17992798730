package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the detail of a 0x1C frame:
 * the payload values from byte 4.
 */
public class DetailInfo extends Result {
    private int[] values;

    public DetailInfo parse(byte[] buffer) {
        values = readValues(buffer, 4);
        return this;
    }
}
