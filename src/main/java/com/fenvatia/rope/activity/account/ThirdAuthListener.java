/*
 * Turns social-login authorization callbacks into one call, onThirdpartyAuth, on the login view
 * given to the constructor. A completed authorization copies fields from the returned map into a
 * new AuthInfo, and the map keys it reads depend on the platform. An error or a cancel passes null
 * instead, so the view must treat null as a failed or abandoned login. AuthInfo is a plain holder
 * of the copied values.
 */
package com.fenvatia.rope.activity.account;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.scale.common.log.LogUtil;

import java.util.Map;

import timber.log.Timber;

public class ThirdAuthListener implements UMAuthListener {
    private LoginContract.LoginView listener;
    public ThirdAuthListener(LoginContract.LoginView listener){
        this.listener=listener;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtil.debug("开始授权 " + platform);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtil.debug("授权完成 " + platform + " map " + data);
        AuthInfo info=new AuthInfo();
        info.setPlatform(platform);
        // Key names differ by platform: QQ reads the token from "access_token", while WEIXIN and
        // SINA read "accessToken". Any key absent from the map leaves its field null, since
        // Map.get returns null.
        switch (platform) {
            case QQ:
                info.setAccessToken(data.get("access_token"));
                info.setOpenId(data.get("openid"));
                info.setUnionId(data.get("unionid"));
                info.setIconUrl(data.get("iconurl"));
                info.setName(data.get("name"));
                info.setLoginType(5);
                break;
            case WEIXIN:
                info.setAccessToken(data.get("accessToken"));
                info.setOpenId(data.get("openid"));
                info.setUnionId(data.get("unionid"));
                info.setIconUrl(data.get("iconurl"));
                info.setName(data.get("name"));
                info.setLoginType(6);
                break;
            // SINA takes the open id from "id" and the icon from "avatar_hd" and sets no union id,
            // so getUnionId stays null for it.
            case SINA:
                info.setAccessToken(data.get("accessToken"));
                info.setOpenId(data.get("id"));
                info.setLoginType(4);
                info.setIconUrl(data.get("avatar_hd"));
                info.setName(data.get("name"));
                break;
            // Any other platform still reaches the view, with only the platform set and loginType
            // left at 0.
            default:
                break;
        }
        listener.onThirdpartyAuth(info);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Timber.e("授权错误" + t);
        listener.onThirdpartyAuth(null);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Timber.e("授权取消 " + platform);
        listener.onThirdpartyAuth(null);
    }
    /**
     * Values from one authorization; the listener fills them once and hands the object to the
     * view.
     */
    public static class AuthInfo {
        private SHARE_MEDIA platform;
        private String accessToken;
        private String openId;
        private String unionId;
        private String iconUrl;
        private String name;
        private int loginType;

        public SHARE_MEDIA getPlatform() {
            return platform;
        }

        public void setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
