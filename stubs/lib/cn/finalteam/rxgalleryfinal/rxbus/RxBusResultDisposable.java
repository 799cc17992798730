/*
 * Stand-in for RxGalleryFinal (not served): receives the picked image's event once the picker
 * returns (onNext hands it to the app's onEvent).
 */
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxBusResultDisposable", "onEvent failed", e);
        }
    }

    protected abstract void onEvent(T t) throws Exception;
}
