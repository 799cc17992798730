package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.core.BleResponse;

/**
 * Receives each BLE event (scan, connect, data) as a BleResponse.
 */
public interface BleResponseListener {
    void onResponse(BleResponse response);
}
