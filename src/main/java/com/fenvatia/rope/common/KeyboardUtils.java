/*
 * Shows the soft keyboard for a given view.
 */
package com.fenvatia.rope.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard
 */
public class KeyboardUtils {

    /** Focuses view and shows the soft keyboard. */
    public static void showSoftInput(View view) {
        // Being focusable in touch mode lets requestFocus succeed on a touch screen; the keyboard
        // then opens for the focused view.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
