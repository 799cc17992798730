/*
 * Stand-in for RxGalleryFinal (not served): told of the cropped image (a File) after a radio pick
 * with crop.
 */
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    void cropAfter(Object t);

    boolean isActivityFinish();
}
