/*
 * Mutable holder of four firmware strings (name, version, download URL and checksum), filled by
 * the constructor and changeable through setters. The fields are package-private, so classes in
 * this package can also read or write them directly.
 */
package com.fenvatia.rope.activity.upgrade;

public class FirmwareInfo {
    String firmwareName;
    String firmwareVersion;
    String downloadUrl;
    String checksum;

    /**
     * No argument is checked; null values are stored as given.
     */
    public FirmwareInfo(String firmwareName, String firmwareVersion, String downloadUrl, String checksum) {
        this.firmwareName = firmwareName;
        this.firmwareVersion = firmwareVersion;
        this.downloadUrl = downloadUrl;
        this.checksum = checksum;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
