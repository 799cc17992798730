package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the switches of a 0x06 frame.
 */
public class FlagsInfo extends Result {
    private int mode, status, alarm, vibrate, light;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public void setLight(int light) {
        this.light = light;
    }
}
