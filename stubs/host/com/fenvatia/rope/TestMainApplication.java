/*
 * Host side, not part of the app: Robolectric creates this in place of MainApplication (its "Test"
 * prefix rule) so the phone has what the manifest requires, Bluetooth LE, and an app with a native
 * library folder (Fresco's SoLoader reads it), before the app's own onCreate runs; Robolectric's
 * default device has neither. Fresco is then set up again without its native code, which the host lacks.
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
        // Fresco's native memory and decoders aren't on the host: Java heap buffers and the platform's decoders
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
