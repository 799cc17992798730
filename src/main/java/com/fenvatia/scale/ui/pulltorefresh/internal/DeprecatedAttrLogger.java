package com.fenvatia.scale.ui.pulltorefresh.internal;

import android.util.Log;

/**
 * Utility class for Logging information about any deprecated attributes users
 * have used.
 */
public class DeprecatedAttrLogger {
    static final String TAG = "PullToRefresh";

    /**
     * Only writes a warning under the shared PullToRefresh tag; it does not reject the deprecated
     * attribute.
     */
    public static void logDeprecatedAttr(String deprecateName, String replacement) {
        Log.w(TAG,
                "You're using the deprecated " + deprecateName
                        + " attr, please switch over to " + replacement);
    }

}
