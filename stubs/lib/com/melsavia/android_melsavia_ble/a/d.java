package com.melsavia.android_melsavia_ble.a;

import android.content.Context;

import com.melsavia.android_melsavia_ble.manager.WristBandManager;
import com.melsavia.android_melsavia_ble.model.WristBand;

/**
 * Stand-in for the wristband vendor SDK (not served): its obfuscated entry point, d.a(context) the
 * instance and b(band) the band to bind, handed to WristBandManager.
 */
public class d {
    private static d instance;

    private final Context context;

    private d(Context context) {
        this.context = context;
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    public void b(WristBand band) {
        WristBandManager.getInstance(context).setWristBand(band);
    }
}
