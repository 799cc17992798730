/*
 * Carries image or video parameters and turns them into an object file name, and instances come
 * only from Builder, whose defaults match the fields. toFileName joins the current millis with the
 * width, offsets, scale, quality, the fixed value 2, the flags and the media type by dashes. It
 * then adds an optional suffix and an extension chosen by media type.
 */
package com.fenvatia.scale.logic.appImage.oss.uploader;

public class UploadSpec {
    int width = 0;
    float offsetX = 0f;
    float offsetY = 0f;
    float scale = 0f;
    short quality = 3;
    int flags = 0;

    int mediaType = 1;
    /**
     * The constructor does not copy this from the builder, so it is 2 in every name.
     */
    int fixedValue = 2;
    String suffix;



    UploadSpec(Builder builder) {
        width = builder.width;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        scale = builder.scale;
        quality = builder.quality;
        flags = builder.flags;
        mediaType = builder.mediaType;
        suffix = builder.suffix;
    }
    /**
     * The defaults with width 720 at millis 1000 give "1000-720-0.0-0.0-0.0-3-2-0-1.jpg", and a
     * suffix of "a" adds "-a" before ".jpg". Media type 2 ends in ".mp4", and any other type gets
     * no extension.
     */
    public String toFileName() {
        String fileName =  String.valueOf(System.currentTimeMillis()) + '-' + width +
                '-' + offsetX + '-' + offsetY + '-' + scale + '-' + quality + '-' + fixedValue + '-' + flags + '-'
                + mediaType;
        if(suffix != null && suffix.length() > 0){
            fileName += "-"+ suffix;
        }
        if (mediaType == 1) {
            fileName += ".jpg";
        } else if (mediaType == 2) {
            fileName += ".mp4";
        }
        return fileName;
    }


    public static class Builder {

        int width = 0;
        float offsetX = 0f;
        float offsetY = 0f;
        float scale = 0f;
        short quality = 3;
        int flags = 0;
        int mediaType = 1;
        String suffix;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setQuality(short quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }
        public Builder setSuffix(String suffix){
            this.suffix = suffix;
            return this;
        }

        public UploadSpec build() {
            return new UploadSpec(this);
        }
    }

}
