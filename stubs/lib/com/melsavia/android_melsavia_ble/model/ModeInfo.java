package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the mode of a 0x1D frame, or the sleep
 * setting (on, start hour, start minute) of a 0x1E frame.
 */
public class ModeInfo extends Result {
    private int mode;
    private int enable, hour, minute;

    public ModeInfo() {
    }

    public ModeInfo(int enable, int hour, int minute) {
        this.enable = enable;
        this.hour = hour;
        this.minute = minute;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
