/*
 * Custom view that draws update progress in one of three styles chosen by an XML attribute: a
 * filled bar, a bar split into segments, or a circular arc. Each style can be overlaid with
 * centred text plus a percent sign and a centred bitmap. The constructor reads the styled
 * attributes, decodes the image and prepares one shared Paint and reusable rects. onMeasure fixes
 * the height for the bar styles and onDraw dispatches on style. Progress, max, segments and text
 * come from chainable setters that do not invalidate, so callers must trigger a redraw themselves.
 */
package com.fenvatia.rope.activity.upgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.scale.lib.util.FontUtil;

import java.util.ArrayList;

public class UpdateProgressView extends AbstractView {

    /**
     * Values of the style attribute; onMeasure and drawImage compare against the literal 3, which
     * equals STYLE_CIRCLE.
     */
    private static final int STYLE_BAR = 1;
    private static final int STYLE_SEGMENTS = 2;
    private static final int STYLE_CIRCLE = 3;

    private TypedArray attributes = null;
    private Context context = null;
    private int measuredWidth = 0;
    private int backgroundColor = 0;
    private int progressColor = 0;
    private float cornerRadius = 0;
    private int height = 0;

    private int style = 0;

    private int segmentWidth = 0;

    private boolean showText = false;
    private int textSize = 0;
    private int textColor = 0;
    private String text = null;

    private boolean showImage = false;
    private int imageResId = 0;
    private boolean roundCap = false;

    private Bitmap bitmap = null;

    /**
     * Segment values, used in drawSegments both as the extra fill for the current segment and, for
     * all but the last entry, as separator positions on the same scale as max.
     */
    private ArrayList<Long> segments = null;
    private int stepCount = 0;

    private long max = 100;
    private Paint paint = null;
    private RectF rectF = null;
    private Rect textRect = null;
    private long progress = 0;
    private int currentSegment = 0;

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        attributes = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        // readAttributes must run first: it fills imageResId, which loadImage decodes, and it
        // recycles the TypedArray, which must not be read after that.
        readAttributes();
        loadImage();
        initPaint();
        initRects();
    }

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes() {
        backgroundColor = attributes.getColor(6, 0);
        progressColor = attributes.getColor(8, 0);

        cornerRadius = attributes.getDimensionPixelOffset(9, 0);
        height = attributes.getDimensionPixelOffset(1, 0);
        roundCap = attributes.getBoolean(0, false);
        style = attributes.getInteger(10, 1);
        segmentWidth = attributes.getDimensionPixelOffset(7, 0);

        showText = attributes.getBoolean(5, false);
        text = attributes.getString(11);

        textSize = attributes.getDimensionPixelOffset(13, 0);
        textColor = attributes.getColor(12, 0);

        showImage = attributes.getBoolean(4, false);
        imageResId = attributes.getResourceId(2, 0);

        attributes.recycle();
    }

    private void loadImage() {
        // Created here even when there is no image, so drawSegments can call size() before any
        // setSegments call.
        segments = new ArrayList<>();

        if(imageResId == 0) {
            return;
        }

        bitmap = BitmapFactory.decodeResource(context.getResources(), imageResId);
    }

    private void initPaint() {
        paint = getBasePaint();
        paint.setTypeface(FontUtil.getHqNumberTypeface(context));
    }

    private void initRects() {
        rectF = new RectF();
        textRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // Circle style keeps the height measured by the superclass; bar and segment styles force
        // the height attribute as the view's height.
        if(style == 3){
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }else {
            setMeasuredDimension(measuredWidth, height);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (style) {
            case STYLE_BAR:
                drawBar(canvas);
                break;
            case STYLE_SEGMENTS:
                drawSegments(canvas);
                break;
            case STYLE_CIRCLE:
                drawCircle(canvas);
                break;
            default:
                drawBar(canvas);
                break;
        }
    }

    private void drawBar(Canvas canvas) {

        // Draw the bar background.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = measuredWidth;
        rectF.bottom = height;
        // Background corners are rounded only when roundCap is set, while the progress fill below
        // always uses cornerRadius.
        canvas.drawRoundRect(rectF,
                roundCap ? cornerRadius : 0,
                roundCap ? cornerRadius : 0,
                paint);

        // Draw the progress.
        rectF.left = 0;
        rectF.top = 0;
        // Fill width scales with progress/max; for example width 400, progress 25 and max 100 give
        // right = 100.
        rectF.right = measuredWidth * ((float) progress / max);
        rectF.bottom = height;
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        drawText(canvas);
        drawImage(canvas);
    }

    private void drawSegments(Canvas canvas) {
        // Draw the bar background.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = measuredWidth;
        rectF.bottom = height;
        canvas.drawRoundRect(rectF, roundCap ? cornerRadius : 0, roundCap ? cornerRadius : 0, paint);

        // Draw the progress.
        rectF.left = 0;
        rectF.top = 0;
        int segmentProgress = 0;
        // currentSegment is range-checked, so an index outside the list adds nothing instead of
        // throwing.
        if(currentSegment >= 0 && currentSegment < segments.size()) {
            segmentProgress = segments.get(currentSegment).intValue();
        }

        // Adds the current segment's value to progress; for example width 400, progress 40,
        // segment value 30 and max 100 give right = 400 * 70 / 100 = 280.
        rectF.right = measuredWidth * ((float) (progress + segmentProgress) / max);
        rectF.bottom = height;
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // Draw segment separators.
        int segmentNumber = segments.size() - 1;
        // Separators are drawn for every entry except the last, in the background colour, so they
        // cut gaps into the fill; with one or zero entries none is drawn.
        paint.setColor(backgroundColor);
        for (int i = 0; i < segmentNumber; i++) {
            if (max == 0) {
                continue;
            }

            // An entry of 30 with max 100 on a 400 px view puts a segmentWidth-wide gap starting
            // at x = 120.
            float segmentPercent = (float) segments.get(i) / (float) max;
            rectF.left = segmentPercent * measuredWidth;
            rectF.top = 0;
            rectF.right = rectF.left + segmentWidth;
            rectF.bottom = height;

            canvas.drawRoundRect(rectF, 0, 0, paint);
        }

        drawText(canvas);
        drawImage(canvas);
    }

    private void drawCircle(Canvas canvas) {
        // The stroke is height wide and centred on the oval's edge, so insetting by half of it
        // keeps the ring inside the view.
        int offset = height / 2;
        rectF.left = offset;
        rectF.top = offset;
        rectF.right = measuredWidth - offset;
        rectF.bottom = getMeasuredHeight() - offset;

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(height);

        canvas.drawArc(rectF, -90, 360, false, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        // The round cap stays set on the shared paint for later draws until reset replaces the
        // paint.
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        rectF.left = offset;
        rectF.top = offset;
        rectF.right = measuredWidth - offset;
        rectF.bottom = getMeasuredHeight() - offset;

        // Sweeps clockwise from the top; progress 25 of 100 gives 90 degrees.
        canvas.drawArc(rectF, -90, 360 * ((float) progress / (float) max), false, paint);

        drawText(canvas);
        drawImage(canvas);
    }

    private void drawText(Canvas canvas) {
        if (!showText) {
            return;
        }

        if (text == null) {
            return;
        }

        paint.setColor(textColor == 0 ? Color.BLACK : textColor);
        paint.setTypeface(FontUtil.getHqNumberTypeface(context));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(text, 0, text.length(), textRect);

        // Align.CENTER centres the text horizontally, and the baseline sits half the text bounds
        // below the vertical midpoint, which roughly centres it vertically.
        canvas.drawText(text, measuredWidth/2, getMeasuredHeight() / 2 + textRect.height() / 2, paint);

        Rect mrect = new Rect();
        paint.setTextSize(RopeCommonUtils.spToPx(18.0F));
        paint.setTypeface(Typeface.DEFAULT);
        paint.getTextBounds("%",0,"%".length(),mrect);
        // With CENTER alignment this x is the sign's centre: half the main text width plus half
        // the sign width plus 5 dp past the midpoint, so the sign sits just right of the number on
        // the same baseline.
        canvas.drawText("%",measuredWidth/2+textRect.width()/2 + mrect.width()/2 + RopeCommonUtils.dpToPx(5.0F),
                getMeasuredHeight()/2+textRect.height()/2,paint);
        Log.d("","drawWord进度条  "+textRect.width());
    }

    private void drawImage(Canvas canvas) {
        if (!showImage) {
            return;
        }

        if (bitmap == null) {
            return;
        }

        int imageWidth = bitmap.getWidth();
        // Circle style centres the bitmap in the whole view; bar styles centre it vertically on
        // the bar's height.
        if(style == 3){
            int imageHeight = bitmap.getHeight();
            canvas.drawBitmap(bitmap, measuredWidth/2 - imageWidth/2, getMeasuredHeight()/2 - imageHeight/2, paint);
        }else {
            int imageHeight = bitmap.getHeight();
            canvas.drawBitmap(bitmap, measuredWidth/2 - imageWidth/2, height/2 - imageHeight/2, paint);
        }

    }

    /**
     * Stores the list as given, and the view reads it on later draws.
     */
    public UpdateProgressView setSegments(ArrayList<Long> segments) {
        this.segments = segments;
        return this;
    }

    public UpdateProgressView setProgress(long progress) {
        this.progress = progress;
        return this;
    }

    public UpdateProgressView setCurrentSegment(int currentSegment) {
        this.currentSegment = currentSegment;
        return this;
    }

    public UpdateProgressView setMax(long max) {
        this.max = max;
        return this;
    }

    public UpdateProgressView setProgressColor(int progressColor){
        this.progressColor = progressColor;
        return this;
    }

    public UpdateProgressView setText(String text){
        this.text = text;
        return this;
    }

    /**
     * Replaces the paint with whatever getBasePaint returns and the rects with new ones, then
     * requests a redraw; drawText sets its own typeface, so the one from initPaint is not needed.
     */
    public void reset(){
        paint = getBasePaint();
        textRect = new Rect();
        rectF = new RectF();
        invalidate();
    }
}
