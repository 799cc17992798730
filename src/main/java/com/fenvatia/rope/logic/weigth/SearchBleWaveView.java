/*
 * Draws expanding circular ripples that grow and fade around a point near the bottom of the view,
 * and requests a new frame at the end of every draw. reset, which runs when the window gains
 * focus, sizes the ripples and seeds the first circle; startWaves lets onDraw grow them. Each time
 * maxWaves circles have been added and all have faded out, a new batch starts and a message is
 * posted through UiController. stopWaves only sets a flag, and the listener is told only when that
 * message round trip completes after more than one batch has ended.
 */
package com.fenvatia.rope.logic.weigth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.scale.ui.UiController;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索ble 光波View
 */
public class SearchBleWaveView extends View {

	private final int maxWaves = 3;
	private Paint wavePaint;
	private int waveColor = Color.argb(255, 255, 255, 255);
	private int strokeWidth = RopeCommonUtils.dpToPx(1f);

	private float centerX;
	private float centerY;
	private float maxRadius = -1;

	private float viewWidth;
	private float viewHeight;
	private boolean centerVertically = false;

	private float bottomMargin = RopeCommonUtils.dpToPx(87f);

	private int waveCounter;

	private boolean isAnimating = false;
	private boolean isStopping = false;

	/**
	 * Parallel lists in which index i holds the alpha and the radius of one circle, oldest first.
	 */
	private List<Integer> alphas = new ArrayList<>();
	private List<Integer> radii = new ArrayList<>();
	private WaveListener waveListener;

	UiController.Callback waveHandler = new UiController.Callback() {
		private int dispatchCount = 0;

		@Override
		public void onDispatched(Message message) {
			// Each batch end posts message 0, which here posts message 1; on message 1, a pending
			// stop takes effect only once more than one batch has ended.
			if (message.what == 0) {
				dispatchCount++;
				if (dispatchCount > 0) {
					Message msg = new Message();
					msg.what = 1;
					UiController.getInstance().postWithCallback(msg, this);
				}
			} else if (message.what == 1) {
				if (isStopping) {
					if (dispatchCount > 1) {
						isAnimating = false;
						if (waveListener != null) {
							waveListener.onWaveEnd();
						}
					}
				}
			}
		}

		@Override
		public void onPosted(Message message) {

		}
	};

	public SearchBleWaveView(Context context) {
		super(context);
		initPaint(null);
	}

	public SearchBleWaveView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initPaint(attributeSet);
	}

	public SearchBleWaveView(Context context, AttributeSet attributeSet,
	                         int defStyle) {
		super(context, attributeSet, defStyle);
		initPaint(attributeSet);
	}

	private void initPaint(AttributeSet attrs) {
		TypedArray typedArray = null;
		if (null != attrs) {
			typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.SearchBleWaveView);
			waveColor = typedArray.getColor(0, -1);

			typedArray.recycle();
		}

		// the paint is needed by onDraw even when no attributes are given
		wavePaint = new Paint();
		wavePaint.setStyle(Paint.Style.STROKE);
		wavePaint.setStrokeWidth(strokeWidth);
		wavePaint.setAntiAlias(true);
		wavePaint.setColor(waveColor);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			reset();
		}
	}

	public void reset() {
		alphas.clear();
		radii.clear();
		addWave();
		viewWidth = getWidth();
		viewHeight = getHeight();
		// The ripple may reach half the smaller side, so a 400 x 600 view gives maxRadius 200.
		if (viewWidth >= viewHeight) {
			maxRadius = viewHeight / 2f;
		} else {
			maxRadius = viewWidth / 2f;
		}
		centerX = viewWidth / 2;
		if (centerVertically) {
			centerY = viewHeight / 2;
		} else {
			centerY = viewHeight - bottomMargin;
		}

		// Zeroed after addWave, so the seed circle is not counted toward maxWaves.
		waveCounter = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setBackgroundColor(0);

		for (int i = 0; i < alphas.size(); i++) {
			int alpha = alphas.get(i);
			int radius = radii.get(i);
			wavePaint.setAlpha(alpha);
			canvas.drawCircle(centerX, centerY, radius, wavePaint);
			if (isAnimating) {  // 水平波纹扩散，动画
				if (alpha > 0 && radius < maxRadius) {
					radius = radius + 6;
					// Alpha falls linearly to 0 as the radius nears maxRadius; with maxRadius 200,
					// a radius of 50 gives 255 * 150 / 200 = 191.
					alpha = (int) ((255f * (maxRadius - radius)) / maxRadius);
					alphas.set(i, alpha);
					radii.set(i, radius);
				}
			}

		}

		//alpha = 0时，进行去除
		if (isAnimating) {
			// At most one finished circle, the oldest, is dropped per frame.
			if (radii.size() > 0 && radii.get(0) >= maxRadius) {
				alphas.remove(0);
				radii.remove(0);
			}
		}

		if (isAnimating && waveCounter == maxWaves) {
			if (radii.size() == 0) {
				waveCounter = 0;
				addWave();
				Message msg = new Message();
				msg.what = 0;
				UiController.getInstance().postWithCallback(msg, waveHandler);
			}
		} else if (isAnimating
				&& radii.size() > 0
				&& radii.get(radii.size() - 1) > maxRadius / 3) {
			// A new circle starts once the newest one passes a third of maxRadius, which is beyond
			// 66.7 px for a maxRadius of 200.
			addWave();
		}

		// Schedules the next frame unconditionally, so the view keeps redrawing even while no
		// waves are animating.
		invalidate();
	}

	public void addWave() {
		alphas.add(255);
		radii.add(0);
		waveCounter++;
	}

	public void startWaves() {
		isAnimating = true;
		isStopping = false;
	}

	public void stopWaves() {
		isStopping = true;
	}

	public boolean isWaving() {
		return isAnimating;
	}

	public void setWaveInterface(WaveListener wavelistener) {
		this.waveListener = wavelistener;
	}

	public interface WaveListener {
		public void onWaveEnd();
	}

}
