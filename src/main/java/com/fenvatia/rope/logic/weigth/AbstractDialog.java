/*
 * Base dialog that holds title, message, button texts, listeners and text sizes set through
 * chainable setters, and writes the title, message and sizes onto its views when show() runs.
 * Subclasses give a layout through setLayoutRes, call inflateContent to make it the content view,
 * and assign titleView, messageView, the button views and the divider themselves. The visibility
 * setters act on those views at once and do nothing while a view is null. chain() returns whatever
 * getChainTarget returns. showAutoDismiss and cancelAutoDismiss share one task that dismisses the
 * dialog two seconds after it is shown.
 */
package com.fenvatia.rope.logic.weigth;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;

/**
 * 注意调用顺序：
 * AbstractDialog dialog = new YesNoDialog(ScanActivity.this, title, msg);
 * dialog.chain().setMessageSize(12)...show();
 * <p>
 * 或者
 * YesNoDialog dialog = new YesNoDialog(ScanActivity.this, title, msg);
 * dialog.setMessageSize(12)...show();
 */
public class AbstractDialog extends Dialog{
    /**
     * Used for string resource lookups and for the inflater and window system services.
     */
    public Context context;
    private int style;
    protected View contentView;

    protected TextView titleView;

    protected TextView messageView;

    protected View dividerView;

    protected TextView positiveView;

    protected TextView negativeView;

    protected String title = null;

    protected String message = null;

    protected String positiveText = null;

    protected String negativeText = null;

    protected OnClickListener positiveListener;

    protected OnClickListener negativeListener;

    /**
     * -1 means keep the layout's own size. show() applies a value only when it is above zero, in
     * sp, so 12 sets 12sp while 0 or -1 leave the view alone.
     */
    protected int messageSize = -1;

    protected int titleSize = -1;

    protected ImageView imageView = null;

    /**
     * 0 means no layout, and inflateContent then leaves contentView unset.
     */
    protected int layoutRes = 0;

    /**
     * Kept as a single instance so cancelAutoDismiss can remove exactly the callback that
     * showAutoDismiss posted.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public AbstractDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public AbstractDialog(Context context, int theme, int style) {
        super(context, theme);
        this.context = context;
        this.style = style;
    }

    public AbstractDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public void inflateContent() {
        if (layoutRes != 0) {
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            // setContentView then makes this view the dialog's whole content.
            contentView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(layoutRes, null);
            setContentView(contentView);
        }
    }


    public AbstractDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public AbstractDialog setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public AbstractDialog setTitleVisible(boolean visible) {
        if (visible && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        } else if (!visible && titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    public AbstractDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public View getMessageView() {
        return messageView;
    }


    public AbstractDialog setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public AbstractDialog setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * A String is used as is and an Integer is looked up as a string resource id, so both "OK" and
     * R.string.ok work. Null or any other type throws IllegalArgumentException. The text only
     * appears once a subclass puts it on positiveView.
     */
    public AbstractDialog setPositiveButton(Object text, OnClickListener onClick) {
        if (text instanceof String) {
            this.positiveText = (String) text;
        } else if (text instanceof Integer) {
            this.positiveText = context.getString((Integer) text);
        } else {
            throw new IllegalArgumentException(
                    "IllegalArgumentException in AbstractDialog, please check it");
        }
        this.positiveListener = onClick;
        return this;

    }

    public View getPositiveButton() {
        return positiveView;
    }

    /**
     * Follows the same String, resource id or exception rules as setPositiveButton.
     */
    public AbstractDialog setNegativeButton(Object text, OnClickListener onClick) {
        if (text instanceof String) {
            this.negativeText = (String) text;
        } else if (text instanceof Integer) {
            this.negativeText = context.getString((Integer) text);
        } else {
            throw new IllegalArgumentException(
                    "IllegalArgumentException in AbstractDialog, please check it");
        }
        this.negativeListener = onClick;
        return this;
    }

    /**
     * Hiding the button also hides dividerView, which is the same view setNegativeVisible hides.
     */
    public AbstractDialog setPositiveVisible(boolean visible) {
        if (visible && positiveView != null) {
            positiveView.setVisibility(View.VISIBLE);
        } else if (!visible && positiveView != null) {
            positiveView.setVisibility(View.GONE);
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public AbstractDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public AbstractDialog setNegativeVisible(boolean visible) {
        if (visible && negativeView != null) {
            negativeView.setVisibility(View.VISIBLE);
        } else if (!visible && negativeView != null) {
            negativeView.setVisibility(View.GONE);
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public AbstractDialog setImageVisible(boolean visible) {
        if (imageView == null) {
            return this;
        }
        if (visible) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Hook for subclasses to return themselves. The base returns null, so chain() on a plain
     * AbstractDialog yields null.
     */
    public AbstractDialog getChainTarget() {
        return null;
    }

    public AbstractDialog chain() {
        return getChainTarget();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Stretches the window to the default display's width in pixels and centres it with zero
     * offsets. The height stays as the window had it.
     */
    public void fullWidth() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        int width = windowManager.getDefaultDisplay().getWidth();
        lp.width = width;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    /**
     * Writes the dim level into the window attributes, where 0 is no dimming and 1 is fully dark.
     */
    public void setDimAmount(float amount) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = amount;
        getWindow().setAttributes(lp);
    }

    public void showAutoDismiss() {
        show();
        // Dismisses the dialog 2000 ms after showing unless cancelAutoDismiss first removes
        // dismissTask from UiController's handler.
        UiController.getInstance().postRunnableDelayed(dismissTask, 2000L);
    }

    public void cancelAutoDismiss() {
        UiController.getInstance().getHandler().removeCallbacks(dismissTask);
    }

    @Override
    public void show() {
        // super.show() runs first so the window exists. The text and sizes below are then written
        // onto the views the subclass bound. An empty title or message leaves whatever the view
        // already shows.
        super.show();
        if (StringUtil.isNotNullString(title)) {
            titleView.setText(title);
        }
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }

        if (StringUtil.isNotNullString(message)) {
            messageView.setText(message);
        }
        if (messageSize > 0) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
