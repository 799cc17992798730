package com.melsavia.android_melsavia_ble.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Message;

import com.melsavia.android_melsavia_ble.handler.MessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the wristband vendor SDK (not served): the band's connection as WristBandManager
 * reports it, and the handlers that get the band's frames and the band to sync.
 */
public class BleManager {
    private static BleManager instance;

    private final List<MessageHandler> handlers = new CopyOnWriteArrayList<>();
    private BluetoothGatt gatt;
    private boolean connected;

    public static synchronized BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** Every call adds the handler, also one already registered. */
    public void register(MessageHandler handler) {
        handlers.add(handler);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    void setConnection(BluetoothGatt gatt, boolean connected) {
        this.gatt = gatt;
        this.connected = connected;
    }

    /** Posts {what, obj} to every handler, on the handler's own thread. */
    void post(int what, Object[] obj) {
        for (MessageHandler handler : handlers) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }
}
