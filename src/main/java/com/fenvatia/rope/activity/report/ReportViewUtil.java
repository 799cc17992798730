/*
 * Marks a text view's value as missing with a dash placeholder.
 */
package com.fenvatia.rope.activity.report;

import android.widget.TextView;

public class ReportViewUtil {
    public static void setPlaceholder(TextView timeText) {
        timeText.setText("--");
    }
}
