package com.fenvatia.blesdk.bluetooh;

/**
 * Callback handed with a command to AbstractBleManager.send.
 */
public interface BleResultCallback {
}
