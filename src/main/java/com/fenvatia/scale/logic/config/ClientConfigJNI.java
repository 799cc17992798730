/*
 * Exposes static native functions implemented in the "config" library; each one takes an Android
 * Context, and the Java side only forwards the arguments.
 */
package com.fenvatia.scale.logic.config;

import android.content.Context;

import java.util.TreeMap;

public class ClientConfigJNI {
    static {
        // If the library cannot be found, UnsatisfiedLinkError is thrown during class
        // initialisation, so no method here is usable.
        System.loadLibrary("config");
    }

    public static native void init(Context context);

    public static native String getSignValue(Context context, TreeMap<String, Object> params, String path);

    public static native String getMd5Token(Context context, String path, String queryParams);

    public static native String getToken(Context context, String secretKey, String tsStr);

    public static native String getWebEncryptKey(Context context);

    public static native String getServiceEncryptKey(Context context);
}
