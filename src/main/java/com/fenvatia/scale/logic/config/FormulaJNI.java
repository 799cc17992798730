/*
 * Wraps native formula functions from the "config" library, with formValue as the one Java-side
 * helper that fills in fixed arguments.
 */
package com.fenvatia.scale.logic.config;

public class FormulaJNI {

    static {
        System.loadLibrary("config");
    }

    public static float[] formValue(int sex, int age, int height, float weight, float resistance, float waist,
                                    int people, String key) {
        // Forwards every caller argument unchanged and pins userType to 0 and language to "zh", so
        // callers of this helper cannot choose either.
        return getValue(sex, age, height, weight, resistance, waist, people, 0, "zh", key);
    }

    public static native float formFat(int yearold, int height, int sex, float weight, float r, int waist,
                                       int R_type, String openId, String version);


    private static native float[] getValue(int sex, int age, int height, float weight, float resistance, float waist,
                                           int people, int userType, String language, String key);



}
