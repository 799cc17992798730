package com.melsavia.android_melsavia_ble.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the wristband vendor SDK (not served): hex dumps, time fields of a frame, and
 * time-stamped log lines.
 */
public class LogUtil {

    /** {0x25, 0x0A} gives "25 0A". */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** A big-endian unsigned count of seconds, as sent by the band. */
    public static long readTime(byte[] data) {
        long time = 0;
        for (byte b : data) {
            time = (time << 8) | (b & 0xFF);
        }
        return time;
    }

    /** The line prefixed with the current time, e.g. "2024-01-02 03:04:05 msg". */
    public static String format(String msg) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg;
    }

    public static void writeLog(String dir, String file, String msg) {
        LogFile.write(msg, file, dir);
    }
}
