package com.fenvatia.blesdk.bluetooh.service;

/**
 * Which Bluetooth stack the device offers.
 */
public enum BLESDK {
    ANDROID, NOT_SUPPORTED
}
