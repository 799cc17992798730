/*
 * Draws a daily-count bar chart from RopeDailyModel entries, with grid lines at one and two thirds
 * of the height, a line at the top, and gradient-filled rounded bars; a null or empty list shows a
 * no-data text and image instead. setData picks the vertical range from the largest count and
 * recomputes the scale, while onMeasure recomputes bar width and scale from the measured size.
 * Either call order therefore ends with the same scale once both have run.
 */
package com.fenvatia.rope.logic.weigth;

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
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.db.model.RopeDailyModel;

import java.util.List;

import timber.log.Timber;

public class HomeBarGraphView extends View {

	private int barColor = getResources().getColor(R.color.bar_color);
	private int lineColor = getResources().getColor(R.color.bar_line_color);
	private int textColor = getResources().getColor(R.color.appTextColor_dark);

	private float valueScale;
	private Paint barPaint;
	private Paint linePaint;
	private Paint textPaint;

	private List<RopeDailyModel> data;
	private int barCount = 7;
	private float lineWidth = getResources().getDimension(R.dimen.qb_px_1);

	private float barGap = getResources().getDimension(R.dimen.qb_px_24);
	/**
	 * Replaced in onMeasure by a width derived from the view width, the gap and barCount.
	 */
	private float barWidth = getResources().getDimension(R.dimen.qb_px_20);

	private float minValue = 0;
	private float maxValue = 600;
	private float cornerRadius = getResources().getDimension(R.dimen.qb_px_3); // 园角
	private Context context;
	private int viewWidth;
	private int viewHeight;

	protected int shaderColor = getResources().getColor(R.color.bar_shader_color);
	/**
	 * Gradient stops for each bar, from shaderColor at the bar's top to barColor at its bottom.
	 */
	private int gradientColors[];

	public HomeBarGraphView(Context context) {
		this(context, null);
	}

	public HomeBarGraphView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeBarGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		initPaints();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = measureSize(100, widthMeasureSpec);
		viewHeight = measureSize(100, heightMeasureSpec);

		// Seven bars and eight gaps fill the width; width 700 with gap 24 gives 676 / 7 - 24 ≈
		// 72.6 px per bar.
		barWidth = (viewWidth - barGap) / barCount - barGap;
		valueScale = viewHeight / (maxValue - minValue);

		setMeasuredDimension(viewWidth, viewHeight);
	}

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
		gradientColors = new int[]{shaderColor, barColor};

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setColor(barColor);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(getResources().getDimension(R.dimen.textSize_14));
		textPaint.setStyle(Paint.Style.FILL);
	}

	public void setData(List<RopeDailyModel> values) {
		data = values;

		// A null list still triggers a redraw, so onDraw falls back to the no-data view.
		if(data == null){
			this.postInvalidate();
			return;
		}

		int maxCount = 0;
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i).getCount() > maxCount) {
				maxCount = values.get(i).getCount();
			}
		}
		// Leaves 20% headroom above the tallest bar: a top count of 50 gives maxValue 60, and with
		// height 300 a scale of 5 px per count, so that bar is 250 px tall. If no count is above
		// zero, the previous maxValue is kept.
		maxValue = maxCount > 0 ? maxCount * 1.2f : maxValue;
		// viewHeight is zero before the first measure, but onMeasure recomputes the scale from the
		// same maxValue.
		valueScale = viewHeight / (maxValue - minValue);
		Timber.d(values.toString());
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
		if(data == null || data.size() == 0){
			drawNoData(canvas);
		}else {
			for (int i = 0; i < data.size(); i++) {
				drawBar(canvas, i, data.get(i).getCount());
			}
		}
	}

	private void drawGrid(Canvas canvas) {
		linePaint.setStrokeWidth(lineWidth / 2);
		// getHeight() / 3 is integer division, so on a 301 px view the lines sit at 100 and 200.
		canvas.drawLine(0, getHeight() / 3, getWidth(), getHeight() / 3, linePaint);
		canvas.drawLine(0, getHeight() / 3 * 2, getWidth(), getHeight() / 3 * 2, linePaint);
		canvas.drawLine(0, 0, getWidth(), lineWidth, linePaint);
	}

	private void drawBar(Canvas canvas, int index, int count) {
		float top = getHeight() - valueScale * (count - minValue);
		float bottom = getHeight();
		RectF barRect = new RectF(
				barGap * (index + 1) + barWidth * index, //左
				top, //上
				barGap * (index + 1) + barWidth * (index + 1), //右
				bottom); //下
		// A new gradient is made per bar because its span follows that bar's top and bottom, and
		// it is set on the shared barPaint just before that bar is drawn.
		LinearGradient mLinearGradient = new LinearGradient(0, top, 0, bottom,
				gradientColors, null, Shader.TileMode.CLAMP);
		barPaint.setShader(mLinearGradient);

		canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
	}

	/**
	 * Decodes the image on every call and draws nothing if decoding yields null. The text is
	 * roughly centred on the view, and the bitmap's left edge is one text width left of centre
	 * with its top half a text height above centre.
	 */
	protected void drawNoData(Canvas canvas) {
		String noDataText = getResources().getString(R.string.no_data);
		Bitmap bimap = BitmapFactory.decodeResource(getResources(),  R.drawable.tw_report_nodata);
		if (bimap != null && !bimap.isRecycled()) {
			Rect r = new Rect();
			textPaint.getTextBounds(noDataText, 0, noDataText.length(), r);

			float width = viewWidth / 2;
			float height = viewHeight / 2;

			canvas.drawText(noDataText, width - r.width() / 2, height + r.height() / 2, textPaint);
			canvas.drawBitmap(bimap, width - r.width() / 2 - r.width() / 2, height -  r.height() / 2, textPaint);
		}
	}
}
