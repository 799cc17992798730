/*
 * Converts dp and sp sizes to whole pixels, and reads the screen size from the context's display
 * metrics.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also includes the user's font-size setting, so sp results change with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Screen width and height in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }
}
