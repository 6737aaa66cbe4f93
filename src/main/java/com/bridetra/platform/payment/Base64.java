/*
 * Encodes bytes to and decodes strings from the standard Base64 alphabet with '=' padding. Both
 * tables are filled once, in the static block, and shared by every call. decode strips whitespace,
 * requires a multiple of four characters, and returns null on bad characters, misplaced padding or
 * nonzero leftover bits.
 */
package com.bridetra.platform.payment;

public final class Base64 {
    private static final char[] ENCODE_TABLE;
    private static final byte[] DECODE_TABLE;

    static {
        // Every ASCII code starts at -1, meaning not in the alphabet. Then 'A'-'Z' map to 0-25,
        // 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63.
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; ++i) {
            Base64.DECODE_TABLE[i] = -1;
        }
        for (int i = 90; i >= 65; --i) {
            Base64.DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; --i) {
            Base64.DECODE_TABLE[i] = (byte) (26 + i - 97);
        }
        for (int i = 57; i >= 48; --i) {
            Base64.DECODE_TABLE[i] = (byte) (52 + i - 48);
        }
        Base64.DECODE_TABLE[43] = 62;
        Base64.DECODE_TABLE[47] = 63;
        // ENCODE_TABLE is the inverse of the decode mapping, indexed by 6-bit value.
        for (int i = 0; i <= 25; ++i) {
            Base64.ENCODE_TABLE[i] = (char) (65 + i);
        }
        int j = 0;
        for (int i = 26; i <= 51; ++i, ++j) {
            Base64.ENCODE_TABLE[i] = (char) (97 + j);
        }
        int k = 0;
        for (int i = 52; i <= 61; ++i, ++k) {
            Base64.ENCODE_TABLE[i] = (char) (48 + k);
        }
        Base64.ENCODE_TABLE[62] = 43;
        Base64.ENCODE_TABLE[63] = 47;
    }

    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(final char c) {
        return c == '=';
    }

    private static boolean isBase64Char(final char c) {
        // The check c < 128 keeps the table lookup inside its 128 entries.
        return c < '\u0080' && Base64.DECODE_TABLE[c] != -1;
    }

    public static String encode(final byte[] buf) {
        if (buf == null) {
            return null;
        }
        int size = buf.length;
        // Each 3 input bytes, counting a partial last group, give 4 chars; e.g. 5 bytes give (7 /
        // 3) * 4 = 8.
        char[] chars = new char[(size + 2) / 3 * 4];
        int outp = 0;
        for (int i = 0; i < size; ) {
            byte b1 = buf[i++];
            boolean hasB2 = i < size;
            byte b2 = hasB2 ? buf[i++] : 0;
            boolean hasB3 = i < size;
            byte b3 = hasB3 ? buf[i++] : 0;
            // shifts treat the bytes as unsigned
            final int j = (b1 & 0xFF) >> 2;
            // Example: "Ma" (0x4D, 0x61) gives j=19 'T', k=16|6=22 'W', l=4 'E', and no third byte
            // gives '=', so the output is "TWE=".
            final int k = (b1 & 0x3) << 4 | (b2 & 0xFF) >> 4;
            final int l = (b2 & 0xF) << 2 | (b3 & 0xFF) >> 6;
            final int m = b3 & 0x3F;
            chars[outp++] = Base64.ENCODE_TABLE[j];
            chars[outp++] = Base64.ENCODE_TABLE[k];
            chars[outp++] = (hasB2 ? Base64.ENCODE_TABLE[l] : '=');
            chars[outp++] = (hasB3 ? Base64.ENCODE_TABLE[m] : '=');
        }
        return new String(chars);
    }

    public static byte[] decode(final String s) {
        if (s == null) {
            return null;
        }
        char[] cbuf = s.toCharArray();
        // Whitespace is squeezed out in place; only the first cnt chars of cbuf are used after
        // this.
        int cnt = removeWhitespace(cbuf);
        if (cnt % 4 != 0) {
            return null;
        }
        int b = cnt / 4;
        // An empty or whitespace-only string decodes to an empty array, not null.
        if (b == 0) {
            return new byte[0];
        }
        byte[] data = new byte[b * 3];
        int inp = 0, outp = 0;
        int i = 0;
        // Every group but the last must be four alphabet characters, so '=' there makes decode
        // return null.
        while (i < b - 1) {
            char c1 = cbuf[inp++];
            char c2 = cbuf[inp++];
            char c3 = cbuf[inp++];
            char c4 = cbuf[inp++];
            if (!isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3) || !isBase64Char(c4)) {
                return null;
            }
            byte b1 = Base64.DECODE_TABLE[c1];
            byte b2 = Base64.DECODE_TABLE[c2];
            byte b3 = Base64.DECODE_TABLE[c3];
            byte b4 = Base64.DECODE_TABLE[c4];
            // Each decoded value is 0..63, so the shifts need no sign masking; the byte cast drops
            // the bits above eight.
            data[outp++] = (byte) (b1 << 2 | b2 >> 4);
            data[outp++] = (byte) ((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
            data[outp++] = (byte) (b3 << 6 | b4);
            ++i;
        }
        char c1 = cbuf[inp++];
        char c2 = cbuf[inp++];
        if (!isBase64Char(c1) || !isBase64Char(c2)) {
            return null;
        }
        byte b1 = Base64.DECODE_TABLE[c1];
        byte b2 = Base64.DECODE_TABLE[c2];
        char c3 = cbuf[inp++];
        char c4 = cbuf[inp++];
        if (isBase64Char(c3) && isBase64Char(c4)) {
            byte b3 = Base64.DECODE_TABLE[c3];
            byte b4 = Base64.DECODE_TABLE[c4];
            data[outp++] = (byte) (b1 << 2 | b2 >> 4);
            data[outp++] = (byte) ((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
            data[outp++] = (byte) (b3 << 6 | b4);
            return data;
        }
        // "xx==" carries one byte, and the low four bits of the second char must be zero. Example:
        // "TQ==" gives 19<<2 | 16>>4 = 77, which is 'M'.
        if (isPadding(c3) && isPadding(c4)) {
            if ((b2 & 0xF) != 0x0) {
                return null;
            }
            // Here outp equals i * 3, so the copy keeps the full groups and the last byte goes
            // right after them.
            final byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(data, 0, tmp, 0, i * 3);
            tmp[outp++] = (byte) (b1 << 2 | b2 >> 4);
            return tmp;
        } else {
            // Only the "xxx=" shape gets past this; the third char's low two bits must be zero,
            // and it then yields two bytes.
            if (isPadding(c3) || !isPadding(c4)) {
                return null;
            }
            byte b3 = Base64.DECODE_TABLE[c3];
            if ((b3 & 0x3) != 0x0) {
                return null;
            }
            final byte[] tmp = new byte[i * 3 + 2];
            System.arraycopy(data, 0, tmp, 0, i * 3);
            tmp[outp++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[outp++] = (byte) ((b2 & 0xF) << 4 | (b3 >> 2 & 0xF));
            return tmp;
        }
    }

    /**
     * Moves each non-whitespace char forward over the gaps and returns how many remain.
     */
    private static int removeWhitespace(final char[] chars) {
        if (chars == null) {
            return 0;
        }
        int p = 0;
        for (int i = 0, len = chars.length; i < len; ++i) {
            if (!isWhitespace(chars[i])) {
                chars[p++] = chars[i];
            }
        }
        return p;
    }
}
