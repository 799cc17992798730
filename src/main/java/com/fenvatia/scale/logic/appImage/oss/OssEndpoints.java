package com.fenvatia.scale.logic.appImage.oss;

/**
 * OSS hosts (no http://), all from one setting: the system property rope.oss.endpoint (default:
 * port 8080 on this device, as AppConstants). No CDN: images and videos come from their buckets.
 */
public class OssEndpoints {

    public static final String OSS_QINGDAO_ENDPOINT = System.getProperty("rope.oss.endpoint", "127.0.0.1:8080");
    public static final String OSS_HANGZHOU_ENDPOINT = OSS_QINGDAO_ENDPOINT;

    public static final String IMAGE_BUCKET_ENDPOINT = "fenvatia-images-sq." + OSS_HANGZHOU_ENDPOINT;
    public static final String IMAGE_CDN_HOST = IMAGE_BUCKET_ENDPOINT;

    public static final String VOD_INPUT_ENDPOINT = "fenvatia-vod-input." + OSS_HANGZHOU_ENDPOINT;
    public static final String VIDEO_HOST = VOD_INPUT_ENDPOINT;
}
