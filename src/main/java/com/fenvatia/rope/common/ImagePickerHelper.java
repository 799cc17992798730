/*
 * Shows a dialog to take a photo or pick one from the album, then passes the chosen image's path,
 * or null, to the caller's ResultCallback. The camera branch runs through CameraHelper and gives
 * null on cancel or error. The album branch gets its cropped result from RxGalleryFinal's
 * radio-image listener, not from its subscription. With no top activity, or one that is finishing,
 * no dialog appears and the callback is never called.
 */
package com.fenvatia.rope.common;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;

import com.fenvatia.rope.logic.weigth.TakePhotoDialog;
import com.fenvatia.scale.common.ResultCallback;
import com.fenvatia.scale.ui.UiController;

import javax.annotation.Nullable;

public class ImagePickerHelper {
    public static void pickImage(final ResultCallback<String> callback) {
        final Activity activity = UiController.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(UiController.getInstance().getTopActivity());
        builder.setCameraListener(view -> {
            // CameraHelper gets a fresh callback on each camera tap, and that callback reports
            // through the captured top activity.
            CameraHelper.getInstance().setCallback(new CameraHelper.Callback() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public void onCancel() {
                    callback.onResult(null);
                }

                @Override
                public void onSuccess(@Nullable Uri path) {
                    Log.d("ImagePicker", "Camera path : " + path.getPath());
                    callback.onResult(path.getPath());
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull String error) {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    callback.onResult(null);
                }
            }).openCamera();
        });
        builder.setAlbumListener(view -> {
            // Opens the gallery for one image, with a square crop step and the Fresco loader. The
            // subscription only logs the original path.
            cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(activity).image().radio().crop().hideCamera()
                    .cropWithAspectRatio(1.0F, 1.0F)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent bean) throws Exception {
                            Log.d("ImagePicker", "album path : " + bean.getResult().getOriginalPath());
                        }
                    }).openGallery();
        });
        // Registered on the library's singleton listener on every pickImage call, before either
        // option is chosen. The crop result reaches the callback as data.toString().
        cn.finalteam.rxgalleryfinal.ui.RxGalleryListener.getInstance().setRadioImageCheckedListener(new cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object data) {
                Log.d("ImagePicker", "corp path : " + data.toString());
                callback.onResult(data.toString());
            }

            @Override
            public boolean isActivityFinish() {
                // Always reports true to the library.
                return true;
            }
        });

        // Exiting does nothing, so the callback is not called in that case.
        builder.setExitListener(view -> {

        });
        builder.create().show();
    }
}
