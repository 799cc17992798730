/*
 * Resolves strings, colors, integers, dimensions and drawables from resource ids through
 * MainApplication.mContext. The calls that use getResources() directly throw NullPointerException
 * if that context is null.
 */
package com.fenvatia.rope.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.scale.lib.util.ColorUtils;
import com.fenvatia.scale.lib.util.StringUtil;

/**
 * 功能：资源获取辅助类
 */
public class ResourceUtil {
    private static final String TAG = "j";

    public static String getString(@StringRes int id) {
        return StringUtil.getString(id, MainApplication.mContext);
    }

    /**
     * The args fill the format placeholders of the string resource.
     */
    public static String getFormattedString(@StringRes int id, Object... args) {
        return StringUtil.getFormattedString(id, MainApplication.mContext, args);
    }

    public static int getColor(@ColorRes int idRes) {
        return ColorUtils.getColor(MainApplication.mContext, idRes);
    }

    /**
     * Throws Resources.NotFoundException when no integer resource has this id.
     */
    public static int getInteger(@IntegerRes int id) {
        return MainApplication.mContext.getResources().getInteger(id);
    }

    public static float getDimension(@DimenRes int id) {
        return MainApplication.mContext.getResources().getDimension(id);
    }

    /**
     * On Lollipop and later, the drawable is resolved with the given theme, which may be null. On
     * older versions the theme argument is ignored.
     */
    public static Drawable getDrawable(@DrawableRes int id,  @Nullable Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return MainApplication.mContext.getResources().getDrawable(id, theme);
        } else {
            return MainApplication.mContext.getResources().getDrawable(id);
        }
    }

}
