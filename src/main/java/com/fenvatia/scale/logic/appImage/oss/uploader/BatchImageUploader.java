package com.fenvatia.scale.logic.appImage.oss.uploader;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.a.a;
import com.alibaba.sdk.android.oss.a.b;
import com.alibaba.sdk.android.oss.b_2;
import com.alibaba.sdk.android.oss.model.ag;
import com.alibaba.sdk.android.oss.model.ah;
import com.alibaba.sdk.android.oss.model.m;
import com.alibaba.sdk.android.oss.model.n;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.logic.appImage.oss.ImageBean;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.net.URLEncoder;

/**
 * 对应oss里面图片空间的图片
 */
public class BatchImageUploader extends BaseUploader {

    /**
     * Shares the bucket, URL encoding and CDN rewriting with CardUploader, but builds keys without
     * uploadSpec.
     */
    protected static final String TAG = "BatchImageUploader";

    public static String bucket = "fenvatia-images-sq";

    //图片文件夹
    public static String folder = "xiaozu";


    public BatchImageUploader(Context context, b_2 ossClient) {
        super(context, ossClient);
    }

    public BatchImageUploader(Context context, b_2 ossClient, ImageBean config) {
        super(context, ossClient, config);
    }

    /**
     * Positive ids give "xiaozu/<date string>/<millis>-<id>-2.jpg", e.g. ".../1000-12-2.jpg".
     * Other ids give "<millis>-<id>-2.jpg" at the bucket root. Two uploads by one user in the same
     * millisecond share a key.
     */
    public String buildObjectKey(int userId) {

        if (userId > 0) {
            String sysTime = String.valueOf(System.currentTimeMillis());
            String objectKey = folder + "/" + TimeFormatUtils.getCurrentDateString() + "/" + sysTime + "-" + userId + "-2.jpg";
            return "" + objectKey;
        } else {
            return String.valueOf(System.currentTimeMillis()) + "-" +
                    userId + "-2.jpg";
        }
    }

    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // A null payload returns without any callback.
        if (data == null) {
            return;
        }

        final String objectKey = buildObjectKey(userId);

        ag request = new ag(bucket, objectKey, data);
        request.a(new b<ag>() {
            @Override
            public void a(ag request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (callback != null) {
                    callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });
        ossClient.a(request, new a<ag, ah>() {
            @Override
            public void a(ag request, ah result) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "ETag = " + result.a());
                Log.d(TAG, "RequestId = " + result.o());
                Log.d(TAG, "server object = " + result.b());
                String imgUrl = objectKey;
                try {
                    // The slashes in the key are encoded, so the URL path is a single segment.
                    imgUrl = URLEncoder.encode(imgUrl, "UTF-8");
                } catch (Exception e) {

                }

                imgUrl = "http://" + bucket + "." + OssEndpoints.OSS_HANGZHOU_ENDPOINT + "/" + imgUrl;

                String cdnUrl = null;

                if (callback != null) {
                    // cdnUrl is always computed here; it equals imgUrl if IMAGE_BUCKET_ENDPOINT
                    // does not occur.
                    int apiHostHangzhou = imgUrl.indexOf(OssEndpoints.OSS_HANGZHOU_ENDPOINT);
                    if (imgUrl != null && apiHostHangzhou != -1) {
                        cdnUrl = imgUrl.replace(OssEndpoints.IMAGE_BUCKET_ENDPOINT, OssEndpoints.IMAGE_CDN_HOST);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + cdnUrl);
                    callback.onSuccess(objectKey, imgUrl, cdnUrl);
                }
            }

            @Override
            public void a(ag request, ClientException clientException, ServiceException serviceException) {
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

    /**
     * The key carries the current time, not the time of an earlier upload. Both outcomes are only
     * logged.
     */
    public void deleteFile(int userId) {
        final String objectKey = buildObjectKey(userId);

        m delete = new m(bucket, objectKey);
        ossClient.a(delete, new a<m, n>() {
            @Override
            public void a(m request, n result) {
                Log.d(TAG, "deleteFile onSuccess");
            }

            @Override
            public void a(m request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }
        });
    }
}
