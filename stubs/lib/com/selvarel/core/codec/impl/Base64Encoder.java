package com.selvarel.core.codec.impl;

import android.util.Base64;

/**
 * Stand-in for the selvarel codec library (not served): Base64 text with android.util.Base64's
 * flags (0 DEFAULT, 1 NO_PADDING, 2 NO_WRAP, 4 CRLF, 8 URL_SAFE).
 */
public class Base64Encoder {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
