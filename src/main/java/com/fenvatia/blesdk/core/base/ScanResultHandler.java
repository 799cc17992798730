/*
 * Queries BleScanner makes of the current scan policy: whether a result matches, which band, scale
 * or fallback device to connect, how many were seen, and bind-mode readiness.
 */
package com.fenvatia.blesdk.core.base;

import com.fenvatia.blesdk.core.BleScanResult;

public interface ScanResultHandler {
    boolean isBandUpgrade();

    boolean matchesDevice(BleScanResult scanRecord);

    BleScanResult getNoMatchDevice();

    int getScanMode();

    String getBandAddress();

    String getBandName();

    boolean isBandFound();

    boolean isScaleFound();

    void reset();

    boolean isBindMode();

    BleScanResult getBandDevice();

    BleScanResult getScaleDevice();

    int getBandCount();

    int getScaleCount();

    boolean isConnectReady();
}
