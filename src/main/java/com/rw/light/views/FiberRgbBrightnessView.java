/*
 * A touch control with two rings: a color ring whose background image is sampled for the color
 * under its crosshair, and a brightness arc mapped to progress from 0 to 100. A press picks which
 * ring the rest of the gesture drives, by its distance from the color ring's center. Each down,
 * move and up or cancel event then reaches that ring's listener as start, change or stop. The
 * color angle and the brightness are kept in fields, so each layout can place both crosshairs
 * again from them. Child lookup and crosshair creation run from onFinishInflate, so the view is
 * built to be inflated from a layout that holds rgbImageView and brightnessProgress.
 */
package com.rw.light.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rw.rwblelight.R;

public class FiberRgbBrightnessView extends ConstraintLayout {

    /**
     * When true, the color ring shows a plain background and color-ring touches stop before
     * reaching the listener.
     */
    private boolean mWhiteBackground;
    /**
     * Which ring the current gesture drives; set only on ACTION_DOWN and kept for the moves and
     * release that follow, so a drag that leaves the color ring keeps changing the color.
     */
    private boolean rgb;

    private ImageView rgbImageView = null;
    private ImageView rgbCrosshair = null;
    private ImageView brightnessCrosshair = null;
    private CircularProgress brightnessProgress;

    /**
     * Color-ring background sampled by colorFromBitmap; read again on every layout and whenever
     * the background is switched.
     */
    private Bitmap mBackgroundBitmap = null;

    private float mRgb = 0;
    /**
     * Last color-ring angle in radians as returned by atan2, in (-π, π], with 0 pointing right and
     * growing clockwise on screen.
     */
    private float mRgbAngle = 0;
    private float mBrightness = 0;

    public static final int ID_RGB = 0;
    public static final int ID_BRIGHTNESS = 1;

    /**
     * Quarter turn in radians, the angle that points straight down in screen coordinates, where y
     * grows downward; the brightness arc is centered on it.
     */
    public static final double PI_2 = Math.PI / 2;

    private OnRgbChangeListener mRgblistener;
    private OnBrightnessChangeListener mBrightnesslistener;

    public FiberRgbBrightnessView(Context context) {
        super(context);
    }

    public FiberRgbBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiberRgbBrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The background must be a BitmapDrawable for this cast; re-reading it here keeps sampling
        // in step with the drawable now laid out.
        mBackgroundBitmap = ((BitmapDrawable) rgbImageView.getBackground()).getBitmap();

        // Crosshair positions depend on the children's laid-out positions and sizes, so the stored
        // values are applied again after every layout.
        setRgbAngle(mRgbAngle);
        setBrightness(mBrightness);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        rgbImageView = findViewById(R.id.rgbImageView);
        brightnessProgress = findViewById(R.id.brightnessProgress);

        // The crosshairs are added after the inflated children, so they draw above the ring
        // images; they are only ever placed through setCenter.
        rgbCrosshair = new ImageView(getContext());
        rgbCrosshair.setImageResource(R.drawable.fiber_crosshair);
        addView(rgbCrosshair);

        brightnessCrosshair = new ImageView(getContext());
        brightnessCrosshair.setImageResource(R.drawable.fiber_crosshair);
        addView(brightnessCrosshair);
    }

    /**
     * Moves the view so that its pivot point, the view's center unless changed, sits at (x, y) in
     * this layout's coordinates.
     */
    private void setCenter(float x, float y, View view) {
        if (view != null) {
            view.setX(x - view.getPivotX());
            view.setY(y - view.getPivotY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                break;
        }
        return true;
    }

    /**
     * @param x    : interface, X coordinate of touch x
     * @param y    : interface, Y coordinate of touch y
     * @param type : touch point type: MotionEvent.ACTION_*
     */
    private void onTouchMotionEvent(float x, float y, int type) {

        // Touches within 55% of the ring image's width from the ring center count as the color
        // ring, anything farther as the brightness arc; a 400 px wide image gives a 220 px limit.
        float rgbProgressWidth = rgbImageView.getWidth() * 0.55f;

        double mx = this.getPivotX();
        double my = rgbImageView.getY() + rgbImageView.getPivotY();
        double twoPointDistance = Math.hypot(Math.abs(x - mx), Math.abs(y - my));

        if (type == MotionEvent.ACTION_DOWN)
            // Touch down, decide the type of touch point, whether it is the color ring or the brightness ring
            rgb = twoPointDistance <= rgbProgressWidth;

        if (rgb) {

            // Color Ring
            float angle = angleForTouch(x, y, ID_RGB);
            // The touch is snapped onto the crosshair circle, so the color is read on the ring
            // rather than under the finger.
            PointF point = validPointForAngle(angle, ID_RGB);

            setRgbAngle(angle);
            // The snapped point is turned into an offset from the ring image's top-left before
            // sampling.
            colorFromBitmap(point.x - rgbImageView.getX(), point.y - rgbImageView.getY(), angle, type);
        } else {
            // Brightness ring
            double angle = PI_2 - angleForTouch(x, y, ID_BRIGHTNESS);
            // Straight down becomes angle 0. Example: a touch straight below the arc's center
            // gives atan2 = π/2, so angle 0 and progress 50; a touch at 0.2π, down and to the
            // right, gives angle 0.3π, which over the half sweep of 0.3π gives 100.
            float progress = (float) (angle / getHalfSweepAngle() * 50 + 50);

            // Any angle outside ±0.3π, including touches on the upper half of the circle, is
            // pinned to 0 or 100 by which side of the progress view's horizontal middle the touch
            // falls on.
            if (!(progress >= 0 && progress <= 100)) {
                // Beyond the boundary, according to different ranges.
                PointF midPoint = new PointF(brightnessProgress.getX() + brightnessProgress.getPivotX(), 0);
                if (midPoint.x > x) {
                    progress = 0;
                } else {
                    progress = 100;
                }
            }

            // The crosshair and progress view move before the listener hears the value.
            setBrightness(progress);

            switch (type) {
                case MotionEvent.ACTION_DOWN:
                    if (mBrightnesslistener != null) {
                        mBrightnesslistener.onStartProgress(progress);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mBrightnesslistener != null) {
                        mBrightnesslistener.onProgressChanged(progress);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mBrightnesslistener != null) {
                        mBrightnesslistener.onStopProgress(progress);
                    }
                    break;
            }
        }

    }

    /**
     * Stores the angle and moves the color crosshair onto the circle at that angle; no listener is
     * called, so code can set the control without echoing events.
     */
    public void setRgbAngle(float angle) {
        mRgbAngle = angle;

        PointF point = validPointForAngle(mRgbAngle, ID_RGB);
        setCenter(point.x, point.y, rgbCrosshair);
    }

    public void setBrightness(float progress) {

        // Handling limit values
        progress = Math.max(Math.min(progress, 100), 0);
        // The value here is already clamped; for example 120 became 100 and -5 became 0.
        mBrightness = progress;

        // Inverse of the touch mapping: 50 gives π/2 (straight down), 100 gives 0.2π and 0 gives
        // 0.8π, so progress grows from left to right along the bottom of the circle.
        float angle = (float) (PI_2 - (mBrightness - 50) / 50 * getHalfSweepAngle());

        PointF point = validPointForAngle(angle, ID_BRIGHTNESS);
        setCenter(point.x, point.y, brightnessCrosshair);

        if (brightnessProgress != null) {
            brightnessProgress.setProgress(mBrightness);
        }
    }


    /**
     * Switches the color ring background
     * true: white background, crosshair hidden
     * false: RGB background, crosshair shown
     *
     * @param white
     */
    public void setRgbVisibility(boolean white) {
        mWhiteBackground = white;
        if (white) {
            rgbImageView.setBackgroundResource(R.drawable.fiber_white_bg);
            rgbCrosshair.setVisibility(GONE);
        } else {
            rgbImageView.setBackgroundResource(R.drawable.fiber_rgb_bg);
            rgbCrosshair.setVisibility(VISIBLE);
        }
        // Re-reading the bitmap makes later color sampling use the new background, which must also
        // be a BitmapDrawable.
        mBackgroundBitmap = ((BitmapDrawable) rgbImageView.getBackground()).getBitmap();
    }

    /**
     * Calculate Angle by Coordinates
     *
     * @param tx   : Coordinate x.
     * @param ty   : Coordinate y.
     * @param type : Calculate the view where the angle is located, the color ring or the brightness ring
     * @return angle
     */
    private float angleForTouch(float tx, float ty, int type) {

        // Default center point and view center point when calculating the angle for the color ring
        float x = rgbImageView.getX() + rgbImageView.getPivotX();
        float y = rgbImageView.getY() + rgbImageView.getPivotY();

        if (type == ID_BRIGHTNESS) {
            // Changed to center point, view center point when calculating the angle for the light ring
            x = brightnessProgress.getMidX();
            y = brightnessProgress.getMidY();

            // Horizontal offset is taken from this layout's pivot and vertical offset from the
            // bottom edge, then rebased onto the progress view's middle, so the angle is measured
            // about a point midY above the layout's bottom edge.
            tx = (x - (this.getPivotX() - tx));
            ty = y * 2 - (this.getHeight() - ty);
        }

        // Radians in (-π, π]; with screen y growing downward, positive angles point below the
        // center.
        return (float) Math.atan2(ty - y, tx - x);
    }

    /**
     * Calculate coordinates based on angle
     */
    private PointF validPointForAngle(float angle, int type) {

        PointF point = new PointF(0, 0);

        if (type == ID_RGB) {
            // The crosshair circle's radius is 42.5% of the image width, inside the 55% used to
            // pick the color ring; a 400 px wide image gives 170 px.
            float actualRadius = rgbImageView.getWidth() * 0.425f;
            // Default center point and view center point when calculating the angle for the color ring.
            float mx = rgbImageView.getX() + rgbImageView.getPivotX();
            float my = rgbImageView.getY() + rgbImageView.getPivotY();
            point.x = mx + (float) (Math.abs(actualRadius) * Math.cos(angle));
            point.y = my + (float) (Math.abs(actualRadius) * Math.sin(angle));
        } else {

            float actualRadius = brightnessProgress.getActualRadius();
            float mid_x = brightnessProgress.getMidX();
            float mid_y = brightnessProgress.getMidY();

            point.x = mid_x + (float) (Math.abs(actualRadius) * Math.cos(angle));
            point.y = mid_y + (float) (Math.abs(actualRadius) * Math.sin(angle));

            // Mirrors angleForTouch: the point moves from the progress view's middle to this
            // layout's pivot horizontally and to midY above the bottom edge vertically, then rises
            // by the progress view's padding.
            point.x = (this.getPivotX() - (mid_x - point.x));
            point.y = (this.getHeight() - (mid_y * 2 - point.y) - brightnessProgress.getPadding());
        }

        return point;
    }

    private void colorFromBitmap(float x, float y, float angle, int type) {

        Matrix matrix = new Matrix();
        // The inverse of the image view's transform maps the point into its untransformed
        // coordinates, so a rotated or scaled ring still yields the pixel under the crosshair.
        rgbImageView.getMatrix().invert(matrix);

        float[] mappedPoints = new float[]{x, y};
        matrix.mapPoints(mappedPoints);

        int pixel = 0;
        if (null != rgbImageView.getBackground() && rgbImageView.getBackground() instanceof BitmapDrawable) {

            // Points outside the ring image leave the pixel at 0, which listeners receive as
            // transparent black. The image may be laid out at another size than its bitmap, so
            // the point is scaled to the bitmap.
            if (mappedPoints[0] > 0 && mappedPoints[1] > 0
                    && mappedPoints[0] < rgbImageView.getWidth()
                    && mappedPoints[1] < rgbImageView.getHeight()) {
                invalidate();

                pixel = mBackgroundBitmap.getPixel(
                        (int) (mappedPoints[0] * mBackgroundBitmap.getWidth() / rgbImageView.getWidth()),
                        (int) (mappedPoints[1] * mBackgroundBitmap.getHeight() / rgbImageView.getHeight()));
            }
        }

        if (mWhiteBackground) {
            // White background shown, no listener callback is made.
            return;
        }

        // Listeners get the sampled pixel as ARGB together with the raw atan2 angle, as start,
        // change or stop by event type.
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                if (mRgblistener != null) {
                    mRgblistener.onStartProgress(pixel, angle);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRgblistener != null) {
                    mRgblistener.onProgressChanged(pixel, angle);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mRgblistener != null) {
                    mRgblistener.onStopProgress(pixel, angle);
                }
                break;
        }
    }

    public void setOnRgbChangeListener(OnRgbChangeListener listener) {
        mRgblistener = listener;
    }

    public void setOnBrightnessChangeListener(OnBrightnessChangeListener listener) {
        mBrightnesslistener = listener;
    }

    /**
     * dp2px
     */
    public static int dp2px(float dpVal) {
        // Rounds to the nearest pixel with the system density; 10 dp at density 2.75 gives 27.5 +
        // 0.5, truncated to 28.
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Half of the angular range covered by the brightness ring.
     */
    private float getHalfSweepAngle() {

        // Brightness Ring Scope
        double START_ANGLE = -0.5f * Math.PI;
        // With START_ANGLE at -π/2 the bounds are 0.2π and 0.8π, so the half sweep is 0.3π, about
        // 54 degrees each side of straight down.
        float minAngle = (float) (Math.PI * -0.3f - START_ANGLE);
        float maxAngle = (float) (Math.PI * 0.3f - START_ANGLE);
        return (maxAngle - minAngle) / 2;
    }

    /**
     * argb is the sampled pixel, 0 when the crosshair point falls outside the image; angle is in
     * the same radians that setRgbAngle takes.
     */
    public interface OnRgbChangeListener {
        void onProgressChanged(int argb, float angle);

        void onStartProgress(int argb, float angle);

        void onStopProgress(int argb, float angle);
    }

    /**
     * progress ranges from 0 to 100.
     */
    public interface OnBrightnessChangeListener {
        void onProgressChanged(float progress);

        void onStartProgress(float progress);

        void onStopProgress(float progress);
    }
}
