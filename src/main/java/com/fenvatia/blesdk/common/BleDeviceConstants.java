/*
 * Holds constants shared by the BLE layer: integer codes, one mutable default flag, advertised
 * device name strings, a name prefix and four-character model strings. No logic lives here.
 * Callers compare against these values, so changing one changes every comparison made against it.
 */
package com.fenvatia.blesdk.common;

public class BleDeviceConstants {

    /**
     * Unlike every other member this one is not final, so it can be changed at runtime and all
     * readers then see the new value.
     */
    public static boolean defaultEnabled = true;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    /**
     * Negative, so it cannot collide with any of the positive codes in this class.
     */
    public static final int NO_VALUE = -1;
    public static final int CODE_88 = 88;
    public static final int CODE_89 = 89;
    public static final int CODE_87 = 87;
    public static final int CODE_139 = 139;

    public static final String SIGNAL_DEVICE_NAME = "FENVATIA-SIGNAL";
    public static final String IS2P_DEVICE_NAME = "FENVATIA-IS2P";
    public static final String FIT_HR1_DEVICE_NAME = "Fit HR1-EN";
    public static final String SIGNAL_M_DEVICE_NAME = "FENVATIA-SIGNAL-M";
    public static final String SIGNAL_C_DEVICE_NAME = "FENVATIA-SIGNAL-C";
    public static final String ISSE_DEVICE_NAME = "FENVATIA-ISSE";
    public static final String ISM2_DEVICE_NAME = "FENVATIA-ISM2";
    public static final String ISMW2_DEVICE_NAME = "FENVATIA-ISMW2";
    public static final String DFU_DEVICE_NAME = "I6-DFU";

    /**
     * This is only a prefix, while the other name strings here are whole names.
     */
    public static final String ALIBABA_NAME_PREFIX = "ALIBABA-";
    public static final String SJR_DEVICE_NAME = "YM-SJR";

    /**
     * The models are kept as strings, so the leading zeros in 0258, 0F13 and 0158 are preserved;
     * int constants would drop them.
     */
    public static final String MODEL_18D6 = "18D6";
    public static final String MODEL_0258 = "0258";
    public static final String MODEL_0F13 = "0F13";
    public static final String MODEL_0158 = "0158";

    /**
     * These codes lie in the 999 to 1037 range, apart from the small codes above, so both groups
     * can be told apart by value.
     */
    public static final int CODE_1013 = 1013;
    public static final int CODE_999 = 999;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1012 = 1012;

    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1017 = 1017;
    public static final int CODE_1019 = 1019;
    public static final int CODE_1030 = 1030;
    public static final int CODE_1031 = 1031;
    public static final int CODE_1032 = 1032;
    public static final int CODE_1033 = 1033;
    public static final int CODE_1034 = 1034;
    public static final int CODE_1035 = 1035;
    public static final int CODE_1036 = 1036;
    public static final int CODE_1037 = 1037;
}
