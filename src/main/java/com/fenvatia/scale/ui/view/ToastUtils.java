/*
 * Shows a short toast from text or a string resource, and does nothing when the context or message
 * is null.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg, Context context) {
        if (context == null || msg == null) {
            return;
        }
        // Using the application context means the toast holds no reference to the calling
        // activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId, Context context) {
        if (context == null) {
            return;
        }
        showToast(context.getString(resId), context);
    }
}
