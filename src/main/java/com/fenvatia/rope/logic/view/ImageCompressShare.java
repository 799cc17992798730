/*
 * Wraps ShareController so that every share of a bitmap first writes it to the configured image
 * path and compresses it there. Each of the four share overrides passes its parent call to
 * runWithCompress. That method shows the top activity's load dialog and saves and compresses the
 * bitmap on a background executor. It then posts the parent share and the dialog's dismissal back
 * through UiController. The bitmap and image size must be set before a share call, because they
 * are read only when the background task runs.
 */
package com.fenvatia.rope.logic.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenvatia.rope.common.executor.UiInteractionExecutor;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.BitmapFileUtil;
import com.fenvatia.scale.logic.share.ShareController;
import com.fenvatia.scale.logic.share.content.ShareParams;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

import java.io.File;

import me.shaohui.advancedluban.OnCompressListener;

public class ImageCompressShare extends ShareController {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private int type;

    private String title;
    private String text;
    private String url;


    private boolean skipCompress = false;
    private int imageSize = 200; // 分享图片的压缩大小
    public Bitmap bitmap;

    public ImageCompressShare(Activity activity, String path, String content, Bitmap bitmap, UMImage.CompressStyle compressStyle) {
        // Builds params whose thumb text, title and description are all the given content; the
        // path is where the bitmap is written and where the compressed file ends up.
        super(new ShareParams.ShareParamsBuilder(activity, 2)
                .setImagePath(path)
                .setThumbUrl(content)
                .setTitle(content)
                .setDescription(content)
                .setCompressStyle(compressStyle)
                .build());
        this.bitmap = bitmap;
    }

    public void showToast(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same as the constructor above, with no compress style.
     */
    public ImageCompressShare(Activity activity, String path, String content, Bitmap bitmap) {
        this(activity, path, content, bitmap, null);
    }

    /**
     * Passed to Luban's setMaxSize on the next share; the default is 200.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void shareQQ() {
        runWithCompress(new Runnable() {
            @Override
            public void run() {
                ImageCompressShare.super.shareQQ();
            }
        });
    }

    @Override
    public void shareSinaWithImage() {
        runWithCompress(new Runnable() {
            @Override
            public void run() {

                ImageCompressShare.super.shareSinaWithImage();
            }
        });
    }

    @Override
    public void shareWeixin() {
        runWithCompress(new Runnable() {
            @Override
            public void run() {
                ImageCompressShare.super.shareWeixin();
            }
        });
    }

    @Override
    public void shareWeixinCircle() {
        runWithCompress(new Runnable() {
            @Override
            public void run() {
                ImageCompressShare.super.shareWeixinCircle();
            }
        });
    }

    private void runWithCompress(final Runnable runnable) {

        // Casts the top activity to YmBasicActivity; its load dialog stays up for the whole share.
        final YmBasicActivity activity = (YmBasicActivity) UiController.getInstance().getTopActivity();

        activity.showLoadDialog(true);

        if (!skipCompress) {
            // Runs the save and the compression off the calling thread.
            UiInteractionExecutor.getInstance().executeTagged(1001, new Runnable() {
                @Override
                public void run() {

                    // Locked on the class, so no two instances run this save-and-compress block at
                    // the same time.
                    synchronized (ImageCompressShare.class) {
                        // With no bitmap, or when the save fails, only the load dialog is hidden
                        // and the share never happens.
                        if (bitmap == null) {
                            hideLoading(activity);
                            return;
                        }
                        final String oriPath = BitmapFileUtil.saveBitmapToFile(bitmap, content.imagePath);
                        if (oriPath == null) {
                            hideLoading(activity);
                            return;
                        }
                        me.shaohui.advancedluban.Luban.compress(activity, new File(oriPath))
                                .putGear(4)
                                .setMaxSize(imageSize)
                                .launch(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // When Luban wrote its output somewhere else, the result
                                        // is moved onto the configured path and the temporary file
                                        // is deleted, so the parent share picks up the compressed
                                        // image.
                                        if (content.imagePath != null && file != null && !content.imagePath.equals(file.getPath())) {
                                            BitmapFileUtil.moveFile(file.getPath(), content.imagePath);
                                            file.delete();
                                        }
                                        runWithLoading(activity, runnable);
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // A failed compression still shares, using the
                                        // uncompressed file saved above.
                                        runWithLoading(activity, runnable);
                                    }
                                });

                    }
                }
            });
        } else {
            runnable.run();
            activity.hideLoadDialog();
        }

    }

    /**
     * Posts the share through UiController and hides the load dialog right after it; a null
     * runnable skips both, leaving the dialog up.
     */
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

    /**
     * Hides the load dialog through UiController, since the failure paths in runWithCompress call
     * this from the background task.
     */
    private void hideLoading(final YmBasicActivity activity) {
        UiController.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                activity.hideLoadDialog();
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Each share callback keeps the parent's handling and adds a debug log.
        super.onResult(platform);
        LogUtil.debug("kim 分享成功");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        super.onCancel(platform);
        LogUtil.debug("kim 取消分享");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        super.onError(platform, t);
        LogUtil.debug("kim 分享失败");
    }
}
