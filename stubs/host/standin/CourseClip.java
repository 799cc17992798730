/*
 * Host side, part of the stand-in course server: writes a course's placeholder video from its own bytes, an MP4
 * of a few seconds of one solid colour. The track is H.263 (QCIF, 5 intra pictures a second), each macroblock
 * coding only the DC level of its blocks, so every picture is the colour itself.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class CourseClip {

    private static final int WIDTH = 176, HEIGHT = 144, FPS = 5, SECONDS = 3;

    /** The clip in the colour 0xRRGGBB. */
    static byte[] mp4(int rgb) {
        int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;   // to BT.601 Y'CbCr
        int y = 16 + (66 * r + 129 * g + 25 * b + 128 >> 8);
        int cb = 128 + (-38 * r - 74 * g + 112 * b + 128 >> 8);
        int cr = 128 + (112 * r - 94 * g - 18 * b + 128 >> 8);
        int count = FPS * SECONDS;
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        int size = 0;
        for (int i = 0; i < count; i++) {
            byte[] picture = picture(i * 30 / FPS, y, cb, cr);   // temporal reference in 1/29.97 s
            frames.write(picture, 0, picture.length);
            size = picture.length;
        }
        byte[] ftyp = box("ftyp", "isom", 0x200, "isom", "3gp6");
        byte[] moov = moov(count, size, 0);
        moov = moov(count, size, ftyp.length + moov.length + 8);   // the samples follow ftyp, moov and mdat's header
        return ByteBuffer.allocate(ftyp.length + moov.length + 8 + frames.size()).put(ftyp).put(moov)
                .put(box("mdat", frames.toByteArray())).array();
    }

    /** One video track of count samples of the same size, in one chunk at offset; the times in ms. */
    private static byte[] moov(int count, int size, int offset) {
        int ms = SECONDS * 1000;
        byte[] matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(16, 0x10000).putInt(32, 0x40000000).array();
        byte[] s263 = box("s263", new byte[6], (short) 1, new byte[16], (short) WIDTH, (short) HEIGHT, 0x480000, 0x480000,
                0, (short) 1, new byte[32], (short) 0x18, (short) -1, box("d263", new byte[]{0, 0, 0, 0, 0, 10, 0}));
        byte[] stbl = box("stbl", box("stsd", 0, 1, s263), box("stts", 0, 1, count, 1000 / FPS),
                box("stsc", 0, 1, 1, count, 1), box("stsz", 0, size, count), box("stco", 0, 1, offset));
        byte[] minf = box("minf", box("vmhd", 1, new byte[8]), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, ms, (short) 0x55C4, (short) 0),
                box("hdlr", 0, 0, "vide", new byte[12], "Video\0"), minf);
        byte[] tkhd = box("tkhd", 3, 0, 0, 1, 0, ms, new byte[16], matrix, WIDTH << 16, HEIGHT << 16);
        return box("moov", box("mvhd", 0, 0, 0, 1000, ms, 0x10000, (short) 0x100, new byte[10], matrix, new byte[24], 2),
                box("trak", tkhd, mdia));
    }

    /** One H.263 intra picture: every macroblock INTRA with no coefficients but the DC of its 4 Y, Cb and Cr blocks. */
    private static byte[] picture(int tr, int y, int cb, int cr) {
        Bits out = new Bits();
        out.put(0x20, 22);      // picture start code
        out.put(tr, 8);
        out.put(0x1040, 13);    // PTYPE: QCIF, INTRA, no options
        out.put(8 << 2, 7);     // PQUANT 8, CPM 0, PEI 0
        for (int mb = 0; mb < (WIDTH / 16) * (HEIGHT / 16); mb++) {
            out.put(1, 1);      // MCBPC: INTRA, chroma not coded
            out.put(3, 4);      // CBPY: luma not coded
            for (int level : new int[]{y, y, y, y, cb, cr}) {
                out.put(level == 128 ? 255 : Math.max(1, Math.min(254, level)), 8);   // INTRADC, level = code
            }
        }
        return out.bytes();
    }

    /** A box: size, type, then the fields (int 4 bytes, short 2, String and byte[] as they are). */
    private static byte[] box(String type, Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object f : fields) {
            byte[] b = f instanceof byte[] ? (byte[]) f : f instanceof String ? ((String) f).getBytes(StandardCharsets.ISO_8859_1)
                    : f instanceof Short ? ByteBuffer.allocate(2).putShort((Short) f).array() : ByteBuffer.allocate(4).putInt((Integer) f).array();
            out.write(b, 0, b.length);
        }
        return ByteBuffer.allocate(8 + out.size()).putInt(8 + out.size()).put(type.getBytes(StandardCharsets.ISO_8859_1))
                .put(out.toByteArray()).array();
    }

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc, n;

        void put(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                acc = acc << 1 | value >> i & 1;
                if (++n == 8) {
                    out.write(acc);
                    acc = n = 0;
                }
            }
        }

        /** The bits, zero-stuffed to a byte boundary. */
        byte[] bytes() {
            put(0, (8 - n) % 8);
            return out.toByteArray();
        }
    }
}
