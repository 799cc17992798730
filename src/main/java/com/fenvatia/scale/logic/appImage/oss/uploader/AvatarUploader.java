/*
 * Uploads a user's avatar bytes to the fenvatia-images bucket under a per-user key and reports the
 * result through an UploadCallback. uploadAvatar builds the key once, attaches a progress listener
 * and starts an asynchronous put on the shared OSS client, and it passes the key into every
 * callback. On success the key is URL-encoded and joined to the Qingdao endpoint to form the
 * source URL, and no CDN URL is given. The class defines uploadAvatar rather than overriding
 * upload, so calls to upload run BaseUploader's empty body.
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
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.net.URLEncoder;

public class AvatarUploader extends BaseUploader {
    protected static final String TAG = "AvatarUpload";

    /**
     * The field is public and static, so every instance shares it, and it names both the upload
     * target and the host in the returned URL.
     */
    public static String bucket = "fenvatia-images";

    public AvatarUploader(Context context, OSS ossClient) {
        super(context, ossClient);
    }

    /**
     * For userId 12 at millis 1000 the key is "avatar/12/121000.jpg", because the id and the time
     * are joined with no separator. An id of zero or below gets no folder, so -5 gives
     * "-51000.jpg" at the bucket root.
     */
    public String buildObjectKey(int userId) {
        if (userId > 0){
            String sysTime = String.valueOf(System.currentTimeMillis());
            String object = userId + sysTime + ".jpg";
            return "avatar" + "/" + String.valueOf(userId) + "/" + object;
        } else {
            return userId + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    public void uploadAvatar(int userId, byte[] data, final UploadCallback callback) {
        // Null data returns without any callback, so the caller hears nothing about this request.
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
                    // Sizes are narrowed to int, so they stay exact only up to Integer.MAX_VALUE
                    // bytes.
                    callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                String imgUrl = objectKey;
                try {
                    // Encoding also turns each slash into %2F, so the URL path is one encoded
                    // segment. If encoding throws, the raw key is kept.
                    imgUrl = URLEncoder.encode(imgUrl, "UTF-8");
                }catch (Exception e){

                }
                // A custom domain (not an OSS host) takes no bucket prefix, as in the upload.
                imgUrl = "http://" + (OSSUtils.isCname(OssEndpoints.OSS_QINGDAO_ENDPOINT) ? "" : bucket + ".")
                        + OssEndpoints.OSS_QINGDAO_ENDPOINT + "/" + imgUrl;

                Log.d(TAG, "sourceUrl:" + imgUrl);

                if (callback != null) {
                    callback.onSuccess(objectKey, imgUrl, null);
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
                    callback.onFailure(objectKey);
                }
            }
        });
    }
}
