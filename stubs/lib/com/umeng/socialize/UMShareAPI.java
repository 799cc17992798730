/*
 * Stand-in for the Umeng share/login SDK (not served). No QQ / WeChat / Weibo app signs in here:
 * getPlatformInfo answers with that platform's account for this app on this device, derived from the
 * request (an open id from the app's package, the device and the platform, a fresh access token, a
 * name), under the keys that platform reports.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The sign-in starts no platform screen, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = id(activity.getPackageName() + "/" + device + "/" + platform);
        String token = UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> data = new HashMap<>();
        data.put("name", platform + " " + openId.substring(0, 6));
        if (platform == SHARE_MEDIA.SINA) {
            data.put("id", openId);
            data.put("accessToken", token);
        } else {
            data.put("openid", openId);
            data.put("unionid", id(device + "/" + platform));   // one per person across the maker's apps
            data.put(platform == SHARE_MEDIA.QQ ? "access_token" : "accessToken", token);
        }
        // The platform answers after its own screen, on a later turn of the main thread; 2 = profile.
        handler.post(() -> listener.onComplete(platform, 2, data));
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
