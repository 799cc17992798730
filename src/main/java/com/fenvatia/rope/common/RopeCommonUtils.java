/*
 * Static helpers for the app's UI and device code: SDK level and app version through DeviceInfo,
 * reversing and converting colon-separated MAC strings, unit and screen metrics, showing and
 * hiding the soft keyboard, regrouping digit input in an EditText, and checking location
 * providers. The methods share no state. dpToPx, spToPx, getScaledDensity and
 * forceShowSoftKeyboard read MainApplication.mContext, so that must be set before they are called;
 * the others use the Context or view passed in.
 */
package com.fenvatia.rope.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.lib.util.DeviceInfo;
import com.fenvatia.scale.lib.util.StringUtil;

import java.util.List;
import java.util.Random;

public class RopeCommonUtils {
    private static final int SMALL_SCREEN_WIDTH = 480;

    /** 支持的最小API版本 */
    private static final int MIN_API_LEVEL = 18;

    /**
     * 判断API版本是否支持流程
     * @return
     */
    public static boolean isApiSupported(){
        int apiLevel;
        try {
            // If reading the SDK level throws, the check answers true, so the flow is allowed
            // rather than blocked; otherwise level 17 fails and 18 passes.
            apiLevel = getApiLevel();
        } catch (Exception e) {
            return true;
        }
        return apiLevel >= MIN_API_LEVEL;
    }

    /**
     * 检测是不是魅族的mx3或4
     *
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static boolean isMeizuMx3Or4() {
        // The brand must contain "meizu", and then any one of board, device or product containing
        // "mx3" or "mx4" is enough; lowercasing uses the default locale, which the SuppressLint
        // annotation silences.
        if (android.os.Build.BRAND.toLowerCase().contains("meizu")) {
            if (android.os.Build.BOARD.toLowerCase().contains("mx3")
                    || android.os.Build.DEVICE.toLowerCase().contains("mx3")
                    || android.os.Build.PRODUCT.toLowerCase().contains("mx3")
                    || android.os.Build.BOARD.toLowerCase().contains("mx4")
                    || android.os.Build.DEVICE.toLowerCase().contains("mx4")
                    || android.os.Build.PRODUCT.toLowerCase().contains("mx4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取SDK Version的值
     * @return
     */
    public static int getApiLevel() {
        return DeviceInfo.getSdkVersion();
    }

    /**
     * 获取手机Model
     * @return
     */
    public static String getDeviceName() {
        return DeviceInfo.getReleaseVersion();
    }

    /**
     * 获取App的版本号
     * @param context
     * @return
     */
    public static String getDeviceSerial(Context context) {
        // Returns the app version name from DeviceInfo for this context, not a hardware serial.
        return DeviceInfo.getVersionName(context);
    }

    /**
     * 获取App的版本Code号
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    /**
     * 转逆序的MAC
     *
     * @param mac
     * @return
     */
    public static String reverseMacBytes(String mac) {
        StringBuffer strBuff = new StringBuffer();
        // Groups 5 down to 0 are joined with no separator, so "a:b:c:d:e:f" becomes "fedcba";
        // fewer than six groups throws ArrayIndexOutOfBoundsException, and groups after the sixth
        // are ignored.
        String[] infos = mac.split(":");
        for (int i = 5; i >= 0; i--) {
            strBuff.append(infos[i]);
        }
        return strBuff.toString();
    }

    /**
     * 从DP值到 PX 值的转换
     * @param dp
     * @return
     */
    public static int dpToPx(float dp){
        return DensityUtils.dpToPx(MainApplication.mContext, dp);
    }

    /**
     * sp转换为px
     *
     * @param sp
     * @return
     */
    public static int spToPx(float sp){
        return DensityUtils.spToPx(MainApplication.mContext, sp);
    }

    /**
     * 转逆序的MAC long 地址
     * @param mac
     * @return
     */
    public static String macToDecimalString(String mac) {
        StringBuffer strBuff = new StringBuffer();
        String[] infos = mac.split(":");
        for (int i = 5; i >= 0; i--) {
            strBuff.append(infos[i]);
        }
        // The reversed groups are read as one base-16 long; "01:00:00:00:00:00" reverses to
        // "000000000001" and yields "1". A non-hex group throws NumberFormatException.
        long longAddress = Long.parseLong(strBuff.toString(), 16);
        return String.valueOf(longAddress);
    }

    /**
     * 获取屏幕大小
     *
     * @param context
     * @return size 屏幕大小 size.x 屏幕宽度,size.y 屏幕高度
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        // With a null context the point stays (0, 0).
        if (context != null) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * com.fenvatia.scale 是否位于运行中的任务里
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        // Up to 100 running tasks are scanned, and a task matches if its top or its base activity
        // belongs to "com.fenvatia.scale".
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
            if (appProcess.topActivity.getPackageName().equals("com.fenvatia.scale")
                    || appProcess.baseActivity.getPackageName().equals("com.fenvatia.scale") ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前顶部活动的ActionBar的高度
     * @param context
     * @return
     */
    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not define actionBarSize, 0 is returned; otherwise the complex
        // dimension is converted to pixels with the current display metrics.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,context.getResources().getDisplayMetrics());
            LogUtil.debug("TrueLies", actionBarHeight + "");
        }
        return actionBarHeight;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        // With no focused view, a new unattached View stands in so there is still a view to ask
        // for a window token.
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     * @param editText
     */
    public static void showSoftKeyboard(View editText) {
        forceShowSoftKeyboard(editText, InputMethodManager.RESULT_SHOWN);
    }

    public static void forceShowSoftKeyboard(View editText, int showFlags) {
        final InputMethodManager imm = (InputMethodManager) MainApplication.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view is made focusable in both modes first, because requestFocus does not give focus
        // to a view that cannot take it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm.showSoftInput(editText, showFlags);
    }

    public static void toastAndRestoreText(EditText editText, String temp, String cate) {
        // Only when temp has emoji is a toast shown; a focused field is then reset to cate with
        // the cursor at its end, while an unfocused field keeps its text.
        if (StringUtil.containsEmoji(temp)) {
            Toast.makeText(editText.getContext(), editText.getContext().getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
            if (editText.isFocused()) {
                editText.setText(cate);
                editText.invalidate();
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * 把输入的字符串用空格分开
     * @param editText editText 为空
     * @param str    格式化字符串，如果为空则直接返回
     * @param curPos  光标位置
     * @param action  0 添加了空格  1 删除了空格
     */
    public static void formatGroupedInput(EditText editText, String str,int curPos, int action){
        if (TextUtils.isEmpty(str) || editText == null) {//当edit为null或str为null时，直接返回
            return;
        }
        StringBuilder builder = new StringBuilder();//用来存放格式化之后的字符串，格式化就是，用空格将字符串分割成不同的段落
        // This gives 3-4-4 groups: "12345678901" builds "123 4", then "123 4567 8", and ends as
        // "123 4567 8901".
        for (int i = 0; i < str.length(); i++) {
            if (!(i == 3 || i == 8 || str.charAt(i) != ' ')) {//将不需要的空格去掉，如果是第3或第8位，或不是空格，就保留
                continue;
            }
            builder.append(str.charAt(i));//将需要的字符添加进去，再在满4或9位时判断最后一位是否为空格，如果不是，则在它前面插入空格
            if (!(builder.length() != 4 && builder.length() != 9 || builder.charAt(builder.length() - 1) == ' ')) {
                builder.insert(builder.length() - 1, ' ');
            }
        }
        // The cursor starts at curPos+1. If the built string has a space at curPos, it moves one
        // further for action 0 or back to curPos otherwise; if not, action 1 returns it to curPos.
        // For example, "1234" becomes "123 4", and with curPos 3 and action 0 the cursor lands at
        // 5. curPos must be below the built length or charAt throws.
        if (!builder.toString().equals(str)) {
            int pos = curPos + 1;//因为可能有空格的加入和删除，所以将光标的初始位置加一，就是光标此时正确的位置
            if (builder.charAt(curPos) == ' ') {//光标的位置正在空格上
                if (action == 0) {//如果有空格的添加，则将光标加一，正常的添加文字不影响光标的移动
                    pos++;
                } else {//如果有空格的删除，则将光标减一
                    pos--;
                }
            } else if (action == 1) {//如果没有在空格上添加或删除，只判断 action
                pos--;
            }
            editText.setText(builder.toString());//设置最终格式化的字符串
            editText.setSelection(pos);//设置光标
        }
    }

    /**
     * 获取ScaledDensity
     * @return
     */
    public static float getScaledDensity(){
        return MainApplication.mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 产生位于区间内的随机数
     * @param min
     * @param max
     * @return
     */
    public static int randomInRange(int min, int max){
        Random random = new Random();
        // max must be positive for nextInt. For min 2 and max 5, nextInt gives 0..4, the modulo by
        // 4 gives 0..3, and adding min yields 2..5.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取GPS信息是否启用
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络这确定一个位置的信息是否启用
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtil.debug("YmComUtil", "isLocationSwitchOpen : " + (isGPSEnabled || isNetworkEnabled));
        // Either the GPS or the network provider being enabled counts as location enabled.
        return isGPSEnabled || isNetworkEnabled;
    }

    /**
     * 是否全屏设备
     * @return  true - 全屏设备  false 非全屏设备
     */
    public static boolean isFullScreen(Context context){
        Point point =  getScreenSize(context);
        // A (0, 0) size gives 0/0, which is NaN and fails the check below. A 1080x2160 screen
        // gives 2.0 and counts as full screen; 1080x1920 gives about 1.78 and does not.
        float scale = (float) point.y/(float)point.x;
        LogUtil.debug("YmComUtil", "isFullScreen scale =  " + scale);
        if (scale >= 2) {
            return true;
        }
        return false;
    }

}
