/*
 * Draws a two-sided bar chart from a list of RopeDailyModel or RopeRowDetailModel entries: each
 * entry gets a column whose count bar rises above a central baseline and whose duration bar hangs
 * below it. One of three setters stores the list, picks the draw mode, derives column count,
 * spacing, corner radius, bar width and the two vertical scales from the list's largest count and
 * duration, then posts a redraw. onMeasure repeats the width and scale arithmetic with the newest
 * view size, so a setter may run before or after layout and give the same geometry. onDraw always
 * draws the grid and fixed Y labels, then the current mode's bars and X labels, or a no-data
 * picture when that mode's list is null or empty.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;

import java.util.List;

import timber.log.Timber;

public class ReportBarGraphView extends View {
    public static final int MODE_TODAY = 0;
    public static final int MODE_WEEK = 1;
    public static final int MODE_MONTH = 2;

    private int barColor;
    private int barBottomColor;
    private int barLineColor;
    private int textColor;
    /**
     * Gradient start colors: a count bar fades from barShaderColor at its top to barColor at the
     * baseline, and a duration bar from barBottomShaderColor at the baseline to barBottomColor at
     * its lower end.
     */
    protected int barShaderColor;
    protected int barBottomShaderColor; // 渐变底色

    /**
     * 柱宽
     */
    private float barWidth;
    /**
     * 柱间宽
     */
    private float barSpacing;

    /**
     * Field initialisers run after the View constructor has returned, so getResources() works
     * here. horizontalPadding is also the vertical margin: the tallest count bar stops this far
     * below the top and the longest duration bar this far above the X axis.
     */
    private float horizontalPadding = getResources().getDimension(R.dimen.qb_px_20);
    /**
     * bottomPadding is the band under the plot that holds the X labels; leftPadding is the gutter
     * for the Y labels, and the vertical axis is drawn at its right edge.
     */
    private float bottomPadding = getResources().getDimension(R.dimen.qb_px_40);
    private float leftPadding = getResources().getDimension(R.dimen.qb_px_36);
    private float barCornerRadius;
    private float lineThickness;

    /**
     * Largest values in the current list; with the minimums fixed at 0 they decide how far one
     * unit of count or duration moves a bar.
     */
    private float maxCount;
    private float minCount = 0;

    private float maxDuration;
    private float minDuration = 0;

    /**
     * Pixels per unit. Half of (viewHeight - 2 * horizontalPadding - bottomPadding) is spread over
     * max - min, so the largest value fills its half of the plot exactly.
     */
    private float countScale;
    private float durationScale;

    /**
     * Last measured size; both stay 0 until the first onMeasure.
     */
    private float viewWidth;
    private float viewHeight;

    private Paint barPaint;
    private Paint linePaint;
    private Paint textPaint;

    private int[] barGradientColors;
    private int[] bottomGradientColors;
    private int[] allGradientColors;

    private List<RopeDailyModel> dailyList;
    private List<RopeRowDetailModel> todayList;

    /**
     * Chooses the onDraw branch. It starts at 0, which is MODE_TODAY, so before any setter runs
     * onDraw takes the today path and shows the no-data picture.
     */
    private int dataMode;
    /**
     * This is 7, 30, or a longer month's day count, and is chosen by the set*Data methods from
     * the list size. onMeasure reuses
     * whatever was chosen last.
     */
    private int columnCount = 7;
    private Context context;

    public ReportBarGraphView(Context context) {
        this(context, null);
    }

    public ReportBarGraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportBarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Colors are read before initPaints runs because initPaints copies them into the gradient
        // color arrays.
        barColor = getResources().getColor(R.color.bar_color);
        barBottomColor = getResources().getColor(R.color.bar_bottom_color);
        barLineColor = getResources().getColor(R.color.bar_line_color);
        textColor = getResources().getColor(R.color.bar_text_color);
        lineThickness = getResources().getDimension(R.dimen.qb_px_1);

        barSpacing = getResources().getDimension(R.dimen.qb_px_24);
        barWidth = getResources().getDimension(R.dimen.qb_px_20);
        barCornerRadius = getResources().getDimension(R.dimen.qb_px_3);
        barShaderColor = getResources().getColor(R.color.bar_shader_color);
        barBottomShaderColor = getResources().getColor(R.color.bar_bottom_shader_color);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super.onMeasure sets is replaced by setMeasuredDimension below; only the two
        // specs matter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = measureSize(100, widthMeasureSpec);
        viewHeight = measureSize(100, heightMeasureSpec);
        // Columns fill the space between horizontalPadding + leftPadding on the left and
        // horizontalPadding on the right. E.g. viewWidth 1000, horizontalPadding 20, leftPadding
        // 36, 7 columns, spacing 20: (1000 - 40 - 36 - 120) / 7 ≈ 114.9 px per bar.
        barWidth = (viewWidth - horizontalPadding * 2 - leftPadding - (columnCount - 1) * barSpacing) / columnCount;
        // Uses maxCount and maxDuration from the last setter. E.g. viewHeight 300, bottomPadding
        // 40, horizontalPadding 20, maxCount 500: (300 - 40 - 40) / 2 / 500 = 0.22 px per count,
        // so a count of 500 rises 110 px from the baseline at (300 - 40) / 2 = 130 up to y = 20.
        countScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (maxCount - minCount);
        durationScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (maxDuration - minDuration);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

    }

    /**
     * EXACTLY returns the given size, AT_MOST caps the default at the limit, and UNSPECIFIED
     * returns the default; e.g. an AT_MOST spec of 800 with default 100 yields 100.
     */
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

    /**
     * barPaint gets no color because each bar puts its own LinearGradient shader on it; the
     * gradient pairs list the shader color first.
     */
    private void initPaints() {
        barGradientColors = new int[2];
        barGradientColors[0] = barShaderColor;
        barGradientColors[1] = barColor;

        bottomGradientColors = new int[2];
        bottomGradientColors[0] = barBottomShaderColor;
        bottomGradientColors[1] = barBottomColor;

        allGradientColors = new int[4];
        allGradientColors[0] = barShaderColor;
        allGradientColors[1] = barColor;
        allGradientColors[2] = barBottomShaderColor;
        allGradientColors[3] = barBottomColor;

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(barLineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A null or empty list still replaces the old data and redraws, which shows the no-data
     * picture; columnCount, bar width and the scales keep their previous values.
     */
    public void setWeekData(List<RopeDailyModel> dailyList) {
        this.dataMode = MODE_WEEK;
        this.dailyList = dailyList;
        if (dailyList == null || dailyList.size() == 0) {
            postInvalidate();
            return;
        }

        // Local maxima start at 0, so negative values never lower them; they shadow the fields,
        // which are only written after the loop.
        int maxCount = 0;
        int maxDuration = 0;
        for (int i = 0; i < dailyList.size(); i++) {
            if (dailyList.get(i).getCount() > maxCount) {
                maxCount = dailyList.get(i).getCount();
            }
            if (dailyList.get(i).getDuration() > maxDuration) {
                maxDuration = dailyList.get(i).getDuration();
            }
        }

        // More than 7 entries switches to 30 narrow columns with small spacing and corners,
        // otherwise 7 wide columns; the chosen columnCount and barSpacing also drive later
        // onMeasure calls.
        if (dailyList.size() > 7) {
            columnCount = 30;
            barSpacing = getResources().getDimension(R.dimen.qb_px_6);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_1) / 2;
        } else {
            columnCount = 7;
            barSpacing = getResources().getDimension(R.dimen.qb_px_20);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_3);

        }
        // Uses the current view size; if the view has not been measured yet, onMeasure redoes this
        // with the new columnCount and spacing.
        barWidth = (viewWidth - horizontalPadding * 2 - leftPadding - (columnCount - 1) * barSpacing) / columnCount;

        this.maxCount = maxCount;
        // minCount is 0, so the divisor is the list's largest count and that count reaches
        // horizontalPadding below the top.
        this.countScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxCount - this.minCount);

        this.maxDuration = maxDuration;
        this.durationScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxDuration - this.minDuration);

        Timber.d(dailyList.toString());
        // postInvalidate only schedules onDraw; no new layout is requested, so the view keeps its
        // measured size.
        postInvalidate();
    }

    /**
     * Month mode differs from setWeekData only in how many columns a long list receives.
     */
    public void setMonthData(List<RopeDailyModel> dailyList) {
        this.dataMode = MODE_MONTH;
        this.dailyList = dailyList;
        if (dailyList == null || dailyList.size() == 0) {
            postInvalidate();
            return;
        }

        int maxCount = 0;
        int maxDuration = 0;
        for (int i = 0; i < dailyList.size(); i++) {
            if (dailyList.get(i).getCount() > maxCount) {
                maxCount = dailyList.get(i).getCount();
            }
            if (dailyList.get(i).getDuration() > maxDuration) {
                maxDuration = dailyList.get(i).getDuration();
            }
        }

        if (dailyList.size() > 7) {
            // At least 30 columns, more if the list is longer: 31 entries give 31 columns, 20
            // entries give 30 with the last 10 left empty.
            columnCount = Math.max(30, dailyList.size());
            barSpacing = getResources().getDimension(R.dimen.qb_px_6);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_1) / 2;
        } else {
            columnCount = 7;
            barSpacing = getResources().getDimension(R.dimen.qb_px_20);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_3);
        }
        barWidth = (viewWidth - horizontalPadding * 2 - leftPadding - (columnCount - 1) * barSpacing) / columnCount;

        this.maxCount = maxCount;
        this.countScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxCount - this.minCount);

        this.maxDuration = maxDuration;
        this.durationScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxDuration - this.minDuration);

        Timber.d(dailyList.toString());
        postInvalidate();
    }

    /**
     * Takes per-row records instead of daily ones; sizing and scale rules match setWeekData, so
     * more than 7 rows give 30 columns.
     */
    public void setTodayData(List<RopeRowDetailModel> todayDailyList) {
        this.dataMode = MODE_TODAY;
        this.todayList = todayDailyList;
        if (todayList == null || todayList.size() == 0) {
            postInvalidate();
            return;
        }

        int maxCount = 0;
        int maxDuration = 0;
        for (int i = 0; i < todayList.size(); i++) {
            if (todayList.get(i).getCount() > maxCount) {
                maxCount = todayList.get(i).getCount();
            }
            if (todayList.get(i).getDuration() > maxDuration) {
                maxDuration = todayList.get(i).getDuration();
            }
        }

        if (todayList.size() > 7) {
            columnCount = 30;
            barSpacing = getResources().getDimension(R.dimen.qb_px_6);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_1) / 2;
        } else {
            columnCount = 7;
            barSpacing = getResources().getDimension(R.dimen.qb_px_20);
            barCornerRadius = getResources().getDimension(R.dimen.qb_px_3);

        }
        barWidth = (viewWidth - horizontalPadding * 2 - leftPadding - (columnCount - 1) * barSpacing) / columnCount;

        this.maxCount = maxCount;
        this.countScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxCount - this.minCount);

        this.maxDuration = maxDuration;
        this.durationScale = (viewHeight - horizontalPadding * 2 - bottomPadding) / 2 / (this.maxDuration - this.minDuration);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid and Y labels are drawn first so the bars paint over them.
        super.onDraw(canvas);
        drawGridLines(canvas);
        drawYAxisLabels(canvas);
        // Just one branch runs; each one checks its own list and falls back to the no-data
        // picture.
        if (dataMode == MODE_TODAY) {
            drawTodayBars(canvas);
        } else if (dataMode == MODE_WEEK) {
            drawWeekBars(canvas);
        } else if (dataMode == MODE_MONTH) {
            drawMonthBars(canvas);
        }
    }

    /**
     * Entry i occupies column i, with its count bar above the baseline and its duration bar below;
     * X labels follow the bars.
     */
    private void drawTodayBars(Canvas canvas) {
        if (todayList == null || todayList.size() == 0) {
            drawNoData(canvas);
            return;
        }
        for (int i = 0; i < todayList.size(); i++) {
            drawCountBar(canvas, i, todayList.get(i).getCount());
            drawDurationBar(canvas, i, todayList.get(i).getDuration());
        }
        drawTodayXLabels(canvas);
    }

    private void drawWeekBars(Canvas canvas) {
        if (dailyList == null || dailyList.size() == 0) {
            drawNoData(canvas);
            return;
        }
        for (int i = 0; i < dailyList.size(); i++) {
            drawCountBar(canvas, i, dailyList.get(i).getCount());
            drawDurationBar(canvas, i, dailyList.get(i).getDuration());
        }
        drawWeekXLabels(canvas);
    }

    private void drawMonthBars(Canvas canvas) {
        if (dailyList == null || dailyList.size() == 0) {
            drawNoData(canvas);
            return;
        }

        // Month mode shares the date label routine with week mode.
        for (int i = 0; i < dailyList.size(); i++) {
            drawCountBar(canvas, i, dailyList.get(i).getCount());
            drawDurationBar(canvas, i, dailyList.get(i).getDuration());
        }
        // With more than 7 entries that routine writes only the Date caption, not a date per
        // column.
        drawWeekXLabels(canvas);
    }


    /**
     * Returning true for every event claims each gesture that starts on this view, so the parent's
     * onTouchEvent does not receive it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

            }
        }
        return true;
    }

    /**
     * 画表格
     */
    private void drawGridLines(Canvas canvas) {
        canvas.drawLine(0, 0, getWidth(), lineThickness, linePaint); // 顶部线
        // The plot height H = viewHeight - bottomPadding is split into sixths; the lines at H/6
        // and 2H/6 lie on the count side and start at the vertical axis.
        canvas.drawLine(leftPadding, (viewHeight - bottomPadding) / 6, getWidth(), (viewHeight - bottomPadding) / 6 + lineThickness / 2, linePaint);
        canvas.drawLine(leftPadding, (viewHeight - bottomPadding) / 6 * 2, getWidth(), (viewHeight - bottomPadding) / 6 * 2 + lineThickness / 2, linePaint);
        // 3H/6 is H/2, the baseline both bar kinds grow from; this line starts qb_px_10 left of
        // the axis, reaching into the gutter beside the 0 label.
        canvas.drawLine(leftPadding - getResources().getDimension(R.dimen.qb_px_10), (viewHeight - bottomPadding) / 6 * 3, getWidth(), (viewHeight - bottomPadding) / 6 * 3 + lineThickness, linePaint);
        // 4H/6 and 5H/6 lie on the duration side of the baseline.
        canvas.drawLine(leftPadding, (viewHeight - bottomPadding) / 6 * 4, getWidth(), (viewHeight - bottomPadding) / 6 * 4 + lineThickness / 2, linePaint);
        canvas.drawLine(leftPadding, (viewHeight - bottomPadding) / 6 * 5, getWidth(), (viewHeight - bottomPadding) / 6 * 5 + lineThickness / 2, linePaint);

        canvas.drawLine(0, viewHeight - bottomPadding, getWidth(), viewHeight - bottomPadding + lineThickness, linePaint); // 横轴
        canvas.drawLine(0, getHeight(), getWidth(), getHeight() - lineThickness, linePaint); // 底线
        canvas.drawLine(leftPadding, 0, leftPadding + lineThickness / 2, viewHeight, linePaint); // 竖轴
    }

    /**
     * Left edge follows the barWidth layout, horizontalPadding + leftPadding + index * (barSpacing
     * + barWidth); the bar rises countScale * count from the baseline, e.g. count 250 at 0.22 px
     * per count gives a 55 px bar.
     */
    private void drawCountBar(Canvas canvas, int index, int count) {
        float left = horizontalPadding + leftPadding + index * (barSpacing + barWidth);
        float right = left + barWidth;
        float top = ((viewHeight - bottomPadding) / 2) - countScale * (count - minCount);
        float bottom = (viewHeight - bottomPadding) / 2;
        RectF rect = new RectF(left, top, right, bottom);
        // A new gradient spans exactly this bar, so short and tall bars both run the full color
        // range; setting it on the shared barPaint replaces the previous bar's shader.
        LinearGradient lg = new LinearGradient(0, top, 0, bottom, barGradientColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(lg);
        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, barPaint);
    }

    /**
     * Mirror of drawCountBar below the baseline, scaled by durationScale; a duration of 0 gives a
     * zero-height rectangle.
     */
    private void drawDurationBar(Canvas canvas, int index, int duration) {
        float left = horizontalPadding + leftPadding + index * (barSpacing + barWidth);
        float right = left + barWidth;
        float top = (viewHeight - bottomPadding) / 2;
        float bottom = (viewHeight - bottomPadding) / 2 + durationScale * (duration - minDuration);
        RectF rect = new RectF(left, top, right, bottom);
        LinearGradient lg = new LinearGradient(0, top, 0, bottom, bottomGradientColors, null, Shader.TileMode.CLAMP);
        barPaint.setShader(lg);
        canvas.drawRoundRect(rect, barCornerRadius, barCornerRadius, barPaint);
    }

    protected void drawNoData(Canvas canvas) {
        String noData = getResources().getString(R.string.no_data);
        // The picture is decoded on each call; if decoding returns null, neither the text nor the
        // picture is drawn.
        Bitmap noDataBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_report_nodata);
        if (noDataBitmap != null && !noDataBitmap.isRecycled()) {
            Rect bounds = new Rect();
            // The size is reset because the Y and X label routines leave textPaint at textSize_10,
            // and drawYAxisLabels always runs before this.
            textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
            textPaint.getTextBounds(noData, 0, noData.length(), bounds);

            getResources().getDimension(R.dimen.qb_px_8);
            // x = viewWidth / 2 - width / 2 centres the text horizontally, and a baseline at
            // viewHeight / 2 + height / 2 centres its measured box vertically.
            canvas.drawText(noData, (viewWidth / 2) - bounds.width() / 2, (viewHeight / 2 + bounds.height() / 2), textPaint);
            // The picture's top-left corner sits one full text width left of the centre and half a
            // text height above it.
            canvas.drawBitmap(noDataBitmap, (viewWidth / 2) - bounds.width() / 2 - bounds.width() / 2, (viewHeight / 2) - bounds.height() / 2, textPaint);
        }
    }

    /**
     * Labels are constant strings, not derived from maxCount or maxDuration; each is centred in
     * the leftPadding gutter and on grid line k (k = 1 to 5) by adding half its height to the
     * line's y, count labels above the baseline and time labels below.
     */
    private void drawYAxisLabels(Canvas canvas) {
        // 次数
        Rect bounds = new Rect();
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_10));
        String text4 = "400";
        // bounds is reused; each getTextBounds call overwrites it with the next string's box.
        textPaint.getTextBounds(text4, 0, text4.length(), bounds);
        canvas.drawText(text4, (leftPadding / 2) - bounds.width() / 2, (viewHeight - bottomPadding) / 6 + bounds.height() / 2, textPaint);

        String text3 = "200";
        textPaint.getTextBounds(text3, 0, text3.length(), bounds);
        canvas.drawText(text3, (leftPadding / 2) - bounds.width() / 2, (viewHeight - bottomPadding) / 6 * 2 + bounds.height() / 2, textPaint);

        String text2 = "0";
        textPaint.getTextBounds(text2, 0, text2.length(), bounds);
        canvas.drawText(text2, (leftPadding / 2) - bounds.width() / 2, (viewHeight - bottomPadding) / 6 * 3 + bounds.height() / 2, textPaint);

        // 时间
        String text7 = "15'";
        textPaint.getTextBounds(text7, 0, text7.length(), bounds);
        canvas.drawText(text7, (leftPadding / 2) - bounds.width() / 2, (viewHeight - bottomPadding) / 6 * 4 + bounds.height() / 2, textPaint);

        String text8 = "30'";
        textPaint.getTextBounds(text8, 0, text8.length(), bounds);
        canvas.drawText(text8, (leftPadding / 2) - bounds.width() / 2, (viewHeight - bottomPadding) / 6 * 5 + bounds.height() / 2, textPaint);
    }

    private void drawWeekXLabels(Canvas canvas) {
        Rect bounds = new Rect();
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_10));
        String dateTvStr = "Date";
        textPaint.getTextBounds(dateTvStr, 0, dateTvStr.length(), bounds);
        // The Date caption is centred in the gutter and in the bottom band, with its baseline at
        // viewHeight - bottomPadding / 2 + height / 2.
        canvas.drawText(dateTvStr, (leftPadding / 2) - bounds.width() / 2, (viewHeight - (bottomPadding / 2) + bounds.height() / 2), textPaint);

        // A date per column only for 7 or fewer entries; wider layouts keep just the caption.
        if (dailyList.size() <= 7) {
            for (int i = 0; i < dailyList.size(); i++) {
                String text = dailyList.get(i).getShowDateToReport();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // Centres the text under column i: column left edge plus barWidth / 2 minus half
                // the text width.
                float left = horizontalPadding + leftPadding + i * (barSpacing + barWidth) + ((barWidth) / 2) - bounds.width() / 2;
                float bottom = (viewHeight - (bottomPadding / 2) + bounds.height() / 2);
                canvas.drawText(text, left, bottom, textPaint);
            }
        }
    }

    /**
     * Same layout as drawWeekXLabels, with a Time caption and each row's end time under its
     * column.
     */
    private void drawTodayXLabels(Canvas canvas) {
        Rect bounds = new Rect();
        textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_10));
        String timeTvStr = "Time";
        textPaint.getTextBounds(timeTvStr, 0, timeTvStr.length(), bounds);
        canvas.drawText(timeTvStr, (leftPadding / 2) - bounds.width() / 2, (viewHeight - (bottomPadding / 2) + bounds.height() / 2), textPaint);

        if (todayList.size() <= 7) {
            for (int i = 0; i < todayList.size(); i++) {
                String text = todayList.get(i).getShowEndTime();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                float left = horizontalPadding + leftPadding + i * (barSpacing + barWidth) + ((barWidth) / 2) - bounds.width() / 2;
                float bottom = (viewHeight - (bottomPadding / 2) + bounds.height() / 2);
                canvas.drawText(text, left, bottom, textPaint);
            }
        }
    }

}
