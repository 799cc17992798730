/*
 * Draws the avatar clipped to a rounded shape with a stroke around it. The constructors read the
 * border colour and width and set up three paints. onLayout sizes two rectangles from the view's
 * bounds. draw fills a white rounded shape on one layer and draws the image on a second layer that
 * uses an SRC_IN paint, so on restore the image is kept only where the white shape lies. The
 * border is then stroked over it.
 */
package com.fenvatia.rope.logic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.scale.ui.view.ImageDraweeView;

/**自定义带描边的圆形用户头像*/
public class RoundAvatarImageView extends ImageDraweeView {
    private final RectF contentRect = new RectF();
    private final RectF strokeRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Scaled by density in initPaints, e.g. to 3000 px at density 3. A radius beyond half the side
     * makes the round rect draw as an oval, a circle for a square view.
     */
    private float cornerRadius = 1000.0F;
    private int borderColor;
    private float borderWidth;

    /**
     * This path reads no attributes, so borderColor and borderWidth stay 0 and the border paint is
     * transparent.
     */
    public RoundAvatarImageView(Context context) {
        super(context);
        this.initPaints();
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAvatarImageView);
        // Indices 0 and 1 follow the attribute order in R.styleable.RoundAvatarImageView. The
        // defaults are the setting_short_line colour and 0.5 dp.
        this.borderColor = ta.getColor(0, context.getResources().getColor(R.color.setting_short_line));
        this.borderWidth = ta.getDimension(1, RopeCommonUtils.dpToPx(0.5F));
        ta.recycle();
        this.initPaints();
    }

    private void initPaints() {
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.setAdjustViewBounds(true);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.backgroundPaint.setAntiAlias(true);
        // -1 is opaque white; only its coverage matters, since it serves as the mask shape.
        this.backgroundPaint.setColor(-1);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        float density = this.getResources().getDisplayMetrics().density;
        // Multiplies in place, so initPaints must run only once per instance, as the constructors
        // do.
        this.cornerRadius *= density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = this.getWidth();
        int height = this.getHeight();
        this.contentRect.set(0.0F, 0.0F, (float)width, (float)height);
        this.strokeRect.setEmpty();
        // Shrunk by the border width, e.g. a 100x100 view with a 2 px border gives 98x98, so the
        // stroke stays inside the bounds.
        this.strokeRect.set(0.0F, 0.0F, (float)width - this.borderWidth, (float)height - this.borderWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(this.contentRect, this.backgroundPaint, 31);
        canvas.drawRoundRect(this.contentRect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        // When this layer is restored, SRC_IN keeps the image only where the white shape from the
        // line above was drawn.
        canvas.saveLayer(this.contentRect, this.maskPaint, 31);
        super.draw(canvas);
        canvas.restore();
        // Shifts by half the border width, e.g. (100 - 98) / 2 = 1 px, to centre the stroke
        // rectangle in the view.
        canvas.translate((this.contentRect.right - this.strokeRect.right) / 2.0F,
                (this.contentRect.bottom - this.strokeRect.bottom) / 2.0F);
        canvas.drawRoundRect(this.strokeRect,
                this.cornerRadius - (this.contentRect.right - this.strokeRect.right),
                this.cornerRadius, this.borderPaint);
    }
}
