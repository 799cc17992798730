/*
 * Wraps platform queries for the OS version, the app's version name and code from PackageManager,
 * and a channel value from application meta-data, returning fallback values instead of throwing.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {

	private static final String CHANNEL_KEY = "UMENG_CHANNEL";
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns "" when StringUtil.isNullString rejects the name or when the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = null;
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (!StringUtil.isNullString(versionName)) {
				return versionName;
			} else {
				return "";
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns 0 for a null context or when the package can't be found.
	 */
	public static int getVersionCode(Context context) {
		if (context == null) {
			return 0;
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return 0;
	}
	
	public static String getChannel(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key becomes the text "null" through String.valueOf, which isn't empty and
			// is returned; "0" comes back only when the value is empty or the lookup throws, for
			// example when there is no meta-data.
			Object object = appInfo.metaData.getString(CHANNEL_KEY);
			String channelId = String.valueOf(object);
			
			if(!TextUtils.isEmpty(channelId)) {
				return channelId;				
			}
		} catch (Exception e) {
		}
		return "0";
	}
}
