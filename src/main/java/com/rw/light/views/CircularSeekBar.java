package com.rw.light.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rw.light.utils.DensityUtils;
import com.rw.rwblelight.R;

/**
 * Drawing and touch base of the circular dials (brightness and colour temperature): progress
 * 0..100 on an arc open at the bottom, angles clockwise from 3 o'clock. 0 sits at the lower left
 * (135°), 50 at the top and 100 at the lower right (45°). Subclasses forward the touch progress to
 * their own listener types.
 */
public abstract class CircularSeekBar extends View {

    protected static final float START_ANGLE = 135f;
    /**
     * 135° + 270° ends at 405°, which is 45°, leaving a 90° gap at the bottom.
     */
    protected static final float SWEEP_ANGLE = 270f;

    /**
     * Colour temperature track, progress 0 warm and 100 cold.
     */
    private static final int WARM_COLOR = 0xFFFFA53C;
    private static final int COLD_COLOR = 0xFF8CC8FF;

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private Paint thumbStrokePaint;

    private RectF oval = new RectF();
    private float centerX, centerY, radius, thumbRadius;
    private float mProgress;
    private boolean mColorTemp;

    public CircularSeekBar(Context context) {
        super(context);
        initView();
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        float strokeWidth = DensityUtils.dp2px(10);
        thumbRadius = DensityUtils.dp2px(12);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.progressBackgroundColor));

        progressPaint = new Paint(trackPaint);
        progressPaint.setColor(getResources().getColor(R.color.progressColor));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);

        thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(DensityUtils.dp2px(2));
        thumbStrokePaint.setColor(getResources().getColor(R.color.progressBackgroundColor));
    }

    /**
     * Paints the whole track as a warm to cold gradient instead of track plus progress arc.
     */
    protected void useColorTempTrack() {
        mColorTemp = true;
        // Must run before the first layout. The gradient is built only in onSizeChanged, which
        // checks mColorTemp. With no progress paint, onDraw draws the track alone.
        progressPaint = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The thumb must fit inside the view at every point of the arc.
        centerX = w * 0.5f;
        centerY = h * 0.5f;
        // For example, a 300 px square at density 2.75 has a 33 px thumb and a 117 px radius. Half
        // the 28 px stroke is 14 px, so the track also fits.
        radius = Math.min(w, h) * 0.5f - thumbRadius;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        if (mColorTemp) {
            // A sweep gradient starts at 3 o'clock, so it is turned to start where the arc starts;
            // the gap under the centre fades back to warm so the round end caps keep their colour.
            SweepGradient gradient = new SweepGradient(centerX, centerY,
                    new int[]{WARM_COLOR, COLD_COLOR, WARM_COLOR},
                    new float[]{0f, SWEEP_ANGLE / 360f, 1f});
            Matrix matrix = new Matrix();
            matrix.setRotate(START_ANGLE, centerX, centerY);
            gradient.setLocalMatrix(matrix);
            trackPaint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progressPaint != null && mProgress > 0) {
            // For example, progress 50 sweeps 135°, from 135° to 270°, which is straight up.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * mProgress / 100, false, progressPaint);
        }

        PointF point = pointForProgress(mProgress);
        canvas.drawCircle(point.x, point.y, thumbRadius, thumbPaint);
        canvas.drawCircle(point.x, point.y, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float progress = progressForTouch(event.getX(), event.getY());
                // The thumb moves before the subclass reports the touch. setProgress clamps,
                // though progressForTouch already stays within 0..100.
                setProgress(progress);
                onTouchProgress(progress, event.getAction());
                break;
            default:
                // Pointer and other actions leave the progress unchanged.
                break;
        }
        // Consumes every touch so that MOVE and UP keep coming after DOWN.
        return true;
    }

    /**
     * Reports a touch progress to the subclass listener.
     *
     * @param progress : 0..100
     * @param type     : touch point type: MotionEvent.ACTION_*
     */
    protected abstract void onTouchProgress(float progress, int type);

    /**
     * Moves the thumb without reporting; values outside 0..100 are clamped.
     */
    protected void setProgress(float progress) {
        mProgress = Math.max(Math.min(progress, 100), 0);
        invalidate();
    }

    /**
     * Progress of the touch angle around the centre; a touch in the gap under the centre snaps to
     * the nearer end, lower right 100 and lower left 0.
     */
    private float progressForTouch(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        // Clockwise distance from the start of the arc, 0..360.
        float offset = (angle - START_ANGLE + 720) % 360;
        if (offset <= SWEEP_ANGLE) {
            return offset / SWEEP_ANGLE * 100;
        }
        // Gap offsets run from 270 to 360. Their midpoint, 315, is straight down, so anything
        // short of it snaps to 100. Exactly 315 gives 0.
        return offset < (SWEEP_ANGLE + 360) / 2 ? 100 : 0;
    }

    private PointF pointForProgress(float progress) {
        // Uses the same clockwise-from-3-o'clock convention as progressForTouch, so the thumb
        // lands where the touch was.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * progress / 100);
        return new PointF(centerX + (float) (radius * Math.cos(angle)),
                centerY + (float) (radius * Math.sin(angle)));
    }
}
