package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): base of what CommandResponseHandler.onResult
 * hands on. A band frame is a 4-byte header (byte 1 the command, byte 3 the payload length) and the
 * payload from byte 4.
 */
public class Result {

    /** The frame's bytes from index from on, each read unsigned. */
    protected static int[] readValues(byte[] buffer, int from) {
        int[] values = new int[Math.max(0, buffer.length - from)];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer[from + i] & 0xFF;
        }
        return values;
    }

    /**
     * Year (from 2000), zero-based month and day at at..at+2, as {year, month, day}; an all-0xFF
     * date (the record still being written) stays {0xFF, 0xFF, 0xFF}.
     */
    protected static int[] readDate(byte[] buffer, int at) {
        int y = buffer[at] & 0xFF, m = buffer[at + 1] & 0xFF, d = buffer[at + 2] & 0xFF;
        if (y == 0xFF && m == 0xFF && d == 0xFF) {
            return new int[]{y, m, d};
        }
        return new int[]{2000 + y, m + 1, d + 1};
    }
}
