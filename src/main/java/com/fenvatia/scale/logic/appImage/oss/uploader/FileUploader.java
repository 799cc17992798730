/*
 * Uploads byte data as .log objects to the fenvatia-images bucket, keyed by user id and time, and
 * can delete the last object uploaded for a user. upload starts an asynchronous put on the OSS
 * client. On success it records the key for the user in an instance map, then reports a source URL
 * on the Qingdao endpoint with no CDN URL. deleteFile takes the key from that map when one is
 * there, and it clears the entry only after the delete succeeds.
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
import com.fenvatia.scale.logic.appImage.oss.ImageBean;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads log files, not images, to the fenvatia-images bucket under "log/android".
 */
public class FileUploader extends BaseUploader {
    protected static final String TAG = "FileUploader";

    public static String bucket = "fenvatia-images";

    /**
     * This is the folder that holds keys for positive ids, and it is public and static, so a
     * change applies to every instance.
     */
    public static String logPrefix = "log/android";

    /**
     * Maps a user id to the key of its latest successful upload through this instance, and
     * deleteFile reads and clears it.
     */
    private final ConcurrentHashMap<Integer, String> lastObjectKeys = new ConcurrentHashMap<Integer, String>();

    public FileUploader(Context context, OSS ossClient) {
        super(context, ossClient);
    }

    public FileUploader(Context context, OSS ossClient, ImageBean config) {
        super(context, ossClient, config);
    }

    /**
     * For userId 12 at millis 1000 the key is "log/android/12/1000-2.log", and an id of 0 gives
     * "1000-0-2.log" at the bucket root. The time comes straight from the clock, so two calls for
     * one id in the same millisecond give the same key.
     */
    public String buildObjectKey(int userId) {
        if (userId > 0) {
            String sysTime = String.valueOf(System.currentTimeMillis());
            String object = logPrefix + "/" + userId + "/" + sysTime + "-2.log";
            return "" + object;
        } else {
            return String.valueOf(System.currentTimeMillis()) + "-" +
                    userId + "-2.log";
        }
    }

    public void upload(final int userId, byte[] data, final UploadCallback callback) {
        // Null data returns at once with no callback.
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
                // The key is stored before the callback runs and replaces any earlier key for this
                // id, so deleteFile targets the newest upload.
                lastObjectKeys.put(userId, objectKey);
                String imgUrl = objectKey;
                try {
                    // Slashes become %2F, which makes the key one encoded path segment. If
                    // encoding throws, the raw key is used.
                    imgUrl = URLEncoder.encode(imgUrl, "UTF-8");
                }catch (Exception e){

                }

                imgUrl = "http://"+bucket+"."+ OssEndpoints.OSS_QINGDAO_ENDPOINT+"/"+imgUrl;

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

    /**
     * Deletes the object from the last successful upload for this user, if one is known;
     * otherwise the key is rebuilt from the current time. Both outcomes are only logged.
     */
    public void deleteFile(final int userId){
        String knownKey = lastObjectKeys.get(userId);
        // A fallback key is built from the clock at this moment, so it matches an object only if
        // one was uploaded under that exact millisecond.
        final String objectKey = knownKey != null ? knownKey : buildObjectKey(userId);

        DeleteObjectRequest delete = new DeleteObjectRequest(bucket, objectKey);
        ossClient.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d(TAG, "deleteFile onSuccess");
                // The entry is removed only if it still maps to this key, so an upload that
                // finished while the delete ran keeps its record.
                lastObjectKeys.remove(userId, objectKey);
            }
            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }
        });
    }
}
