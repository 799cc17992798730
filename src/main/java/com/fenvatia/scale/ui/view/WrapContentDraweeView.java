/*
 * Resizes itself to each image it loads. setImageURI attaches a controller listener, and when an
 * intermediate or final image arrives, its width and height set both the aspect ratio and the
 * layout size, scaled against an assumed density of 3. Loads started through the parent's loadUri
 * or resize methods use their own builders and do not pass through this listener, so they leave
 * the size alone.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * @Description 按图片尺寸自适应大小的图片控件
 * 
 */

public class WrapContentDraweeView extends ImageDraweeView {

    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Intermediate and final images both resize the view, so a progressive load may change size
     * more than once.
     */
    private final ControllerListener loadListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            onImageInfoWithAnimation(id, imageInfo, anim);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            onImageInfoSet(id, imageInfo);
        }

        void onImageInfoSet(String id, @Nullable ImageInfo imageInfo) {
            applyImageInfo(imageInfo);
        }

        void onImageInfoWithAnimation(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            applyImageInfo(imageInfo);
        }
    };

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // The caller context travels with the request, and attaching loadListener here is what
        // drives the resizing for this load path.
        final DraweeController controller =
                getControllerBuilder().setControllerListener(loadListener).setCallerContext(callerContext).setUri(uri)
                        .setOldController(getController()).build();
        setController(controller);
    }

    void applyImageInfo(@Nullable ImageInfo imageInfo) {
        // A null image info leaves the size and aspect ratio unchanged.
        if (imageInfo != null) {
            setAspectRatio((float)imageInfo.getWidth() / (float)imageInfo.getHeight());
            ViewGroup.LayoutParams params = getLayoutParams();
            // At density 3, image pixels map 1:1. At 2, a 600 px wide image becomes 400 px.
            float density = getResources().getDisplayMetrics().density / 3.0f;
            if (params == null) {
                params = new ViewGroup.LayoutParams((int)(imageInfo.getWidth() * density),
                        (int)(imageInfo.getHeight() * density));
            } else {
                // The cast truncates. A 601 px wide image at density 2 scales by 0.667 to 400.67
                // and becomes 400.
                params.width = (int)(imageInfo.getWidth() * density);
                params.height = (int)(imageInfo.getHeight() * density);
            }
            // Setting the layout params requests a new layout, so the size change takes effect.
            setLayoutParams(params);
        }
    }

}
