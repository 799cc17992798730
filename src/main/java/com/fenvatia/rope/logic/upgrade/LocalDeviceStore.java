package com.fenvatia.rope.logic.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.scale.common.FDJsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the connected rope's info and the firmware upgrade info as JSON in the "device_sp" file.
 * Callers reach it as INSTANCE, instance, a new object or statically; all share the one file.
 */
public class LocalDeviceStore {
    private static final String SP_NAME = "device_sp";
    private static final String KEY_LOCAL_DEVICE = "local_device";
    private static final String KEY_UPGRADE = "upgrade_bean";

    public static final LocalDeviceStore instance = new LocalDeviceStore();
    public static final LocalDeviceStore INSTANCE = instance;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String json) {
        getPrefs(context).edit().putString(KEY_LOCAL_DEVICE, json).apply();
    }

    /**
     * Null until a device was saved.
     */
    public static LocalDevicesBean loadLocalDevice(Context context) {
        String json = getPrefs(context).getString(KEY_LOCAL_DEVICE, null);
        return json == null ? null : FDJsonUtil.parseObject(json, LocalDevicesBean.class);
    }

    /**
     * As loadLocalDevice, but an empty bean until a device was saved.
     */
    public static LocalDevicesBean getLocalDevice(Context context) {
        LocalDevicesBean bean = loadLocalDevice(context);
        return bean == null ? new LocalDevicesBean() : bean;
    }

    /**
     * Null until upgrade info was saved.
     */
    public static RopeUpgradeBean getUpgradeBean(Context context) {
        String json = getPrefs(context).getString(KEY_UPGRADE, null);
        return json == null ? null : FDJsonUtil.parseObject(json, RopeUpgradeBean.class);
    }

    /**
     * Stores the upgrade info and tells the red dots (sticky, so views made later see it too).
     */
    public static void saveUpgradeBean(Context context, RopeUpgradeBean bean) {
        getPrefs(context).edit().putString(KEY_UPGRADE, FDJsonUtil.toJson(bean)).apply();
        EventBus.getDefault().postSticky(new ModelHolders.UpgradeFileEvent());
    }
}
