/*
 * Sends share content to QQ, WeChat, WeChat Moments or Weibo through a Umeng ShareAction created
 * for the params' activity, and reports the outcome with a toast. Each share entry point returns
 * early while isSharing is true. The flag is set once share() is issued and cleared by the
 * onResult, onError and onCancel callbacks. The media attached depends on content.imageStyle, so
 * the params must be built with a style that matches the media object they hold.
 */
package com.fenvatia.scale.logic.share;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMVideo;
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.logic.share.content.ShareParams;

public class ShareController implements UMShareListener {

    /**
     * Every new controller overwrites this, so handleActivityResult always uses the activity of
     * the most recently constructed one.
     */
    private static Activity activity; //static，供handleActivityResult使用
    protected ShareParams content;
    protected ShareAction shareAction;
    /**
     * Guards against a second share starting before the callback of the current one arrives.
     */
    protected boolean isSharing = false;

    public ShareController(ShareParams content) {
        this.activity = content.activity;
        this.content = content;
        shareAction = new ShareAction(activity);
    }

    private void showToast(@StringRes int res) {
        // Clearing the flag here lets onResult, onError and a non-QQ onCancel all end the
        // in-progress state.
        isSharing = false;
        Toast.makeText(activity, res, Toast.LENGTH_LONG).show();
    }

    /**
     * Values match ShareParamsBuilder's IMAGE_STYLE_1 to IMAGE_STYLE_5, so imageStyle selects the
     * cast applied in shareMedia; slots 6 to 9 attach no media there.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMAGE_TEXT = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_SLOT_6 = 6;
    public static final int TYPE_SLOT_7 = 7;
    public static final int TYPE_SLOT_8 = 8;
    public static final int TYPE_SLOT_9 = 9;

    public void shareQQ() {
        shareMedia(SHARE_MEDIA.QQ);
    }

    public void shareWeixin() {
        shareMedia(SHARE_MEDIA.WEIXIN);
    }

    public void shareWeixinCircle() {
        shareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareSinaWithImage() {
        shareSina(false);
    }

    public void shareSinaTextOnly() {
        shareSina(true);
    }

    /**
     * Weibo path: enables the SDK's edit screen, attaches the image unless textOnly is set, and
     * always sends description rather than title as the text.
     */
    public void shareSina(boolean textOnly) {
        if (isSharing) return;
        shareAction.setPlatform(SHARE_MEDIA.SINA);
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(activity).setShareConfig(config);

        if (!textOnly) {
            if (content.image instanceof UMImage) {
                shareAction.withMedia((UMImage) content.image);
            } else {
                // For web, music or video media, the thumbnail set by applyShareType is sent
                // instead.
                shareAction.withMedia(content.image.getThumbImage());
            }
        }

        shareAction.withText(content.description)
                .setCallback(this).share();
        isSharing = true;
    }

    private void shareMedia(SHARE_MEDIA shareMedia) {
        if (isSharing) return;
        shareAction.setPlatform(shareMedia).setCallback(this);
        // Each cast must match the object ShareParamsBuilder made for the same style or a
        // ClassCastException results; for example, style 4 holds a UMusic. A style with no case
        // here shares with no media attached.
        switch (content.imageStyle) {
            case TYPE_WEB:
                shareAction.withMedia((UMWeb) content.image);
                break;
            case TYPE_IMAGE:
                shareAction.withMedia((UMImage) content.image)
                        .withText(content.title);
                break;
            case TYPE_IMAGE_TEXT:
                shareAction.withMedia((UMImage) content.image)
                        .withText(content.title);
                break;
            case TYPE_MUSIC:
                shareAction.withMedia((UMusic) content.image)
                        .withText(content.title);
                break;
            case TYPE_VIDEO:
                shareAction.withMedia((UMVideo) content.image);
                break;
        }
        shareAction.share();
        isSharing = true;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        showToast(R.string.share_ok);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        showToast(R.string.share_error);
        timber.log.Timber.e("dev:onError:" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // A QQ cancel shows no toast, but still ends the sharing state.
        if("QQ".equals(platform.toString()) ) {
            isSharing = false;
            return;
        }

        showToast(R.string.share_cancel);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Forwards the result to the share SDK only after some controller has been built; before that,
     * only the log line runs.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity != null)
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        timber.log.Timber.d("dev:onActivityResult resultcode:" + resultCode);
    }
}
