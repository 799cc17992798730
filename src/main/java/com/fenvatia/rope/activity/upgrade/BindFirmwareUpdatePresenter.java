/*
 * Decides whether the stored upgrade info offers new firmware, starts the upgrade and reports the
 * result to the server. Construction runs checkUpgradeState at once, so the view receives its
 * first state before the constructor returns. reportImageVersion keeps a snapshot of the local
 * device, and reportUpgradeResult sends that snapshot with the stored upgrade info. release turns
 * scanning back on after it was turned off at the start.
 */
package com.fenvatia.rope.activity.upgrade;

import android.content.Context;

import com.fenvatia.rope.logic.ble.ClientBleFactory;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeBean;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeManagerNewV1;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeModel;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.base.IBasePresenter;

import timber.log.Timber;

public class BindFirmwareUpdatePresenter implements IBasePresenter {
    private Context context;
    private UpgradeView view;
    
    private RopeUpgradeBean upgradeBean;
    private LocalDevicesBean device;   // the rope as it was when the upgrade started

    public BindFirmwareUpdatePresenter(Context context, UpgradeView bindFirmwareUpdateFragment) {
        this.context = context;
        this.view = bindFirmwareUpdateFragment;
        checkUpgradeState();
    }

    public void checkUpgradeState() {
        // Scanning stays off for the life of the screen; release turns it back on.
        ClientBleFactory.getInstance().setScanEnabled(false);
        upgradeBean = LocalDeviceStore.INSTANCE.getUpgradeBean(context);
        // Having no upgrade info, or info already marked as updated, both count as current
        // firmware through the else branch.
        if (upgradeBean != null && !upgradeBean.isUpdate()) {
            view.refreshUpgradeState(UpgradeState.HASUPGRADE);
            if (StringUtil.isNotNullString(upgradeBean.getUpgradeDesc())) {

                String[] split = normalizeUpgradeDesc(upgradeBean.getUpgradeDesc().split(";"));
                view.refreshUpgradeText(split);
            }
        } else if (upgradeBean == null || upgradeBean.isUpdate()) {
            view.refreshUpgradeState(UpgradeState.UPGRADED);
        }
    }

    /**
     * Trims the pieces and drops blank ones. For example, " a; ;b " splits into " a", " " and "b
     * ", joins back as "a;b;" and splits again into "a" and "b", because split drops the trailing
     * empty string. If every piece is blank, the result is a single empty string.
     */
    private String[] normalizeUpgradeDesc(String[] split) {
        StringBuffer sb =  new StringBuffer();
        for (String s : split) {
            String trim = s.trim();
            if (StringUtil.isNotNullString(trim)) {
                sb.append(trim).append(";");
            }
        }
        
        return sb.toString().split(";");
    }

    public void reportImageVersion() {
        LocalDevicesBean version = LocalDeviceStore.INSTANCE.getLocalDevice(context);
        device = version;
        // Nothing is started when the image code is empty, but the device snapshot is still
        // stored.
        if (StringUtil.isNotNullString(version.getImageCode())) {
            Timber.d("jordan:device Imageversion:" + version.getImageCode());
            RopeUpgradeManagerNewV1.INSTANCE.startUpgradePackageNew(ClientBleFactory.getInstance().getBleVersion(), version.getImageCode());
        }
    }

    /**
     * Tells the server how the upgrade ended: status 1 success, 0 failure.
     */
    public void reportUpgradeResult(int status) {
        // device is null if reportImageVersion has not run. The outcome of the report is only
        // logged and does not change the view.
        new RopeUpgradeModel().reportUpgrade(upgradeBean, device, status)
                .subscribe(response -> Timber.d("jordan:upgrade reported, status " + status),
                        e -> Timber.e("jordan:upgrade report failed " + e.getMessage()));
    }

    public void release() {
        RopeUpgradeManagerNewV1.INSTANCE.unInit();
        ClientBleFactory.getInstance().setScanEnabled(true);
        // Logs out of the band when it is not connected at the time of release.
        if (!ClientBleFactory.getInstance().isBandConnected()) {
            ClientBleFactory.getInstance().logout();
        }
    }
}
