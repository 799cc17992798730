/*
 * Shows the guide_statement string with two tappable parts. From index 8 to the end the text is
 * bold and coloured. Characters 8 to 11 form the service link and index 14 onward the privacy
 * link. Each link passes the listener this view, with its id briefly swapped for id_service_tv or
 * id_privacy_tv. The text is built in onFinishInflate, which runs only when the view is inflated
 * from XML; setSpanColor takes effect only after refresh rebuilds it.
 */
package com.fenvatia.rope.logic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.rope.R;

/**
 * 声明文本自定义组件样式
 */

public class StatementView extends AppCompatTextView {
    private Context context=null;

    // Listener & Colors
    private OnClickListener clickListener = null;
    /**
     * 0 means no colour was chosen, and buildText then uses white.
     */
    private int spanColor = 0;

    public StatementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public StatementView(Context context) {
        this(context, null);
        this.context=context;
    }

    public StatementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        buildText();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The field is read only when a link is tapped, so a listener set after the text is built
        // still works. super also makes the whole view clickable under its own id.
        super.setOnClickListener(l);
        clickListener = l;
    }

    private void buildText() {
        final String statement = context.getString(R.string.guide_statement);

        final SpannableStringBuilder spannable = new SpannableStringBuilder(statement);
        // The offsets 8, 12 and 14 are fixed positions in the string resource. Every translation
        // must keep its links at those positions, and a string shorter than 14 characters makes
        // setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 8, statement.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(spanColor == 0 ? Color.WHITE : spanColor),
                8, statement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the flash when a link is pressed.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        // 服务点击
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                // A transparent link colour with no underline leaves the colour span above in
                // charge of the link's look.
                paint.linkColor = Color.TRANSPARENT;
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // With no listener, taps on the links are ignored.
                if (clickListener == null)
                    return;

                // Rewrites this view's own id before dispatch, so the listener can tell the two
                // links apart. The original id is put back after the click.
                final int originalId = widget.getId();
                widget.setId(R.id.id_service_tv);
                try {
                    clickListener.onClick(widget);
                } finally {
                    // finally restores the id even if the listener throws.
                    widget.setId(originalId);
                }
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私点击
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.linkColor = Color.TRANSPARENT;
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (clickListener == null)
                    return;

                final int originalId = widget.getId();
                widget.setId(R.id.id_privacy_tv);
                try {
                    clickListener.onClick(widget);
                } finally {
                    widget.setId(originalId);
                }
            }
        }, 14, statement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannable);
        // ClickableSpan gets taps only under LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only stores the colour; call refresh afterwards to rebuild the text with it.
     */
    public StatementView setSpanColor(int color) {
        this.spanColor = color;
        return this;
    }

    /**
     * Rebuilds the whole text, reading the string resource and spanColor again.
     */
    public void refresh() {
        buildText();
    }
}
