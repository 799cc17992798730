/*
 * Suppresses repeated clicks per integer key. The first call marks the key and posts its delayed
 * removal through UiController, and calls made before that removal see the mark.
 */
package com.fenvatia.rope.common;

import android.util.SparseBooleanArray;

import com.fenvatia.scale.ui.UiController;

/**
 * 功能：一定时间内不允许多次点击
 */
public class ClickThrottle {
    private static final SparseBooleanArray recentClicks = new SparseBooleanArray();

    /**
     * 功能：记录最近点击，并检查是否为300ms内的重复点击
     * @param key 标识
     * @return 是否为300ms内的重复点击
     */
    public static boolean isClickWithin300(final int key) {
        return !checkAndMark(key, 300);
    }

    public static boolean isClickWithin500(final int key) {
        return !checkAndMark(key, 500);
    }

    public static boolean isClickWithin1000(final int key) {
        return checkAndMark(key, 1000);
    }

    /**
     * Returns true and marks the key when it is free, and false when it is already marked. A
     * repeat does not restart the timer, so the window runs from the first click.
     */
    public static boolean checkAndMark(final int key, int delayMillis){
        if (recentClicks.get(key, false)) {
            return false;
        }
        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                recentClicks.delete(key);
            }
        }, delayMillis);
        recentClicks.put(key, true);

        return true;
    }

    public static void clearThrottleCache(){
        recentClicks.clear();
    }

}
