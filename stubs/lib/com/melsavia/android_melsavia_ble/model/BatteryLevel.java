package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the battery level of a 0x01 frame, in
 * percent.
 */
public class BatteryLevel extends Result {
    private final int level;

    public BatteryLevel(int level) {
        this.level = level;
    }
}
