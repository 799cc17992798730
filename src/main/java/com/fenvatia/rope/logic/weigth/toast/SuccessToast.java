/*
 * Full-screen transparent PopupWindow that shows the fixed R.layout.window_success layout. The
 * constructor inflates the layout and sets it as the content right away. showAtPosition shows the
 * popup at the given gravity and offsets and posts a dismiss for two seconds later through
 * UiController. showCentered shows it at the centre with no timer, so it stays until dismissed.
 */
package com.fenvatia.rope.logic.weigth.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvatia.rope.R;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.ui.UiController;

public class SuccessToast extends PopupWindow {

    @SuppressWarnings("unused")
    private Context context = null;

    private LayoutInflater inflater = null;

    private View contentView = null;

    @SuppressLint("WrongConstant")
    public SuccessToast(Context context) {
        super(context);
        this.context = context;
        // 设置触摸点不在窗口内也可以被关闭
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        // Width and height come from DensityUtils.getScreenSize, so the popup spans the screen
        // while it is showing.
        this.setWidth(DensityUtils.getScreenSize(this.context).x);
        this.setHeight(DensityUtils.getScreenSize(this.context).y);
        inflater = LayoutInflater.from(context);
        contentView = inflateContent();
        this.setContentView(contentView);
    }

    private View inflateContent() {
        return inflater.inflate(R.layout.window_success, null);
    }

    public void showAtPosition(int gravity, int x, int y) {
        UiController.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips a popup that was already closed within the two seconds.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2 * 1000L);
        super.showAtLocation(contentView, gravity, x, y);
    }

    public void showCentered() {
        setContentView(contentView);
        super.showAtLocation(contentView, Gravity.CENTER, 0,
                0);
    }
}
