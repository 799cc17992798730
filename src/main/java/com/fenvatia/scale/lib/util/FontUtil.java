/*
 * Loads the bundled HQNumber OpenType font from the app assets, building a new Typeface on every
 * call.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    public static final Typeface getHqNumberTypeface(Context context){
        return Typeface.createFromAsset(context.getAssets(),"font/HQNumber.otf");

    }
}
