package com.telribex.blesdk.firmware_upgrade.dialog.dia.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stand-in for the wristband vendor SDK (not served): a firmware image read whole from a stream
 * (and the stream closed), cut into the packets DfuController writes.
 */
public class FirmwareStream {
    private final byte[] bytes;

    public FirmwareStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        } finally {
            in.close();
        }
    }

    public int size() {
        return bytes.length;
    }

    public int packetCount(int packetSize) {
        return (bytes.length + packetSize - 1) / packetSize;
    }

    /** The index-th packet; the last one may be shorter. */
    public byte[] packet(int index, int packetSize) {
        int from = index * packetSize;
        return Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + packetSize));
    }
}
