/*
 * Parses hex-string frames received from the rope. The length byte in the header is checked
 * against the string size, and a type code is read to decide how to handle the frame. The history
 * and current-data decoders read fixed 8-character fields into a RopeDecodeBean. A helper builds
 * an int from little-endian bytes.
 */
package com.fenvatia.rope.logic.ble;

import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.StringUtil;

public class DecodeUtils {

    private static final String TAG = "DecodeUtils";

    public static int getDataType(String original) {

        // -1 means the string fails StringUtil's null check or is too short to hold the length
        // byte at characters 4 to 5.
        if (StringUtil.isNullString(original) || original.length() < 6) {
            return -1;
        }
        String lengthStr = original.substring(4, 6);
        // The length byte counts bytes, so a valid string is exactly twice that many hex
        // characters. Non-hex characters here throw NumberFormatException.
        int length = Integer.valueOf(lengthStr, 16);

        // 999 marks a frame with a bad length, a frame of 8 characters or fewer, or an unknown
        // type code. Only uppercase "8B" is recognised for that type.
        int type = 999;
        if (original.length() == length * 2) {
            if (original.length() > 8) {
                String getType = original.substring(6, 8);
                if ("88".equals(getType)) {
                    type = 88;
                } else if ("89".equals(getType)) {
                    type = 89;
                } else if ("87".equals(getType)) {
                    type = 87;
                } else if ("8B".equals(getType)) {
                    // Type byte 8B is returned as its decimal value 139, while 88, 89 and 87 are
                    // returned as those same digits read in decimal.
                    type = 139;
                }
            }
        } else {
            LogUtil.debug(TAG, "positionToInt error data:" + original + " str length:" + original.length() + " datalength:" + length);
        }
        return type;
    }

    public static RopeDecodeBean decodeHistoryData(String original) {
        RopeDecodeBean bean = new RopeDecodeBean();
        // Strings of 16 characters or fewer give a default bean: count 0 and isHistory false.
        if (original.length() <= 16) {
            return new RopeDecodeBean();
        }
        try {
            // All three fields are parsed before any setter runs. A string shorter than 32
            // characters, or a field above 7FFFFFFF, throws and is caught, leaving the bean
            // entirely at its defaults.
            int count = Integer.parseInt(original.substring(8, 16), 16);
            int userTime = Integer.parseInt(original.substring(16, 24), 16);
            int startTime = Integer.parseInt(original.substring(24, 32), 16);
            bean.setCount(count);
            bean.setHistory(true);
            bean.setUserTime(userTime);
            bean.setStartTime(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static RopeDecodeBean decodeCurrentData(String original) {
        RopeDecodeBean bean = new RopeDecodeBean();
        // Has no length guard: strings shorter than 24 characters throw
        // StringIndexOutOfBoundsException to the caller.
        int count = Integer.parseInt(original.substring(8, 16), 16);
        int actionTime = Integer.parseInt(original.substring(16, 24), 16);
        bean.setHistory(false);
        bean.setCount(count);
        bean.setActionTime(actionTime);
        return bean;
    }

    public static int bytesToIntLittle(byte[] bytes) {
        int addr = 0;
        for (int i=0; i<bytes.length; i++) {
            // Byte i is shifted by 8·i, so {0x34, 0x12} gives 0x1234 = 4660, and an empty array
            // gives 0. Java masks int shifts to 5 bits, so only the first four bytes land in
            // distinct positions.
            addr += (bytes[i] & 0xFF) << (8 * i);
        }
        return addr;
    }

    public static void main(String[] args) {
    }
}
