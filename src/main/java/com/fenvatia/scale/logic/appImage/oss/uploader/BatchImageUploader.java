/*
 * Uploads image bytes to the fenvatia-images-sq bucket, reports a source URL and a CDN URL through
 * an UploadCallback, and can delete the object last uploaded for a user. Keys take their time part
 * from a static counter shared by every instance, which returns a strictly rising millisecond
 * value even when calls land in the same millisecond. Each successful put records its key under
 * the user id in a map that the instance owns, and deleteFile reads that map and clears the entry
 * once the delete succeeds. Uploads and deletes run asynchronously on the OSS client, so their
 * results arrive only in the callbacks.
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
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.logic.appImage.oss.ImageBean;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 对应oss里面图片空间的图片
 */
public class BatchImageUploader extends BaseUploader {

    protected static final String TAG = "BatchImageUploader";

    public static String bucket = "fenvatia-images-sq";

    //图片文件夹
    public static String folder = "xiaozu";

    /**
     * Holds the last millisecond value handed out by nextKeyMillis, shared by all instances in the
     * process.
     */
    private static final AtomicLong lastKeyMillis = new AtomicLong();

    /**
     * Maps a user id to the key of its latest successful upload through this instance. The put
     * success callback adds entries, and a matching delete removes them.
     */
    private final ConcurrentHashMap<Integer, String> lastObjectKeys = new ConcurrentHashMap<Integer, String>();

    /**
     * Returns the later of the clock and the last value plus one. With a last value of 1000 and a
     * clock reading 1000 it returns 1001, and with a clock of 1005 it returns 1005. If another
     * thread changes the value between the read and compareAndSet, the loop retries with the fresh
     * value.
     */
    private static long nextKeyMillis() {
        while (true) {
            long prev = lastKeyMillis.get();
            long next = Math.max(System.currentTimeMillis(), prev + 1);
            if (lastKeyMillis.compareAndSet(prev, next)) {
                return next;
            }
        }
    }


    public BatchImageUploader(Context context, OSS ossClient) {
        super(context, ossClient);
    }

    public BatchImageUploader(Context context, OSS ossClient, ImageBean config) {
        super(context, ossClient, config);
    }

    /**
     * Positive ids give "xiaozu/<date string>/<millis>-<id>-2.jpg", e.g. ".../1000-12-2.jpg".
     * Other ids give "<millis>-<id>-2.jpg" at the bucket root. The millis value is moved past the
     * last one issued, so keys built in this process do not repeat.
     */
    public String buildObjectKey(int userId) {

        if (userId > 0) {
            String sysTime = String.valueOf(nextKeyMillis());
            String objectKey = folder + "/" + TimeFormatUtils.currentDate() + "/" + sysTime + "-" + userId + "-2.jpg";
            return "" + objectKey;
        } else {
            return String.valueOf(nextKeyMillis()) + "-" +
                    userId + "-2.jpg";
        }
    }

    public void upload(final int userId, byte[] data, final UploadCallback callback) {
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
                // The key is recorded here so that deleteFile can find it, and a later upload for
                // the same id replaces it.
                lastObjectKeys.put(userId, objectKey);
                String imgUrl = objectKey;
                try {
                    // Slashes in the key become %2F, so the URL path is one encoded segment. On an
                    // encoding error the raw key stays.
                    imgUrl = URLEncoder.encode(imgUrl, "UTF-8");
                } catch (Exception e) {

                }

                imgUrl = "http://" + bucket + "." + OssEndpoints.OSS_HANGZHOU_ENDPOINT + "/" + imgUrl;

                String cdnUrl = null;

                if (callback != null) {
                    // The URL was just built with the Hangzhou endpoint, so this check passes. The
                    // CDN URL is the source URL with IMAGE_BUCKET_ENDPOINT replaced by
                    // IMAGE_CDN_HOST, or the same string if that text is absent, and it is worked
                    // out only when a callback is present.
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
                    callback.onFailure(objectKey);
                }
            }
        });
    }

    /**
     * Deletes the object from the last successful upload for this user, if one is known;
     * otherwise the key is rebuilt from the current time. Both outcomes are only logged.
     */
    public void deleteFile(final int userId) {
        String knownKey = lastObjectKeys.get(userId);
        final String objectKey = knownKey != null ? knownKey : buildObjectKey(userId);

        DeleteObjectRequest delete = new DeleteObjectRequest(bucket, objectKey);
        ossClient.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d(TAG, "deleteFile onSuccess");
                // The two-argument remove drops the entry only if it still holds this key, so a
                // newer upload recorded while the delete was in flight is kept.
                lastObjectKeys.remove(userId, objectKey);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }
        });
    }
}
