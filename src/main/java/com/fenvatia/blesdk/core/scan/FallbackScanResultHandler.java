/*
 * Runs outside bind mode: named devices go to addDevice with checkTarget false, to the band list
 * when isSpecialDevice matches and to the scale list otherwise. Unnamed devices fall back to the
 * base scan-record matching. Because bind mode is off, getNoMatchDevice returns null.
 */
package com.fenvatia.blesdk.core.scan;

import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.base.AbstractScanResultHandler;

import java.util.ArrayList;

public class FallbackScanResultHandler extends AbstractScanResultHandler {
    public FallbackScanResultHandler() {
        super(false);
        scaleDevices = new ArrayList<BleScanResult>();
        bandDevices = new ArrayList<BleScanResult>();
    }

    @Override
    public boolean matchesDevice(BleScanResult devicebean) {
        if (devicebean == null) {
            return false;
        }

        if (devicebean.getName() != null && devicebean.getName().length() > 0) {
            return addDevice(devicebean, false, isSpecialDevice(devicebean.getName()));
        } else {
            return super.matchesDevice(devicebean);
        }
    }

    @Override
    public boolean isScaleFound() {
        return true;
    }

}
