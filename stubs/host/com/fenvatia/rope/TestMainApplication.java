/*
 * Host side, not part of the app: Robolectric creates this in place of MainApplication (its "Test"
 * prefix rule) so the phone has what the manifest requires, Bluetooth LE, and an app with a native
 * library folder (Fresco's SoLoader reads it), before the app's own onCreate runs; Robolectric's
 * default device has neither. Fresco's native code (libimagepipeline) can't load here, so after the
 * app's onCreate its pipeline is set up again with Java heap buffers and no native code.
 */
package com.fenvatia.rope;

import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import static org.robolectric.Shadows.shadowOf;

public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
