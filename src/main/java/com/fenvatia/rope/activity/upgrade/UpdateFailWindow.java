/*
 * Full-screen transparent popup offering cancel and retry after a failed update, using a layout
 * with two clickable text views. Both click handlers forward to an UpdateFailListener supplied by
 * show, and calling show again replaces that listener.
 */
package com.fenvatia.rope.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvatia.rope.R;
import com.fenvatia.scale.lib.util.DensityUtils;

public class UpdateFailWindow extends PopupWindow {
    private static final String TAG = "CourseDisconnectWindow";
    private Context context = null;

    private LayoutInflater layoutInflater = null;

    private View contentView = null;

    AppCompatTextView cancelButton;
    AppCompatTextView retryButton;

    private UpdateFailListener listener;

    @SuppressLint("WrongConstant")
    public UpdateFailWindow(Context context) {
        super(context);
        this.context = context;

        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setWidth(DensityUtils.getScreenSize(this.context).x);
        setHeight(DensityUtils.getScreenSize(this.context).y);

        layoutInflater = LayoutInflater.from(context);
        contentView = createContentView();
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        retryButton = contentView.findViewById(R.id.tv_again);

        // Each handler reads the listener at click time, so clicks while none has been assigned do
        // nothing.
        cancelButton.setOnClickListener(v -> {
            if(listener != null) {
                listener.onCancel();
            }
        });

        retryButton.setOnClickListener(v -> {
            if(listener != null) {
                listener.onRetry();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private View createContentView() {
        return layoutInflater.inflate(R.layout.window_watch_update_fail, null);
    }

    public void show(UpdateFailListener listener){
        setContentView(contentView);
        super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The listener is stored right after showAtLocation in the same call, so when show runs on
        // the UI thread it is in place before any click is handled.
        this.listener = listener;
    }

    /**
     * Callback pair for the two buttons: onRetry for the retry view, onCancel for the cancel view;
     * neither handler dismisses the window, so the implementer must do so if needed.
     */
    public interface UpdateFailListener{
        void onRetry();

        void onCancel();
    }
}
