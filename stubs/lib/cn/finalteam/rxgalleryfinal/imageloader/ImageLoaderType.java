/*
 * Stand-in for RxGalleryFinal (not served): the image loader a gallery would draw its thumbnails
 * with. The stand-in shows no thumbnails (the system's picker does), so it is only recorded.
 */
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    FRESCO
}
