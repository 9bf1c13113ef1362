package com.rw.light.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rw.light.utils.DensityUtils;

/**
 * RGB colour wheel: a ring of every hue at full saturation and value, red at 3 o'clock and the
 * hue growing clockwise, so the colour follows from the angle alone. A touch anywhere moves the
 * thumb to the angle of the touch.
 */
public class CircularColorPicker extends View {

    /**
     * Seven stops, evenly spread by the sweep gradient, 60° of hue apart. Red repeats at the end
     * so the ring closes without a seam at 3 o'clock.
     */
    private static final int[] HUE_COLORS = new int[]{
            0xFFFF0000,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00FFFF,
            0xFF0000FF,
            0xFFFF00FF,
            0xFFFF0000
    };

    private Paint ringPaint;
    private Paint thumbPaint;
    private Paint thumbStrokePaint;

    private RectF oval = new RectF();
    private float centerX, centerY, radius, thumbRadius;
    private float mRgbAngle;

    private OnRgbChangeListener mListener;

    public CircularColorPicker(Context context) {
        super(context);
        initView();
    }

    public CircularColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        thumbRadius = DensityUtils.dp2px(14);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dp2px(24));

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);

        thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(DensityUtils.dp2px(3));
        thumbStrokePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The thumb is wider than the ring, so the ring is inset by the thumb radius.
        centerX = w * 0.5f;
        centerY = h * 0.5f;
        // For example, a 300 px square at density 2.75 gives a 39 px thumb and a 111 px radius.
        // The 66 px ring stroke reaches 33 px past the radius, within the 39 px inset.
        radius = Math.min(w, h) * 0.5f - thumbRadius;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // A sweep gradient starts at 3 o'clock and runs clockwise, the same way as the angle.
        ringPaint.setShader(new SweepGradient(centerX, centerY, HUE_COLORS, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(oval, ringPaint);

        // Same angle convention as atan2 in onTouchMotionEvent, so cos and sin put the thumb on
        // the ring at the touched angle.
        PointF point = new PointF(centerX + (float) (radius * Math.cos(mRgbAngle)),
                centerY + (float) (radius * Math.sin(mRgbAngle)));
        // The thumb fill is the hue of the ring under it.
        thumbPaint.setColor(colorForAngle(mRgbAngle));
        canvas.drawCircle(point.x, point.y, thumbRadius, thumbPaint);
        canvas.drawCircle(point.x, point.y, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Second-finger events (ACTION_POINTER_*) match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                break;
        }
        // Every touch is taken, including touches off the ring. A touch exactly at the centre
        // gives atan2(0, 0) = 0, which is red.
        return true;
    }

    /**
     * @param x    : interface, X coordinate of touch x
     * @param y    : interface, Y coordinate of touch y
     * @param type : touch point type: MotionEvent.ACTION_*
     */
    private void onTouchMotionEvent(float x, float y, int type) {

        // Radians in (-π, π], clockwise from +x because screen y grows downward.
        float angle = (float) Math.atan2(y - centerY, x - centerX);
        int rgb = colorForAngle(angle);
        // The thumb moves before the listener is told, so a listener reading the view sees the new
        // position.
        setRgbAngle(angle);

        switch (type) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartProgress(rgb, angle);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onProgressChanged(rgb, angle);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onStopProgress(rgb, angle);
                }
                break;
        }
    }

    /**
     * Places the thumb at the angle (radians, as reported to the listener) without reporting.
     */
    public void setRgbAngle(float angle) {
        // Any float is accepted. The thumb position repeats every 2π.
        mRgbAngle = angle;
        invalidate();
    }

    /**
     * The hue in degrees is the angle in degrees, 0..360, e.g. straight down (π/2) gives 90, a
     * yellow green.
     */
    private int colorForAngle(float angle) {
        // Adding 360 lifts the negative upper half into 0..360. For example, straight up (-90°)
        // gives 270, a violet.
        float hue = (float) ((Math.toDegrees(angle) + 360) % 360);
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    public void setOnRgbChangeListener(OnRgbChangeListener listener) {
        mListener = listener;
    }

    /**
     * rgb is an opaque ARGB int; angle is in radians, as setRgbAngle takes it.
     */
    public interface OnRgbChangeListener {
        void onProgressChanged(int rgb, float angle);

        void onStartProgress(int rgb, float angle);

        void onStopProgress(int rgb, float angle);
    }
}
