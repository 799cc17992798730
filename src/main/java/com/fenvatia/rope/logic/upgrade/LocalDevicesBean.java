/*
 * A plain bean for the rope's stored details, which LocalDeviceStore saves to and loads from
 * preferences as JSON.
 */
package com.fenvatia.rope.logic.upgrade;

/**
 * The stored rope: MAC, firmware version, image code and battery level.
 */
public class LocalDevicesBean {
    private String mac;
    private String versionName;
    private String imageCode;
    /**
     * A string here, but RopeUpgradeModel reads it with Integer.parseInt, so it must hold a
     * decimal number before an upgrade check or report.
     */
    private String versionCode;
    private int power;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
