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
 * Draws the shared grid and axis labels but no bars. The no-data picture appears only while
 * dataList from the base class is null or empty.
 */
public class ReportCooerView extends AbstractReoprtView {

    public ReportCooerView(Context context) {
        this(context, null);
    }

    public ReportCooerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCooerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(barLineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size follows the measure spec, with 100 px as the default when the spec is not
        // EXACTLY.
        viewWidth = measureSize(100, widthMeasureSpec);
        viewHeight = measureSize(100, heightMeasureSpec);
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
        drawGrid(canvas);
        drawYAxisLabels(canvas);
        if (dataList != null && dataList.size() != 0) {
            return;
        }
        drawNoData(canvas);
    }


    /**
     * The list is not kept here. setData receives the view size as it stands at the time of
     * the call.
     */
    public void setBarBeans(List<ReportBarBean> barBeans) {
        setData(barBeans, viewHeight, viewWidth);
        postInvalidate();
    }

}
