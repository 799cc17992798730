/*
 * Keeps the firmware details passed to its setters; the class has no getters.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): firmware info of a 0x00 frame.
 */
public class DeviceInfo extends Result {
    private long timestamp;
    private int versionCode;
    private String versionName;
    private long serial;
    private String address;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
