/*
 * Uploads video bytes to the fenvatia-vod-input bucket under a "data" folder split by year, month
 * and day, and names each file from the instance's UploadSpec. upload builds the key once, reports
 * progress with it and starts an asynchronous put. On success it passes the key, a source URL on
 * the Hangzhou endpoint and a derived video URL. Unlike the image uploaders here, it puts the key
 * into the URL without encoding, so the slashes stay path separators.
 */
package com.fenvatia.scale.logic.appImage.oss.uploader;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 对应oss里面video空间的视频
 */
public class VideoUploader extends BaseUploader {

    /**
     * Uploads videos to fenvatia-vod-input. The third onSuccess argument is the source URL with
     * VOD_INPUT_ENDPOINT swapped for VIDEO_HOST.
     */
    protected static final String TAG = "VideoUploader";

    public static String bucket = "fenvatia-vod-input";

    //视频文件夹
    public static String folder = "data";

    public VideoUploader(Context context, OSS ossClient) {
        super(context, ossClient);
    }

    /**
     * A positive id needs uploadSpec set first and gives "data/<yyyy>/<MM>/<dd>/<spec file name>".
     * The date pattern already ends in a slash, so none is added before the name, and the date
     * uses the default time zone. Other ids give the id and millis joined plus ".mp4", so -5 at
     * 1000 gives "-51000.mp4".
     */
    public String buildObjectKey(int userId) {
        if (userId > 0) {
            StringBuilder stringBuilder = new StringBuilder();

            String fileName = uploadSpec.toFileName();
            //拼接文件名称
            stringBuilder.append(folder + "/" + new SimpleDateFormat("yyyy/MM/dd/").format(new Date()) + fileName);
            Log.d(TAG, "getUploadFilePath:" + stringBuilder.toString());
            return stringBuilder.toString();
        } else {
            return userId + String.valueOf(System.currentTimeMillis()) + ".mp4";
        }
    }

    /**
     * Maps a random int into the range Min to Max inclusive. With Min 1 and Max 6 there are 6
     * values, so an absolute draw of 17 gives 17 % 6 + 1 = 6.
     */
    public Integer randomInt(int Min, int Max){
        return Math.abs(new Random().nextInt()) % (Max - Min + 1) + Min;
    }

    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // Null data returns with no callback at all.
        if (data == null) {
            return;
        }

        final String objectKey = buildObjectKey(userId);

        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, data);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (callback != null) {
                    callback.onProgress(objectKey, (int)currentSize, (int)totalSize);
                }
            }
        });
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());
                String imgUrl = objectKey;

                imgUrl = "http://"+bucket+"."+ OssEndpoints.OSS_HANGZHOU_ENDPOINT+"/" + imgUrl;

                String videoUrl = null;

                if (callback != null) {
                    // At this point the source URL always holds the Hangzhou endpoint, so the
                    // video URL is computed whenever a callback exists. replace returns the string
                    // unchanged if VOD_INPUT_ENDPOINT is absent.
                    int apiHostHangzhou = imgUrl.indexOf(OssEndpoints.OSS_HANGZHOU_ENDPOINT);
                    if (imgUrl !=null && apiHostHangzhou != -1){
                        videoUrl = imgUrl.replace(OssEndpoints.VOD_INPUT_ENDPOINT, OssEndpoints.VIDEO_HOST);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey "+ videoUrl +" objectKey:"+objectKey);
                    callback.onSuccess(objectKey, imgUrl, videoUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "onFailure");
                if (clientException != null) {
                    Log.d(TAG, "clientException message: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    Log.d(TAG, "ErrorCode:"+serviceException.getErrorCode() + " RequestId:"
                            + serviceException.getRequestId() + " HostId:"+serviceException.getHostId()
                            + " RawMessage:"+serviceException.getRawMessage());
                }
                if(callback != null){
                    // Only the key is reported, and the exception details are logged above.
                    callback.onFailure(objectKey);
                }
            }
        });
    }
}
