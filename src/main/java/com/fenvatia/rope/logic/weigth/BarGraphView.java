/*
 * Draws a bar chart of the values list as rounded bars rising from the bottom edge, over a dashed
 * line along that edge. onMeasure derives the per-bar width and the pixels-per-unit scale from the
 * measured size, and onDraw lays the bars out from those two fields, so drawing depends on a prior
 * measure pass. The list is filled with seven sample values at construction, and no code in this
 * class replaces it.
 */
package com.fenvatia.rope.logic.weigth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.rope.R;

import java.util.ArrayList;
import java.util.List;

public class BarGraphView extends View {

	private int tipsTextColor = getResources().getColor(R.color.tips_text_color);
	private int bgColor = getResources().getColor(R.color.bg_card);

	private float valueScale;
	private float barWidth;
	private Paint fillPaint;
	private Paint accentPaint;
	private Paint backgroundPaint;

	private List<Float> values;
	private int barCount = 7;
	private float baselineOffset = 1;
	private float barGap = 60;
	private float sideMargin = 20;
	private float minValue = 200;
	private float maxValue = 600;
	private float cornerRadius = 15; // 园角
	private Context context;

	public BarGraphView(Context context) {
		this(context, null);
	}

	public BarGraphView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		initPaints();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewWidth = measureSize(100, widthMeasureSpec);
		int viewHeight = measureSize(100, heightMeasureSpec);

		// Leaves barGap before every bar and after the last one, since n*barGap + n*barWidth =
		// viewWidth - barGap; width 1000 and gap 60 give 940 / 7 - 60 ≈ 74.3 px per bar.
		barWidth = (viewWidth - barGap) / barCount - barGap;
		// Maps the minValue..maxValue range onto the full height, so a height of 400 over the
		// 400-unit range gives 1 px per unit.
		valueScale = viewHeight / (maxValue - minValue);

		setMeasuredDimension(viewWidth, viewHeight);
	}

	/**
	 * barGap is read only in onMeasure and when drawing, so a new gap changes bar widths at the
	 * next measure pass.
	 */
	public void setBarGap(float gap){
		barGap = gap;
	}

	/**
	 * EXACTLY takes the spec size, AT_MOST caps defaultSize at the spec size, and UNSPECIFIED
	 * keeps defaultSize; AT_MOST 80 with default 100 gives 80.
	 */
	public int measureSize(int defaultSize, int measureSpec) {
		int viewSize = defaultSize;
		int measureMode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		if (measureMode == MeasureSpec.EXACTLY) {
			viewSize = measureSize;
		} else if (measureMode == MeasureSpec.AT_MOST) {
			viewSize = Math.min(viewSize, measureSize);
		}
		return viewSize;
	}

	private void initPaints() {
		values = new ArrayList<>();
		values.add(210.0f);
		values.add(230.0f);
		values.add(500.0f);
		values.add(400.0f);
		values.add(396.0f);
		values.add(290.0f);
		values.add(450.0f);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(tipsTextColor);

		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(bgColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBaseline(canvas);
		for (int i = 0; i < values.size(); i++) {
			drawBar(canvas, i);
		}
	}

	/**
	 * Consumes every touch event by returning true, whatever the action.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			default:
				break;
		}

		return true;
	}

	private void drawBaseline(Canvas canvas) {
		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(context.getResources().getColor(R.color.white));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1);
		//虚线
		PathEffect effect = new DashPathEffect(new float[]{8, 8}, 8);
		linePaint.setPathEffect(effect);
		canvas.drawLine(0, getHeight() - baselineOffset, getWidth(), getHeight(), linePaint);
	}

	private void drawBar(Canvas canvas, int index) {
		// Bar i starts after i+1 gaps and i earlier bars, and its top sits (value - minValue) *
		// valueScale above the bottom, so the sample 210 at 1 px per unit gives a 10 px bar.
		RectF barRect = new RectF(
				barGap * (index + 1) + barWidth * index, //左
				getHeight() - valueScale * (values.get(index) - minValue), //上
				barGap * (index + 1) + barWidth * (index + 1), //右
				getHeight()); //下
		canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, fillPaint);
	}

	private void drawAccentBar(Canvas canvas, int index) {
		RectF barRect = new RectF(
				barGap * (index + 1) + barWidth * index + 20, //左
				getHeight() - valueScale * (values.get(index) - minValue), //上
				barGap * (index + 1) + barWidth * (index + 1) + 20, //右
				getHeight()); //下
		canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, accentPaint);
	}
}
