/*
 * Confirmation dialog with a title, a message and yes/no buttons, built on AbstractDialog. Each
 * constructor leads into the four-argument one, which inflates R.layout.ymdialog_yesorno or a
 * given layout and binds the views at once, so the visibility and gravity setters work before
 * show(). show() first runs applyContent, which fills in a default title and button labels and
 * wires the listeners. AbstractDialog.show then writes the title, message and text sizes.
 * getChainTarget returns this, so chain() keeps the builder-style calls on the same dialog.
 */
package com.fenvatia.rope.logic.weigth;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.rope.R;

import org.apache.commons.lang.StringUtils;

/**
 * 注意调用顺序：
 * AbstractDialog dialog = new YesNoDialog(ScanActivity.this, title, msg);
 * dialog.chain().setMessageSize(12)...show();
 * <p>
 * 或者
 * YesNoDialog dialog = new YesNoDialog(ScanActivity.this, title, msg);
 * dialog.setMessageSize(12)...show();
 */
public class YesNoDialog extends AbstractDialog {


    /**
     * The center_divider_line view, toggled by setDividerVisible. It is separate from dividerView,
     * which the button visibility setters hide.
     */
    protected View divider = null;
    private int gravity = 0;
    private boolean dividerVisible = true;

    public YesNoDialog(Context context, String message) {
        this(context, null, message);
    }

    public YesNoDialog(Context context, String title, String message) {
        this(context, title, message, 0);
    }

    public YesNoDialog(Context context, String title, String message,
                       int layoutRes) {
        super(context, R.style.dialog);
        this.title = title;
        this.message = message;
        // 0 selects the default layout. For example, YesNoDialog(ctx, title, msg) passes 0 and
        // gets ymdialog_yesorno.
        layoutRes = layoutRes == 0 ? R.layout.ymdialog_yesorno : layoutRes;
        setLayoutRes(layoutRes);
        inflateContent();
        bindViews();
    }

    public YesNoDialog(Context context, int title, int message) {
        this(context, context.getString(title), context.getString(message), 0);
    }

    /**
     * Views are found by fixed ids, so a custom layout passed to the constructor must use the same
     * ids as ymdialog_yesorno.
     */
    public void bindViews() {
        titleView = (TextView) contentView
                .findViewById(R.id.txtDlgTitle);
        messageView = (TextView) contentView.findViewById(R.id.txtDlgShowMsg);
        divider = contentView.findViewById(R.id.center_divider_line);
        dividerView = contentView.findViewById(R.id.btnDivider);
        positiveView = (TextView) contentView.findViewById(R.id.txtDlgBtnYes);
        negativeView = (TextView) contentView.findViewById(R.id.txtDlgBtnNo);
    }

    public void setMessageGravity(int gravity) {
        // A gravity of 0 leaves the layout's own gravity unchanged.
        if (gravity != 0 && messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public AbstractDialog applyContent() {
        // A null or empty title becomes "温馨提示". Because this runs inside show(),
        // AbstractDialog.show writes that default onto titleView again.
        title = StringUtils.isEmpty(title) ? "温馨提示" : title;
        if (titleView != null) {
            titleView.setText(title);
        }
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        // With no text set, the labels are " 是 " and " 否 ", padded with spaces. Custom text is
        // wrapped in tabs, so "OK" becomes "\tOK\t".
        String positiveLabel = StringUtils.isEmpty(positiveText) ? " 是 "
                : "\t" + positiveText + "\t";
        String negativeLabel = StringUtils.isEmpty(negativeText) ? " 否 "
                : "\t" + negativeText + "\t";
        if (positiveView != null) {
            positiveView.setText(positiveLabel);
            if (positiveListener != null) {
                final AbstractDialog self = this;
                positiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons pass -1 as which. A click does not dismiss the dialog, so
                        // the listener must call dismiss itself.
                        positiveListener.onClick(self, -1);
                    }
                });
            }
        }
        if (negativeView != null) {
            negativeView.setText(negativeLabel);
            if (negativeListener != null) {
                final AbstractDialog self = this;
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(self, -1);
                    }
                });
            }
        }
        return this;
    }

    public AbstractDialog setDividerVisible(boolean visible) {
        if (divider == null) {
            return this;
        }
        if (visible) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        // applyContent runs before super.show so that labels and listeners are in place when the
        // window appears. It runs again on every show and re-attaches the click listeners.
        applyContent();
        super.show();
    }

    public View getNegativeView() {
        return negativeView;
    }

    @Override
    public AbstractDialog getChainTarget() {
        return this;
    }
}
