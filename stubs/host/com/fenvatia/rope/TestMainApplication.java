/*
 * Host side, not part of the app: Robolectric creates this in place of MainApplication (its "Test"
 * prefix rule) so the phone has what the manifest requires, Bluetooth LE, and the app's native
 * library folder (where Fresco's SoLoader finds the stand-in libimagepipeline), before the app's own
 * onCreate runs; Robolectric's default device has neither.
 */
package com.fenvatia.rope;

import android.content.pm.PackageManager;

import static org.robolectric.Shadows.shadowOf;

public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        super.onCreate();
    }
}
