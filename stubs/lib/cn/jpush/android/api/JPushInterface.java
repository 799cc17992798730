/*
 * Stand-in for the JPush SDK (not served): the two calls the screens make. There is no push service
 * here, so it only records which page is in front.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void onResume(Context context) {
        Log.d("JPushInterface", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("JPushInterface", "onPause " + context.getClass().getSimpleName());
    }
}
