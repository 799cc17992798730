/*
 * Stand-in for RxGalleryFinal (not served): picks one image through the system's picker
 * (ACTION_PICK, started from an invisible Fragment of the calling Activity), copies it to a file,
 * sends an ImageRadioResultEvent to the subscriber and, with crop(), cuts the middle of it to the
 * aspect ratio and hands that JPEG file to RxGalleryListener's cropAfter. Camera and the
 * gallery's own screens are not stood in for.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxGalleryFinal {

    private static final String TAG = "RxGalleryFinal";
    private static final int REQUEST_PICK = 0x7a1;

    private final Context context;
    private boolean crop;
    private float aspectX = 1, aspectY = 1;
    private RxBusResultDisposable<ImageRadioResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Images only: the picker is asked for image/*. */
    public RxGalleryFinal image() {
        return this;
    }

    /** One image: the system's picker returns one. */
    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    /** The system's picker has no camera entry. */
    public RxGalleryFinal hideCamera() {
        return this;
    }

    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        if (!(context instanceof Activity)) {
            Log.w(TAG, "openGallery needs an Activity");
            return;
        }
        Activity activity = (Activity) context;
        PickFragment fragment = new PickFragment();
        fragment.request = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
    }

    private void onPicked(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "rxgalleryfinal");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        File original = new File(dir, "pick_" + now);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(original)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        if (subscriber != null) {
            subscriber.onNext(new ImageRadioResultEvent(new ImageCropBean(original.getPath())));
        }
        IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
        if (!crop || listener == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath());
        if (bitmap == null) {
            Log.w(TAG, "not an image: " + uri);
            return;
        }
        // the middle of the picture, at the aspect ratio
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = Math.min(w, Math.round(h * aspectX / aspectY));
        int ch = Math.min(h, Math.round(w * aspectY / aspectX));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        File file = new File(dir, "crop_" + now + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        listener.cropAfter(file);
    }

    /** Starts the picker and gets its answer for the Activity it is added to. */
    public static class PickFragment extends Fragment {

        RxGalleryFinal request;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                    || request == null) {
                return;
            }
            try {
                request.onPicked(activity, data.getData());
            } catch (IOException e) {
                Log.e(TAG, "can't read the picked image", e);
            }
        }
    }
}
