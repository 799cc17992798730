package com.fenvatia.scale.logic.appImage.oss;

/**
 * OSS 地址 (不带 http://)。都来自一个设置: 系统属性 rope.oss.endpoint (默认本机 8080 端口, 同 AppConstants)。
 * 没有 CDN: 图片、视频就由各自的 bucket 地址提供。
 */
public class OssEndpoints {

    public static final String OSS_QINGDAO_ENDPOINT = System.getProperty("rope.oss.endpoint", "127.0.0.1:8080");
    public static final String OSS_HANGZHOU_ENDPOINT = OSS_QINGDAO_ENDPOINT;

    public static final String IMAGE_BUCKET_ENDPOINT = "fenvatia-images-sq." + OSS_HANGZHOU_ENDPOINT;
    public static final String IMAGE_CDN_HOST = IMAGE_BUCKET_ENDPOINT;

    public static final String VOD_INPUT_ENDPOINT = "fenvatia-vod-input." + OSS_HANGZHOU_ENDPOINT;
    public static final String VIDEO_HOST = VOD_INPUT_ENDPOINT;
}
