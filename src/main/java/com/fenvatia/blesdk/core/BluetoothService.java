/*
 * Bound service that keeps a BleFactory reference for as long as it lives. Clients bind and call
 * LocalBinder.getService to reach this instance directly, which only works within the same
 * process. onCreate fetches the factory, onDestroy destroys it and drops the field, and reboot
 * toggles Bluetooth through it while the field is still set.
 */
package com.fenvatia.blesdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import timber.log.Timber;

public class BluetoothService extends Service {

    private static final String TAG = "BluetoothService";

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BleFactory bleManager;


    @Override
    public void onCreate() {
        // bleManager is public, so it may already have been set before onCreate; only a null field
        // is filled.
        if (bleManager == null) {
            bleManager = BleFactory.getInstance();
            Timber.d("bleservice oncreate...");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleManager != null) {
            bleManager.destroy();
            // Clearing the field turns reboot into a no-op after destruction and keeps destroy
            // from running twice on this service.
            bleManager = null;
            Timber.d("bleservice onDestroy...");
        }
    }

    /**
     * Does nothing if onCreate never set the field or onDestroy has already run.
     */
    protected void reboot() {
        if (bleManager != null) {
            bleManager.toggleBluetooth();
            Timber.d("bleservice reboot...");
        }
    }
}
