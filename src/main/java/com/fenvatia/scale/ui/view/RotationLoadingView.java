/*
 * Shows a placeholder image spun endlessly by a single, lazily created rotation animator while the
 * view is attached and visible. Attaching and setVisibility start the spin, and leaving the window
 * or a change to GONE ends it.
 */
package com.fenvatia.scale.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.fenvatia.scale.lib.util.R;

/**
 * @Desc 旋转加载
 */

public class RotationLoadingView extends ImageView {

    private int placeholderResId = R.drawable.bbs_loading_pic;
    private ObjectAnimator animator;
    private RotateAnimation rotateAnimation;

    public RotationLoadingView(Context context) {
        super(context);
    }

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setScaleType(ScaleType.CENTER_CROP);
        // Reapplied on every attach, replacing any image set while the view was detached.
        setImageResource(placeholderResId);

        if (this.getVisibility() == VISIBLE) {
            startAnimator();
        }
    }

    private void startAnimator() {
        if (animator == null) {
            // One full turn from 0 to 360 degrees every 600 ms, repeated without end. The same
            // animator is reused on later starts.
            animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.INFINITE);
        }

        animator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE→GONE stops the spin, and becoming VISIBLE from GONE or INVISIBLE starts it;
        // going to INVISIBLE neither starts nor stops the spin.
        if (visibility == GONE && getVisibility() == VISIBLE) {
            stopAnimator();
        } else  if (visibility == VISIBLE && getVisibility() != VISIBLE){
            startAnimator();
        }

        super.setVisibility(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Ending the animator here keeps the endlessly repeating rotation from running after the
        // view leaves the window.
        stopAnimator();
    }

    private void stopAnimator() {
        if (animator != null) {
            // end() jumps the rotation to its final value of 360 degrees, which looks the same as
            // the start.
            animator.end();
        }
    }

}
