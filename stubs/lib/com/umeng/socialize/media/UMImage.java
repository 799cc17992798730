/*
 * Stand-in for the Umeng share SDK (not served): an image to share, from a file, a web address or a
 * drawable resource. asFile gives the file that ShareAction attaches.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private File file;
    private int resId;

    public UMImage(Context context, File file) {
        super(null);
        this.context = context;
        this.file = file;
    }

    /** A web image: nothing to attach, its address goes with the text. */
    public UMImage(Context context, String url) {
        super(url);
        this.context = context;
    }

    public UMImage(Context context, int resId) {
        super(null);
        this.context = context;
        this.resId = resId;
    }

    /** The image as a file, a drawable being drawn into the cache once; null for a web image. */
    public File asFile() throws IOException {
        if (file != null || resId == 0) {
            return file;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        File dir = new File(context.getCacheDir(), "umeng_share");
        dir.mkdirs();
        File out = new File(dir, resId + "." + compressFormat.name().toLowerCase());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(compressFormat, 90, os);
        }
        file = out;
        return file;
    }
}
