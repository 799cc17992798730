/*
 * Host side, not part of the app: Robolectric creates this in place of MainApplication (its "Test"
 * prefix rule) so the phone has what the manifest requires, Bluetooth LE, and the app's native
 * library folder (where Fresco's SoLoader finds the stand-in libimagepipeline), before the app's own
 * onCreate runs; Robolectric's default device has neither. It also offers a video decoder for the course
 * clips (H.263), as a phone does: Robolectric's codec, which passes the bytes through.
 */
package com.fenvatia.rope;

import android.content.pm.PackageManager;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import static org.robolectric.Shadows.shadowOf;

public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MediaFormat h263 = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_H263, 352, 288);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.h263.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(h263)
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        ShadowMediaCodec.addDecoder("c2.android.h263.decoder", new ShadowMediaCodec.CodecConfig(352 * 288 * 3 / 2,
                352 * 288 * 3 / 2, (in, out) -> out.put(in)));
        super.onCreate();
    }
}
