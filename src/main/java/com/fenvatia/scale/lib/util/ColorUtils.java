/*
 * Resolves a color resource id to its color value through the given context's resources.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.support.annotation.ColorRes;

public class ColorUtils {
    public static int getColor(Context mContext, @ColorRes int colorid) {
        return mContext.getResources().getColor(colorid);
    }
}
