/*
 * Wraps a two-button prompt dialog whose views come from new_ymdialog_yes_no. The constructor
 * inflates the layout and looks up the views, chained setters fill in text, size and visibility,
 * and showDialog attaches the content view and shows it. Both buttons share one click listener,
 * which receives the clicked View and can tell them apart by it.
 */
package com.fenvatia.scale.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;

import com.fenvatia.scale.common.ViewInflater;
import com.fenvatia.scale.lib.util.R;

/**
 * 封装提示框，双按钮的情况
 */
public class YesNoDialog extends Dialog {
    private Context context = null;

    private AppCompatTextView titleView = null;

    private View centerDivider = null;
    private View bottomDivider = null;


    private AppCompatTextView leftButton = null;
    private AppCompatTextView rightButton = null;

    private View.OnClickListener clickListener = null;

    private View contentView = null;

    public YesNoDialog(@NonNull Context context, int themeResId) {
        // Views are inflated here, before any setter is called, so setTitle and the others work
        // right after construction.
        super(context, R.style.dialog);
        this.context = context;
        initViews();
    }

    public YesNoDialog(@NonNull Context context) {
        this(context, 0);
        this.context = context;
    }


    private void initViews() {
        contentView = ViewInflater.inflate(context, null, R.layout.new_ymdialog_yes_no);
        titleView = (AppCompatTextView) contentView.findViewById(R.id.id_title_tv);
        centerDivider = contentView.findViewById(R.id.id_center_divider_line);
        bottomDivider = contentView.findViewById(R.id.id_below_center_line);
        leftButton = (AppCompatTextView) contentView.findViewById(R.id.id_left_tv);
        rightButton = (AppCompatTextView) contentView.findViewById(R.id.id_right_tv);
        bindClickListeners();
    }

    /**
     * 点击监听
     */
    private void bindClickListeners() {
        // No listener is set yet during construction, so nothing is bound until setClickListener
        // runs.
        if (clickListener == null) {
            return;
        }

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }



    /**
     * 对话框的标题
     */
    public YesNoDialog setTitle(String content) {
        // Takes a String, so this overloads rather than overrides Dialog.setTitle(CharSequence); a
        // non-String CharSequence argument would go to the window title instead.
        titleView.setText(content);
        return this;
    }



    /**
     * 设置对话框标题字体大小
     */
    public YesNoDialog setTitleSize(int size) {
        // The size is read as scaled pixels, e.g. 18 means 18sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }



    /**
     * 设置右边按钮字样
     */
    public YesNoDialog setRightText(String content) {
        rightButton.setText(content);
        return this;
    }


    /**
     * 设置左边按钮字样
     */
    public YesNoDialog setLeftText(String content) {
        leftButton.setText(content);
        return this;
    }


    public YesNoDialog setRightVisibility(int visibility) {
        // Expects View.VISIBLE, INVISIBLE or GONE.
        rightButton.setVisibility(visibility);
        return this;
    }


    /**
     * 设置左右监听事件
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        bindClickListeners();
    }

    public void showDialog() {
        // A second call while showing does nothing, so the content view is set only while the
        // dialog is hidden.
        if (isShowing()) {
            return;
        }
        setContentView(contentView);
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
