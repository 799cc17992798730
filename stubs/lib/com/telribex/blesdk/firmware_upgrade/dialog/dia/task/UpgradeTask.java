package com.telribex.blesdk.firmware_upgrade.dialog.dia.task;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telribex.blesdk.firmware_upgrade.dialog.dia.DfuController;

/**
 * Stand-in for the wristband vendor SDK (not served): connects to the device in DFU mode and turns
 * the GATT callbacks into broadcasts: "ConnectionState" (extra "state", a BluetoothProfile state)
 * and "BluetoothGattUpdate" (extra "step", DfuController.STEP_*; "status"). The gatt is published
 * as progress, for onGattReady; when none can be had the controller gets ERROR_GATT.
 */
public abstract class UpgradeTask extends AsyncTask {
    private final Context context;
    private final BluetoothDevice device;
    private final DfuController controller;

    public UpgradeTask(Context context, BluetoothDevice device, DfuController controller) {
        this.context = context;
        this.device = device;
        this.controller = controller;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        BluetoothGatt gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                send(new Intent("ConnectionState").putExtra("state", newState));
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                send(new Intent("BluetoothGattUpdate").putExtra("step", DfuController.STEP_SERVICES)
                        .putExtra("status", status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                    int status) {
                send(new Intent("BluetoothGattUpdate").putExtra("step", DfuController.STEP_WRITTEN)
                        .putExtra("status", status));
            }
        });
        if (gatt == null) {
            controller.onError(DfuController.ERROR_GATT);
            return null;
        }
        publishProgress((Object[]) new BluetoothGatt[]{gatt});
        return null;
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onGattReady((BluetoothGatt[]) values);
    }

    protected abstract void onGattReady(BluetoothGatt... values);
}
