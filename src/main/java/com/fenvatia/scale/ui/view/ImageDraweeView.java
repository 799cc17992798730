/*
 * Extends a Fresco drawee view with chainable setters for circle or corner rounding and for
 * placeholder and failure images, plus load methods that build a new controller for each URL. A
 * listener given to setLoadListener is wrapped in a Fresco controller listener and attached on
 * every later loadUri, loadResized or loadResizedRounded call, where it reports the loaded image's
 * size or the failure. The resize variants first rewrite the URL with an image-processing query
 * when it points at the CDN host in OssEndpoints.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvatia.scale.logic.appImage.oss.OssEndpoints;

/**
 * @Description 图片加载控件
 * 
 */

public class ImageDraweeView extends SimpleDraweeView {

    public interface ImageLoadListener {

        void onImageLoaded(String url, int width, int height);

        void onImageFailed(String url, Throwable throwable);
    }

    private ControllerListener listener;

    public ImageDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ImageDraweeView(Context context) {
        super(context);
        // A color of 0 is fully transparent, so no background shows behind the image or its
        // rounded corners.
        setBackgroundColor(0);
    }

    public ImageDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0);
    }

    public ImageDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(0);
    }

    public void setImageResId(int resId) {
        setImageURI("res:///" + resId);
    }

    public ImageDraweeView setCircle(boolean roundAsCircle) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams roundingParams;

        // Reusing the existing rounding parameters keeps settings such as corner radii or a border
        // when only the circle flag changes.
        if (hierarchy.getRoundingParams() != null) {
            roundingParams = hierarchy.getRoundingParams();
        } else {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(roundAsCircle);
        hierarchy.setRoundingParams(roundingParams);
        return this;
    }

    public ImageDraweeView setPlaceholderResId(int resId) {
        // Both -1 and 0 mean no image, so the current placeholder is left unchanged.
        if (resId != -1 && resId != 0) {
            getHierarchy().setPlaceholderImage(resId);
        }
        return this;
    }

    public ImageDraweeView setFailureResId(int resId) {
        if (resId != -1 && resId != 0) {
            getHierarchy().setFailureImage(getResources().getDrawable(resId));
        }

        return this;
    }

    public ImageDraweeView setCornerRadius(float radius) {
        // Replaces any rounding parameters, so a circle set earlier by setCircle is dropped.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        getHierarchy().setRoundingParams(roundingParams);
        return this;
    }

    public ImageDraweeView setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        getHierarchy().setRoundingParams(roundingParams);
        return this;
    }

    public ImageDraweeView setLoadListener(final ImageLoadListener listener) {
        // Only stored here. It takes effect on the next load method call and stays attached for
        // every later load until it is replaced.
        this.listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                // The final image object is treated as ImageInfo, and a null one skips
                // onImageLoaded.
                onImageInfoSet(id, (ImageInfo)imageInfo, anim);
            }

            public void onImageInfoSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (listener != null && imageInfo != null) {
                    listener.onImageLoaded(id, imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (listener != null) {
                    listener.onImageFailed(id, throwable);
                }

            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }
        };
        return this;
    }

    public void loadUri(String url) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (listener != null) {
            builder.setControllerListener(listener);
        }
        // Passing the current controller lets the builder reuse it where possible.
        DraweeController controller = builder.setOldController(getController()).setUri(url).build();
        setController(controller);
    }

    public void loadResized(String url, final int width) {
        String sizeUrl = buildOssResizeUrl(url, width, false);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (listener != null) {
            builder.setControllerListener(listener);
        }

        DraweeController controller = builder.setOldController(getController()).setUri(sizeUrl).build();

        setController(controller);
    }

    public void loadResizedRounded(String url, final int width,boolean isRounded) {
        // Same as loadResized, but it may also ask the image service for rounded corners.
        String sizeUrl = buildOssResizeUrl(url, width, isRounded);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        if (listener != null) {
            builder.setControllerListener(listener);
        }

        DraweeController controller = builder.setOldController(getController()).setUri(sizeUrl).build();

        setController(controller);
    }

    public String buildOssResizeUrl(String url, final int width,boolean isRounded) {
        // A null URL, or one where the CDN host is missing or sits at index 0, is returned
        // unchanged, so other hosts load at full size.
        if (null == url || url.indexOf(OssEndpoints.IMAGE_CDN_HOST) <= 0) {
            return url;
        }

        String sizeUrl = "";
        // A URL that already has a '?' gets the parameter appended after an '&'. Otherwise
        // the result looks like a.jpg?x-oss-process=image/resize,w_300/quality,Q_90/format,webp
        // for width 300.
        if (url.lastIndexOf("?") > 0) {
            sizeUrl = url + "&x-oss-process=image/resize,w_" + width + "/quality,Q_90/format,webp";
        } else {
            sizeUrl = url + "?x-oss-process=image/resize,w_" + width + "/quality,Q_90/format,webp";
        }

        if(isRounded){
            // Appended after the format step. For width 300 this gives
            // ...resize,w_300/quality,Q_90/format,webp/rounded-corners,r_15.
            sizeUrl+= "/rounded-corners,r_15";
        }

        return sizeUrl;
    }

}
