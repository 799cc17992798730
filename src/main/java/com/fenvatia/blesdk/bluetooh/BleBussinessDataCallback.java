package com.fenvatia.blesdk.bluetooh;

/**
 * A BleResponseListener for business data (firmware upgrade).
 */
public interface BleBussinessDataCallback extends BleResponseListener {
}
