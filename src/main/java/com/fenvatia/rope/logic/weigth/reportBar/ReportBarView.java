/*
 * A fixed-size view for one page of bars: the constructor takes width and height from dimens and
 * sets up paints and gradient pairs, setBarBeans hands the list and that size to the base class's
 * setData and posts a redraw, and onDraw draws bars followed by X labels. Because the size is
 * known from construction, setBarBeans may run before the first layout.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.rope.R;

import java.util.List;

/**
 * One page of bars. The geometry and the drawBars, drawXAxisLabels and setData routines come from
 * AbstractReoprtView.
 */
public class ReportBarView extends AbstractReoprtView {


    protected List<ReportBarBean> barBeans;

    public ReportBarView(Context context) {
        this(context, null);
    }

    public ReportBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private void initPaints() {
        viewWidth = getResources().getDimension(R.dimen.qb_px_304);
        viewHeight = getResources().getDimension(R.dimen.qb_px_286);

        // Two-stop color pairs in the same order as ReportBarGraphView's gradients: shader color
        // first, plain color second.
        topColors = new int[2];
        topColors[0] = barShaderColor;
        topColors[1] = barColor;

        bottomColors = new int[2];
        bottomColors[0] = barBottomShaderColor;
        bottomColors[1] = barBottomColor;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent constraints are ignored; the view always measures to the dimen-based size set in
        // initPaints.
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(defaultSize, specSize);
        } else {
            // The parent has not imposed any constraint on the child.
            result = defaultSize;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
        drawXAxisLabels(canvas);
    }


    public void setBarBeans(List<ReportBarBean> barBeans) {
        this.barBeans = barBeans;
        // setData takes the height before the width.
        setData(barBeans, viewHeight, viewWidth);
        postInvalidate();
    }
}
