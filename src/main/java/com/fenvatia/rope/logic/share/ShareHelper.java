/*
 * Runs a share through the Umeng social library for the activity carried in a ShareParams. The
 * constructor takes that activity and builds one ShareAction bound to it, and every later share
 * reuses that same action object. shareToPlatform sets the target platform and registers this
 * helper as the callback. It then attaches media chosen by params.imageStyle and starts the share.
 * The sharing flag makes shareToPlatform return at once while it is true, and showToast clears it
 * when it shows its message. The four listener callbacks have empty bodies.
 */
package com.fenvatia.rope.logic.share;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMVideo;
import com.fenvatia.scale.logic.share.content.ShareParams;

/** 基础分享模板,实现分享操作基类
 */

public class ShareHelper implements UMShareListener
{
    /**
     * The Activity this ShareHelper uses for its share action and toasts.
     */
    private Activity activity;
    /**
     * Built once in the constructor and reused by each shareToPlatform call, so settings from an
     * earlier call stay on this object unless a later call overwrites them.
     */
    protected ShareAction shareAction;
    protected ShareParams params;
    /**
     * While true, shareToPlatform does nothing; showToast sets it back to false.
     */
    protected boolean sharing; //分享状态

    public ShareHelper(ShareParams params) {
        activity = params.activity;
        this.params = params;
        shareAction = new ShareAction(activity);
    }

    /**
     * 重置分享状态并弹出提示
     */
    private void showToast(@StringRes int res) {
        sharing = false;
        Toast.makeText(activity, res, Toast.LENGTH_LONG).show();
    }

    private void shareToPlatform(SHARE_MEDIA media) {
        // A request made while the flag is set is dropped rather than queued.
        if (sharing) return;
        shareAction.setPlatform(media).setCallback(this);
        // 按分享内容类型设置媒体
        switch (params.imageStyle) {
            // imageStyle decides how params.image is cast: 1 is a web link, 2 and 3 an image plus
            // the title as text, 4 music plus the title, 5 a video. Any other value attaches no
            // media, and a mismatched cast throws ClassCastException.
            case 1:
                shareAction.withMedia((UMWeb) params.image);
                break;
            case 2:
                shareAction.withMedia((UMImage) params.image).withText(params.title);
                break;
            case 3:
                shareAction.withMedia((UMImage) params.image).withText(params.title);
                break;
            case 4:
                shareAction.withMedia((UMusic) params.image).withText(params.title);
                break;
            case 5:
                shareAction.withMedia((UMVideo)params.image);
                break;
            default:
                break;
        }
        shareAction.share();
    }

    /**
     * None of these callbacks touches the sharing flag, so a finished, failed or cancelled share
     * leaves it as it was.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
