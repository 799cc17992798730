/*
 * Receives the BLE broadcasts that AbstractClientBle sends within the app and passes them on to
 * two static listeners. onReceive first turns the extras into a BleScanResult holding the device
 * name, address, rssi, scan record, disconnect type and smartType. It then dispatches by action:
 * DEVICE_FOUND goes to bleListener, and the other handled actions go to eventListener with a
 * BleEventCodes value. Both listeners are static, so one setter call serves every receiver
 * instance, and a null listener drops the events meant for it. register must run before any
 * broadcast can arrive.
 */
package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.scale.common.log.LogUtil;

import timber.log.Timber;

public class BleBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "BleBroadcastReceiver";

    private static ScanResultListener eventListener;
    public static ConnectEventListener bleListener;

    /**
     * Replaces any previous listener; only one of each kind is held at a time.
     */
    public static void setBleListener(ConnectEventListener bleEventListener) {
        bleListener = bleEventListener;
    }

    public static void setEventListener(ScanResultListener bleEventListener) {
        eventListener = bleEventListener;
    }

    public interface BleActionNames {
        String NOT_SUPPORTED = "com.fenvatia.scale.ble.not_supported";
        String NO_BT_ADAPTER = "com.fenvatia.scale.ble.no_bt_adapter";
        String ON = "com.fenvatia.scale.ble.on";
        String OFF = "com.fenvatia.scale.ble.off";
        String STATUS_ABNORMAL = "com.fenvatia.scale.ble.status_abnormal";
        String REQUEST_FAILED = "com.fenvatia.scale.ble.request_failed";
        String DEVICE_FOUND = "com.fenvatia.scale.ble.device_found";
        String GATT_CONNECTED = "com.fenvatia.scale.ble.gatt_connected";
        String GET_UUID = "com.fenvatia.scale.ble.getuuid";
        String GATT_DISCONNECTED = "com.fenvatia.scale.ble.gatt_disconnected";
        String SERVICE_DISCOVERED = "com.fenvatia.scale.ble.service_discovered";
        String CHARACTERISTIC_READ = "com.fenvatia.scale.ble.characteristic_read";
        String CHARACTERISTIC_NOTIFICATION = "com.fenvatia.scale.ble.characteristic_notification";
        String CHARACTERISTIC_INDICATION = "com.fenvatia.scale.ble.characteristic_indication";
        String CHARACTERISTIC_WRITE = "com.fenvatia.scale.ble.characteristic_write";
        String CHARACTERISTIC_CHANGED = "com.fenvatia.scale.ble.characteristic_changed";
    }

    /**
     * Listeners receive these numbers, not the action strings; the numbering skips 14.
     */
    public interface BleEventCodes {
        int ON = 0;
        int NOT_SUPPORTED = 1;
        int GATT_CONNECTED = 2;
        int CHARACTERISTIC_RESULT = 3;
        int CHARACTERISTIC_WRITE = 4;
        int GATT_DISCONNECTED = 5;
        int DEVICE_FOUND = 6;
        int SERVICE_DISCOVERED = 7;
        int REQUEST_FAILED = 8;
        int STATUS_ABNORMAL = 9;
        int EVENT_10 = 10;
        int OFF = 11;
        int EVENT_12 = 12;
        int EVENT_13 = 13;
        int EVENT_15 = 15;
    }

    /**
     * The same keys are used by AbstractClientBle when it fills intents. A key that does not match
     * reads back as a default value, 0 or null.
     */
    public interface BleExtraKeys {
        String DEVICE = "DEVICE";
        String RSSI = "RSSI";
        String SCAN_RECORD = "SCAN_RECORD";
        String SOURCE = "SOURCE";
        String ADDRESS = "ADDRESS";
        String CONNECTED = "CONNECTED";
        String STATUS = "STATUS";
        String UUID = "UUID";
        String VALUE = "VALUE";
        String REQUEST = "REQUEST";
        String REASON = "REASON";
        String DISSTYPE = "DISSTYPE";
        String SMARTTYPE = "SMARTTYPE";
    }

    public boolean register(Context context) {
        if (context != null) {
            // From API 33 an export flag can be given at registration; RECEIVER_NOT_EXPORTED keeps
            // other apps from sending these actions to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, createIntentFilter());
            }
            return true;
        }
        return false;
    }

    /**
     * Android throws IllegalArgumentException when this receiver is not registered, and it is not
     * caught here.
     */
    public boolean unregister(Context context) {
        if (context != null) {
            context.unregisterReceiver(this);
            return true;
        }
        return false;
    }

    /**
     * The receiver only sees actions added to this filter.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(BleActionNames.NOT_SUPPORTED);
        filter.addAction(BleActionNames.NO_BT_ADAPTER);
        filter.addAction(BleActionNames.STATUS_ABNORMAL);
        filter.addAction(BleActionNames.REQUEST_FAILED);
        filter.addAction(BleActionNames.DEVICE_FOUND);
        filter.addAction(BleActionNames.GATT_CONNECTED);
        filter.addAction(BleActionNames.GATT_DISCONNECTED);
        filter.addAction(BleActionNames.SERVICE_DISCOVERED);
        filter.addAction(BleActionNames.CHARACTERISTIC_READ);
        filter.addAction(BleActionNames.CHARACTERISTIC_NOTIFICATION);
        filter.addAction(BleActionNames.CHARACTERISTIC_WRITE);
        filter.addAction(BleActionNames.CHARACTERISTIC_CHANGED);
        filter.addAction(BleActionNames.ON);
        filter.addAction(BleActionNames.OFF);
        filter.addAction(BleActionNames.GET_UUID);
        return filter;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        BleScanResult bean = null;

        // Without extras, bean stays null and is passed to the listeners as null.
        if (extras != null) {
            BluetoothDevice device = extras
                    .getParcelable(BleExtraKeys.DEVICE);
            int rssi = extras.getInt(BleExtraKeys.RSSI);
            // getInt returns 0 when the key is absent; every broadcast from AbstractClientBle
            // includes SMARTTYPE.
            int smartType = extras.getInt(BleExtraKeys.SMARTTYPE);
            byte[] scandata = extras.getByteArray(BleExtraKeys.SCAN_RECORD);

            //不能仅通过是否包含Bundle来判断，因为扫描结果里也含有。。
            int disconnectnType = -1;
            if (extras.containsKey(BleExtraKeys.DISSTYPE))
                disconnectnType = extras.getInt(BleExtraKeys.DISSTYPE);
            // Broadcasts without a DEVICE extra, such as notification or request-failed, get an
            // empty BleScanResult and no flags.
            if (device == null) {
                bean = new BleScanResult();
            } else {
                // On newer Android, BluetoothDevice.getName can throw SecurityException without
                // the Bluetooth connect permission; the fallback is an empty bean, which still
                // receives the flags.
                try {
                    bean = new BleScanResult(device.getName(),
                            device.getAddress(), rssi, scandata);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = new BleScanResult();
                }
                bean.setFlags(disconnectnType);
            }
            // smartType is stored through setStatus, so listeners read the device family from the
            // bean's status.
            bean.setStatus(smartType);
        }
        if (bean != null) {
            Timber.d("BleBroadcastReceiver bean " + bean.toString());
        }
        // Handled before the eventListener check, so scan results reach bleListener even when no
        // eventListener is set, and the return keeps them from reaching eventListener.
        if (BleActionNames.DEVICE_FOUND.equals(action)) {
            if (bleListener != null) {
                Timber.d("bean BLE_DEVICE_FOUND:" + bean.toString());
                bleListener.onEvent(BleEventCodes.DEVICE_FOUND, bean);
            }
            return;
        }
        if (eventListener == null) {
            return;
        }

        if (BleActionNames.GATT_CONNECTED.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.GATT_CONNECTED, bean);
        } else if (BleActionNames.GATT_DISCONNECTED.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.GATT_DISCONNECTED, bean);
        } else if (BleActionNames.STATUS_ABNORMAL.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.STATUS_ABNORMAL, bean);
        } else if (BleActionNames.REQUEST_FAILED.equals(action)) {

            // Only connect failures, REQUEST 1, are passed on; failures of reads, writes and other
            // requests, sent as 0, end here.
            if (extras.containsKey(BleExtraKeys.REQUEST)) {
                // get returns an Object, which is cast to Integer and unboxed.
                int REQUEST = (Integer) extras.get(BleExtraKeys.REQUEST);
                if (REQUEST == 1) {
                    eventListener.onDeviceResult(BleEventCodes.REQUEST_FAILED,
                            bean);
                }
            }
        } else if (BleActionNames.NOT_SUPPORTED.equals(action)
                || BleActionNames.NO_BT_ADAPTER.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.NOT_SUPPORTED, bean);
        } else if (BleActionNames.CHARACTERISTIC_READ.equals(action)
                || BleActionNames.CHARACTERISTIC_CHANGED.equals(action)) {
            // For read and changed broadcasts VALUE holds bytes, which are kept raw through
            // setData and as a hex string through setResult.
            byte[] btvalue = extras.getByteArray(BleExtraKeys.VALUE);
            String value = BleCommandUtils.toHexString(btvalue);
            bean.setData(btvalue);
            Timber.d("tttt:sources result:" + value + " bean:" + bean);

            if (bean != null) {
                bean.setResult(value);
            }
            eventListener.onDeviceResult(BleEventCodes.CHARACTERISTIC_RESULT, bean);
        } else if (BleActionNames.CHARACTERISTIC_WRITE.equals(action)) {
            // broadcastCharacteristicWrite puts no VALUE extra, so for its writes btvalue is null
            // and the bean's data is set to null.
            byte[] btvalue = extras.getByteArray(BleExtraKeys.VALUE);
            BleCommandUtils.toHexString(btvalue);
            bean.setData(btvalue);
            eventListener.onDeviceResult(BleEventCodes.CHARACTERISTIC_WRITE, bean);
        } else if (BleActionNames.ON.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.ON, bean);
        } else if (BleActionNames.OFF.equals(action)) {
            eventListener.onDeviceResult(BleEventCodes.OFF, bean);
        } else if (BleActionNames.SERVICE_DISCOVERED.equals(action)) {
            LogUtil.error("tttt:sources " + "BLE_SERVICE_DISCOVERED" + bean);
            eventListener.onDeviceResult(BleEventCodes.SERVICE_DISCOVERED,
                    bean);
        }

    }


}
