/*
 * Stand-in for the Umeng share SDK (not served). There is no QQ / WeChat / Weibo SDK here: share()
 * hands the post to the system's ACTION_SEND chooser (title as subject; title, text, description and
 * link as text; the image file as stream, through the app's FileProvider "<package>.fileprovider") and
 * reports to the listener whether that could be started.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;

public class ShareAction {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private BaseMediaObject media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        this.media = music;
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        this.media = video;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable failure = null;
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            String title = media == null ? null : media.getTitle();
            StringBuilder body = new StringBuilder();
            for (String part : new String[]{title, text, media == null ? null : media.getDescription(),
                    media == null ? null : media.getLink()}) {
                if (!TextUtils.isEmpty(part) && body.indexOf(part) < 0) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
            if (!TextUtils.isEmpty(title)) {
                send.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            UMImage image = media instanceof UMImage ? (UMImage) media : media == null ? null : media.getThumbImage();
            File file = image == null ? null : image.asFile();
            if (file != null && file.exists()) {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.setType("image/*");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            activity.startActivity(Intent.createChooser(send, String.valueOf(platform)));
        } catch (Exception e) {
            failure = e;
        }
        // The platform answers after its own screen, so on a later turn of the main thread.
        final Throwable error = failure;
        final UMShareListener to = listener;
        final SHARE_MEDIA from = platform;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (to == null) {
                    return;
                }
                if (error == null) {
                    // Success is reported as soon as the chooser could be started, even if the
                    // user then backs out without sending. This stub never calls onCancel, unlike
                    // Umeng, whose listener hears the platform's own answer, a cancel included.
                    to.onResult(from);
                } else {
                    to.onError(from, error);
                }
            }
        });
    }
}
