/*
 * A square color-wheel picker. Its background must be a BitmapDrawable, and a crosshair ImageView
 * child marks the chosen point. Each touch becomes an angle and a radius around the view's pivot;
 * the crosshair moves to that point, and the color under it is read from the background bitmap
 * scaled to the view's size. The listener gets start, change and stop calls with that color, angle
 * and radius. onLayout rescales the bitmap and restores the crosshair from the last stored angle
 * and radius, which setRgbAngle also sets from code.
 */
package com.rw.light.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rw.light.activitys.App;
import com.rw.rwblelight.R;

public class AuraCircularColorPicker extends FrameLayout {

    /**
     * Last angle in radians, as produced by Math.atan2; reused by onLayout.
     */
    private float mRgbAngle;
    private Point mPoint = new Point(0, 0);
    /**
     * Last distance of the crosshair from the pivot, in pixels.
     */
    private float mActualRadius;
    /**
     * Background bitmap scaled to the view's size; it is assigned only in onLayout, and
     * colorFromBitmap reads pixels from it.
     */
    private Bitmap mBackgroundBitmap;
    private ImageView crosshair;
    private OnRgbChangeListener mlistener;

    public AuraCircularColorPicker(@NonNull Context context) {
        super(context);
        // Made in code, so no inflation calls onFinishInflate.
        initView();
    }

    public AuraCircularColorPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated views get their crosshair from onFinishInflate.
        super(context, attrs);
    }

    public AuraCircularColorPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 重新设置宽高
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes the crosshair to its drawable.
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                crosshair);

        // The side is the smaller of 75% of screen width and 36% of screen height: a 1080 x 2340
        // screen gives min(810, 842) = 810 pixels.
        int w = Math.min((int) (App.SCREEN_WIDTH * 0.75f),
                (int) (App.SCREEN_HEIGHT * 0.36f));
        int h = Math.min((int) (App.SCREEN_WIDTH * 0.75f),
                (int) (App.SCREEN_HEIGHT * 0.36f));
        setSize(w, h, this);

        // The cast is unchecked, so any other background type throws here. The drawable's own
        // bitmap is fetched on every pass, so rescaling always starts from it.
        mBackgroundBitmap = ((BitmapDrawable) getBackground()).getBitmap();

        if (mBackgroundBitmap != null) {
            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
                    getWidth(), getHeight(), true);
        }
        //按当前角度和半径重新定位色环上的小圆圈
        setRgbAngle(mRgbAngle, mActualRadius);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        crosshair = new ImageView(getContext());
        crosshair.setImageResource(R.drawable.aura_circular_color_picker_thumb);
        addView(crosshair);
    }

    private void setCenter(float x, float y, View view) {
        if (view != null) {
            // Subtracts the child's pivot, its center by default, so the crosshair's middle rather
            // than its corner lands on the point.
            view.setX(x - view.getPivotX());
            view.setY(y - view.getPivotY());
        }
    }

    private void setSize(int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Setting the same size again would request another layout pass from inside onLayout.
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so this view keeps the whole gesture once it receives
        // ACTION_DOWN; other actions are consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                return true;
            default:
                return true;
        }
    }

    private void onTouchMotionEvent(float touchEventX, float touchEventY, int action) {
        float centerX = getPivotX();
        float centerY = getPivotY();

        // The distance from the pivot is capped at 78% of the pivot's x: an 810-pixel view has its
        // pivot at 405, so the radius stops at 315.9.
        float actualRadius = Math.min((float) Math.hypot(
                Math.abs(touchEventX - centerX),
                Math.abs(touchEventY - centerY)), getPivotX() * 0.78f);

        // The angle keeps the touch's direction even when the radius is capped, so dragging
        // outside slides the crosshair along the edge.
        float rgbAngle = angleForTouch(touchEventX, touchEventY);
        PointF pointF = validPointForTouch(rgbAngle, actualRadius);
        colorFromBitmap(pointF.x, pointF.y, rgbAngle, actualRadius, action);
        setRgbAngle(rgbAngle, actualRadius);
    }

    // 根据手势坐标生成角度
    private float angleForTouch(float touchEventX, float touchEventY) {
        float centerX = getPivotX();
        float centerY = getPivotY();
        // Radians from -π to π, with 0 pointing right; because screen y grows downward, positive
        // angles run clockwise.
        return (float) Math.atan2(touchEventY - centerY, touchEventX - centerX);
    }

    // 根据角度和圆心计算出小圆点应该在的位置
    private PointF validPointForTouch(float angle, float actualRadius) {
        float centerX = getPivotX();
        float centerY = getPivotY();
        PointF newPoint = new PointF(0.0f, 0.0f);
        // Polar to view coordinates: angle 0 with radius 100 on an 810-pixel view gives (505,
        // 405).
        newPoint.x = centerX + (float) (Math.abs(actualRadius) * Math.cos(angle));
        newPoint.y = centerY + (float) (Math.abs(actualRadius) * Math.sin(angle));
        return newPoint;
    }

    // 将色环上的小圆圈定位到指定角度和半径的位置
    public void setRgbAngle(float angle, float radius) {
        // Stored so that onLayout can put the crosshair back after a size change.
        mRgbAngle = angle;
        mActualRadius = radius;
        PointF point = validPointForTouch(angle, radius);
        setCenter(point.x, point.y, crosshair);
    }

    /**
     * 根据当前小圆点的坐标转换为色环的颜色
     */
    private void colorFromBitmap(float x, float y, float rgbAngle, float actualRadius, int state) {
        Matrix inverse = new Matrix();
        // Undoes the view's own transform, such as rotation or scale, before the point is used as
        // a bitmap index.
        getMatrix().invert(inverse);

        float[] touchPoint = new float[2];
        touchPoint[0] = x;
        touchPoint[1] = y;
        inverse.mapPoints(touchPoint);

        int pixel = 0;
        if (getBackground() != null && getBackground() instanceof BitmapDrawable) {
            // Checks against the bitmap, which onLayout scaled to the view's size; a point outside
            // keeps pixel 0.
            if (touchPoint[0] > 0 && touchPoint[1] > 0
                    && touchPoint[0] < mBackgroundBitmap.getWidth()
                    && touchPoint[1] < mBackgroundBitmap.getHeight()) {
                invalidate();
                // An ARGB color int from the scaled bitmap; row and column 0 are left out by the
                // strict > 0 test.
                pixel = mBackgroundBitmap.getPixel((int) touchPoint[0], (int) touchPoint[1]);
            }
        }

        // UP and CANCEL both end the gesture with onStopProgress; with no listener the color is
        // read but not delivered.
        switch (state) {
            case MotionEvent.ACTION_DOWN:
                if (mlistener != null)
                    mlistener.onStartProgress(pixel, rgbAngle, actualRadius);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mlistener != null)
                    mlistener.onProgressChanged(pixel, rgbAngle, actualRadius);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mlistener != null)
                    mlistener.onStopProgress(pixel, rgbAngle, actualRadius);
                break;
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null removes it.
     */
    public void setOnRgbChangeListener(OnRgbChangeListener listener) {
        mlistener = listener;
    }

    /**
     * Receives the sampled color (0 when outside the bitmap), the angle in radians and the radius
     * in pixels for each phase of a drag.
     */
    public interface OnRgbChangeListener {
        void onStartProgress(int rgb, float angle, float radius);
        void onProgressChanged(int rgb, float angle, float radius);
        void onStopProgress(int rgb, float angle, float radius);
    }
}
