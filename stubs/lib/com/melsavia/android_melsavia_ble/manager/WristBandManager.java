// Stand-in for the wristband vendor SDK (not served): takes the band's GATT events from AndroidBleClient
// (device mode 2). It keeps the band and its GATT; the band protocol itself is not stood in for.
package com.melsavia.android_melsavia_ble.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.melsavia.android_melsavia_ble.model.WristBand;

public class WristBandManager {
    private static WristBandManager instance;
    private WristBand wristBand;
    private BluetoothGatt gatt;

    public static synchronized WristBandManager getInstance(Context context) {
        if (instance == null) {
            instance = new WristBandManager();
        }
        return instance;
    }

    public void setWristBand(WristBand band) {
        wristBand = band;
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            this.gatt = null;
        }
    }

    public void onGattConnected(BluetoothGatt gatt) {
        this.gatt = gatt;
        gatt.discoverServices();
    }

    public void onServicesDiscovered(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }
}
