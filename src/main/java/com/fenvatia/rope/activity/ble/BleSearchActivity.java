/*
 * Full-screen search screen that starts a Bluetooth scan with a wave animation and lets the user
 * pick a found device to connect to. The presenter drives scanning and reports back through the
 * view methods here. Each found device goes into a device dialog created on first use, and a
 * successful connection posts an event and closes the screen. A failed connection or a timeout
 * shows a retry-or-cancel dialog. The close icon, the back key, the dialog's close area and the
 * cancel buttons all go through clickEvent, which stops the search before finishing; onDestroy
 * then releases the presenter.
 */
package com.fenvatia.rope.activity.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.weigth.SearchBleWaveView;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BleSearchActivity extends BaseMVPActivity implements BleSearchContract.BleSearchView {

    @BindView(R.id.ble_wave_view)
    SearchBleWaveView bleWaveView;

    /**
     * TOP keeps the default 0, so the two values are 0 and 1.
     */
    public static int TOP;
    public static int BOTTOM = 1;
    private BleSearchContract.Presenter searchPresenter;
    private static int sourceType;

    @Override
    public IBasePresenter createPresenter() {
        searchPresenter = new BleSearchPresenter(this);
        return searchPresenter;
    }

    /**
     * Stores the source type in a static field before launching, so it is shared by all instances
     * rather than passed in the Intent.
     */
    public static void to(Context context, int sourceType) {
        Timber.d(" 蓝牙 搜索" + context);
        BleSearchActivity.sourceType = sourceType;
        context.startActivity(new Intent(context, BleSearchActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        bleWaveView.reset();
        bleWaveView.startWaves();
        // searchPresenter is used right after super.onCreate, so createPresenter must already have
        // run by then.
        searchPresenter.startSearch();
    }

    @OnClick(R.id.img_close)
    public void clickEvent() {
        // Stopping the search first also cancels the presenter's timeout tick, so no no-device
        // dialog appears after the screen closes.
        searchPresenter.stopSearch();
        finish();
        overridePendingTransition(0, R.anim.search_ble_bottom_out);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleWaveView != null) {
            bleWaveView.stopWaves();
        }
        if (devicesDialog != null && devicesDialog.isShowing()) {
            devicesDialog.dismiss();
        }
        searchPresenter.release();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    private BleSearchDialog devicesDialog; // 搜索到设备弹窗

    public void showDevicesDialog() {
        devicesDialog = new BleSearchDialog(this);
        devicesDialog.show();
        devicesDialog.setOnDeviceSelectListener(device -> {
            searchPresenter.connectDevice(device);
        });
        devicesDialog.setCloseListener(view -> clickEvent());
    }

    @Override
    public void addDeviceToList(BleScanResult scanResult) {
        // The dialog is created for the first found device and shown again if it was hidden. It
        // must be showing before getAdapter is called, because its adapter is built only when the
        // dialog is first shown.
        if (devicesDialog == null) {
            showDevicesDialog();
        } else {
            if (!devicesDialog.isShowing()) {
                devicesDialog.show();
            }
        }
        devicesDialog.getAdapter().addDevice(scanResult);
    }

    @Override
    public void connectSucc() {
        EventBus.getDefault().post(new ModelHolders.ConnectSuccessEvent());
        finish();
        overridePendingTransition(0, R.anim.search_ble_bottom_out);
    }

    @Override
    public void showConnectfail(BleScanResult scanResult) {
        // Returns early while the screen is finishing. Retry reconnects the same scan result, and
        // cancel closes the whole screen through clickEvent.
        if (isFinishing()) {
            return;
        }
        String deviceName = getResources().getString(R.string.device_cannot_connect) + "“" + scanResult.getName() + "”";
        YesNoDialog failDialog = new YesNoDialog(getContext(), getResources().getString(R.string.device_connect_fail), deviceName);
        failDialog.setPositiveButton(getString(R.string.connect_again), (dialogInterface, i) -> {
            searchPresenter.connectDevice(scanResult);
            failDialog.dismiss();
        }).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
            failDialog.dismiss();
            clickEvent();
        }).show();
    }

    @Override
    public void showSearchNoDevice() {
        if (isFinishing()) {
            return;
        }
        YesNoDialog failDialog = new YesNoDialog(getContext(), getResources().getString(R.string.device_search_fail), getString(R.string.device_search_fail_mess));
        failDialog.setPositiveButton(getString(R.string.search_again), (dialogInterface, i) -> {
            searchPresenter.restartSearch();
            failDialog.dismiss();
        }).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
            failDialog.dismiss();
            clickEvent();
        }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_search;
    }

    @Override
    public void onBackPressed() {
        clickEvent();
    }
}
