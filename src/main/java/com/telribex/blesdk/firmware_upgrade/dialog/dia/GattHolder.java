/*
 * Keeps one BluetoothGatt and one characteristic in static fields, so any class in the process can
 * read what another stored. Values stay until overwritten, and no access is synchronized.
 */
package com.telribex.blesdk.firmware_upgrade.dialog.dia;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class GattHolder {
    /**
     * NewDfuService writes this when the upgrade task reports its gatt, and reads it to disconnect
     * and close.
     */
    private static BluetoothGatt gatt;
    private static BluetoothGattCharacteristic characteristic;

    public static BluetoothGatt getGatt() {
        return gatt;
    }

    public static void setGatt(BluetoothGatt gatt) {
        GattHolder.gatt = gatt;
    }

    public static BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public static void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        GattHolder.characteristic = characteristic;
    }
}
