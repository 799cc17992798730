/*
 * Holds one statistics event name per share platform for a single share source; the builder sets
 * the names and they are read-only afterwards. ShareDialog stores these per source position. On
 * each share tap, it passes the matching platform's name to StatsHelper.trackPageStart.
 */
package com.fenvatia.scale.logic.share.content;

public class ShareTexts {

    private final String qqText;    //QQ统计Title
    private final String weixinText;    //微信统计Title
    private final String weixinCircleText;    //微信圈统计Title
    private final String weiboText;    //微博统计Title

    private ShareTexts(ShareTextsBuilder builder) {
        qqText = builder.qqText;
        weixinText = builder.weixinText;
        weixinCircleText = builder.weixinCircleText;
        weiboText = builder.weiboText;
    }

    public String getQqText() {
        return qqText;
    }

    public String getWeixinText() {
        return weixinText;
    }

    public String getWeixinCircleText() {
        return weixinCircleText;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public static class ShareTextsBuilder {
        private String qqText;    //QQ统计Title
        private String weixinText;    //微信统计Title
        private String weixinCircleText;    //微信圈统计Title
        private String weiboText;    //微博统计Title

        /**
         * All four names are required up front; the setters only replace single names before
         * build.
         */
        public ShareTextsBuilder(String qqText, String weixinText, String weixinCircleText, String weiboText) {
            this.qqText = qqText;
            this.weixinText = weixinText;
            this.weixinCircleText = weixinCircleText;
            this.weiboText = weiboText;
        }

        public ShareTextsBuilder setQqText(String qqText) {
            this.qqText = qqText;
            return this;
        }

        public ShareTextsBuilder setWeixinText(String weixinText) {
            this.weixinText = weixinText;
            return this;
        }

        public ShareTextsBuilder setWeixinCircleText(String weixinCircleText) {
            this.weixinCircleText = weixinCircleText;
            return this;
        }

        public ShareTextsBuilder setWeiboText(String weiboText) {
            this.weiboText = weiboText;
            return this;
        }

        public ShareTexts build() {
            // The built object copies the current builder values, so later setter calls do not
            // change it.
            return new ShareTexts(this);
        }
    }
}
