/*
 * Uploads image bytes to the fenvatia-images-sq bucket under a dated "daka" folder, names each
 * object from the UploadSpec set on the instance, and reports both a source URL and a CDN URL.
 * upload builds the key once, attaches a progress listener and starts an asynchronous put, and
 * every callback gets the same key. The source URL joins the bucket, the Hangzhou endpoint and the
 * URL-encoded key, and the CDN URL swaps IMAGE_BUCKET_ENDPOINT for IMAGE_CDN_HOST in it.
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
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.net.URLEncoder;
import java.util.Date;

/**
 * 对应oss里面图片空间的图片
 *
 */
public class CardUploader extends BaseUploader {

    /**
     * Uploads to the fenvatia-images-sq bucket under the "daka" folder, and reports a CDN URL
     * alongside the source URL.
     */
    protected static final String TAG = "CardObject";

    public static String bucket = "fenvatia-images-sq";

    public static String folder = "daka";

    public CardUploader(Context context, OSS ossClient) {
        super(context, ossClient);
    }

    /**
     * For a positive id the key is "daka/<formatted date>/<spec file name>", so uploadSpec must be
     * set first. toFileName reads the clock itself, so each call gives a new name unless two calls
     * land in the same millisecond. Other ids give the id and millis joined with no separator plus
     * ".jpg", so -5 at 1000 gives "-51000.jpg".
     */
    public String buildObjectKey(int userId) {
        if (userId > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            String fileName = uploadSpec.toFileName();
            stringBuilder.append(folder + "/" + TimeFormatUtils.formatDate(new Date()) + "/" + fileName);
            Log.d(TAG, "getUploadFilePath:" + stringBuilder.toString());
            return stringBuilder.toString();
        } else {
            return userId + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // Null data returns without calling back, so no success or failure is reported for it.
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
                    // The sizes are exact only up to Integer.MAX_VALUE bytes, because they are
                    // cast to int.
                    callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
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
                try {
                    // Each slash becomes %2F, so the whole key is one encoded path segment. The
                    // raw key stays if encoding throws.
                    imgUrl = URLEncoder.encode(imgUrl, "UTF-8");
                } catch (Exception e) {

                }

                imgUrl = "http://" + bucket + "." + OssEndpoints.OSS_HANGZHOU_ENDPOINT + "/" + imgUrl;

                String cdnUrl = null;

                if (callback != null) {
                    // The source URL always contains the Hangzhou endpoint here, so the CDN URL is
                    // computed whenever a callback exists. replace leaves the string as it is if
                    // IMAGE_BUCKET_ENDPOINT is absent.
                    int apiHostHangzhou = imgUrl.indexOf(OssEndpoints.OSS_HANGZHOU_ENDPOINT);
                    if (imgUrl != null && apiHostHangzhou != -1) {
                        cdnUrl = imgUrl.replace(OssEndpoints.IMAGE_BUCKET_ENDPOINT, OssEndpoints.IMAGE_CDN_HOST);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + cdnUrl);
                    callback.onSuccess(objectKey, imgUrl, cdnUrl);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "onFailure");
                if (clientException != null) {
                    Log.d(TAG, "clientException message: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    Log.d(TAG, "ErrorCode:" + serviceException.getErrorCode() + " RequestId:"
                            + serviceException.getRequestId() + " HostId:" + serviceException.getHostId()
                            + " RawMessage:" + serviceException.getRawMessage());
                }
                if (callback != null) {
                    // Failures reach the callback with the key that was attempted.
                    callback.onFailure(objectKey);
                }
            }
        });
    }
}
