/*
 * Answers whether a social app is installed by asking the package manager about each candidate
 * package name. The QQ and Weibo checks accept any of several package variants and stop at the
 * first one found, while the WeChat check looks for a single package.
 */
package com.fenvatia.scale.logic.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvatia.scale.lib.util.StringUtil;

public class AppInstallChecker {

    //QQ
    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq") ||
                isAppInstalled(context, "com.tencent.mobileqqi") ||
                isAppInstalled(context, "com.tencent.minihd.qq") ||
                isAppInstalled(context, "com.tencent.qqlite")||
                isAppInstalled(context, "com.tencent.tim");
    }

    //微博
    public static boolean isWeiboInstalled(Context context) {
        return isAppInstalled(context, "com.sina.weibo") ||
                isAppInstalled(context, "com.sina.weibog3") ||
                isAppInstalled(context, "com.weico.international") ||
                isAppInstalled(context, "com.sina.weibolite") ||
                isAppInstalled(context, "com.sina.weibotab");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (StringUtil.isNullString(pkg)) return false;
        try {
            PackageManager pm = context.getPackageManager();
            // The flag lets the lookup also match packages that were removed but kept their data.
            // A name that is not found throws NameNotFoundException, which becomes false.
            pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
