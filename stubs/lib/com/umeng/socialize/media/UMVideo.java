/*
 * Stand-in for the Umeng share SDK (not served): a video to share, by its URL, with the page that
 * plays it.
 */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private String h5Url;

    public UMVideo(String url) {
        super(url);
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public String getLink() {
        return h5Url != null ? h5Url : url;
    }
}
