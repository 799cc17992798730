/*
 * Draws a two-sided bar chart on a Canvas: for each ReportBarBean a top bar rises and a bottom bar
 * drops from a shared baseline halfway down the chart area, which is the view height minus
 * bottomMargin. setData must run first: it stores the list and the size to lay out against, picks
 * the slot count, spacing, bar width and corner radius, and has computeScale turn the largest
 * values into rounded axis maxima and pixels-per-unit scales. The protected draw methods then read
 * that shared state. drawGrid lays lines at sixths of the chart height, drawYAxisLabels writes
 * matching values on those rows, drawBars paints the bars and drawXAxisLabels writes item labels
 * in the bottom band. The three Paint fields and the topColors and bottomColors arrays are never
 * assigned in this class and must be set before any draw method runs.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.util.List;

/**
 * @desc : 上下两个柱
 */

public class AbstractReoprtView extends View {
    protected Context context;
    /**
     * Layout size used for bar positions, the baseline and the label rows instead of the measured
     * size; it is set only through setData or setSize.
     */
    public float viewWidth;
    public float viewHeight;
    protected int barColor = getResources().getColor(R.color.bar_color); // 柱子颜色
    protected int barBottomColor = getResources().getColor(R.color.bar_bottom_color); // 柱子颜色

    protected int barLineColor = getResources().getColor(R.color.bar_line_color);
    protected int textColor = getResources().getColor(R.color.bar_text_color);

    protected float lineWidth = getResources().getDimension(R.dimen.qb_px_1); // 参考线宽度

    protected float barSpacing = getResources().getDimension(R.dimen.qb_px_24); // 柱子间距
    protected float barWidth = getResources().getDimension(R.dimen.qb_px_20); // 柱子宽度
    protected float cornerRadius = getResources().getDimension(R.dimen.qb_px_3); // 圆角值

    protected int barShaderColor = getResources().getColor(R.color.bar_shader_color); // 柱子颜色
    protected int barBottomShaderColor = getResources().getColor(R.color.bar_bottom_shader_color); // 柱子颜色

    /**
     * This is the number of slot positions across the width, not the number of items. setData
     * sets it to 7, or to 30 or the item count, whichever is larger.
     */
    protected int barCount = 7; // 柱子个数
    private float leftPadding = getResources().getDimension(R.dimen.qb_px_20); // 左边距
    private float topPadding = 0;
    private float innerPadding = 0;
    private float rightPadding = getResources().getDimension(R.dimen.qb_px_20); // 右边距

    protected Paint fillPaint; // 绘制柱形图-填充
    protected Paint linePaint; // 绘制参考线
    protected Paint textPaint; // 绘制文字
    /**
     * Gradient colours for the bottom and top bars. They are passed to LinearGradient with null
     * positions, so they spread evenly along each bar, and each array needs at least two colours
     * or LinearGradient throws.
     */
    protected int[] bottomColors;
    protected int[] topColors;
    protected int[] shaderColors;

    protected List<ReportBarBean> dataList;
    protected float maxTopValue;
    protected float maxBottomValue;
    protected float scaleTop;
    protected float scaleBottom;
    /**
     * Subtracted both from each bar value and from the axis maximum before scaling; with the
     * default 0, a bar's length is simply its value times the scale.
     */
    protected float bottomOffset = 0;  // 下坐标偏移
    protected float topOffset = 0;  // 上坐标偏移
    protected float bottomMargin = getResources().getDimension(R.dimen.qb_px_40);
    //坐标轴宽度
    protected  float  axisWidth= getResources().getDimension(R.dimen.qb_px_36);

    /**
     * Tick steps for computeScale. topMax and bottomMax are overwritten there with the rounded
     * value of one grid row, which is then printed as an axis label.
     */
    protected int topStep = 100;
    protected int topMax = 200;
    protected int bottomStep = 60;
    protected int bottomMax = 60;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_THIRD = 2;

    public AbstractReoprtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractReoprtView(Context context) {
        this(context, null);
    }

    public AbstractReoprtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * For a null or empty list everything after the early return is skipped, so barCount, barWidth
     * and the scales keep the values from the previous call while dataList is replaced.
     */
    public void setData(List<ReportBarBean> list, float viewHeight, float viewWidth) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.dataList = list;
        if (list == null || list.size() == 0)
            return;

        int maxTopValue = 0;  //最大值
        int maxBottomValue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTopValue() > maxTopValue) {
                maxTopValue = list.get(i).getTopValue();
            }
            if (list.get(i).getBottomValue() > maxBottomValue) {
                maxBottomValue = list.get(i).getBottomValue();
            }
        }

        // More than 7 items switch to a layout of at least 30 slots, which has tighter spacing and
        // a smaller corner radius.
        if (list.size() > 7) {
            // For 10 items barCount becomes 30, so the bars fill only the first 10 of 30 equal
            // slots; for 45 items it becomes 45 and every slot is used.
            barCount = Math.max(30, list.size());
            barSpacing = getResources().getDimension(R.dimen.qb_px_6); // 柱子间距
            cornerRadius = getResources().getDimension(R.dimen.qb_px_1) / 2; // 圆角值
        } else {
            barCount = 7;
            barSpacing = getResources().getDimension(R.dimen.qb_px_20); // 柱子间距
            cornerRadius = getResources().getDimension(R.dimen.qb_px_3); // 圆角值
        }
        // The slots fill the width between the side paddings exactly, as barCount bars plus
        // barCount - 1 gaps. With 3 items barCount stays 7, so the bars sit in the left three of
        // seven slots instead of being stretched.
        barWidth = (viewWidth - leftPadding - rightPadding - (barCount - 1) * barSpacing) / barCount;

        this.maxTopValue = maxTopValue;  //最大值
        this.maxBottomValue = maxBottomValue;
        timber.log.Timber.d("  ");
        // computeScale reads viewHeight, so the height has to be stored before this call, as it is
        // above.
        computeScale();
    }

    /**
     * If the image cannot be decoded, nothing is drawn, not even the text. The text is centred on
     * the middle of viewWidth and viewHeight, and the image's left edge sits one text width left
     * of centre. textPaint keeps the colour and size set here; the label methods set their own
     * before drawing.
     */
    protected void drawNoData(final Canvas canvas) {
        String text = getResources().getString(R.string.no_data);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_report_nodata);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        Rect teamRect = new Rect();
        textPaint.setColor(getResources().getColor(R.color.nodata_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
        textPaint.getTextBounds(text, 0, text.length(), teamRect);

        float spacing = getResources().getDimension(R.dimen.qb_px_8);
        float x = viewWidth / 2;
        float y = viewHeight / 2;

        canvas.drawText(text, x - teamRect.width() / 2, y + teamRect.height() / 2, textPaint);
        canvas.drawBitmap(bitmap, x - teamRect.width() / 2 - teamRect.width() / 2, y - teamRect.height() / 2, textPaint);
    }


    protected void drawBars(final Canvas canvas) {
        if (dataList == null || dataList.size() == 0)
            return;

        // The top and bottom bars of one item share fillPaint, whose shader is replaced before
        // each bar is drawn.
        for (int i = 0; i < dataList.size(); i++) {
            drawTopBar(canvas, i, dataList.get(i).getTopValue());
            drawBottomBar(canvas, i, dataList.get(i).getBottomValue());
        }
    }

    private void drawTopBar(final Canvas canvas, int index, int topValue) {
        float left = leftPadding + index * (barSpacing + barWidth);
        // The baseline is half the chart height and the bar rises scaleTop pixels per unit. With
        // maxTopValue 300 and a 600 px chart, scaleTop is 1, so a value of 150 reaches y = 150 and
        // a value of 300 reaches y = 0.
        float top = (viewHeight - bottomMargin)/2 - scaleTop * (topValue - topOffset);
        float right = left + barWidth;
        float bottom = (viewHeight - bottomMargin)/2;

        // 使用 rectF 和 path 绘制圆角矩形
        RectF rectF = new RectF(left, top, right, bottom);
        Path path = new Path();
        Shader linearGradient = new LinearGradient(0, top, 0, bottom, topColors, null, Shader.TileMode.CLAMP);

        // RectF rectF 左上右下四个值，同时传入
        // float[] radiii 四个角圆角半径依次是，左上，右上，右下，左下，必须8个都传
        fillPaint.setShader(linearGradient);
        // Only the two upper corners are rounded, so the flat lower edge meets the bottom bar at
        // the baseline.
        path.addRoundRect(
                rectF,
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0},
                Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
    }

    private void drawBottomBar(final Canvas canvas, int index, int bottomValue) {
        float left = leftPadding + index * (barSpacing + barWidth);
        float top = (viewHeight - bottomMargin)/2;
        float right = left + barWidth;
        // Mirror of drawTopBar: the bar starts at the baseline and grows downward by scaleBottom
        // pixels per unit, reaching viewHeight - bottomMargin when the value equals
        // maxBottomValue.
        float bottom = (viewHeight - bottomMargin)/2 + scaleBottom * (bottomValue - bottomOffset);

        // 使用 rectF 和 path 绘制圆角矩形
        RectF rectF = new RectF(left, top, right, bottom);
        Path path = new Path();
        Shader linearGradient = new LinearGradient(0, top, 0, bottom, bottomColors, null, Shader.TileMode.CLAMP);

        // RectF rectF 左上右下四个值，同时传入
        // float[] radiii 四个角圆角半径依次是，左上，右上，右下，左下，必须8个都传
        fillPaint.setShader(linearGradient);
        path.addRoundRect(
                rectF,
                new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Only stores the size. barWidth and the scales are computed in setData, so they do not follow
     * this change until setData runs again.
     */
    public void setSize(float viewHeight, float viewWidth) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }
    //计算比例尺
    private void computeScale() {
        // Rounds each maximum up to a whole number of groups of three steps, so each half of the
        // chart splits into three equal grid rows. For the top, a largest value of 250 becomes
        // 277.8 after the margin; 2.78 steps round up to 3, and 3 steps make 1 group, so topMax is
        // 100 and maxTopValue is 300.
        int unitNum = 0;

        //为了留点余白，除以0.9
        maxTopValue = maxTopValue / 0.9f;
        maxBottomValue = maxBottomValue / 0.9f;

        if (maxTopValue % topStep == 0) {
            unitNum = (int) (maxTopValue / topStep);
        } else {
            unitNum = (int) (maxTopValue / topStep) + 1;
        }

        int unitBottom = 0;
        // With bottomStep 60, a largest bottom value of 100 becomes 111.1, which rounds up to 2
        // steps and then to 1 group, giving bottomMax 60 and maxBottomValue 180.
        if (maxBottomValue %  bottomStep == 0) {
            unitBottom = (int) (maxBottomValue /  bottomStep);
        } else {
            unitBottom = (int) (maxBottomValue /  bottomStep) + 1;
        }


        if (unitNum % 3 == 0) {
            unitNum = unitNum / 3;
        } else {
            unitNum = (unitNum / 3) + 1;
        }
        if (unitBottom  % 3 == 0) {
            unitBottom  = unitBottom  / 3;
        } else {
            unitBottom  = (unitBottom  / 3) + 1;
        }

        // topMax and bottomMax hold one grid row's worth, which drawYAxisLabels prints.
        // maxTopValue and maxBottomValue become three rows, the full height of each half. If every
        // value is 0, all four end at 0.
        topMax = topStep * unitNum;
        bottomMax = bottomStep * unitBottom;
        maxTopValue = topMax * 3;
        maxBottomValue = bottomMax * 3;

        // topPadding and innerPadding stay 0, so this height matches the half-chart that
        // drawTopBar and drawBottomBar use as the bar span.
        scaleTop = (viewHeight - topPadding - innerPadding - bottomMargin) / 2 / (maxTopValue - topOffset);
        scaleBottom = (viewHeight - topPadding - innerPadding - bottomMargin) / 2 / (maxBottomValue - bottomOffset);
    }

    /**
     * 绘制格子
     */
    protected void drawGrid(final Canvas canvas) {

        // Thick lines go at the top edge, at the baseline at 3/6 of the chart height, at the chart
        // bottom and at the view's bottom edge. The baseline starts a little left of the axis
        // column edge.
        linePaint.setStrokeWidth(lineWidth);
        canvas.drawLine(0, 0, getWidth(), lineWidth, linePaint);
        canvas.drawLine(axisWidth - getResources().getDimension(R.dimen.qb_px_10), (viewHeight - bottomMargin)/6*3, getWidth(), (viewHeight - bottomMargin)/6*3, linePaint);
        canvas.drawLine(0, viewHeight - bottomMargin, getWidth(), viewHeight - bottomMargin, linePaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), linePaint);

        // Thin lines at 1/6, 2/6, 4/6 and 5/6 start at the axis column and fall on the rows where
        // drawYAxisLabels writes its values. The last call draws the vertical divider at
        // axisWidth.
        linePaint.setStrokeWidth(lineWidth / 2);
        canvas.drawLine(axisWidth, (viewHeight - bottomMargin)/6, getWidth(), (viewHeight - bottomMargin)/6 + lineWidth / 2, linePaint);
        canvas.drawLine(axisWidth, (viewHeight - bottomMargin)/6*2, getWidth(), (viewHeight - bottomMargin)/6*2, linePaint);
        canvas.drawLine(axisWidth, (viewHeight - bottomMargin)/6*4, getWidth(), (viewHeight - bottomMargin)/6*4, linePaint);
        canvas.drawLine(axisWidth, (viewHeight - bottomMargin)/6*5, getWidth(), (viewHeight - bottomMargin)/6*5, linePaint);
        canvas.drawLine(axisWidth, 0, axisWidth + lineWidth / 2, viewHeight, linePaint);
    }


    protected void drawYAxisLabels(final Canvas canvas) {

        // Rows from the top are 2×topMax, topMax, and 0 on the baseline, then bottomMax and
        // 2×bottomMax below it, the lower two passed through DurationToStr.
        String maxTop = topMax * 2 + "";
        String highValue = topMax + "";
        String secondValue =  TimeFormatUtils.DurationToStr(bottomMax);
        String firstValue = TimeFormatUtils.DurationToStr(bottomMax * 2);

        Rect teamRect = new Rect();
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_10));

        drawAxisLabel(canvas, maxTop, getCharHeight() / 6);
        drawAxisLabel(canvas, highValue, getCharHeight() / 6 * 2);
        drawAxisLabel(canvas, "0",  getCharHeight() / 6 * 3);
        drawAxisLabel(canvas, secondValue, getCharHeight() / 6 * 4);
        drawAxisLabel(canvas, firstValue, getCharHeight() / 6 * 5);

        String xAxisTitle = "Date";

        // The title is Time only when the first item has TODAY_TYPE. It is centred in the axis
        // column inside the bottom band, level with the x labels.
        if(dataList != null && dataList.size() > 0 && dataList.get(0).getType() == ReportBarBean.TODAY_TYPE) {
            xAxisTitle = "Time";

        }

        textPaint.getTextBounds(xAxisTitle, 0, xAxisTitle.length(), teamRect);
        canvas.drawText(xAxisTitle, axisWidth/2  - teamRect.width() / 2, viewHeight - bottomMargin/2 + teamRect.height() / 2, textPaint);
    }

    /**
     * Returns the height of the chart area above the bottom label band; the label rows divide it
     * into sixths.
     */
    private float getCharHeight() {
        return viewHeight - bottomMargin;
    }

    private void drawAxisLabel(final Canvas canvas, String axisLabel, float y) {

        Rect rect = new Rect();
        // Labels are centred in the axis column, and adding half the text height to the baseline
        // centres them on the grid row. A label containing 'h' is split after its first 'h':
        // "1h30m" prints "1h" 2 dp above the row and "30m" below it, and if 'h' is the last
        // character the second line is empty.
        int count = axisLabel.indexOf("h");
        if (count < 0) {
            textPaint.getTextBounds(axisLabel, 0, axisLabel.length(), rect);
            canvas.drawText(axisLabel, axisWidth/2 - rect.width() / 2, y + rect.height() / 2, textPaint);
        } else {
            // 含小时的标签分两行绘制
            String maxH = axisLabel.substring(0, count + 1);
            String maxM = axisLabel.substring(count + 1, axisLabel.length());

            textPaint.getTextBounds(maxH, 0, maxH.length(), rect);
            canvas.drawText(maxH, axisWidth/2 - rect.width() / 2, y - RopeCommonUtils.dpToPx(2.0F), textPaint);

            textPaint.getTextBounds(maxM, 0, maxM.length(), rect);
            canvas.drawText(maxM, axisWidth/2 - rect.width() / 2, y + rect.height() + RopeCommonUtils.dpToPx(2.0F), textPaint);
        }
    }

    protected void drawXAxisLabels(final Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_10));
        // Exactly 30 items get labels at indices 0, 15 and 29. Any other count above 7 gets only
        // the first and last labels, and up to 7 items are all labelled. dataList must be non-null
        // here, because its size is read without a check.
        if (dataList.size() == 30) {
            drawXLabel(canvas, dataList.get(0).getShowTime(), 0);
            drawXLabel(canvas, dataList.get(15).getShowTime(), 15);
            drawXLabel(canvas, dataList.get(dataList.size() - 1).getShowTime(), dataList.size() - 1);
        } else if (dataList.size() > 7) {
            drawXLabel(canvas, dataList.get(0).getShowTime(), 0);
            drawXLabel(canvas, dataList.get(dataList.size() - 1).getShowTime(), dataList.size() - 1);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                drawXLabel(canvas, dataList.get(i).getShowTime(), i);
            }
        }
    }

    private void drawXLabel(Canvas canvas, String label, int index) {
        Rect teamRect = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), teamRect);
        // Centres the label under its bar with the same slot arithmetic the bars use, and puts the
        // baseline so the text is centred vertically in the bottom band.
        float left = leftPadding + index * (barSpacing + barWidth) + barWidth / 2 - teamRect.width() / 2;
        textPaint.getTextBounds(label, 0, label.length(), teamRect);
        canvas.drawText(label, left, viewHeight - bottomMargin / 2 + teamRect.height() / 2, textPaint);
    }

}
