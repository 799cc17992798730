package com.melsavia.android_melsavia_ble.util;

/**
 * Stand-in for the wristband vendor SDK (not served): numbers in the band's frames, big-endian
 * (high byte first).
 */
public class ByteUtil {

    /** {0x01, 0xFF} gives 511. */
    public static int readUnsigned(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Signed: the first byte carries the sign, so {0xFF, 0xFE} gives -2. */
    public static int readInt(byte[] data) {
        if (data.length == 0) {
            return 0;
        }
        int value = data[0];
        for (int i = 1; i < data.length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /** A MAC address: {0xC0, 0x01, ...} gives "C0:01:...". */
    public static String readHex(byte[] data) {
        return LogUtil.toHexString(data).replace(' ', ':');
    }
}
