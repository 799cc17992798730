/*
 * Shows a full-screen, dark-styled dialog that previews an exercise share image and passes taps on
 * the QQ, WeChat, WeChat Moments and Weibo entries to the share methods inherited from
 * ShareDialog, closing itself after each one. The loading strip stays up while the dialog is
 * built. A caller later passes the rendered picture to showBitmap, which opens the dialog if
 * needed, fills the preview and hides the strip. Views are bound only inside onCreate, so
 * setLoading and the click handler depend on the dialog having been created first.
 */
package com.fenvatia.rope.logic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.rope.R;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.dialog.ShareDialog;

import timber.log.Timber;

/**
 * @desc 运动记录分享dialog（黑底）
 */
public class DarkExerciseShareDialog extends ShareDialog implements View.OnClickListener {

    private SimpleDraweeView walkImage;
    private ImageView closeButton;
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout sinaLayout;
    private LinearLayout loadingLayout;
    private Context context;
    private RelativeLayout contentLayout;
    private LinearLayout shareLayout;

    /**
     * Uses the dark dialog style; the second constructor lets a caller pick another style
     * resource.
     */
    public DarkExerciseShareDialog(@NonNull Context context, ShareController shareHelper, int shareType) {
        this(context, shareHelper, shareType, R.style.dialogDarkBg);
    }

    public DarkExerciseShareDialog(@NonNull Context context, ShareController shareHelper, int shareType, int bgDrawableId) {
        super(context, shareHelper, shareType, bgDrawableId);
        // Kept for resource lookups in bindViews and for the window-service call in onCreate.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_exercise);

        // Views must be bound before showLoading and setLoading, because both touch loadingLayout.
        bindViews();
        showLoading();

        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        //取屏幕的宽高并赋值给dialog
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Leaves the loading strip visible until showBitmap clears it.
        setLoading(true);
    }

    private void bindViews() {

        walkImage = (SimpleDraweeView) findViewById(R.id.iv_share_walk);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.layout_wechat_circle);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        contentLayout = (RelativeLayout) findViewById(R.id.contentView);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);

        // Forces the close button visible; showBitmap hides it again when it receives no bitmap.
        closeButton.setVisibility(View.VISIBLE);
        contentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

        // Replaces the share strip's own background with the transparent colour resource.
        shareLayout.setBackground(context.getResources().getDrawable(R.color.transparent));
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showBitmap(Bitmap bitmap) {
        Timber.d("kim + bitmap = " + bitmap);
        // On its first call, Dialog.show creates the dialog and runs onCreate and bindViews, so
        // walkImage is bound before it is used below.
        if (!DarkExerciseShareDialog.this.isShowing()) {
            show();
        }
        if (bitmap != null) {
            walkImage.setImageBitmap(bitmap);
        } else {
            closeButton.setVisibility(View.GONE);
            walkImage.setVisibility(View.GONE);
        }
        // Runs in both branches, so the loading strip never stays visible after this call.
        setLoading(false);
    }


    public void setLoading(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {

        // Each share entry calls its inherited share method and then dismisses; the close button
        // and a tap on the content area only dismiss.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.layout_qq:
                shareQQ();
                dismiss();
                break;

            case R.id.layout_wechat:
                shareWeixin();
                dismiss();
                break;

            case R.id.layout_wechat_circle:
                shareWeixinCircle();
                dismiss();
                break;

            case R.id.layout_sina:
                shareWeibo();
                dismiss();
                break;
            case R.id.contentView:
                dismiss();
                break;
            default:
                break;
        }
    }


}
