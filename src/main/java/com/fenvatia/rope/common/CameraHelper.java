/*
 * Takes a photo with the system camera app and hands it back as a JPEG file in the cache
 * directory. openCamera starts the capture, then registers a one-off handler with
 * ActivityResultDispatcher under REQUEST_CAMERA. The Activity's onActivityResult must forward to
 * that dispatcher for onResult to run. setCallback must come before openCamera, and each result
 * ends in exactly one of onCancel, onError or onSuccess.
 */
package com.fenvatia.rope.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the system camera and hands it to the Callback as a file. The result comes
 * back through Activity.onActivityResult and ActivityResultDispatcher.
 */
public class CameraHelper {

    public interface Callback {
        Activity getActivity();

        void onCancel();

        void onSuccess(Uri path);

        void onError(String error);
    }

    /**
     * The key under which the result is registered with ActivityResultDispatcher; registering
     * another handler under the same code replaces this one.
     */
    private static final int REQUEST_CAMERA = 102;
    private static final CameraHelper instance = new CameraHelper();

    private Callback callback;

    public static CameraHelper getInstance() {
        return instance;
    }

    public CameraHelper setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void openCamera() {
        // A snapshot of the callback, so a later setCallback on this shared instance does not
        // redirect a capture already started.
        final Callback cb = callback;
        final Activity activity = cb.getActivity();
        try {
            // No EXTRA_OUTPUT: the camera returns the photo in the result's "data".
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Nothing is registered on this path, so no result handler is left waiting.
            cb.onError("No camera app");
            return;
        }
        ActivityResultDispatcher.getInstance().register(REQUEST_CAMERA, (resultCode, data) -> onResult(cb, resultCode, data));
    }

    private void onResult(Callback cb, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            cb.onCancel();
            return;
        }
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            cb.onError("No photo");
            return;
        }
        // The timestamp keeps successive photos from overwriting each other; names look like
        // camera_<millis>.jpg.
        File file = new File(cb.getActivity().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            cb.onError(e.getMessage());
            return;
        }
        cb.onSuccess(Uri.fromFile(file));
    }
}
