package com.melsavia.android_melsavia_ble.model;

import com.melsavia.android_melsavia_ble.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the wristband vendor SDK (not served): the summary of a 0x08 frame: after the
 * header, 7-byte items of record type, 2-byte count, 2-byte first and 2-byte last record number.
 */
public class SummaryInfo extends Result {
    /** Each {type, count, first, last}. */
    private final List<int[]> items = new ArrayList<>();

    public SummaryInfo parse(byte[] buffer) {
        items.clear();
        for (int at = 4; at + 7 <= buffer.length; at += 7) {
            items.add(new int[]{buffer[at] & 0xFF, ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, at + 1, at + 3)),
                    ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, at + 3, at + 5)),
                    ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, at + 5, at + 7))});
        }
        return this;
    }
}
