/*
 * Runs one shared BLE scan and decides which client connects to what it finds, for at most one
 * scale client (type 1) and one band client (type 2). The LE callback set up by init does not
 * connect anything itself: it rebroadcasts each hit as an Intent, and results come back through
 * onEvent, where the ScanResultHandler decides whether they match. A match posts ConnectTask or
 * NoMatchConnectTask on mainHandler. Each task picks the unconnected client whose smartType equals
 * currentSmartType and calls askConnect. The fields scanning, connectAttempts, currentSmartType
 * and clientList are shared by all these paths, and init must run before any scan because it sets
 * the adapter, handlers and tasks.
 */
package com.fenvatia.blesdk.core.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.AndroidBleClient;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.ConnectEventListener;
import com.fenvatia.blesdk.core.DissConnectType;
import com.fenvatia.blesdk.core.scan.FallbackScanResultHandler;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.ui.UiController;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 统一扫描，管理所有手环和体脂秤的连接flag
 */
public class BleScanner implements BleResponseListener, ConnectEventListener {
    private static final String TAG = "AbstBleScanner";

    public static final BleScanner INSTANCE = new BleScanner();
    /**
     * In NoMatchConnectTask, a band count above this value stops the scan without binding; with
     * the default 2, three bands seen aborts and two proceed.
     */
    public static int multiDeviceThreshold = 2;
    /**
     * Compared in onEvent with a strict greater-than: -60 connects at once, while -75 itself and
     * -80 wait 2 s.
     */
    private static final int RSSI_THRESHOLD = -75;
    private Context context;
    /**
     * Makes start and stop take effect once each; canStartScan also refuses while it is true.
     */
    private boolean scanning = false;
    /**
     * Milliseconds before scanTimeoutRunnable ends a scan window.
     */
    private int scanTimeout = 30 * 1000;
    private Handler mainHandler;
    private ConnectTask connectTask;
    private NoMatchConnectTask noMatchConnectTask;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanResultHandler resultHandler;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the thread
     * that initialises this class.
     */
    private Handler timeoutHandler = new Handler();
    private ScanCallback scanCallback;
    /**
     * Zero means no connect has been scheduled in the current scan. onEvent raises it so only the
     * first qualifying result connects, and the timeout restarts scanning only while it is still
     * zero. Start, multi-device GATT success and stopListening reset it.
     */
    private int connectAttempts = 0;
    /**
     * Chooses which client the connect tasks serve; clearClient and refreshSmartType reset it to
     * the stored mode.
     */
    private int currentSmartType;//当前连接类型
    private AbstractClientBle currentClient;//当前连接的device

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    /**
     * addBandClient and addScaleClient clear their type before adding, so these paths leave at
     * most one client per type.
     */
    private ArrayList<AbstractClientBle> clientList = new ArrayList<>();

    /**
     * A null device (the instance built in init) connects the handler's chosen device. A non-null
     * one, from notifyDeviceFound, overrides the address, but the handler must still report a
     * device of the current type.
     */
    public class ConnectTask implements Runnable {
        private BleScanResult device;

        public ConnectTask(BleScanResult device) {
            this.device = device;
        }

        public ConnectTask() {
        }

        /**
         * Serves the first unconnected client of the current type and stops after one askConnect.
         */
        public void run() {
            for (AbstractClientBle c : clientList) {
                if (currentSmartType != c.smartType || c.isConnected()) {
                    continue;
                }
                BleScanResult deviceGet = null;//手环绑定判断不一样，手环scan的设备未必是需要绑定设备
                // For bands it returns here when the handler has no band device, even if an
                // explicit device was given.
                if (currentSmartType == 2) {
                    deviceGet = resultHandler.getBandDevice();
                    if (deviceGet == null) {
                        return;
                    }
                    //把手环参数交给手环SDK绑定
                    com.melsavia.android_melsavia_ble.a.d.a(context).b(toWristBand(device != null ? device : deviceGet));
                } else if (currentSmartType == 1) {
                    deviceGet = resultHandler.getScaleDevice();
                }
                // Also reached when currentSmartType is neither 1 nor 2, since deviceGet stays
                // null.
                if (deviceGet == null) {
                    timber.log.Timber.d("getSmart bean null " + currentSmartType);
                    return;
                }

                if (device != null) {
                    deviceGet = device;
                }
                timber.log.Timber.d("ble blebroadcast smartband ConnectRunnable address: "
                        + deviceGet.getAddress()
                        + " currentSmartType:" + (currentSmartType == 2 ? "手环" : "秤"));
                currentClient = c;
                final AbstractClientBle client = c;
                final BleScanResult target = deviceGet;
                // The scan stops and event 12 goes out only if the client is still connecting when
                // askConnect runs this callback.
                c.askConnect(deviceGet.getAddress(), new Runnable() {
                    @Override
                    public void run() {
                        if (client.isConnecting()) {
                            stopScanDevices();
                            BleFactory.getInstance().notifyListeners(12, target);
                            LogUtil.debug("dev1", "BleScanner askConnect");
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Installs FallbackScanResultHandler as the default handler and registers for factory events;
     * connectTask is created without a device.
     */
    public void init(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        resultHandler = new FallbackScanResultHandler();
        mainHandler = new Handler();
        connectTask = new ConnectTask();

        noMatchConnectTask = new NoMatchConnectTask();
        BleFactory.getInstance().addListener(this);

        // Each hit is sent as an Intent with DEVICE, RSSI, SCAN_RECORD and SOURCE 0, and nothing
        // is sent while context is null.
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                Intent intent = new Intent("com.fenvatia.scale.ble.device_found");
                intent.putExtra("DEVICE", device);
                intent.putExtra("RSSI", rssi);
                intent.putExtra("SCAN_RECORD", scanRecord);
                intent.putExtra("SOURCE", 0);
                if (context != null) context.sendBroadcast(intent);
            }
        };
    }

    //恢复设备连接种类
    public void restoreDevices() {
        currentSmartType = BleFactory.getInstance().getStoredMode();
        boolean hasSmartband = BleFactory.getInstance().hasStoredUser();
        boolean hasSmartScale = BleFactory.getInstance().hasStoredDevice();

        timber.log.Timber.d("first reset getSmartType: " + currentSmartType + " hasSmartband = " + hasSmartband + " hasSmartScale");
        if (hasSmartband) {
            addBandClient(false);
        }
        if (hasSmartScale) {
            addScaleClient();
        }
        //如果大于1个设备，连接一个后就需要计时连接下一个
        if (clientList.size() > 1) {
            multiDevice = true;
            timber.log.Timber.d("is multidevice!");
        } else if (!hasSmartband && !hasSmartScale) {
            timber.log.Timber.d("is no devices!");
        }
    }

    //重置绑定设备的需求
    public void resetByUnbind(int deviceType, String address) {
        if (deviceType == 2) {
            AbstractClientBle device = findClientByType(deviceType);
            if (device != null) {
                device.disconnect(address);
                clearClient(deviceType);
            }
            timber.log.Timber.d("重置绑定 resetByUnBind resetByUnBind!" + currentSmartType);
        }
    }

    /**
     * 连接处理
     * @param isSanned 是否有找到设备
     * @param deviceFilterMode 当前扫描的设备类型
     */
    public boolean handleConnectRequest(boolean isSanned, int deviceFilterMode) {
        //当前扫描的是手环还是秤，和是否找到了设备
        boolean isSmartband = (deviceFilterMode == 8);
        if (isSanned == false && isSmartband) { //还没有找到手环，直接扫描手环
            addBandClient(true);
            // Must follow addBandClient, because clearClient inside it resets currentSmartType to
            // the stored mode.
            setCurrentSmartType(2);
            return true;
        } else if (isSanned == false && !isSmartband) {
            //秤的client不存在则添加
            AbstractClientBle scaleClient = findClientByType(1);
            if (scaleClient == null) {
                addScaleClient();
            }
            setCurrentSmartType(1);
            return true;
        } else if (isSanned) {
            return true;
        }
        return false;
    }

    private WristBand toWristBand(BleScanResult device) {
        return new WristBand(device.getName(), device.getAddress());
    }

    /**
     * 检查是否可以开始扫描
     *
     * @return 是否可以启动
     */
    public synchronized boolean canStartScan() {
        // Requires init to have set the adapter. The checks run in order: Bluetooth on, no null
        // clients, not already scanning, no client mid-connect.
        boolean enabled = bluetoothAdapter.isEnabled();
        if (!enabled) {
            timber.log.Timber.e("BleScanner 蓝牙未启动 return");
            return false;
        } else if (!hasAllClients()) {
            timber.log.Timber.e("BleScanner 实例异常null return");
            return false;
        } else if (scanning == true) {
            timber.log.Timber.e("BleScanner 扫描器正在运行 return!");
            return false;
        } else if (anyClientConnecting()) {
            timber.log.Timber.e("BleScanner 一个设备在连接中，扫描不启动 return");
            return false;
        }
        return true;
    }

    /**
     * In bind mode with a ready handler no radio scan starts. scanning is still set, the no-match
     * connect runs in 2 s and the timeout window starts; otherwise the timeout is armed and the
     * adapter scan begins.
     */
    public synchronized boolean startScanDevices() {
        timber.log.Timber.d("ClientConfig.startScanDevices:" + scanning);
        if (!scanning) {
            scanning = true;
            //z有bean 直接连接
            if (resultHandler != null && resultHandler.isBindMode() && resultHandler.isConnectReady()) {
                timber.log.Timber.e("BleScanner z有bean 直接连接....");
                // Removing first keeps a single pending no-match task.
                mainHandler.removeCallbacks(noMatchConnectTask);
                mainHandler.postDelayed(noMatchConnectTask, 2000);
                connectAttempts = 0;
                postScanTimeout();
                return true;
            }

            connectAttempts = 0;
            postScanTimeout();

            timber.log.Timber.d("startScanDevices.....");
            return startLeScan();
        }
        return false;
    }

    public boolean startLeScan() {
        timber.log.Timber.d("startScan JELLY_BEAN_MR2.....");
        // Returns the adapter's own success flag.
        return bluetoothAdapter.startLeScan(leScanCallback);
    }

    /**
     * Exceptions are logged and swallowed so stopScanDevices always clears its state.
     */
    public void stopLeScan() {
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        } catch (Exception e) {
            timber.log.Timber.e("stopScan...exception!" + e.getMessage());
        }
    }

    /**
     * Cancels the pending timeout before stopping the radio so the timeout cannot restart the
     * scan; returns false when nothing was scanning.
     */
    public synchronized boolean stopScanDevices() {
        if (scanning == true) {
            scanning = false;
            timeoutHandler.removeCallbacks(scanTimeoutRunnable);
            stopLeScan();
            LogUtil.logError("dev1", "stopScanDevices.............");
            return true;
        }
        return false;
    }

    /**
     * With no connect attempt in the window it stops and, if any client is disconnected, restarts
     * after 200 ms, which repeats 30 s windows. Once an attempt was made it leaves the scan state
     * alone.
     */
    private Runnable scanTimeoutRunnable = new Runnable() {
        public void run() {
            if (connectAttempts == 0) {
                timber.log.Timber.d("scanDevicesTimeoutRunnable run.....");
                stopScanDevices();
                if (anyClientIdle()) {
                    timber.log.Timber.d("scanDevicesTimeoutRunnable restartScanDevices.....");//没有这句代码那么就停止扫描了。不在扫描了
                    timeoutHandler.postDelayed(new Runnable() {
                        public void run() {
                            startScanDevices();
                        }
                    }, 200);
                }
            } else {
                timber.log.Timber.d("BleScanner timeout noexce!!!!");
            }
        }
    };
    /**
     * Decides whether GATT success schedules the switch to the next client.
     */
    private boolean multiDevice;//设备数量大于1

    /**
     * Removing before posting keeps one pending timeout and restarts the 30 s window.
     */
    private void postScanTimeout() {
        timeoutHandler.removeCallbacks(scanTimeoutRunnable);
        timeoutHandler.postDelayed(scanTimeoutRunnable, scanTimeout);
    }

    @Override
    public synchronized void onEvent(int eventCode, final BleScanResult device) {
        if (resultHandler == null) {
            return;
        }
        if (resultHandler.isBindMode()) {
            if (resultHandler.matchesDevice(device)) {
                timber.log.Timber.d("BindModel:found device >> " + device.getName() + " RSSI " + device.getRssi() + " address:" + device.getAddress());
                BleFactory.getInstance().notifyListeners(6, device);
                if (resultHandler.isBandUpgrade()) {
                    timber.log.Timber.d("BindModel:found device isBandUpgrade isBandUpgrade>> " + device.getName() + " address:" + device.getAddress());
                    stopScanDevices();
                } else if (connectAttempts == 0 && anyClientIdle()) {
                    connectAttempts++;
                    timber.log.Timber.d("BindModel:start connect ble......");
                    mainHandler.removeCallbacks(noMatchConnectTask);
                    mainHandler.postDelayed(noMatchConnectTask, 2000);
                }
            }
        } else {
            if (resultHandler.matchesDevice(device)) {
                timber.log.Timber.d("AutoModel:found device >> " + device.getName() + "  RSSI " + device.getRssi() + " address:" + device.getAddress() + " getCurrentSmartType():" + getCurrentSmartType());
                BleFactory.getInstance().notifyListeners(6, device);
                if (getCurrentSmartType() == 1) {//秤是1
                    // A scale already flagged found by the handler gets no new connect here.
                    if (resultHandler.isScaleFound()) {
                        timber.log.Timber.e("scanle bean isYmble,delay conn and return!");
                        return;
                    }
                    // Skip until the handler has counted at least one scale.
                    if (resultHandler.getScaleCount() == 0) {
                        return;
                    }
                } else if (getCurrentSmartType() == 2) {//手环是2
                    if (resultHandler.getBandCount() == 0) {
                        return;
                    }
                }

                // Only the first match while a client is idle schedules a connect; later matches
                // see connectAttempts above zero.
                if (connectAttempts == 0 && anyClientIdle()) {
                    connectAttempts++;
                    timber.log.Timber.d("AutoModel:start connect ble......");

                    if (device.getRssi() > RSSI_THRESHOLD) {//信号大于连接信号则直接连接，小于则延迟2s连接
                        mainHandler.post(connectTask);
                    } else {
                        mainHandler.removeCallbacks(connectTask);
                        mainHandler.postDelayed(connectTask, 2000);
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(BleResponse response) {
        if (null != response) {
            if (response.getCode() == BleResponse.BleResponseCode.NOSUPPORT
                    || response.getCode() == BleResponse.BleResponseCode.DISCONNECT
                    || response.getCode() == BleResponse.BleResponseCode.BLEOFF
                    || response.getCode() == BleResponse.BleResponseCode.FAIL) {

                mainHandler.removeCallbacks(nextDeviceRunnable);
                LogUtil.debug("dev1", "dissconn......!");
            } else if (response.getCode() == BleResponse.BleResponseCode.BLEGATTSUCCESS) {
                if (clientList.size() > 1) {
                    multiDevice = true;
                    LogUtil.debug("dev1", "BLEGATTSUCCESS check is multidevice!");
                } else {
                    multiDevice = false;
                    LogUtil.debug("dev1", "BLEGATTSUCCESS check is one one device!");
                }
                //连接成功多设备，交替链接
                if (multiDevice) {
                    connectAttempts = 0;
                    mainHandler.removeCallbacks(nextDeviceRunnable);
                    mainHandler.postDelayed(nextDeviceRunnable, 10000);
                    timber.log.Timber.d("isMultidevice ,nextscanDevicesRunnable");
                }
            }
        }
    }

    /**
     * Selects the first disconnected client in list order and asks the factory to schedule a check
     * connection for its type.
     */
    private Runnable nextDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            //设置当前smartType为下一个未连接的设备并再次连接
            AbstractClientBle idler = findIdleClient();
            if (idler != null) {
                timber.log.Timber.d("发起下一个设备的连接咯......." + idler.smartType);
                setCurrentSmartType(idler.smartType);
                BleFactory.getInstance().scheduleReconnect(10, ConnType.BLECheckCONN);
            } else {
                timber.log.Timber.e("all client is conned!");
            }
        }
    };

    //获取需要连接的设备
    public class NoMatchConnectTask implements Runnable {
        public void run() {
            for (AbstractClientBle c : clientList) {
                if (currentSmartType != c.smartType || c.isConnected()) {
                    continue;
                }
                final BleScanResult deviceGet;//手环绑定判断不一样，手环scan的设备未必是需要绑定设备
                if (currentSmartType == 2) {
                    deviceGet = resultHandler.getBandDevice();
                    // Too many bands nearby makes the choice ambiguous, so the scan stops and
                    // nothing is bound.
                    if (c.isBandClient() && resultHandler.getBandCount() > multiDeviceThreshold) {
                        timber.log.Timber.d("BleScanner nomatch 多个设备");

                        stopScanDevices();
                        timber.log.Timber.d("多个设备，不绑定 不绑定！");
                        return;
                    }
                } else if (currentSmartType == 1) {
                    deviceGet = resultHandler.getNoMatchDevice();
                } else {
                    deviceGet = null;
                }
                if (deviceGet == null) {
                    timber.log.Timber.d("BleScanner getConnectDeviceAddressByNomatchLis null");
                    return;
                }
                currentClient = c;
                final AbstractClientBle client = c;
                final BleScanResult target = deviceGet;
                c.askConnect(deviceGet.getAddress(), new Runnable() {
                    @Override
                    public void run() {
                        if (client.isConnecting()) {
                            timber.log.Timber.d("mble.askConnect");
                            stopScanDevices();
                            BleFactory.getInstance().notifyListeners(12, target);
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * True when the handler has counted neither scales nor bands; needs a handler to be set.
     */
    public boolean isIdle() {
        return resultHandler.getScaleCount() == 0 && resultHandler.getBandCount() == 0;
    }

    private AbstractClientBle findIdleClient() {
        for (AbstractClientBle c : clientList) {
            if (c.isDisconnected()) {
                return c;
            }
        }
        return null;
    }

    /**
     * The old handler is reset before being dropped. Any handler other than
     * FallbackScanResultHandler immediately feeds its band-found flag and scan mode to
     * handleConnectRequest, creating or selecting clients.
     */
    public void setResultHandler(ScanResultHandler sresultHandler) {
        if (resultHandler != null) {
            timber.log.Timber.d("BleScanner setResultHandler");
            resultHandler.reset();
            resultHandler = null;
        }
        resultHandler = sresultHandler;
        if (resultHandler instanceof FallbackScanResultHandler) {
            timber.log.Timber.d("tttt:setResultHandler instanceof NormalScanResultHandler ");
        } else {
            timber.log.Timber.d("tttt:setResultHandler 。。。。");
            handleConnectRequest(resultHandler.isBandFound(), resultHandler.getScanMode());
        }
    }

    /**
     * An empty list counts as complete.
     */
    public boolean hasAllClients() {
        for (AbstractClientBle c : clientList) {
            if (c == null) {
                return false;
            }
        }
        return true;
    }

    public boolean anyClientConnecting() {
        for (AbstractClientBle c : clientList) {
            if (c.isConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only unregisters from factory events and resets the attempt gate; a running scan keeps
     * going.
     */
    public void stopListening() {
        BleFactory.getInstance().removeListener(this);
        connectAttempts = 0;
    }

    public boolean anyClientIdle() {
        for (AbstractClientBle c : clientList) {
            if (c.isDisconnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first client of that type, or null.
     */
    public AbstractClientBle findClientByType(int type) {
        for (AbstractClientBle c : clientList) {
            if (c.smartType == type) {
                return c;
            }
        }
        return null;
    }

    public int getClientCount() {
        if (clientList != null) {
            return clientList.size();
        } else {
            return 0;
        }
    }

    private AbstractClientBle scaleClient;
    private AbstractClientBle bandClient;
    private AbstractClientBle pendingClient;

    /**
     * clearClient disconnects and removes the old band client first, also resetting
     * currentSmartType.
     */
    private void addBandClient(boolean autoConnect) {
        clearClient(2);

        bandClient = new AndroidBleClient(this.context, this.bluetoothAdapter);
        bandClient.setSmartType(2);
        bandClient.setAutoConnect(autoConnect);
        clientList.add(bandClient);

        timber.log.Timber.d("is addBandInList!");
    }

    /**
     * Same replacement as for bands, but auto-connect is not set.
     */
    private void addScaleClient() {
        clearClient(1);

        scaleClient = new AndroidBleClient(this.context, this.bluetoothAdapter);
        scaleClient.setSmartType(1);
        clientList.add(scaleClient);

        timber.log.Timber.d("is addScaleInList!");
    }

    public int getCurrentSmartType() {
        return currentSmartType;
    }

    public void setCurrentSmartType(int currentSmartType) {
        this.currentSmartType = currentSmartType;
    }

    /**
     * Applies the same state to every client.
     */
    public void setConnState(AbstractClientBle.ConnState state) {
        for (AbstractClientBle c : clientList) {
            c.setConnState(state);
        }
    }

    /**
     * Any removed client is disconnected with the same disconnect code whatever its type. The
     * iterator's remove avoids a ConcurrentModificationException, and currentSmartType resets even
     * when nothing matched.
     */
    public void clearClient(int type) {
        if (clientList != null && clientList.size() > 0) {
            ListIterator<AbstractClientBle> iterator = clientList.listIterator();
            while (iterator.hasNext()) {
                AbstractClientBle client = iterator.next();
                if (client.smartType == type) {
                    client.disconnect(DissConnectType.DISSTYPE_ONE_SMARTBAND_DISSCONNECT.getVal());
                    iterator.remove();
                }
            }
        }
        currentSmartType = BleFactory.getInstance().getStoredMode();
        timber.log.Timber.d("clearSmartBandClient over,currentSmartType" + currentSmartType);
    }

    /**
     * Removes nothing: an unconnected scale client only makes the factory stop scanning.
     * currentSmartType resets only when the list is non-empty.
     */
    public void clearScaleClient() {
        if (clientList != null && clientList.size() != 0) {
            ListIterator<AbstractClientBle> iterator = clientList.listIterator();
            while (iterator.hasNext()) {
                AbstractClientBle client = iterator.next();
                if (!client.isConnected() && client.smartType == 1) {
                    BleFactory.getInstance().stopScanning();
                    timber.log.Timber.d("clearSmartScaleClient over,currentSmartType " + currentSmartType);
                    break;
                }
            }
            currentSmartType = BleFactory.getInstance().getStoredMode();
        }
    }

    public void refreshSmartType() {
        currentSmartType = BleFactory.getInstance().getStoredMode();
    }


    /**
     * Disconnects every client but keeps them in the list.
     */
    public void disconnectAll(int dissType) {
        for (AbstractClientBle c : clientList) {
            timber.log.Timber.d("disAllConnectBle disAllConnectBle disAllConnectBle！");
            c.disconnect(dissType);
        }
    }


    /**
     * Runs a ConnectTask bound to this device through UiController instead of mainHandler.
     */
    public void notifyDeviceFound(BleScanResult device) {
        ConnectTask task = new ConnectTask(device);
        UiController.getInstance().postRunnable(task);
    }
}
