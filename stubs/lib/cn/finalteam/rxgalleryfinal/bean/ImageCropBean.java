/*
 * Stand-in for RxGalleryFinal (not served): a picked image, as a file the app can read.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean {

    private final String originalPath;

    public ImageCropBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
