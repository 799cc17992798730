/*
 * Bridges the app and the BLE SDK's BleFactory and BleScanner. It installs scan result handlers
 * and runs the connect flow through a location-service prompt, a location-permission request and a
 * Bluetooth-enable prompt before asking BleFactory to reconnect. The class is the
 * BleUserDataSource passed to BleFactory in init. Its handleDevice stores firmware info from 0x8B
 * frames and starts an upgrade check. It then hands every event code to dispatchResponse, which
 * turns it into a BleResponse for each registered listener. Listeners live in a static
 * copy-on-write list shared by every instance, and most remaining methods pass straight through to
 * BleFactory or BleScanner state.
 */
package com.fenvatia.rope.logic.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.BleUserDataSource;
import com.fenvatia.blesdk.bluetooh.BleUtils;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.DisconnectInfo;
import com.fenvatia.blesdk.core.DissConnectType;
import com.fenvatia.blesdk.core.base.BleScanner;
import com.fenvatia.blesdk.core.scan.BindScanResultHandler;
import com.fenvatia.blesdk.core.scan.FallbackScanResultHandler;
import com.fenvatia.blesdk.core.scan.StandardScanHandler;
import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.permission.GpsDialogFragment;
import com.fenvatia.rope.activity.permission.LocationDialogFragment;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.permission.PermissionHelper;
import com.fenvatia.rope.logic.permission.PermissionResult;
import com.fenvatia.rope.logic.upgrade.BleNormalSender;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeModel;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.ui.UiController;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CopyOnWriteArrayList;

public class ClientBleFactory implements BleUserDataSource {

    private static final String TAG = "ClientBleFactory";

    /**
     * Holder idiom: the JVM creates the single instance when this nested class is first loaded, so
     * concurrent first calls still see one object.
     */
    private static class SingletonHolder {
        private static ClientBleFactory instance = new ClientBleFactory();
    }

    /**
     * Cached copy of the holder's instance. Even if two threads both see null here, both receive
     * the same holder-created object.
     */
    private static ClientBleFactory instance;

    /**
     * Static, so it is shared by all instances. It is reassigned by each constructor call, which
     * drops any listeners added before that construction.
     */
    private static CopyOnWriteArrayList<BleResponseListener> listeners;

    /**
     * Replaced on every connectWithPermission call and read later by requestPermissionAndConnect,
     * which depends on connectWithPermission having set it first.
     */
    private PermissionHelper permissionHelper;

    private int lastState = 0;

    public static ClientBleFactory getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }


    public String getDeviceName() {
        // Name of the currently connected device as tracked statically by BleFactory.
        return BleFactory.getConnectedDeviceName();
    }

    public boolean isServiceReady() {
        // Reports BleFactory's smart-scale flag.
        return BleFactory.getInstance().isSmartScale();
    }

    public String getBleVersion() {
        // Returns the connected device's MAC address from BleFactory, not a firmware version.
        return BleFactory.getConnectedDeviceMac();
    }

    private String matchName;

    private String deviceName;

    public void setScanFilter(String matchStr, String excludeStr, String deviceName) {
        // Each call installs a new bind handler on the shared scanner, so whichever filter method
        // ran last decides how scan results are handled.
        BindScanResultHandler bindHandler = new BindScanResultHandler(false, null, matchStr,excludeStr, deviceName);
        LogUtil.debug("robin", "excludeStr:" + matchStr + " matchDeiceNames:" + excludeStr);
        BleScanner.getInstance().setResultHandler(bindHandler);
    }

    public void setMatchFilter(String matchStr) {
        // Same handler type as setScanFilter but in the true mode, with only the match string and
        // no exclude string or device name.
        BindScanResultHandler bindHandler = new BindScanResultHandler(true, matchStr, null,null, null);
        BleScanner.getInstance().setResultHandler(bindHandler);
    }

    public void connectByType(String deviceName,String matchStr){
    	// The connection type is derived from the device name by the SDK, then handed with the
    	// match string to a StandardScanHandler.
    	int connTypes = BleUtils.getDeviceTypeFromName(deviceName);
        LogUtil.debug(TAG, "tttt:连接类型：" + connTypes +" matchStr:"+matchStr);
        StandardScanHandler handler = new StandardScanHandler(true, connTypes, matchStr, null);
        BleScanner.getInstance().setResultHandler(handler);
    }

    public  void startScan(){
        // Only swaps in the fallback result handler. No scan is started from this method.
        BleScanner.getInstance().setResultHandler(new FallbackScanResultHandler());
    }

    public void setScanEnabled(boolean enable) {
        // Despite the name, this toggles BleFactory's automatic reconnect flag.
        BleFactory.getInstance().setReconnectEnabled(enable);
    }

    private static ClientBleFactory createInstance() {
        return SingletonHolder.instance;
    }

    public ClientBleFactory() {
        // Raw CopyOnWriteArrayList. Iteration works on a snapshot, which lets listeners be added
        // or removed while dispatchResponse is looping.
        listeners = new CopyOnWriteArrayList();
    }

    public void init(Context context, String mainActivityNameStr) {
        // Order matters: BleFactory first receives this object as its data source and the main
        // activity name, and only then creates the BLE client that will report events back through
        // handleDevice.
        BleFactory.getInstance().init(context, this);
        BleFactory.getInstance().setMainActivityName(mainActivityNameStr);
        BleFactory.getInstance().createBle();
    }

    public void connect(Activity activity, ConnType connType) {
        // The activity argument is not used. The permission flow looks up the top activity itself
        // and always passes device type 0.
        this.connectWithPermission(0, connType);
    }

    public void sendCommand(BleScanResult result) {
        BleScanner.getInstance().notifyDeviceFound(result);
    }

    public void connectWithPermission(final int deviceType, final ConnType connType) {
        // Without a visible activity there is nothing to host dialogs or permission prompts, so
        // the whole connect attempt is silently dropped.
        Activity activity = UiController.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // Precondition: the top activity must be a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        permissionHelper = new PermissionHelper(fragmentActivity);

        boolean isHomePage = activity instanceof RopeMainActivity;
        // Only the home page checks the location switch first. Other pages go straight to the
        // permission request.
        if(isHomePage) {
            boolean locationEnable = RopeCommonUtils.isLocationEnabled(MainApplication.mContext);
            if (!locationEnable) {
                LogUtil.debug(TAG, "open gps dialog");
                GpsDialogFragment dialogFragment = new GpsDialogFragment();
                dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "GpsDialogFragment");
                // The dialog is made non-cancelable, so the flow only continues through its
                // dismiss listener.
                dialogFragment.setCancelable(false);
                dialogFragment.setOnDialogDismiss(new GpsDialogFragment.OnDialogDismissListener() {
                    @Override
                    public void onDismiss () {
                        LogUtil.debug(TAG, "gps dialog dismiss");
                        // Waits 500 ms after the GPS dialog closes before prompting for
                        // permissions, giving the dialog time to finish leaving the screen.
                        UiController.getInstance().postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.debug(TAG, "request permission");
                                requestPermissionAndConnect(deviceType, connType);
                            }
                        }, 500L);
                    }
                });
            } else {
                LogUtil.debug(TAG, "gps switch is opened");
                requestPermissionAndConnect(deviceType, connType);
            }
        } else {
            //其它页面直接请求逻辑
            LogUtil.debug(TAG, "not homepage");
            requestPermissionAndConnect(deviceType, connType);
        }
    }


    private void requestPermissionAndConnect(final int deviceType, final ConnType connType) {
        // Requests fine and coarse location together. onNext runs once for each result the helper
        // emits, so each granted result can schedule its own reconnect.
        permissionHelper.requestEach(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Observer<PermissionResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PermissionResult permissionResult) {
                if (permissionResult.granted) {
                    LogUtil.debug(TAG, "granted Location permission");
                    // askOpenBluetooth returns false on every path, so reconnect is scheduled even
                    // right after the Bluetooth-enable prompt is shown.
                    if (!askOpenBluetooth()) {
                        BleFactory.getInstance().scheduleReconnect(deviceType, connType);
                    }
                } else if (permissionResult.shouldShowRequestPermissionRationale) {
                    LogUtil.debug(TAG, "shouldShowRequestPermissionRationale");
                } else {
                    LogUtil.debug(TAG, "denie Location permission");
                    Activity currentActivity = UiController.getInstance().getTopActivity();
                    // The explanation dialog is shown only on the home page. On other pages a
                    // denial ends the flow with no reconnect.
                    if(currentActivity instanceof RopeMainActivity) {
                        LocationDialogFragment dialogFragment = new LocationDialogFragment();
                        dialogFragment.show(((FragmentActivity) currentActivity).getSupportFragmentManager(), "LocationDialogFragment");
                        dialogFragment.setCancelable(false);
                        dialogFragment.setOnDialogDismiss(new LocationDialogFragment.OnDialogDismissListener() {
                            @Override
                            public void onDismiss() {
                                LogUtil.debug(TAG, "location desc dialog dismiss");
                                // After the user reads why location is needed, the flow asks for
                                // Bluetooth and schedules the reconnect even though location
                                // stayed denied.
                                if (!askOpenBluetooth()) {
                                    BleFactory.getInstance().scheduleReconnect(deviceType, connType);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    protected final boolean askOpenBluetooth() {
        try {
            boolean result;
            try {
                // Launches the system Bluetooth-enable screen only when BleFactory reports
                // Bluetooth as off. It does not wait for the user's answer.
                result = BleFactory.getInstance().isBluetoothOff();
                if (result) {
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    if (UiController.getInstance().getTopActivity() != null) {
                        UiController.getInstance().getTopActivity().startActivity(enabler);
                    } else {
                        // Starting an activity from the application context, rather than an
                        // Activity, requires FLAG_ACTIVITY_NEW_TASK.
                        enabler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainApplication.mContext.startActivity(enabler);
                    }
                }
                return false;
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "askOpenBlue activitynotfound.....");
                return false;
            }
        } catch (Throwable localThrowable2) {
        }
        return false;
    }

    public void disconnect() {
        // Delegates to BleFactory with argument 0. The disconnect is scheduled, not done
        // synchronously.
        BleFactory.getInstance().scheduleDisconnect(0);
    }

    public void sendStatus(int status) {
        // Passes the given status to BleFactory's scheduled device disconnect, again with a first
        // argument of 0.
        BleFactory.getInstance().scheduleDeviceDisconnect(0, status);
    }

    public void logout() {
        // Scanning is stopped first so the scanner cannot find and reconnect to a device while the
        // logout disconnect is being handled.
        BleFactory.getInstance().stopScanning();
        BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_LOGOUT, -1));
    }


    public void addListener(BleResponseListener listener) {
        if (null == listeners) {
            return;
        }
        // Duplicates are ignored, so a listener registered twice is still notified only once per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BleResponseListener listener) {
        if (null == listeners) {
            return;
        }
        // Removing a listener that is not registered is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        if (null == listeners) {
            return;
        }
        if (0 < listeners.size()) {
            listeners.clear();
        }
    }

    // 回调
    public void dispatchResponse(int responseCode, BleScanResult result) {
        // Returns early when nobody is listening, so events arriving before any addListener are
        // lost.
        if ((null == listeners) || (0 >= listeners.size())) {
            return;
        }
        // Every listener gets its own freshly built BleResponse, so one listener changing a
        // response cannot affect another. Codes not listed in the switch are ignored.
        synchronized (listeners) {
            for (BleResponseListener listener : listeners) {
                switch (responseCode) {
                    // Codes 0 and 11 (Bluetooth on and off) are the only cases that reset
                    // lastState.
                    case 0:
                        BleResponse onBleRsp = new BleResponse(result);
                        onBleRsp.setCode(BleResponse.BleResponseCode.BLEON);
                        listener.onResponse(onBleRsp);
                        lastState = 0;
                        break;
                    case 11:
                        BleResponse offBleRsp = new BleResponse(result);
                        offBleRsp.setCode(BleResponse.BleResponseCode.BLEOFF);
                        listener.onResponse(offBleRsp);
                        lastState = 0;
                        break;
                    case 1:
                        // The no-support response is built without the scan result, unlike every
                        // other case.
                        BleResponse notSupportRsp = new BleResponse();
                        notSupportRsp.setCode(BleResponse.BleResponseCode.NOSUPPORT);
                        listener.onResponse(notSupportRsp);
                        break;
                    case 7:
                        LogUtil.debug(TAG, "ble discover!");
                        BleResponse discoverRsp = new BleResponse(result);
                        discoverRsp.setCode(BleResponse.BleResponseCode.BLEDISCOVERED);
                        listener.onResponse(discoverRsp);
                        break;
                    case 2:
                        BleResponse connectedRsp = new BleResponse(result);
                        connectedRsp.setCode(BleResponse.BleResponseCode.CONNECTED);
                        listener.onResponse(connectedRsp);
                        break;
                    case 15:
                        BleResponse bleConnectedRsp = new BleResponse(result);
                        bleConnectedRsp.setCode(BleResponse.BleResponseCode.BLEGATTSUCCESS);
                        listener.onResponse(bleConnectedRsp);
                        break;
                    case 3:
                        BleResponse bindRsp = new BleResponse(result);
                        bindRsp.setCode(BleResponse.BleResponseCode.SUCCESS);
                        listener.onResponse(bindRsp);
                        break;
                    case 10:
                        BleResponse failRsp = new BleResponse(result);
                        failRsp.setCode(BleResponse.BleResponseCode.FAIL);
                        listener.onResponse(failRsp);
                        break;
                    case 5:
                        BleResponse disConnectRsp = new BleResponse(result);
                        disConnectRsp.setCode(BleResponse.BleResponseCode.DISCONNECT);
                        listener.onResponse(disConnectRsp);
                        LogUtil.debug(TAG, "ble discover!");
                        break;
                    case 12:
                        BleResponse startConnRsp = new BleResponse(result);
                        startConnRsp.setCode(BleResponse.BleResponseCode.STARTCONN);
                        listener.onResponse(startConnRsp);
                        break;
                    case 13:
                        BleResponse startScanRsp = new BleResponse(result);
                        startScanRsp.setCode(BleResponse.BleResponseCode.STARTSCAN);
                        listener.onResponse(startScanRsp);
                        break;
                    case 6:
                        BleResponse foundDevicesRsp = new BleResponse(result);
                        foundDevicesRsp.setCode(BleResponse.BleResponseCode.FOUNDDEVICES);
                        listener.onResponse(foundDevicesRsp);
                        break;
                }
            }
        }
    }


    /**
     * 是否蓝牙已开启
     */
    public boolean isScanning() {
        return BleFactory.getInstance().isBluetoothEnabled();
    }
    public boolean isConnecting() {
        return BleFactory.getInstance().isMainActivityForeground();
    }

    @Override
    public void handleDevice(int actionType, BleScanResult bleScanResult) {
        // 0x8B device info 0D C9 09 8B <version u16> <image 41/42> <battery %> x: saved first
        if (actionType == 3 && bleScanResult != null && DecodeUtils.getDataType(bleScanResult.getResult()) == 139) {
            String hex = bleScanResult.getResult();
            String version = String.valueOf(Integer.parseInt(hex.substring(8, 12), 16));
            // The same decimal version string is stored as both versionCode and versionName.
            // Frames shorter than 16 characters would throw here, but getDataType already requires
            // a length match before returning 139.
            saveDeviceInfo(BleFactory.getConnectedDeviceMac(), version, hex.substring(12, 14), version, Integer.parseInt(hex.substring(14, 16), 16));
        }
        // Every action is forwarded to listeners, including a 0x8B frame after its info has been
        // saved.
        dispatchResponse(actionType, bleScanResult);
    }

    @Override
    public String getStringById(int resId) {
        // Returns null for every resource id.
        return null;
    }


    @Override
    public boolean isConnected() {
        // Fixed at false, which makes isConnectedAndReady, isConnectingState and isBleReady return
        // false as written.
        return false;
    }

    @Override
    public boolean isReady() {
        // Fixed at true.
        return true;
    }

    public void onStateChanged(int i) {

    }

    @Override
    public int getSyncState() {
        // Fixed value handed to the SDK.
        return 20000;
    }

    @Override
    public BleUserSettings getUserInfo() {
        // Assumes AccountManager has a current user. A null user would throw here.
        return AccountManager.getInstance().getUser().getBleUserbase();
    }

    @Override
    public int getDeviceType() {
        // With isConnected() false and isReady() true as defined here, only the second branch
        // matches, so this returns 1. A result of 2 needs isConnected() to return true.
        int type = -1;
        if(isConnected() && !isReady() ){
            type = 2;
        }else if(!isConnected() && isReady()){
            type = 1;
        }else if(isConnected() && isReady()){
            type = 2;
        }
        return type;
    }

    public void stopService() {
        // Calls BleFactory's ping rather than stopping any service.
        BleFactory.getInstance().pingConnection();
    }

    public boolean isBleConnected() {
        // Reports BleFactory's screen-off-in-background flag.
        return BleFactory.getInstance().isBackgroundScreenOff();
    }

    public boolean isDeviceReady() {
        // Reports whether BleFactory sees the user on the main screen.
        return BleFactory.getInstance().isUserOnMainScreen();
    }

    public boolean isBound() {
        // Reports BleFactory's Bluetooth-open flag.
        return BleFactory.getInstance().isBleOpen();
    }

    public boolean isBandConnected() {
        // Checks the scale client, not the band client, and treats a missing client as not
        // connected.
        AbstractClientBle client = BleFactory.getInstance().getScaleClient();
        return client != null && client.getConnState() == AbstractClientBle.ConnState.CONNED;
    }

    public AbstractClientBle.ConnState getConnState() {
        AbstractClientBle client = BleFactory.getInstance().getBandClient();
        // Reads the band client. With no client this returns CONN rather than null.
        return client != null ? client.getConnState() : AbstractClientBle.ConnState.CONN;
    }

    public String getDeviceMac() {
        AbstractClientBle client = BleFactory.getInstance().getScaleClient();
        // Last address the scale client wrote to, or null when there is no scale client.
        return client != null ? client.getLastWriteAddress() : null;
    }

    public boolean isConnectedAndReady() {
        boolean isConnected = isConnected();
        if (isConnected) {
            // Reached only when isConnected() is true. It then needs a live scale client that
            // reports itself connected.
            AbstractClientBle localBle = BleFactory.getInstance().getScaleClient();
            if ((localBle != null) && (localBle.isConnected())) {
                return true;
            }
        }
        return false;
    }

    public boolean isConnectingState() {
        boolean isConnected = isConnected();
        if (isConnected) {
            AbstractClientBle localBle = BleFactory.getInstance().getScaleClient();
            // Same gate as isConnectedAndReady, but checks the scale client's connecting state.
            if ((localBle != null) && (localBle.isConnecting())) {
                return true;
            }
        }
        return false;
    }

    public boolean isBleReady() {
        boolean isConnected = isConnected();
        if (isConnected) {
            AbstractClientBle localBle = BleFactory.getInstance().getScaleClient();
            // Same gate again, but checks whether the scale client is enabled.
            if ((localBle != null) && (localBle.isEnabled())) {
                return true;
            }
        }
        return false;
    }

    public void setMode(int mode) {
        // The mode value picks which client the scanner clears.
        BleScanner.getInstance().clearClient(mode);
    }

    public void clearSession() {
        BleScanner.getInstance().clearScaleClient();
    }

    @Override
    public void saveDeviceInfo(String mac, String versionCode, String imageCode, String version, int power) {
        // Device info is serialized to JSON and stored locally before the upgrade check starts, so
        // the stored entry exists even if the check fails.
        LocalDevicesBean bean = new LocalDevicesBean();
        bean.setMac(mac);
        bean.setVersionName(version);
        bean.setImageCode(imageCode);
        bean.setVersionCode(versionCode);
        bean.setPower(power);
        LocalDeviceStore.instance.save(MainApplication.mContext, FDJsonUtil.toJson(bean));
        // The rope's version is known: a newer firmware is fetched and saved, which shows the red dots.
        new RopeUpgradeModel().checkUpgrade(MainApplication.mContext, bean, BleFactory.getConnectedDeviceName())
                .subscribe(upgradeBean -> LocalDeviceStore.saveUpgradeBean(MainApplication.mContext, upgradeBean),
                        e -> LogUtil.error(TAG, "checkUpgrade error! " + e.getMessage()));
    }
    public void syncHistory(Context context){
        // The history command is built with argument 0, then sent with the offline-data action and
        // the retry and timing parameters passed to sendBleData.
        final byte[] syncData = BleCommandUtils.buildHistoryDataCommand((byte) 0);
        new BleNormalSender(context)
                .setAction(BleNormalSender.Companion.getACTION_BLE_CLIENT_GET_OFFLINE_DATA())
                .sendBleData(syncData, 100, 5, true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        timber.log.Timber.e("robin: syncHistoryData onNext!" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e("robin: syncHistoryData error!" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
