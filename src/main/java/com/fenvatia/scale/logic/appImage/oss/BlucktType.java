package com.fenvatia.scale.logic.appImage.oss;

/**
 * 上传的种类, OssManager 据此选上传器 (bucket 与 object key 的规则)。
 */
public enum BlucktType {
    /**
     * 头像: AvatarUploader
     */
    avatar
}
