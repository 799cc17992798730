/*
 * Provides an abstract custom View with one shared anti-aliased fill Paint and helpers that draw
 * bars, dots, labels and lines onto a Canvas passed in by subclasses. Points are collected into a
 * private Path through addPathPoint, and drawn marks and path points are reported to the
 * overridable onPathPointAdded hook. drawPathWithGradient renders the collected path tinted by
 * vertical color bands and then clears it, so points must be added again before each such draw.
 * Layer and band sizes come from the bounds recorded in onLayout.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Desc 画图控件
 */

public abstract class BaseDrawView extends View {

    /**
     * Shared by every helper, so a style, color, stroke width or text size set by a subclass
     * carries over into all later draws.
     */
    protected Paint paint;
    /**
     * Width and height from the last onLayout; both stay 0 until the view is first laid out.
     */
    private int viewWidth;
    private int viewHeight;

    private Path path = new Path();// 保存绘制路径
    /**
     * Pending start point stored by a move action. After a line is drawn it is set to -1, which
     * marks none. Both fields start at 0, which also counts as none, because the line branch only
     * commits a point that has a positive coordinate.
     */
    private float lastX;
    private float lastY;

    public BaseDrawView(Context context) {
        this(context, null);
    }

    public BaseDrawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = bottom - top;
        viewWidth = right - left;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // ==============================================简单绘图========================================
    /**
     * 绘制圆角矩形（pathPoint就当前绘制矩形底部中心点为标记）
     */
    protected void drawRoundRectItem(Canvas canvas, RectF rect, int index){
        canvas.drawRoundRect(rect, rect.width() / 2, rect.width() / 2, paint);
        onPathPointAdded(index, rect.centerX(), rect.bottom);
    }

    /**
     * 绘制矩形（pathPoint就当前绘制矩形底部中心点为标记）
     */
    protected void drawRectItem(Canvas canvas, RectF rect, int index){
        canvas.drawRect(rect, paint);
        onPathPointAdded(index, rect.centerX(), rect.bottom);
    }

    /**
     * 将绘制操作保存到path中
     * @param x 路径上新的点的x坐标
     * @param y 路径上心的点的y坐标
     * @param isMoveToAction 如果是true，保存Path的操作为moveAction;
     *                       如果是false，保存Path的操作为lintToAction
     */
    protected void addPathPoint(float x,float y, boolean isMoveToAction, int index) {
        // A move only remembers the point and puts nothing into the path. The next line action
        // first moves to the stored point, reporting it again, and then draws the segment. So
        // move(10,50) then line(30,40) yields one segment from (10,50) to (30,40), with (10,50)
        // reported twice and (30,40) once.
        if (isMoveToAction) {
            lastX = x;
            lastY = y;
        } else {
            if (lastX > 0 || lastY > 0) {
                path.moveTo(lastX, lastY);
                onPathPointAdded(index, lastX, lastY);
            }

            path.lineTo(x, y);
            // Clearing the pending point makes consecutive line actions chain on from the last
            // segment's end instead of restarting at an old move point.
            lastX = -1;
            lastY = -1;
        }
        onPathPointAdded(index, x, y);
    }

    /**
     * 当path绘制点添加了新的元素，回调给调用方
     */
    protected void onPathPointAdded(int index, float x, float y) {

    }

    /**
     * 当path绘制操作完成，回调给调用方
     */
    protected void onPathPointDrawn(int index, float x, float y) {

    }

    protected void drawCirclePoint(Canvas canvas, float x, float y, int index) {
        // The radius is half the paint's stroke width, so the dot's diameter equals the stroke
        // width.
        canvas.drawCircle(x, y, paint.getStrokeWidth() / 2f, paint);
        onPathPointAdded(index, x, y);
    }

    protected void drawLabel(Canvas canvas, float x, float y, String label) {
        canvas.drawText(label, x, y, paint);
    }

    protected float measureTextWidth(String label) {
        Rect rect = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);
        return rect.width();
    }

    protected float measureTextHeight(String label) {
        Rect rect = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);
        return rect.height();
    }

    protected void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 绘制路径（按顺序的 path 点就行连线，具有渐变色)
     * @param positionPoints 顺序的位置点
     * @param positionShaderColors 顺序的点的颜色 和 positionPoints长度一致
     */
    protected void drawPathWithGradient(Canvas canvas, float[] positionPoints, int[] positionShaderColors) {
        if (path.isEmpty()) {
            return;
        }
        // 注：描边和填充之间的连接会呈现圆角
         paint.setPathEffect(new CornerPathEffect(5f));
        // The path is drawn into an offscreen layer first, so that SRC_ATOP below paints the color
        // bands only where the path already has pixels. restoreToCount then composites the result
        // onto the canvas.
        int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(path, paint);
        if (positionPoints != null && positionShaderColors != null) {
            if (positionPoints.length != positionShaderColors.length) {
                throw new IllegalArgumentException("  positions length != colors length  ");
            }
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            int length = positionPoints.length;
            // Each pair of consecutive positions forms one band. With positions {0,100,200},
            // colors {a,b,c} and a view height of 200, the first rectangle covers y 0..100 and
            // blends a into b at stops 0 and 0.5. The second covers y 100..200 and blends b into c
            // at stops 0.5 and 1. The gradient runs from (0,0) to (1,viewHeight), so positions
            // divided by the height line up with those y values.
            for (int i = 1; i < length; i++) {
                paint.setStyle(Paint.Style.FILL);
                // 渐变色
                LinearGradient lg = new LinearGradient(0, 0, 1, viewHeight, new int[]{
                        positionShaderColors[i - 1], positionShaderColors[i],
                }, new float[]{positionPoints[i - 1] / viewHeight, positionPoints[i] / viewHeight}, Shader.TileMode.CLAMP);
                paint.setShader(lg);
                paint.setShader(lg);
                canvas.drawRect(new RectF(0, positionPoints[i - 1], viewWidth, positionPoints[i]), paint);
            }
            paint.setXfermode(null);
        }

        canvas.restoreToCount(sc);
        // The path is consumed here, and later calls return at once until new points are added.
        path.reset();
        paint.setShader(null);
        paint.setPathEffect(null);
    }
    // ==============================================简单绘图========================================
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public Paint getPaint() {
        return paint;
    }
}
