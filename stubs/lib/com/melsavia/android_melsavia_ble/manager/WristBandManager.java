package com.melsavia.android_melsavia_ble.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.melsavia.android_melsavia_ble.handler.MessageHandler;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.util.LogFile;
import com.melsavia.android_melsavia_ble.util.LogUtil;

import java.util.UUID;

/**
 * Stand-in for the wristband vendor SDK (not served): takes the GATT callbacks of the band's
 * connection (AndroidBleClient in device mode 2), turns on the band's notifications and hands
 * each notified frame to the registered handlers as WHAT_WRITE_DATA {command byte (byte 1),
 * frame}.
 */
public class WristBandManager {
    /** Client Characteristic Configuration descriptor */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static WristBandManager instance;

    private final BleManager bleManager;
    private WristBand wristBand;

    private WristBandManager(Context context) {
        bleManager = BleManager.getInstance(context);
    }

    public static synchronized WristBandManager getInstance(Context context) {
        if (instance == null) {
            instance = new WristBandManager(context);
        }
        return instance;
    }

    /** The band to connect; the handlers get it as WHAT_SET_BAND. */
    public void setWristBand(WristBand band) {
        wristBand = band;
        bleManager.post(MessageHandler.WHAT_SET_BAND, new Object[]{band});
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        bleManager.setConnection(gatt, newState == BluetoothProfile.STATE_CONNECTED);
    }

    public void onGattConnected(BluetoothGatt gatt) {
        gatt.discoverServices();
    }

    /**
     * Notifications go on for the first notifying characteristic outside the standard services
     * (UUIDs 0000xxxx-0000-1000-8000-00805f9b34fb).
     */
    public void onServicesDiscovered(BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getUuid().toString().endsWith("-0000-1000-8000-00805f9b34fb")) {
                continue;
            }
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                BluetoothGattDescriptor cccd = ch.getDescriptor(CCCD);
                if ((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 && cccd != null) {
                    gatt.setCharacteristicNotification(ch, true);
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(cccd);
                    return;
                }
            }
        }
        LogFile.log("no notifying characteristic on "
                + (wristBand == null ? gatt.getDevice().getAddress() : wristBand.getName()));
    }

    /** Frames shorter than the 4-byte header are dropped. */
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        byte[] frame = characteristic.getValue();
        if (frame == null || frame.length < 4) {
            return;
        }
        bleManager.post(MessageHandler.WHAT_WRITE_DATA, new Object[]{frame[1], frame});
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
            int status) {
        LogFile.log("write " + LogUtil.toHexString(characteristic.getValue()) + " status " + status);
    }
}
