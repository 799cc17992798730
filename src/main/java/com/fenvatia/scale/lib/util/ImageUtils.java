/*
 * Builds, stores and re-encodes share pictures. getImageFile gives paths in a share folder on
 * external storage and creates that folder. measureViewToBitmap renders a view that is not on
 * screen into a bitmap. saveBitmap writes that bitmap through BitmapFileUtil, which chooses PNG or
 * JPEG by the path's ending, and compressImage can later rewrite a saved file as JPEG.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Share pictures: made, saved, compressed.
 */
public class ImageUtils {

    public static final String SHARE_DIR = "/fenvatia/share";

    public static File getImageFile(String name) {
        // The folder is created on every call, before any file in it is written; mkdirs does
        // nothing when the folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory() + SHARE_DIR);
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * The exercise share picture, drawn from ExerciseShareView.
     */
    public static String getShareExercisePicPath() {
        // The .png ending makes saveBitmap store this picture as lossless PNG, while the report
        // picture below ends in .jpg and is saved as JPEG.
        return getImageFile("share.png").getPath();
    }

    public static String getShareReportPicPath() {
        return getImageFile("share_report.jpg").getPath();
    }

    /**
     * Measures, lays out and draws a view that is not shown, at width and height (MATCH_PARENT the
     * screen's, WRAP_CONTENT the content's, else pixels), over backgroundColor when not 0.
     */
    public static Bitmap measureViewToBitmap(View view, int width, int height, int backgroundColor) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        view.measure(measureSpec(width, metrics.widthPixels), measureSpec(height, metrics.heightPixels));
        // layout has to come after measure so the view and its children have positions before
        // draw; the view is placed at the origin.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A zero measured side would make createBitmap fail, so each side is at least 1 pixel; for
        // example, an empty WRAP_CONTENT view gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Colour 0 is fully transparent, so skipping drawColor leaves the new bitmap's transparent
        // pixels as they are.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        view.draw(canvas);
        return bitmap;
    }

    private static int measureSpec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        } else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // UNSPECIFIED with size 0 lets the view take whatever size its content asks for.
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    public static String saveBitmap(Bitmap bitmap, String path) {
        return BitmapFileUtil.saveBitmapToFile(bitmap, path);
    }

    /**
     * Re-encodes as JPEG at quality, in place.
     */
    public static void compressImage(Context context, String path, int quality) {
        // The whole image is decoded into memory before FileOutputStream truncates the same file,
        // and a null decode result (missing or unreadable file) leaves the file untouched.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Timber.e("compressImage " + e);
        }
    }
}
