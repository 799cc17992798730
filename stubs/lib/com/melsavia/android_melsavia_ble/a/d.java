// Stand-in for the wristband vendor SDK (not served): its obfuscated bind entry, d.a(context).b(band),
// which BleScanner calls before connecting a band; it hands the band to WristBandManager.
package com.melsavia.android_melsavia_ble.a;

import android.content.Context;

import com.melsavia.android_melsavia_ble.manager.WristBandManager;
import com.melsavia.android_melsavia_ble.model.WristBand;

public class d {
    private Context context;

    private d(Context context) {
        this.context = context;
    }

    public static d a(Context context) {
        return new d(context);
    }

    public void b(WristBand band) {
        WristBandManager.getInstance(context).setWristBand(band);
    }
}
