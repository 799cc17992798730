/*
 * Shows a short message popup that covers the whole screen with a transparent background. It is
 * built from one inflated layout holding a text view, an icon and a progress bar, and the
 * constructor inflates that layout and looks up those views once. Callers set the message and
 * visibilities, then call one of the show methods, and each of them reinstalls the same content
 * view. show and showWithDelay post a dismiss task to UiController that runs 2000 ms later, while
 * showCenter leaves the popup up until something dismisses it.
 */
package com.fenvatia.rope.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.fenvatia.rope.R;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.ui.UiController;

public class CommonToastWindow extends PopupWindow {

    private Context context = null;

    private LayoutInflater layoutInflater = null;

    private View contentView = null;

    private AppCompatTextView messageView;

    private AppCompatImageView iconView;

    private ProgressBar progressBar;

    @SuppressLint("WrongConstant")
    public CommonToastWindow(Context context) {
        super(context);
        this.context = context;

        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Width and height come from the screen size, so the transparent popup spans the full
        // screen and the layout positions the visible toast within it.
        setWidth(DensityUtils.getScreenSize(this.context).x);
        setHeight(DensityUtils.getScreenSize(this.context).y);

        layoutInflater = LayoutInflater.from(context);
        contentView = createContentView();
        messageView = contentView.findViewById(R.id.popup_content);
        iconView = contentView.findViewById(R.id.popup_image);
        progressBar = contentView.findViewById(R.id.popup_loadingPb);
    }

    private View createContentView() {
        return layoutInflater.inflate(R.layout.window_common_toast, null);
    }

    public void showWithDelay(int gravity, int x, int y) {
        setContentView(contentView);

        // Posted before showing; after 2000 ms it dismisses only if the popup is still showing, so
        // an earlier manual dismiss is not repeated.
        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2000L);
        super.showAtLocation(contentView, gravity, x, y);
    }

    public void show() {
        setContentView(contentView);

        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2000L);
        super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    public void showCenter() {
        setContentView(contentView);

        super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
