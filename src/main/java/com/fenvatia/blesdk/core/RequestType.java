package com.fenvatia.blesdk.core;

/**
 * Kind of operation a BleRequest asks the queue to run.
 */
public enum RequestType {
    CONNECT_GATT, DISCOVER_SERVICE, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC,
    CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION, CHARACTERISTIC_STOP_NOTIFICATION
}
