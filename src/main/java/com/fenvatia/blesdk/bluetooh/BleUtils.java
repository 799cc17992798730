/*
 * Static helpers that check Bluetooth LE support, wrap user, flash-screen and unit requests into
 * BleCommandManager sends, and map a device name to an integer device type. Each send helper
 * creates a new BleCommandManager per call and does nothing when the context is null.
 */
package com.fenvatia.blesdk.bluetooh;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvatia.blesdk.bluetooh.bean.BleUserProfile;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.bluetooh.service.BLESDK;

public class BleUtils {

    private static final String LOG_TAG = "BleUtils";


    /**
     * 判断手机是否支持低功耗蓝牙
     */
    public static BLESDK getBleSdk(Context context) {
        // Checks only the package manager's feature flag, not whether Bluetooth is currently
        // switched on.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            return BLESDK.ANDROID;
        return BLESDK.NOT_SUPPORTED;
    }

    /**
     * 发送用户信息
     */
    public static void sendUserInfo(Context mContext, BleResultCallback mCallbak, boolean isEnabled, BleUserSettings user) {

        if (user == null) {
            return;
        }
        if (mContext != null) {
            // The enabled flag decides in BleCommandManager whether CMD_SEND_USER_INFO waits for a
            // result. The weight is fixed at 0 because only the config is encoded.
            BleUserProfile mUserProfile = new BleUserProfile();
            mUserProfile.setConfig(user);
            mUserProfile.setWeight(0.0f);
            mUserProfile.setEnabled(isEnabled);

            BleCommandManager mManager = new BleCommandManager(mContext);
            mManager.send(BleCommandManager.CMD_SEND_USER_INFO, mUserProfile, mCallbak);
        }

    }

    /**
     * 发送用户信息
     */
    public static void sendUserInfoForced(Context mContext, BleResultCallback mCallbak, boolean isEnabled, BleUserSettings user) {

        // Builds and sends exactly the same request as sendUserInfo.
        if (user == null) {
            return;
        }
        if (mContext != null) {
            BleUserProfile mUserProfile = new BleUserProfile();
            mUserProfile.setConfig(user);
            mUserProfile.setWeight(0.0f);
            mUserProfile.setEnabled(isEnabled);

            BleCommandManager mManager = new BleCommandManager(mContext);
            mManager.send(BleCommandManager.CMD_SEND_USER_INFO, mUserProfile, mCallbak);
        }

    }

    /**
     * 删除用户
     */
    public static void sendDeleteUser(Context mContext, BleUserSettings userSettings) {
        // userSettings is not checked here. A null value reaches buildDeleteUserBytes, which
        // returns null command bytes.
        if (mContext != null) {
            BleCommandManager mManager = new BleCommandManager(mContext);
            mManager.send(BleCommandManager.CMD_DELETE_USER, userSettings, null);
        }

    }


    /**
     * 屏幕闪烁
     */
    public static void sendFlashScreen(Context mContext, int type, final BleResultCallback mCallbak) {

        if (mContext != null) {
            timber.log.Timber.d("tttt:makeFlashScreen:::" + type);


            BleCommandManager mManager = new BleCommandManager(mContext);
            // type is boxed to Integer here and unboxed when the bytes are built. The send does
            // not wait for a result and has priority 1.
            mManager.send(BleCommandManager.CMD_FLASH_SCREEN, type, mCallbak);
        }
    }

    /**
     * 设置设备计量单位
     */
    public static void sendUserUnit(Context mContext, BleResultCallback mCallbak, BleUserSettings s) {
        if (mContext != null) {
            BleCommandManager manager = new BleCommandManager(mContext);
            // Sent as CMD_ADD_USER, so the unit travels inside the add-or-update user packet. The
            // log runs as soon as send returns, not on a device reply.
            manager.send(BleCommandManager.CMD_ADD_USER, s, mCallbak);
            timber.log.Timber.d("set UserUnit success!");
        }
    }

    /**
     * 根据设备名称获取设备类型，未识别时返回-1
     */
    public static int getDeviceTypeFromName(String deviceName) {
        // Checks run in order and the first substring match wins, so a longer marker must be
        // tested before any shorter marker it contains. A name with the -SIGNAL-C marker returns 1
        // before the general checks can return 0. Null or an unmatched name gives -1.
        int result = -1;
        if (deviceName != null) {
            if (deviceName.contains("FENVATIA-SIGNAL-C")) {
                result = 1;
            } else if (deviceName.contains("FENVATIA-SIGNAL-M")) {
                result = 2;
            } else if (deviceName.contains("FENVATIA-IS2P")) {
                result = 3;
            } else if (deviceName.contains("FENVATIA-ISSE")) {
                result = 4;
            } else if (deviceName.contains("FENVATIA-SIGNAL") || deviceName.contains("FENVATIA")) {
                result = 0;
            } else if (deviceName.contains("FENVATIA-ISM2")) {
                result = 6;
            } else if (deviceName.contains("FENVATIA-ISMW2")) {
                result = 7;
            }else if (deviceName.contains("Fit HR1-EN") || deviceName.contains("I6-DFU") ){
                result = 8;
            }else if (deviceName.contains("ALIBABA-")){
                result = 9;
            }else if (deviceName.contains("YM-SJR")){
                result = 10;
            }
        }
        return result;
    }

}
