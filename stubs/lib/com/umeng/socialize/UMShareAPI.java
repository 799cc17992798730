/*
 * Stand-in for the Umeng share SDK (not served). There is no QQ / WeChat / Weibo sign-in here:
 * getPlatformInfo answers with that platform's account for this app on this device (an open id derived
 * from the app's package, the device and the platform, a fresh access token, a name and an icon) under
 * the keys the platform reports, as the real sign-in would once the platform's app returned.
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

    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    // common's init looks for this field, the mark of a share SDK it supports
    private static boolean isZyb;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** No platform screen is started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String pkg = activity.getPackageName();
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = id(pkg + "/" + device + "/" + platform);
        String token = UUID.randomUUID().toString().replace("-", "");
        String icon = "res://" + pkg + "/" + activity.getApplicationInfo().icon;
        final Map<String, String> data = new HashMap<>();
        data.put("name", platform + " " + openId.substring(0, 6));
        switch (platform) {
            case SINA:
                data.put("id", openId);
                data.put("accessToken", token);
                data.put("avatar_hd", icon);
                break;
            case QQ:
                data.put("openid", openId);
                data.put("unionid", id(device + "/" + platform));   // one per person across the maker's apps
                data.put("access_token", token);
                data.put("iconurl", icon);
                break;
            default:
                data.put("openid", openId);
                data.put("unionid", id(device + "/" + platform));
                data.put("accessToken", token);
                data.put("iconurl", icon);
                break;
        }
        // The platform answers after its own screen, so on a later turn of the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }
}
