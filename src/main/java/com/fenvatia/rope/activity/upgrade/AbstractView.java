/*
 * Base for custom drawn views: each constructor passes its arguments on to View and keeps the
 * Context in a public field, and subclasses get ready-made paints from getBasePaint.
 */
package com.fenvatia.rope.activity.upgrade;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractView extends View {
    public Context context = null;

    /**
     * 显示自定义View的基类
     */
    public AbstractView(Context context) {
        super(context);
        this.context = context;
    }
    
    public AbstractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns a new Paint on each call with dithering and anti-aliasing on, so a caller can change
     * color or style without touching anyone else's paint.
     */
    public Paint getBasePaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        return paint;
    }
}
