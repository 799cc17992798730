/*
 * Lists the three actions the user-info packet can carry, each with the byte that getVal returns.
 */
package com.fenvatia.blesdk.common;

/**
 * Action byte of the user-info packet.
 */
public enum EnumBleUserOpt {
    USER_ADD_OR_UPDATE((byte) 1), USER_ADD_OR_QUERY((byte) 2), USER_DELETE((byte) 3);

    private byte val;

    EnumBleUserOpt(byte val) {
        this.val = val;
    }

    public byte getVal() {
        return val;
    }
}
