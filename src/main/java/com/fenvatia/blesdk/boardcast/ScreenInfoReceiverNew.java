/*
 * Tracks the screen's power state from system broadcasts and asks for a BLE reconnect when the
 * screen comes back on. register() subscribes this receiver on the stored context to the
 * screen-off and screen-on actions. onReceive then updates the static screenOn flag and, on
 * screen-on, asks the BleFactory instance to schedule a reconnect. unregister() swallows the error
 * Android raises when the receiver was never registered.
 */
package com.fenvatia.blesdk.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import timber.log.Timber;

public class ScreenInfoReceiverNew extends BroadcastReceiver {
    private static final String TAG = "ScreenInfoReceiver";
    /**
     * Static, so one value is shared by every instance and can be read without a receiver
     * reference; it starts true, so the screen counts as on until a screen-off broadcast arrives.
     */
    public static boolean screenOn = true;
    private Context context;

    public ScreenInfoReceiverNew(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Timber.d("receiver screen on!");
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn = true;
            }
            // A delay of 0 with BLERECONN asks for a reconnect right after every screen-on
            // broadcast.
            BleFactory.getInstance().scheduleReconnect(0, ConnType.BLERECONN);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Timber.d("receiver screen off delayTime:");
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
            }
        }
    }

    public void register() {
        //注册一个receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // With a null context, register() silently registers nothing, and unregister() skips its
        // call too.
        if (context != null) {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second unregister(); the exception is caught and printed so
        // callers need not track registration.
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
