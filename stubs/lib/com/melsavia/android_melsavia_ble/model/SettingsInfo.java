package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the sedentary reminder of a 0x15 frame.
 */
public class SettingsInfo extends Result {
    private int type, hour, minute, repeat, duration;

    public void setType(int type) {
        this.type = type;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
