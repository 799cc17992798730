package com.fenvatia.rope.logic.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scale.common.FDJsonUtil;

/**
 * Keeps the connected rope's info and the firmware upgrade info as JSON in the "device_sp" file.
 */
public class LocalDeviceStore {
    private static final String SP_NAME = "device_sp";
    private static final String KEY_LOCAL_DEVICE = "local_device";
    private static final String KEY_UPGRADE = "upgrade_bean";

    public static LocalDeviceStore instance = new LocalDeviceStore();

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String json) {
        getPrefs(context).edit().putString(KEY_LOCAL_DEVICE, json).apply();
    }

    /**
     * Null until a device was saved.
     */
    public LocalDevicesBean loadLocalDevice(Context context) {
        String json = getPrefs(context).getString(KEY_LOCAL_DEVICE, null);
        return json == null ? null : FDJsonUtil.parseObject(json, LocalDevicesBean.class);
    }

    /**
     * Null until upgrade info was saved.
     */
    public RopeUpgradeBean loadUpgradeBean(Context context) {
        String json = getPrefs(context).getString(KEY_UPGRADE, null);
        return json == null ? null : FDJsonUtil.parseObject(json, RopeUpgradeBean.class);
    }
}
