package com.fenvatia.scale.logic.appImage.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;
import com.fenvatia.scale.logic.appImage.oss.uploader.AvatarUploader;

/**
 * Alibaba Cloud OSS uploads: builds the OSS client and hands each upload to the uploader of its
 * BlucktType. The access key comes from the settings rope.oss.accessKeyId and
 * rope.oss.accessKeySecret.
 */
public class OssManager {

    private final Context context;
    private String endpoint = OssEndpoints.OSS_QINGDAO_ENDPOINT;
    private OSS ossClient;

    public OssManager(Context context) {
        this.context = context;
    }

    /**
     * null sets the default, OssEndpoints.OSS_QINGDAO_ENDPOINT.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint == null ? OssEndpoints.OSS_QINGDAO_ENDPOINT : endpoint;
        ossClient = null;
    }

    public void upload(byte[] data, int userId, BlucktType type, UploadCallback callback) {
        switch (type) {
            case avatar:
                new AvatarUploader(context, client()).uploadAvatar(userId, data, callback);
                break;
        }
    }

    private OSS client() {
        if (ossClient == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setHttpDnsEnable(false);
            // sent as Host when the endpoint is an IP address
            conf.setIpWithHeader(endpoint);
            ossClient = new OSSClient(context, "http://" + endpoint, new OSSPlainTextAKSKCredentialProvider(
                    System.getProperty("rope.oss.accessKeyId", "local"),
                    System.getProperty("rope.oss.accessKeySecret", "local")), conf);
        }
        return ossClient;
    }
}
