/*
 * Scroll container that lets its first child be dragged past the top or bottom scroll edge at a
 * third of finger speed, then animates it back on release. The child's resting bounds are saved in
 * originalBounds at the first move at an edge, and an empty rect means the child is not displaced.
 * On release with the child's top at 200 px or more, the registered listener is told before the
 * child springs back.
 */
package com.fenvatia.rope.logic.weigth;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class MainScrollView extends NestedScrollView {

	private static final int dragDivisor = 3;
	private Rect originalBounds = new Rect();
	private View contentView;
	private float lastY;

	private boolean scrollLocked;

	private ScrollListener scrollListener;

	private Context context;

	public interface ScrollListener { void onPullReleased(); }

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public MainScrollView(@NonNull Context context) {
		this(context, null);
	}

	public MainScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Without a child there is nothing to displace, so touches go straight to the superclass.
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}

		// Runs before the superclass handler, which still receives every event.
		handleTouch(ev);
		return super.onTouchEvent(ev);
	}

	private void handleTouch(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lastY = event.getY();
			}
			break;
			case MotionEvent.ACTION_UP: {
				//回调手指抬起状态
				if (scrollListener != null && contentView.getTop() >= 200 && !scrollLocked) {
					scrollListener.onPullReleased();
				}

				if (isContentMoved()) {
					restoreLayout();
				}
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				float curY = event.getY();
				// The cast applies before the division, so a 31 px downward move gives (int) -31 /
				// 3 = -10 and shifts the child down 10 px.
				int deltaY = (int) (lastY - curY) / dragDivisor;
				lastY = curY;
				if (isAtScrollEdge()) {
					// The first move at an edge only records the resting bounds and does not shift
					// the child.
					if (originalBounds.isEmpty()) {
						originalBounds.set(
								contentView.getLeft(),
								contentView.getTop(),
								contentView.getRight(),
								contentView.getBottom()
						);
						return;
					}
					contentView.layout(
							contentView.getLeft(),
							contentView.getTop() - deltaY,
							contentView.getRight(),
							contentView.getBottom() - deltaY
					);
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Animates from the current top back to the saved top over 200 ms, sets the layout to the
	 * saved bounds, and clears them so the next drag records afresh.
	 */
	private void restoreLayout() {
		TranslateAnimation translate = new TranslateAnimation(
				0,
				0,
				contentView.getTop(),
				originalBounds.top
		);
		translate.setDuration(200);
		contentView.startAnimation(translate);
		contentView.layout(
				originalBounds.left,
				originalBounds.top,
				originalBounds.right,
				originalBounds.bottom
		);
		originalBounds.setEmpty();
	}

	public boolean isContentMoved() {
		return !originalBounds.isEmpty();
	}

	public boolean isAtScrollEdge() {
		// The edge is the top (scrollY 0) or the bottom, where scrollY equals the content height
		// minus the view height.
		int offset = contentView.getMeasuredHeight() - this.getHeight();
		int scrollY = this.getScrollY();
		return scrollY == 0 || scrollY == offset;
	}


}
