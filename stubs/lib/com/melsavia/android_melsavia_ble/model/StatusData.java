package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the status byte of a 0x40 frame.
 */
public class StatusData extends Result {
    private final int status;

    public StatusData(int status) {
        this.status = status;
    }
}
