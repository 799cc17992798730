/*
 * Collects share settings in ShareParamsBuilder and turns them into the media object
 * ShareController sends. build() first resolves one UMImage and applies compression settings. The
 * image comes from an explicit setImage, then a local path, then a URL, then the default logo.
 * build() then wraps that image according to the style: as a web page, the bare image, music or
 * video. Finally, an empty description falls back to the title, and the builder's values are
 * copied into a ShareParams.
 */
package com.fenvatia.scale.logic.share.content;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMVideo;
import com.fenvatia.scale.lib.util.R;

import java.io.File;

/**
 * use builder to get a instance
 */
public final class ShareParams {

    public Activity activity;
    public BaseMediaObject image;
    @ShareParamsBuilder.ImageStyle
    public int imageStyle;
    public String title;
    public String description;
    public String shareUrl;
    public String imageUrl;
    public String thumbUrl;
    public String imagePath;
    public String text;

    private ShareParams(ShareParamsBuilder builder) {
        this.activity = builder.activity;
        // Holds whatever applyShareType stored in media, so its runtime class depends on
        // imageStyle.
        this.image = builder.media;
        this.imageStyle = builder.imageStyle;
        this.title = builder.title;
        this.description = builder.description;
        this.shareUrl = builder.shareUrl;
        this.imageUrl = builder.imageUrlBackup;
        this.thumbUrl = builder.imageUrl;
        this.imagePath = builder.imagePath;
        this.text = builder.thumbUrl;
    }

    /**
     * 默认图片样式
     */
    public static class ShareParamsBuilder {
        public @interface ImageStyle{
        }

        /**
         * applyShareType turns styles 1 to 5 into UMWeb, UMImage, UMImage, UMusic and UMVideo; any
         * other value leaves media unset.
         */
        public static final int IMAGE_STYLE_1 = 1;
        public static final int IMAGE_STYLE_2 = 2;
        public static final int IMAGE_STYLE_3 = 3;
        public static final int IMAGE_STYLE_4 = 4;
        public static final int IMAGE_STYLE_5 = 5;

        private @ImageStyle
        int imageStyle;                    // 图片样式
        private Activity activity;         // 分享上下文环境
        private BaseMediaObject media;                 // 友盟分享组织类
        /**
         * Set directly by setImage or filled in by prepareImage; once set, later builds reuse it.
         */
        private UMImage image;                   // 图片或小图标
        private String imageUrl;                 // 图片Url
        /**
         * Used as the audio or video address for styles 4 and 5.
         */
        private String imageUrlBackup;           // 图片Url
        private String imagePath;                // 本地图片路径
        /**
         * applyShareType passes this as the description of web, music and video media.
         */
        private String thumbUrl;                 // 文本样式的text
        private String title;                    // 标题
        private String description;                 //描述
        private String shareUrl;                 // 分享URL

        /**
         * Null means prepareImage falls back to SCALE.
         */
        private UMImage.CompressStyle compressStyle;     // 图片压缩模式


        public ShareParamsBuilder(Activity activity) {
            // Defaults to style 2, whose media is the resolved image itself.
            this(activity, IMAGE_STYLE_2);
        }

        public ShareParamsBuilder(Activity activity, @ImageStyle int imageStyle) {
            this.activity = activity;
            this.imageStyle = imageStyle;
        }

        public ShareParamsBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParamsBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareParamsBuilder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public ShareParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParamsBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;

        }

        public ShareParamsBuilder setImageUrlBackup(String imageUrlBackup) {
            this.imageUrlBackup = imageUrlBackup;
            return this;
        }

        public ShareParamsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ShareParamsBuilder setImage(UMImage image) {
            this.image = image;
            return this;
        }

        public ShareParamsBuilder setCompressStyle(UMImage.CompressStyle style) {
            this.compressStyle = style;
            return this;
        }

        //自动区分分享的图片是本地路径还是网络URL
        public ShareParamsBuilder setImageSource(String path) {
            // A path naming an existing file becomes imagePath, and anything else becomes
            // imageUrl. For example, an existing /sdcard/a.jpg goes to imagePath, while an http
            // address goes to imageUrl. The other field keeps its old value, and prepareImage
            // prefers imagePath when both are set. A null path throws NullPointerException from
            // the File constructor.
            File file = new File(path);
            if (file.exists()){
                this.imagePath = path;
            }else{
                this.imageUrl = path;
            }
            return this;
        }

        // 根据分享类型选择图片或ICON
        private void applyShareType(@ImageStyle int type) {
            // The image must be resolved first, because every style below uses it either directly
            // or as a thumbnail.
            prepareImage();
            switch (type) {
                case IMAGE_STYLE_1:
                    // Web media: shareUrl is the link and the resolved image is its thumbnail.
                    UMWeb web = new UMWeb(shareUrl);
                    web.setThumb(image);
                    web.setDescription(thumbUrl);
                    web.setTitle(title);
                    media = web;
                    break;
                case IMAGE_STYLE_2:
                    media = image;
                    break;
                case IMAGE_STYLE_3:
                    media = image;
                    break;
                case IMAGE_STYLE_4:
                    UMusic music = new UMusic(imageUrlBackup);
                    music.setDescription(thumbUrl);
                    music.setThumb(image);
                    music.setTitle(title);
                    media = music;
                    break;
                case IMAGE_STYLE_5:
                    // Video media also carries shareUrl as its H5 page address.
                    UMVideo video = new UMVideo(imageUrlBackup);
                    video.setDescription(thumbUrl);
                    video.setThumb(image);
                    video.setTitle(title);
                    video.setH5Url(shareUrl);
                    media = video;
                    break;
            }
        }

        // 若是未设定图片 用默认LOGO加载
        // 图片压缩模式等
        private void prepareImage() {
            // When no image was given, the order is a local file path, then a URL, then the
            // bundled logo, so an image always exists after this block.
            if (image == null) {
                if (!TextUtils.isEmpty(imagePath)){
                    File file = new File(imagePath);
                    image = new UMImage(activity, file);
                }else if (!TextUtils.isEmpty(imageUrl)) {
                    image = new UMImage(activity, imageUrl);
                } else {
                    image = new UMImage(activity, R.drawable.logo);
                }
            }
            if (null == compressStyle) {
                image.compressStyle = UMImage.CompressStyle.SCALE;
            } else {
                image.compressStyle = compressStyle;
            }

            // Applied on every build, replacing any format the image had.
            image.compressFormat =  Bitmap.CompressFormat.WEBP;
        }

        public ShareParams build() {
            // Media must be built before ShareParams copies it, and the description fallback comes
            // after. For example, title "Daily steps" with no description sends "Daily steps" as
            // the Weibo text.
            applyShareType(imageStyle);
            if (TextUtils.isEmpty(description)){
                description = title;
            }
            return new ShareParams(this);
        }

    }
}
