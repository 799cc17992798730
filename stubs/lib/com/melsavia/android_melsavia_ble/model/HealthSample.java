package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): a health reading of a 0x50 frame.
 */
public class HealthSample extends Result {
    private int type, value, high, low, interval;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
