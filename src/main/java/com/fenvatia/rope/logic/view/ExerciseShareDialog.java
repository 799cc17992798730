/*
 * Builds and shows a full-screen dialog that turns one uploaded rope-skipping record into share
 * content: a preview image rendered in the background and two share configurations. onCreate reads
 * the signed-in user. buildShareData then fills a ShareUrlBean from the record and the user, and
 * encodes it as Base64 JSON into a share link. It also prepares a link-carrying ShareController
 * for QQ and WeChat and an image-carrying one for Weibo. loadImage renders the preview on an io
 * thread and shows it on the main thread. A tap on a share entry runs the matching controller and
 * closes the dialog; dismiss also clears the preview bitmap.
 */
package com.fenvatia.rope.logic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.media.UMImage;
import com.fenvatia.rope.R;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.httpmanager.account.UserInfoModel;
import com.fenvatia.rope.logic.share.ShareUrlBean;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.common.Base64Util;
import com.fenvatia.scale.lib.util.ImageUtils;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.content.ShareParams;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import timber.log.Timber;

/**
 * @desc 运动记录分享dialog
 */
public class ExerciseShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only when the constructor's context is an Activity, otherwise null; it is passed to both
     * share builders and to the image renderer.
     */
    Activity activity;

    private SimpleDraweeView walkImage;
    private ImageView closeButton;
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout sinaLayout;
    private LinearLayout loadingLayout;
    private Context context;
    private String imagePath;

    private RopeUserBaseModel userModel;
    private UserInfoModel userInfo;
    /**
     * Must be non-null before onCreate, since buildShareData reads its counts, times and challenge
     * flag without checks.
     */
    private UploadRopeBean uploadBean;
    private RelativeLayout contentLayout;

    private ShareUrlBean shareBean;
    private String shareUrl;                  // 分享链接
    private Bitmap shareBitmap;
    /**
     * Serves the QQ, WeChat and WeChat Moments entries; sinaShareHelper serves the Weibo entry
     * with the image path.
     */
    protected ShareController shareHelper;
    protected ShareController sinaShareHelper;
    private ShareParams shareConfig;
    private ShareParams sinaShareConfig;
    private boolean pending = false;
    /**
     * Chooses the ShareUrlBean type in buildShareData.
     */
    int shareType;

    private int maxSize = 200;

    public ExerciseShareDialog(@NonNull Context context, UploadRopeBean bean, int shareType) {
        super(context, R.style.dialogTransBg);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.context = context;
        this.uploadBean = bean;
        this.shareType = shareType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_exercise);

        userModel = AccountManager.getInstance().getUser();

        // Without a signed-in user, nothing is built or bound and every view field stays null;
        // showBitmap checks for this.
        if (userModel == null) {
            return;
        }

        // buildShareData must come first because loadImage renders from shareBean; bindViews must
        // come before showLoading, which uses loadingLayout.
        buildShareData();
        bindViews();
        showLoading();
        // The render is asynchronous; its result arrives later through the observer in loadImage.
        loadImage();

        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        //取屏幕的宽高并赋值给dialog
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Hides the strip that showLoading showed before onCreate returns; the preview is filled
        // in whenever the render finishes, whatever this flag says.
        setLoading(false);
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

        contentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    //分享相关内容
    public void buildShareData() {

        shareBean = new ShareUrlBean();

        imagePath = ImageUtils.getShareExercisePicPath();

        // Maps the requested share type to the bean type. Type 3 splits on the challenge flag (1
        // gives 1, 0 gives 2); otherwise 0 gives 5, 1 gives 4 and 2 gives 3. Any other
        // combination, such as type 3 with a challenge flag of 2, leaves the bean's default type.
        if (shareType == 3 && uploadBean.getIsChallenge() == 1) {
            shareBean.setType(1);
        } else if (shareType == 3 && uploadBean.getIsChallenge() == 0) {

            shareBean.setType(2);

        } else if (shareType == 0) {
            shareBean.setType(5);
        } else if (shareType == 1) {
            shareBean.setType(4);
        } else if (shareType == 2) {
            shareBean.setType(3);
        }

        // Jumps per minute: 300 jumps in 90 s is 300 / 1.5 = 200. A duration of 0 gives 0.
        int speed = uploadBean.getDuration() > 0
                ? (int) ((float) uploadBean.getCount() / ((float) uploadBean.getDuration() / 60)) : 0;

        // The date is the record's end time: start time plus duration.
        shareBean.setDate(uploadBean.getStartTime() + uploadBean.getDuration());
        shareBean.setDuration(uploadBean.getDuration());
        shareBean.setImgUrl(userModel.getAvatarUrl());
        shareBean.setKcal(uploadBean.getEnergy());
        // Falls back to the user name only when the real name is null; an empty real name is still
        // used.
        if (userModel.getRealName() == null) {
            shareBean.setName(userModel.getUserName());
        } else {
            shareBean.setName(userModel.getRealName());
        }
        shareBean.setSpeed(speed);
        shareBean.setTargetDuration(uploadBean.getTargetDuration());
        shareBean.setTrain(uploadBean.getCount());
        shareBean.setTrainSum(uploadBean.getTargetCount());

        Log.d("sam","shareUrlBean:"  + shareBean.toString());
        // The whole bean travels in the link as Base64-encoded JSON, so any field added to
        // ShareUrlBean changes this query parameter.
        shareUrl = "https://share.example/share/skip/?d=" + Base64Util.encode(JSONObject.toJSONString(shareBean));
        Timber.d("kim shareUrl = " + shareUrl);

        StringBuilder shareTextBuilder = new StringBuilder();
        // Builds three lines of share text: the duration, the jump count and the speed computed
        // above.
        shareTextBuilder.append(getContext().getResources().getString(R.string.share_time)).append(TimeFormatUtils.DurationToStr(uploadBean.getDuration())).append("\n").append(getContext().getResources().getString(R.string.share_num)).append(uploadBean.getCount()).append(getContext().getResources().getString(R.string.home_challenge_num)).append("\n").append(getContext().getResources().getString(R.string.share_speed)).append(speed).append(getContext().getResources().getString(R.string.speed_unit));

        // Whole minutes rounded down, with a floor of 1: 45 s gives 0, which becomes 1, and 150 s
        // gives 2.
        int duration = uploadBean.getDuration() / 60;  //分钟
        duration = duration > 0 ? duration : 1;
        String sinaShareString = String.format(getContext().getResources().getString(R.string.share_sina_title), userModel.getUserName(), duration + getContext().getResources().getString(R.string.minute));

        //构建QQ微信分享参数

        shareConfig = new ShareParams.ShareParamsBuilder(activity, 1).setThumbUrl(String.format(getContext().getResources().getString(R.string.share_text_type_title), shareBean.getName())).setImage(new UMImage(getContext(), R.mipmap.ic_launcher)).setTitle(shareTextBuilder.toString()).setDescription(sinaShareString).setShareUrl(shareUrl).build();
        shareHelper = new ShareController(shareConfig);
        // The Weibo configuration carries the image path instead of a link and uses the same
        // sentence for thumb text, title and description.
        sinaShareConfig = new ShareParams.ShareParamsBuilder(activity, 2).setThumbUrl(sinaShareString).setImagePath(imagePath).setTitle(sinaShareString).setDescription(sinaShareString).build();
        sinaShareHelper = new ShareController(sinaShareConfig);


    }


    private void loadImage() {
        Timber.d("kim imgpath = " + imagePath);

        //生成图片
        new ExerciseShareView(getContext(), shareBean).createShareImage(activity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                showImage(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void showImage(String path) {
                // Null or empty paths are ignored, and walkImage is checked because onCreate can
                // return before binding views.
                if (StringUtil.isNotNullString(path)) {
                    if (walkImage != null) {
                        Uri uri = Uri.fromFile(new File(path));
                        walkImage.setImageURI(uri);
                    }
                }
            }

        });

    }

    private void runWithLoading(final YmBasicActivity activity, final Runnable runnable) {

        if (runnable == null) {
            return;
        }

        UiController.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                activity.hideLoadDialog();
            }
        });

    }

    //关闭弹窗
    @Override
    public void dismiss() {
        // Clears the preview after closing so the view no longer holds the last image.
        super.dismiss();
        if (walkImage != null) {
            walkImage.setImageBitmap(null);
        }
    }

    public void showBitmap(Bitmap bitmap) {

        // A null bitmap is ignored entirely, and the dialog is not even shown.
        if (bitmap == null) {
            return;
        }
        if (!ExerciseShareDialog.this.isShowing()) {
            // On first use, show runs onCreate, which binds the views used below.
            show();
        }
        // Views are still null if onCreate returned early for lack of a user.
        if (walkImage == null || loadingLayout == null) {
            return;
        }
        walkImage.setImageBitmap(bitmap);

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

        // QQ, WeChat and Moments share through shareHelper, and Weibo through sinaShareHelper;
        // every handled case ends by dismissing the dialog.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.iv_share_walk:
                dismiss();
                break;

            case R.id.layout_qq:
                shareHelper.shareQQ();
                dismiss();
                break;

            case R.id.contentView:
                dismiss();
                break;

            case R.id.layout_wechat:
                shareHelper.shareWeixin();
                dismiss();
                break;

            case R.id.layout_wechat_circle:
                shareHelper.shareWeixinCircle();
                dismiss();
                break;

            case R.id.layout_sina:
                sinaShareHelper.shareSinaWithImage();
                dismiss();
                break;

            default:
                break;
        }
    }


}
