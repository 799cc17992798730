/*
 * Converts text to and from Base64 via UTF-8 bytes, using Android's Base64 in NO_WRAP mode and
 * logging each result at info level.
 */
package com.fenvatia.scale.common;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    /**
     * 将字符串按UTF-8编码为Base64
     */
    public static String encode(String image) {
        String wrods = "";
        try {
            // NO_WRAP keeps the output on one line with no trailing newline, so "ab" becomes
            // "YWI=".
            wrods = Base64.encodeToString(image.getBytes("utf-8"), Base64.NO_WRAP);
            Log.i("Tag", " encode wrods = " + wrods);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return wrods;
    }

    /**
     * 将Base64解码为UTF-8字符串
     */
    public static String decode(String words) {
        String image = "";
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
            // catch does not cover.
            image = new String(Base64.decode(words, Base64.NO_WRAP), "utf-8");
            Log.i("Tag", "decode wrods = " + image);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return image;
    }
}
