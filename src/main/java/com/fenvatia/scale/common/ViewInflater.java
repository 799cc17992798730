/*
 * Thin static helpers over LayoutInflater.from for inflating layout resources.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * LayoutInflater 的便捷封装
 */
public class ViewInflater {

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * Defaults attachToRoot to false, so the inflated view itself is returned and root only
     * supplies layout parameters.
     */
    public static View inflate(Context context, ViewGroup root, int resource) {
        return inflate(context, root, resource, false);
    }

    public static View inflate(Context context, ViewGroup root, int resource,
                                boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }

}
