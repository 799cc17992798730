package com.fenvatia.blesdk.bluetooh.bean;

/**
 * What started a connect: Bluetooth turned on or the user asked, a reconnect after a drop, a check.
 */
public enum ConnType {
    BLEON, BLERECONN, BLECheckCONN
}
