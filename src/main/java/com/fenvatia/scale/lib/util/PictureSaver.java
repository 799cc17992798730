/*
 * Shows a confirm dialog, then saves an image in one of two ways and toasts the outcome. It either
 * downloads a resized network URL on a background thread or runs a media scan on a local path. One
 * lazily created shared instance holds two things: the handler that brings the download result
 * back, and the application context used for that result toast. showSaveDialog stores the context
 * before any download thread starts, so the handler always has a context when the result arrives.
 * releaseHandler drops results that are already queued.
 */
package com.fenvatia.scale.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.fenvatia.scale.common.lib.ScalingUtilities;

import java.lang.ref.WeakReference;

/**
 * 保存图片下载帮助类
 */

public class PictureSaver {
    /**
     * Request codes choose the branch in the dialog's positive-button switch; any other value
     * makes the button do nothing.
     */
    public static final int SAVE_REQUEST_CODE = 1000;
    public static final int SCAN_REQUEST_CODE = 1001;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, which
     * is the first caller of getInstance, so download results are delivered on that thread.
     */
    private SaveResultHandler handler = new SaveResultHandler(this);
    private Context mContext;

    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder{
        /**
         * Holder idiom: INSTANCE is only built when getInstance first touches InstanceHolder, and
         * JVM class initialisation makes that one-time creation thread-safe.
         */
        private static PictureSaver INSTANCE = new PictureSaver();
    }
    public static PictureSaver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 显示可提供使用的dialog
     *
     * @param context     上下文
     * @param requestCode SAVE_REQUEST_CODE 保存网络图片到  SCAN_REQUEST_CODE  保存本地图片到相册
     */
    public void showSaveDialog(final String url, final Context context, final int requestCode) {
        // The shared instance keeps only the application context of the latest caller, and
        // pending download results toast with it.
        mContext = context.getApplicationContext();
        //处理按屏幕比例展示的图片
        final String imgUrl = buildResizedUrl(url, DensityUtils.getScreenWidth(context));
        // The dialog uses the caller's context as given, not the stored application context,
        // because a dialog needs a window-bearing context.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.save_pic_in_local_message_dialog);
        builder.setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (requestCode) {
                    case SAVE_REQUEST_CODE:
                        if (imgUrl != null) {
                            // The download runs off the calling thread; its result comes back as a
                            // Message so the toast is shown on the handler's thread rather than
                            // the worker's.
                            new Thread() {
                                
                                @Override
                                public void run() {
                                    boolean isSuccess = ScalingUtilities.downloadFile(context, imgUrl);
                                    Message msg = new Message();
                                    Bundle data = new Bundle();
                                    // The key "ISSUCCESS" must match the one read in
                                    // SaveResultHandler.handleMessage; if it is missing there,
                                    // getBoolean yields false and a failure toast appears.
                                    data.putBoolean("ISSUCCESS", isSuccess);
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        } else {
                            Toast.makeText(context, R.string.save_pic_in_local_other_failure, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SCAN_REQUEST_CODE:
                        // The scan uses the original url, not the resized imgUrl, and it runs
                        // before the null check below.
                        boolean isSuc = ScalingUtilities.scanMediaFile(context, url, ScalingUtilities.ScannerType.RECEIVER);
                        if (url != null) {
                            if (isSuc) {
                                Toast.makeText(context, R.string.save_pic_in_local_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, R.string.save_pic_in_local_failure, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, R.string.save_pic_in_local_other_failure, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 来自网络的图片请求原图显示较大，这里按URL格式及屏幕比例处理
     *
     * @param originalUrl   原URL
     * @param screenPercent 屏幕比例
     * @return
     */
    private static String buildResizedUrl(String originalUrl, int screenPercent) {
        // screenPercent is used as a pixel width: ("a.jpg", 1080) gives
        // "a.jpg?x-oss-process=image/resize,w_1080/quality,Q_90". A URL with a query gets "&".
        if (originalUrl != null) {
            originalUrl = originalUrl + (originalUrl.lastIndexOf("?") > 0 ? "&" : "?") + "x-oss-process=image/resize,w_" + screenPercent + "/quality,Q_90";
            return originalUrl;
        } else {
            return null;
        }
    }

    /**
     * 释放
     */
    public void releaseHandler(){
        if (handler != null){
            // Only messages already queued are removed; a download thread still running will post
            // its result afterwards.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("HandlerLeak")
    private class SaveResultHandler extends Handler {

        /**
         * The referent is the singleton, which InstanceHolder holds strongly, so get() keeps
         * returning it.
         */
        private WeakReference<PictureSaver> outerRef;

        SaveResultHandler(PictureSaver saver) {
            this.outerRef = new WeakReference<>(saver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PictureSaver outer = outerRef.get();
            if (outer != null) {
                Bundle data = msg.getData();
                boolean isSuc = data.getBoolean("ISSUCCESS");
                if (isSuc) {
                    // Uses the outer instance's mContext, which is the application context of the
                    // most recent dialog.
                    Toast.makeText(mContext, R.string.save_pic_in_local_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.save_pic_in_local_failure, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
