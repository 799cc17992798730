package com.fenvatia.blesdk.core;

/**
 * Why a link is dropped; getVal() is the code handed to the clients' disconnect.
 */
public enum DissConnectType {
    DISSTYPE_TIMEOUT(0), DISSTYPE_ONE_DISSCONNECT(1), DISSTYPE_ONE_SMARTBAND_DISSCONNECT(2),
    DISSTYPE_SERVICEDESTORY(3), DISSTYPE_BACKGROUND(4), DISSTYPE_LOGOUT(5);

    private int val;

    DissConnectType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
