/*
 * Makes an Activity's status bar transparent or coloured, choosing the technique by API level. On
 * 23+ it sets the bar colour and can request dark status-bar icons. On 19 and 20 it adds the
 * translucent-status window flag. On 21 and 22 it paints the bar transparent. Every path that sets
 * a colour first resets the decor view's system UI flags to a stable fullscreen layout, so content
 * draws under the bar. The boolean results report whether any change was applied.
 */
package com.fenvatia.scale.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置Activity透明的：根据系统版本选择完全透明的
 */
public class StatusBarUtil {


    /**
     * 刷新沉浸式状态栏
     * 谨慎修改
     *
     * @param decorView
     * @return
     */
    public static boolean refreshImmersiveFlags(View decorView) {
        if (isKitKatOrLater()) {
            // Assigning rather than OR-ing wipes every earlier visibility flag, including a
            // light-status-bar flag, before fullscreen is added back.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return true;
        } else {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform dimen is absent, leaving the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    public static boolean setTranslucentStatus(Activity activity) {
        // Defaults to a transparent bar with light (white) icons.
        return setTranslucentStatus(activity, false);

    }

    public static boolean setTranslucentStatus(Activity activity, boolean isLightStatusBar) {
        int statusBarColor = activity.getResources().getColor(android.R.color.transparent);

        return setTranslucentStatus(activity, statusBarColor, isLightStatusBar);

    }

    public static boolean setTranslucentStatus(Activity activity, @ColorInt int statusBarColor, boolean isLightStatusBar) {
        if (activity == null) return false;
        Window window = activity.getWindow();
        if (window == null) return false;
        if (Build.VERSION.SDK_INT >= 23) {
            // applyStatusBarColor resets the visibility flags, so the light flag must be OR-ed in
            // after it, as the next line does; reversing the order would lose it.
            applyStatusBarColor(window, statusBarColor);
            if (isLightStatusBar)
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return true;
        } else if (Build.VERSION.SDK_INT >= 19) {
            // This branch ignores both statusBarColor and isLightStatusBar; it always yields a
            // transparent or translucent bar.
            return setTranslucentKitkat(activity);
        }
        return false;

    }


    private static boolean setTranslucentKitkat(Activity activity) {
        // On 19 and 20 only the translucent flag exists; on 21 and 22 the bar is coloured
        // transparent instead.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return applyStatusBarColor(activity, activity.getResources().getColor(android.R.color.transparent));
        }
        return false;
    }

    // 状态栏染色
    private static boolean applyStatusBarColor(Activity activity, @ColorInt int color){
        return applyStatusBarColor(activity.getWindow(), color);
    }

    private static boolean applyStatusBarColor(Window window, @ColorInt int statusBarColor) {
        if (window == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            refreshImmersiveFlags(window.getDecorView());
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The platform ignores setStatusBarColor while FLAG_TRANSLUCENT_STATUS is set, and
            // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, hence both flag changes first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
            return true;
        }

        return false;
    }

    private static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

}
