/*
 * Receives the progress and outcome of one object upload, and each call names its object key.
 */
package com.fenvatia.scale.logic.appImage.oss.callback;

public interface UploadCallback {
    void onSuccess(String objectkey,String sourceUrl, String cdnURL);
    void onProgress(String objectKey, int current, int total);
    void onFailure(String objectKey);
}
