/*
 * A title bar whose child views come from layout XML. onFinishInflate finds the left and right
 * icons and texts and the centre title, then hides both side texts. Every setter returns this for
 * chaining and does nothing if its view was not found, for example before inflation ends.
 * setOnClickListener gives one listener to the four side views and the bar itself, so the listener
 * tells them apart by view id. The side views get it only if inflation has already finished, since
 * applyClickListener returns early while leftIcon is null and onFinishInflate does not apply it
 * again.
 */
package com.fenvatia.rope.logic.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class MainTitleLayout extends ConstraintLayout {
    private Context context=null;

    // 左边的两个按钮
    private ImageDraweeView leftIcon = null;
    private AppCompatTextView leftText = null;

    // 右边的两个按钮
    private ImageDraweeView rightIcon = null;
    private AppCompatTextView rightText = null;

    // Center Area
    private AppCompatTextView titleText = null;

    // 按钮的点击事件
    private OnClickListener clickListener = null;

    public MainTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Delegates to the three-argument constructor with a null attribute set and a style of 0.
     */
    public MainTitleLayout(@NonNull Context context) {
        this(context, null);
        this.context=context;

    }

    public MainTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts throw ClassCastException if the layout puts other view types under these ids.
        leftIcon = (ImageDraweeView) findViewById(R.id.id_left_iv);
        rightIcon = (ImageDraweeView) findViewById(R.id.id_right_iv);

        titleText = (AppCompatTextView) findViewById(R.id.id_title_tv);

        leftText = (AppCompatTextView) findViewById(R.id.id_left_tv);
        rightText = (AppCompatTextView) findViewById(R.id.id_right_tv);

        // The side texts start hidden; callers show them with setLeftTextVisibility or
        // setRightTextVisibility.
        hideSideTexts();
    }

    /**
     * Assumes both texts were found; if an id is missing, this throws NullPointerException during
     * inflation.
     */
    private void hideSideTexts() {
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    private void applyClickListener() {
        // Only leftIcon is checked, so the other three views are assumed to exist whenever
        // leftIcon does.
        if (clickListener == null || leftIcon == null)
            return;

        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);

        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // super also registers the listener on the bar itself, so a tap outside the four side
        // views reaches it under the bar's own id.
        super.setOnClickListener(l);
        clickListener = l;
        applyClickListener();
    }

    public MainTitleLayout setLeftIcon(int leftIconIds) {
        if (leftIcon == null)
            return this;

        leftIcon.setImageResId(leftIconIds);
        return this;
    }

    public MainTitleLayout setLeftIconVisibility(int visibility) {
        if (leftIcon == null)
            return this;

        leftIcon.setVisibility(visibility);
        return this;
    }

    public MainTitleLayout setLeftText(int res) {
        if (leftText == null)
            return this;

        leftText.setText(res);
        return this;
    }

    public MainTitleLayout setLeftTextVisibility(int visibility) {
        if (leftText == null)
            return this;

        leftText.setVisibility(visibility);
        return this;
    }

    public MainTitleLayout setRightIcon(int rightIconIds) {
        if (rightIcon == null)
            return this;

        rightIcon.setImageResId(rightIconIds);
        return this;
    }

    public MainTitleLayout setRightIconSize(int width, int height) {
        if (rightIcon == null)
            return this;

        // The cast holds only if rightIcon is a direct child of this ConstraintLayout. Width and
        // height are pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rightIcon.setLayoutParams(layoutParams);
        return this;
    }

    public MainTitleLayout setRightIconVisibility(int visibility) {
        if (rightIcon == null)
            return this;

        rightIcon.setVisibility(visibility);
        return this;
    }

    public MainTitleLayout setRightText(int res) {
        if (rightText == null)
            return this;

        rightText.setText(res);
        return this;
    }

    public MainTitleLayout setRightTextVisibility(int visibility) {
        if (rightText == null)
            return this;

        rightText.setVisibility(visibility);
        return this;
    }

    public MainTitleLayout setTitle(int titleRes) {
        if (titleText == null)
            return this;

        titleText.setText(titleRes);
        return this;
    }

    public MainTitleLayout setTitleWithColor(int title, int color) {
        if (titleText == null)
            return this;

        setTitle(title);
        // A colour of 0 keeps the current text colour, so fully transparent can't be set through
        // this method.
        if (color == 0)
            return this;

        titleText.setTextColor(color);
        return this;
    }

    /**动态设置标题*/
    public MainTitleLayout setTitleText(String titles) {
        if (titleText == null)
            return this;

        titleText.setText(titles);
        return this;
    }


    /**
     * Colours the whole bar, not just the title.
     */
    public MainTitleLayout setTitleBackground(@ColorInt int color){
        setBackgroundColor(color);
        return this;
    }

    public MainTitleLayout setBottomLineVisibility(int visibility) {
        // Unlike the other setters this has no null guard: it looks up the line on each call and
        // throws NullPointerException if the layout lacks it.
        findViewById(R.id.id_bottom_line).setVisibility(visibility);
        return this;
    }
}
