/*
 * Shows a full-width strip anchored to the bottom of the screen with QQ, WeChat, WeChat Moments
 * and Weibo buttons; tapping outside cancels it. Each tap runs the matching share method inherited
 * from ShareDialog and then closes the dialog. That method checks the app is installed, shares
 * through the controller and reports a statistics event. Event names are registered per share
 * source, keyed by ShareController type constants, so only the sources registered in
 * initShareTexts produce events.
 */
package com.fenvatia.scale.logic.share.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.content.ShareTexts;

public class ShareBottomDialog extends ShareDialog implements View.OnClickListener {

    private RelativeLayout qqLayout;//QQ控件
    private RelativeLayout wechatLayout;//微信控件
    private RelativeLayout wechatCircleLayout;
    private RelativeLayout sinaLayout; //微博控件


    public ShareBottomDialog(Context context, ShareController shareController, int position) {
        super(context, shareController, position, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ymdialog_common_share_v2, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        // Views exist only after setContentView, so the lookups must follow it.
        initViews();
        setupWindow();
        initShareTexts();
    }

    private void initViews() {
        qqLayout = (RelativeLayout) findViewById(R.id.layout_qq);
        wechatLayout = (RelativeLayout) findViewById(R.id.layout_wechat);
        wechatCircleLayout = (RelativeLayout) findViewById(R.id.layout_wechat_circle);
        sinaLayout = (RelativeLayout) findViewById(R.id.layout_sina);

        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    private void setupWindow() {
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();

        //获得窗口的当前布局参数
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.y = 0;
        p.x = 0;
        // Height is fixed at 65dp, for example 130 pixels at density 2.0; the width is the full
        // display width.
        p.height = dpToPx(getContext(), 65);
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setGravity(Gravity.BOTTOM);
        // The attributes were changed on the params object, and setAttributes applies them to the
        // window.
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    private void initShareTexts() {
        ShareTexts hotWordGroupShareText = new ShareTexts.ShareTextsBuilder(
                "c_wordgroup_detailpage_share_QQ",
                "c_wordgroup_detailpage_share_wxfriend",
                "c_wordgroup_detailpage_share_wxcircle",
                "c_wordgroup_detailpage_share_weibo"
        ).build();

        ShareTexts bigImgShareText = new ShareTexts.ShareTextsBuilder(
                "c_hg_pic_share_qq",
                "c_hg_pic_share_wxfriend",
                "c_hg_pic_share_wxcircle",
                "c_hg_pic_share_weibo"
        ).build();

        ShareTexts articleShareText = new ShareTexts.ShareTextsBuilder(
                "c_info_news_share_QQ",
                "c_info_news_share_wxfriend",
                "c_info_news_share_wxcircle",
                "c_info_news_share_weibo"
        ).build();

        ShareTexts challengeShareText = new ShareTexts.ShareTextsBuilder(
                "c_challenge_share_QQ",
                "c_challenge_share_weixin",
                "c_challenge_share_friendcircle",
                "c_challenge_share_weibo"
        ).build();

        // Keys are share source positions. A dialog opened with TYPE_VIDEO (5) reports the
        // word-group names, TYPE_SLOT_6 the big-image ones, and TYPE_MUSIC (4) the challenge ones.
        putTexts(ShareController.TYPE_VIDEO, hotWordGroupShareText);

        putTexts(ShareController.TYPE_SLOT_6, bigImgShareText);

        putTexts(ShareController.TYPE_MUSIC, challengeShareText);
    }

    /**
     * Rounds to the nearest pixel for positive values: 65dp at density 2.75 gives 178.75 + 0.5 =
     * 179.25, truncated to 179.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_qq) {
            shareQQ();
            dismiss();
        } else if (id == R.id.layout_wechat) {
            shareWeixin();
            dismiss();
        } else if (id == R.id.layout_wechat_circle) {
            shareWeixinCircle();
            dismiss();
        } else if (id == R.id.layout_sina) {
            shareWeibo();
            dismiss();
        }
    }
}
