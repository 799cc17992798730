package com.fenvatia.blesdk.bluetooh;

import android.content.Context;

/**
 * Joins a connection to its data sync: BleDataSyncManager finds the characteristics once services
 * are discovered and reports BLEGATTSUCCESS.
 */
public class BleConnectManager {

    private BleDataSyncManager syncManager;

    public BleConnectManager(Context context) {
        syncManager = new BleDataSyncManager(context);
        syncManager.startSync();
    }

    public void release() {
        syncManager.stopSync();
    }
}
