/*
 * Full-screen, transparent PopupWindow that shows a message with an image and a progress bar from
 * R.layout.window_common_toast. The constructor inflates the layout once and looks up the three
 * child views, so setText and the visibility setters work before or after the popup is shown.
 * showAtPosition and showCentered set the content, post a dismiss for two seconds later through
 * UiController, and then show. showCenter shows at the centre with no timer, so the caller has to
 * dismiss it.
 */
package com.fenvatia.rope.logic.weigth;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class CommonToast extends PopupWindow {

    private Context context = null;

    private LayoutInflater inflater = null;

    private View contentView = null;

    private AppCompatTextView contentText;
    private AppCompatImageView imageView;
    private ProgressBar progressBar;

    @SuppressLint("WrongConstant")
    public CommonToast(final Context context) {
        super(context);
        this.context = context;
        // 设置触摸点不在窗口内也可以被关闭
        this.setTouchable(true);
        // The background drawable here is colour 0, which is fully transparent. Having a
        // background lets the popup respond to outside touches.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        // Width and height are the x and y from DensityUtils.getScreenSize, so the popup covers
        // the whole screen.
        this.setWidth(DensityUtils.getScreenSize(this.context).x);
        this.setHeight(DensityUtils.getScreenSize(this.context).y);
        inflater = LayoutInflater.from(context);
        contentView = inflateContent();
        contentText = (AppCompatTextView) contentView.findViewById(R.id.popup_content);
        imageView = (AppCompatImageView) contentView.findViewById(R.id.popup_image);
        progressBar = (ProgressBar) contentView.findViewById(R.id.popup_loadingPb);
    }

    private View inflateContent() {
        return inflater.inflate(R.layout.window_common_toast, null);
    }

    public void showAtPosition(int gravity, int x, int y) {
        setContentView(contentView);
        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips a popup that was already closed before the two seconds ran out.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2 * 1000L);
        super.showAtLocation(contentView, gravity, x, y);
    }

    public void showCentered() {
        setContentView(contentView);
        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2 * 1000L);
        super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 在中间显示
     */
    public void showCenter(){
        // Posts no delayed dismiss, unlike showCentered.
        setContentView(contentView);
        super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    public void setText(String msg){
        contentText.setText(msg);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
