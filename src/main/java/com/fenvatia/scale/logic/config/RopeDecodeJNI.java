/*
 * Declares native decoders for hex strings and byte arrays, served by the "config" library that is
 * loaded at class initialisation.
 */
package com.fenvatia.scale.logic.config;

public class RopeDecodeJNI {

    static {
        System.loadLibrary("config");
    }

    public static native String decodeCMD(String hex);

    public static native String changeByte(byte[] bytes);

    public static native String decodeFirmware(String formular); //解析固件

    public static native int[] decodeCmdAndData(byte[] bytes);

}
