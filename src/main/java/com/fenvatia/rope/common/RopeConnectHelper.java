package com.fenvatia.rope.common;

import android.bluetooth.BluetoothAdapter;

import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.rope.MainApplication;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RopeConnectHelper {

    /**
     * 功能：更新连接结果，根据实际连接结果更新 {@link MainApplication#isBleConnect} 数值
     *
     * @param ropeConnectStatus 跳绳当前连接状态
     */
    public static void updateConnectStatus(boolean ropeConnectStatus, BleResponse response) {
        Timber.d(" ropeConnectStatus " + ropeConnectStatus);
        MainApplication.isBleConnect = ropeConnectStatus;
        // macNo is kept non-null only while connected. On connect, response must carry a scan result
        // or this line throws.
        if (!ropeConnectStatus) {
            MainApplication.macNo = null;
        } else {
            MainApplication.macNo = response.getBean().getAddress();
        }
        EventBus.getDefault().post(new ModelHolders.BleConnectEvent());
    }

    // 检查蓝牙是否开启
    public static boolean isBluetoothEnabled() {
        // Reads the adapter's state at the moment of the call. Nothing is cached.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        return defaultAdapter.isEnabled();
    }
}
