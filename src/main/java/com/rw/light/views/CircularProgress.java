package com.rw.light.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rw.light.utils.DensityUtils;
import com.rw.rwblelight.R;

/**
 * The brightness arc of FiberRgbBrightnessView: the bottom of a circle round the view centre,
 * from the lower left (progress 0) through straight down (50) to the lower right (100), 0.3π each
 * side of straight down, with the part up to the progress drawn over the track. The parent reads
 * the centre, radius and padding to map touches and to place its crosshair on the arc.
 */
public class CircularProgress extends View {

    /**
     * Degrees clockwise from 3 o'clock: 0.3π each side of 90°.
     */
    private static final float END_ANGLE = 36f;
    /**
     * The arc runs from 36° through 90° (straight down) to 144°, since 36 + 108 = 144.
     */
    private static final float SWEEP_ANGLE = 108f;

    private Paint trackPaint;
    private Paint progressPaint;

    private RectF oval = new RectF();
    private float mProgress;
    private float mPadding;

    public CircularProgress(Context context) {
        super(context);
        initView();
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        float strokeWidth = DensityUtils.dp2px(10);
        // The stroke is centred on the radius, so half of it keeps the arc inside the view.
        mPadding = strokeWidth * 0.5f;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.progressBackgroundColor));

        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(getResources().getColor(R.color.progressColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float radius = getActualRadius();
        // Rebuilt on every draw from the current size, so it always matches the getActualRadius
        // the parent reads.
        oval.set(getMidX() - radius, getMidY() - radius, getMidX() + radius, getMidY() + radius);

        canvas.drawArc(oval, END_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (mProgress > 0) {
            // Grows from the lower left end, counter-clockwise on screen.
            float sweep = SWEEP_ANGLE * mProgress / 100;
            // For example, progress 50 gives a sweep of 54°, drawn from 90° to 144°, i.e. from
            // straight down to the lower left end.
            canvas.drawArc(oval, END_ANGLE + SWEEP_ANGLE - sweep, sweep, false, progressPaint);
        }
    }

    /**
     * @param progress : 0..100, clamped.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(Math.min(progress, 100), 0);
        invalidate();
    }

    public float getMidX() {
        return getWidth() * 0.5f;
    }

    public float getMidY() {
        return getHeight() * 0.5f;
    }

    /**
     * Radius of the arc's centre line in pixels.
     */
    public float getActualRadius() {
        // For example, a 300 px wide view at density 2.75 has a 28 px stroke, 14 px padding and a
        // 136 px radius.
        return Math.min(getWidth(), getHeight()) * 0.5f - mPadding;
    }

    /**
     * Gap between the arc's centre line and the view edge, half the stroke width.
     */
    public float getPadding() {
        return mPadding;
    }
}
