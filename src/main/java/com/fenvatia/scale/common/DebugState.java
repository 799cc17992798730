/*
 * Records whether the app is built debuggable, read from its ApplicationInfo flags once init has
 * run.
 */
package com.fenvatia.scale.common;

import android.content.Context;

public class DebugState {

    public final static boolean DEBUG_FLAG = false;

    /**
     * 是否是debug模式
     */
    private static Boolean debuggable;

    /**
     * Returns false until init has been called with a non-null Context.
     */
    public static boolean isDebuggable() {
        if (debuggable != null && debuggable) {
            return true;
        } else {
            return false;
        }
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        // Masks FLAG_DEBUGGABLE out of the flags; a missing ApplicationInfo counts as not
        // debuggable.
        debuggable = (0 != (context.getApplicationInfo() != null
                ? context.getApplicationInfo().flags
                        & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE : 0));
    }

}
