/*
 * Runs a firmware upgrade as an IntentService. onHandleIntent posts setup to a main-thread
 * handler, which drops the BleManager link, reads the device and firmware path from the intent,
 * builds a DfuController and starts an UpgradeTask whose gatt lands in GattHolder. The worker
 * thread then blocks on a shared lock until a disconnect broadcast or a file error notifies it.
 * Two receivers registered in onCreate forward gatt updates to the controller and turn connection
 * states into local broadcasts. abort reports an error, then disconnects, refreshes and closes the
 * stored gatt.
 */
package com.telribex.blesdk.firmware_upgrade.dialog.dia;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;

import com.telribex.blesdk.firmware_upgrade.dialog.dia.data.FirmwareStream;
import com.telribex.blesdk.firmware_upgrade.dialog.dia.task.UpgradeTask;
import com.melsavia.android_melsavia_ble.log.LogFile;
import com.melsavia.android_melsavia_ble.manager.BleManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NewDfuService extends IntentService {
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final int DFU_CODE = 283;

    private static final String TAG = NewDfuService.class.getSimpleName();

    private String deviceAddress;

    private String deviceName;

    private long timeout;

    private long startTime;

    private boolean dfuRunning;

    private int packetSize;

    private int packetCount;

    private long lastUpdateTime;

    private long elapsedTime;

    private Handler handler;

    /**
     * Monitor shared by the worker thread in onHandleIntent and the callbacks that end its wait;
     * only notifyAll on it lets onHandleIntent return.
     */
    private final Object lock = new Object();

    public NewDfuService() {
        super(NewDfuService.class.getSimpleName());
    }

    private BluetoothGattReceiver connectReceiver;
    private BluetoothGattReceiver stateReceiver;
    private int retryCount;
    private int progress;

    /**
     * Replaced for each handled intent; the receivers and abort act on whichever controller was
     * created last.
     */
    private DfuController dfuController;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // The runnable runs on the handler's thread, not the IntentService worker, so
            // onHandleIntent goes on to the wait at once.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 断开当前gatt
                        if(BleManager.getInstance(getApplicationContext()).isConnected()){
                            BleManager.getInstance(getApplicationContext()).disconnect();
                        }
                        // 获取新的蓝牙设备
                        final BluetoothDevice device = intent.getParcelableExtra("com.example.blackox_android_sdk_demo.firmware_upgrade.dialog.dia.EXTRA_DEVICE");
                        // 获取安装包路径
                        final String filePath = intent.getStringExtra("com.example.blackox_android_sdk_demo.firmware_upgrade.dialog.dia.EXTRA_FILE_PATH");
                        // 创建新的DfuController
                        dfuController = new DfuController(NewDfuService.this);
                        // 更新device
                        dfuController.setDevice(device);
                        // 加载安装包
                        dfuController.setFirmware(new FirmwareStream(new FileInputStream(filePath)));
                        // 进行初始化
                        deviceAddress = device.getAddress();
                        deviceName = device.getName();
                        // 开启升级
                        new UpgradeTask(NewDfuService.this, device, dfuController) {
                            @Override
                            protected void onProgressUpdate(Object[] values) {
                                // Progress values are treated as a gatt array and handed to
                                // onGattReady, which stores the first element for later disconnect
                                // and close.
                                onGattReady((BluetoothGatt[]) values);
                            }

                            @Override
                            protected void onGattReady(BluetoothGatt... values) {
                                GattHolder.setGatt(values[0]);
                            }
                        }.execute();

                    } catch (IOException e) {
                        // No disconnect broadcast has to arrive after this path, so notifyAll
                        // wakes the worker directly to let onHandleIntent finish.
                        abort(16);
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                        e.printStackTrace();
                    }
                }
            });

        }
        try {
            // Waits with no timeout until broadcastState sees state 0 or the file-error path
            // notifies.
            synchronized (lock) {
                lock.wait();
            }
            // Each timed wait ends on a notify or after at most 1000 ms, so the service lingers up
            // to about two seconds after the first wake-up.
            synchronized (lock) {
                lock.wait(1000);
            }
            synchronized (lock) {
                lock.wait(1000);
            }
            LogFile.d("onHandIntent complete");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this handler posts to the main looper.
        handler = new Handler();
        // 接收连接蓝牙数据
        connectReceiver = new BluetoothGattReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                dfuController.handleGattUpdate(intent);
            }

        };
        // 接收连接状态
        stateReceiver = new BluetoothGattReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // A missing state extra defaults to 0, which broadcastState treats as a
                // disconnect.
                int connectState = intent.getIntExtra("state", 0);
                broadcastState(connectState);
            }
        };
        // 注册接收连接数据的广播
        registerReceiver(connectReceiver, new IntentFilter("BluetoothGattUpdate"));
        // 注册接收连接状态的广播
        registerReceiver(stateReceiver, new IntentFilter("ConnectionState"));
    }

    /**
     * State 0 announces a disconnect, closes the stored gatt, tells an unfinished controller it
     * lost the link and wakes the worker. State 2 announces a connect, and every other value sends
     * a generic status broadcast.
     */
    private void broadcastState(int connectState) {
        if (connectState == 0) {
            Intent intent = new Intent("com.example.blackox_android_sdk_demo.firmware_upgrade.dialog.dia.DISCONNECT");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            if (GattHolder.getGatt() != null) {
                GattHolder.getGatt().close();
            }
            if (!dfuController.isFinished()) {
                dfuController.onDisconnected();
            }
            synchronized (lock) {
                lock.notifyAll();
            }
        } else if (connectState == 2) {
            Intent intent = new Intent("com.example.blackox_android_sdk_demo.firmware_upgrade.dialog.dia.CONNECT");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.example.blackox_android_sdk_demo.firmware_upgrade.dialog.dia.OTHER_CONNET_STATUS");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate so the receivers do not outlive the
        // service.
        unregisterReceiver(connectReceiver);
        unregisterReceiver(stateReceiver);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void disconnectGatt(BluetoothGatt gatt) {
        if (gatt == null)
            return;

        LogFile.info("Disconnecting...");
        LogFile.info("Disconnecting from the device...");
        LogFile.info("gatt.disconnect()");
        gatt.disconnect();
        LogFile.info("Disconnected");
    }


    /**
     * The controller is told of the error first, even when no gatt is stored. Then the gatt is
     * disconnected, its cache refreshed if the device is unbonded, and closed last, because a
     * closed gatt can no longer be used.
     */
    public void abort(int errorCode) {
        dfuController.onError(errorCode);
        BluetoothGatt gatt = GattHolder.getGatt();
        if (gatt == null) {
            return;
        }
        disconnectGatt(gatt);
        refreshGatt(gatt, false);
        closeGatt(gatt);
    }


    // Clears the device's cached services through the hidden BluetoothGatt.refresh()
    private void refreshGatt(BluetoothGatt gatt, boolean force) {
        boolean refreshSuccess = false;
        // Without force, refresh runs only for a device in BOND_NONE; abort passes false, so
        // bonded devices keep their cached services.
        if (force || gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                // refresh is not public API, so it is found by reflection; any failure, including
                // its absence, is only logged.
                final Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    refreshSuccess = (Boolean) refresh.invoke(gatt);
                    LogFile.info("Refreshing result: " + refreshSuccess);
                }
            } catch (Exception e) {
                LogFile.d("An exception occurred while refreshing device", e.toString());
            }
        }
    }


    private void closeGatt(final BluetoothGatt gatt) {
        LogFile.info("gatt.close()");
        gatt.close();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only from started intents.
        return null;
    }


}
