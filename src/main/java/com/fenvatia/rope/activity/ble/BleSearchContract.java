/*
 * Pairs the search presenter with the view it reports to. The presenter starts, restarts and stops
 * scanning, connects a chosen device and releases resources. The view receives found devices,
 * connection success or failure, and a search that found nothing.
 */
package com.fenvatia.rope.activity.ble;

import android.app.Activity;

import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class BleSearchContract {
    public interface Presenter extends IBasePresenter {
        void startSearch(); // 开始搜索

        void connectDevice(BleScanResult device);

        void restartSearch();

        void stopSearch();

        void release();
    }

    public interface BleSearchView extends PresenterSetter {
        void addDeviceToList(BleScanResult scanResult);

        void connectSucc();

        void showConnectfail(BleScanResult scanResult);  // 连接失败

        void showSearchNoDevice(); // 没有搜索到设备

        Activity getContext();
    }
}
