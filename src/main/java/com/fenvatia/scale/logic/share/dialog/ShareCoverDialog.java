/*
 * Shows a dark-background share dialog with a preview image, a loading overlay, a close button and
 * the four platform buttons. It opens with the overlay visible. setShareImage shows the dialog if
 * needed, puts the bitmap in the preview and hides the overlay. Platform taps share through the
 * ShareDialog methods and then dismiss, and dismissing clears the preview bitmap. Statistics event
 * names are registered only for the TYPE_WEB and TYPE_IMAGE share sources.
 */
package com.fenvatia.scale.logic.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.content.ShareTexts;

/**
 * 有图分享dialog
 */
public class ShareCoverDialog extends ShareDialog implements View.OnClickListener {

    private LinearLayout qqLayout;//QQ控件
    private LinearLayout wechatLayout;//微信控件
    private LinearLayout wechatCircleLayout;
    private LinearLayout sinaLayout; //微博控件

    private ImageView closeButton;        //关闭按钮
    private SimpleDraweeView walkImage; //步行分享图片

    private LinearLayout loadingLayout;               //加载控件
    /**
     * Kept for the window-manager lookup in onCreate.
     */
    private Context context;

    public ShareCoverDialog(Context context, ShareController shareController, int position) {
        super(context, shareController, position, R.style.dialogDarkBg);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ymdialog_share_v2);

        // Views are looked up before the loading overlay is shown, since showLoading uses
        // loadingLayout.
        initViews();
        showLoading();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int width = size.x;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width;    //设置对话框宽度为屏幕宽度

        setLoadingVisible(true);
        initTexts();
    }

    private void initTexts() {
        ShareTexts item4ShareText = new ShareTexts.ShareTextsBuilder(
                "c_info_share_QQ",
                "c_info_share_weixin",
                "c_info_share_friendcirlce",
                "c_info_share_weibo"
        ).build();

        ShareTexts item6ShareText = new ShareTexts.ShareTextsBuilder(
                "c_info_6_share_walk_QQ",
                "c_info_6_share_walk_weixin",
                "c_info_6_share_walk_friendcircle",
                "c_info_6_share_walk_weibo"
        ).build();

        // A dialog opened with TYPE_WEB (1) reports the first set of names and TYPE_IMAGE (2) the
        // second; other positions report nothing.
        putTexts(ShareController.TYPE_WEB, item4ShareText);

        putTexts(ShareController.TYPE_IMAGE, item6ShareText);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        walkImage = (SimpleDraweeView) findViewById(R.id.iv_share_walk);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.layout_wechat_circle);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);

        closeButton.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The preview view stays null until onCreate has run, hence the check.
        if (walkImage != null) {
            walkImage.setImageBitmap(null);
        }
    }

    /**
     * 更新图片视图
     *
     * @param shareImage
     */
    public void setShareImage(Bitmap shareImage) {
        // A null bitmap is ignored, leaving the dialog and the loading overlay as they are.
        if(shareImage == null){
            return;
        }
        // show() creates the dialog on its first call, so the preview view exists before the
        // bitmap is set below.
        if(!this.isShowing()){
            this.show();
        }
        walkImage.setImageBitmap(shareImage);
        setLoadingVisible(false);
    }


    public void setLoadingVisible(boolean visible) {
        // GONE, so the hidden overlay takes no layout space.
        if (visible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button only dismisses. Each platform button shares first and then dismisses,
        // which also clears the preview bitmap.
        int id = view.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.layout_qq) {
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
