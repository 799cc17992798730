/*
 * Base dialog that holds a ShareController and a share source position, with one method per
 * platform that subclasses call from their buttons. Each method uses AppInstallChecker to check
 * the target app is present. It shares through the controller, or else shows a no-app toast, and
 * in both cases reports a statistics event. The event name comes from the ShareTexts a subclass
 * registered for the dialog's position, chosen by platform.
 */
package com.fenvatia.scale.logic.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.logic.analytics.AppInstallChecker;
import com.fenvatia.scale.logic.analytics.StatsHelper;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.content.ShareTexts;

/**
 * 分享dialog,包括QQ、微信、朋友圈、微博分享
 */
public class ShareDialog extends Dialog {

    /**
     * 对应不同分享来源的统计事件
     */
    protected SparseArray<ShareTexts> texts;
    protected ShareController shareController;
    protected int position;   //分享来源

    public ShareDialog(@NonNull Context context, ShareController shareController, int position) {
        super(context);
        this.position = position;
        this.shareController = shareController;
    }


    public ShareDialog(@NonNull Context context, ShareController shareController, int position, int themeResId) {
        super(context, themeResId);
        this.position = position;
        this.shareController = shareController;
    }

    protected void putTexts(int position, ShareTexts shareTexts) {
        if (texts == null) {
            // Created on first registration, so texts stays null for a dialog that registers none;
            // reportShare checks for that.
            texts = new SparseArray<>();
        }
        // A second registration for the same position replaces the first.
        texts.put(position, shareTexts);
    }

    protected void shareQQ() {
        if (AppInstallChecker.isQQInstalled(getContext())) {
            shareController.shareQQ();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG).show();
        }
        // Reported even when QQ is missing and only the toast was shown.
        reportShare(SHARE_MEDIA.QQ);
    }

    protected void shareWeixin(){
        if (AppInstallChecker.isWeixinInstalled(getContext())) {
            shareController.shareWeixin();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG).show();
        }
        reportShare(SHARE_MEDIA.WEIXIN);
    }

    protected void shareWeixinCircle(){
        // Moments shares also depend on the WeChat app, so the same check is used.
        if (AppInstallChecker.isWeixinInstalled(getContext())) {
            shareController.shareWeixinCircle();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG).show();
        }
        reportShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    protected void shareWeibo(){
        if (AppInstallChecker.isWeiboInstalled(getContext())) {
            // This dialog always sends Weibo shares with the image attached.
            shareController.shareSinaWithImage();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG).show();
        }
        reportShare(SHARE_MEDIA.SINA);
    }

    /**
     * 自定义分享事件统计
     *
     * @param shareMedia
     */
    private void reportShare( SHARE_MEDIA shareMedia) {
        // Nothing is reported when no texts were registered or none exist for this dialog's
        // position.
        if (texts != null && texts.size() > 0) {
            ShareTexts shareTexts = texts.get(position);

            if (shareTexts != null) {
                timber.log.Timber.d("reportMe: From:" + position);
                reportShareText(shareTexts, shareMedia);
            }
        }
    }


    private void reportShareText(ShareTexts texts, SHARE_MEDIA shareMedia) {
        // Only the four platforms the dialog offers have cases; any other value reports nothing.
        switch (shareMedia) {
            case QQ:
                timber.log.Timber.d("report: QQ：" + texts.getQqText());
                // Each platform's event name goes through trackPageStart.
                StatsHelper.trackPageStart(texts.getQqText());
                break;
            case WEIXIN:
                StatsHelper.trackPageStart(texts.getWeixinText());
                timber.log.Timber.d("report: Wechat：" + texts.getWeixinText());
                break;
            case WEIXIN_CIRCLE:
                StatsHelper.trackPageStart(texts.getWeixinCircleText());
                timber.log.Timber.d("report: WechatCircle：" + texts.getWeixinCircleText());
                break;
            case SINA:
                StatsHelper.trackPageStart(texts.getWeiboText());
                timber.log.Timber.d("report: Sina：" + texts.getWeiboText());
                break;
            default:
                break;
        }
    }
}
