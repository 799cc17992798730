/*
 * Runs a Bluetooth search and connection for the search screen, using a one-second tick as a
 * 30-tick timeout. startSearch starts the scan, registers one listener that routes SDK responses
 * to the view, and starts the tick. Finding a device stops the tick, and reaching 30 ticks reports
 * no device and disconnects. Connecting, stopping and releasing are single calls on the shared
 * ClientBleFactory instance, and release must be called to remove the listener.
 */
package com.fenvatia.rope.activity.ble;

import android.os.Handler;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.rope.common.RopeConnectHelper;
import com.fenvatia.rope.logic.ble.ClientBleFactory;

import timber.log.Timber;

public class BleSearchPresenter implements BleSearchContract.Presenter {
    private BleSearchContract.BleSearchView view;
    private BleResponseListener bleListener; // 蓝牙回调
    private int timeoutSeconds = 30; // 搜索超时时间
    /**
     * Counts ticks since the search started or restarted; restartSearch resets it to 0.
     */
    private int timerCount = 0; // 计时器累计时间
    private Handler timeoutHandle = new Handler();
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timerCount++;
            // The first run is posted with no delay, so count 1 falls at time 0 and count 30
            // arrives about 29 seconds after the search starts.
            if (timerCount == timeoutSeconds) {
                onSearchTimeout();
                return;
            }
            timeoutHandle.postDelayed(this, 1000);
        }
    };
    public BleSearchPresenter(BleSearchContract.BleSearchView view) {
        this.view = view;
    }

    @Override
    public void startSearch() {
        ClientBleFactory.getInstance().connectWithPermission(0, ConnType.BLEON);
        bleListener = new BleResponseListener() {
            @Override
            public void onResponse(BleResponse bleResponse) {
                Timber.d(" 蓝牙监听 BleSearchPresenter " + bleResponse.getCode().toString());
                if (bleResponse.getCode() == BleResponse.BleResponseCode.STARTSCAN) {
                    //开始搜索
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.FOUNDDEVICES) { // 发现蓝牙设备
                    // A found device cancels the timeout, so the no-device dialog can no longer
                    // appear for this search.
                    timeoutHandle.removeCallbacks(timeoutRunnable);
                    Timber.d(" 蓝牙监听 发现设备 BleSearchPresenter " + bleResponse.getBean());
                    view.addDeviceToList(bleResponse.getBean());
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.STARTCONN) { //连接设备
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEGATTSUCCESS) { //Gatt服务连接成功
                    RopeConnectHelper.updateConnectStatus(true, bleResponse);
                    view.connectSucc();
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.DISCONNECT
                        || bleResponse.getCode() == BleResponse.BleResponseCode.FAIL) { //连接断开、响应失败 或  连接失败
                    Timber.e(" 蓝牙监听 连接失败 BleSearchPresenter " + bleResponse.getBean());
                    RopeConnectHelper.updateConnectStatus(false, bleResponse);
                    // The connection status is updated in either case, but the fail dialog is
                    // shown only when the response carries a device name.
                    if(null != bleResponse.getBean().getName())
                        view.showConnectfail(bleResponse.getBean());
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.SUCCESS) { //响应成功
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEOFF) { //蓝牙关闭
                    RopeConnectHelper.updateConnectStatus(false, bleResponse);
                }
            }
        };
        ClientBleFactory.getInstance().addListener(bleListener);
        timeoutHandle.post(timeoutRunnable);
    }

    private void onSearchTimeout() { // 没有搜索到设备
        view.showSearchNoDevice();
        ClientBleFactory.getInstance().disconnect();
    }

    @Override
    public void restartSearch() {
        // The listener registered by startSearch stays in place; only the scan and the tick start
        // again.
        timerCount = 0;
        ClientBleFactory.getInstance().connectWithPermission(0, ConnType.BLEON);
        // Removing pending ticks before posting keeps a single tick chain, so each second is
        // counted once.
        timeoutHandle.removeCallbacks(timeoutRunnable);
        timeoutHandle.post(timeoutRunnable);
    }

    @Override
    public void stopSearch() {
        ClientBleFactory.getInstance().logout();
        timeoutHandle.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void connectDevice(BleScanResult device) {
        // Connects by handing the chosen scan result to sendCommand.
        ClientBleFactory.getInstance().sendCommand(device);
    }

    @Override
    public void release() {
        if (bleListener != null)
            ClientBleFactory.getInstance().removeListener(bleListener);

        // Disconnects only when isBandConnected() is false. Otherwise the link stays open after the
        // screen closes.
        if (!ClientBleFactory.getInstance().isBandConnected()){
            ClientBleFactory.getInstance().disconnect();
        }
        timeoutHandle.removeCallbacks(timeoutRunnable);
    }
}
