/*
 * Lays out sixteen round color swatches evenly on a circle and selects one by the direction of a
 * touch from the center. Each touch point is projected onto the swatch circle, the swatch whose
 * bounds hold that point becomes current, and the listener hears its color, its paired code from
 * values and its index. Swatches are created once in initView and placed again whenever the
 * layout's size changes; their spacing and radius stay fixed in dp.
 */
package com.rw.light.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.rw.light.utils.DensityUtils;

public class IRCircularColorPicker extends FrameLayout {

    private View[] views;
    /**
     * Swatch colors in ring order; position i here pairs with position i of values and with the
     * child view whose id is i.
     */
    private int[] colors = new int[] {
            0xFFFF0000,
            0xFFFF4000,
            0xFFFF8000,
            0xFFFFC000,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00FF40,
            0xFF00FF80,
            0xFF00FFC0,
            0xFF00FFFF,
            0xFF0000FF,
            0xFF4000FF,
            0xFF8000FF,
            0xFFC000FF,
            0xFFFF00FF,
            0xFFFFFFFF,
    };

    /**
     * Codes reported with the matching color; it must be as long as colors, since swatches are
     * counted from colors and both arrays share one index.
     */
    private int[] values = new int[] {
            0x04,
            0x08,
            0x0C,
            0x10,
            0x14,
            0x05,
            0x09,
            0x0D,
            0x11,
            0x15,
            0x06,
            0x0A,
            0x0E,
            0x12,
            0x16,
            0x07
    };

    /**
     * Swatch diameter, 40 dp in pixels.
     */
    private float itemWidth;

    /**
     * Distance from the layout center to each swatch center, 130 dp in pixels.
     */
    private float actualRadius;

    /**
     * Last laid-out width and height; swatches are placed again only when these change.
     */
    private PointF size;

    /**
     * Highlighted swatch; starts at 0 and stays as it is when a touch hits no swatch.
     */
    private int mCurrentIndex;

    private OnRgbChangeListener mListener;

    public IRCircularColorPicker(Context context) {
        super(context);
        size = new PointF(0, 0);
        // Made in code, so no inflation calls onFinishInflate.
        initView();
    }

    public IRCircularColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = new PointF(0, 0);
    }

    public IRCircularColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = new PointF(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (size.x != getWidth() || size.y != getHeight()) {
            size.x = getWidth();
            size.y = getHeight();
            sizeChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        itemWidth = DensityUtils.dp2px(40);
        actualRadius = DensityUtils.dp2px(130);

        views = new View[colors.length];
        for (int i = 0; i < views.length; i++) {
            View view = new View(getContext());
            // The id doubles as the swatch index that onTouchMotionEvent passes to
            // setCurrentIndex.
            view.setId(i);
            addView(view);
            views[i] = view;
        }
    }

    private void sizeChanged() {

        float x = this.getPivotX();
        float y = this.getPivotY();

        float offsetX, offsetY;
        for (int i = 0; i < views.length; i++) {
            // Angles start at π/2 and step by 2π/16 (22.5 degrees); subtracting the offsets puts
            // index 0 straight above the center and index 4 to its right, so the order runs
            // clockwise on screen.
            offsetX = (float) (actualRadius * Math.cos(Math.PI / 2 + i * Math.PI * 2 / views.length));
            offsetY = (float) (actualRadius * Math.sin(Math.PI / 2 + i * Math.PI * 2 / views.length));

            // Layout params take effect on the next layout pass, while setX and setY place the
            // swatch at once.
            setSize((int)itemWidth,(int)itemWidth, views[i]);
            setCenter(x - offsetX, y - offsetY, (int)itemWidth, (int)itemWidth,views[i]);

            setDrawable(colors[i], itemWidth,0, 0, views[i]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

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

        // Because the touch is snapped to the circle, a press near the center or far outside
        // selects by direction alone; a touch straight above the center lands on the top swatch
        // and selects index 0.
        PointF point = validPointForTouch(x, y);

        View view;
        for (int i = 0; i < views.length; i++) {
            view = views[i];

            // The rect holds width and height in its right and bottom fields; contains adds left
            // and top back, so the tested area is the swatch's unscaled bounds.
            RectF rect = new RectF(view.getX(), view.getY(), view.getWidth(), view.getHeight());
            if (contains(rect, point)) {
                setCurrentIndex(view.getId());
            }
        }

        // mCurrentIndex is read after the hit test, so each event reports the swatch just hit, or
        // the previous one when none was hit.
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartProgress(colors[mCurrentIndex], values[mCurrentIndex], mCurrentIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onProgressChanged(colors[mCurrentIndex], values[mCurrentIndex], mCurrentIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onStopProgress(colors[mCurrentIndex], values[mCurrentIndex], mCurrentIndex);
                }
                break;
        }

    }

    /**
     * The old swatch goes back to no stroke at scale 1 and the new one gets a 12 px white stroke
     * at scale 1.3. A negative index clears the old highlight but keeps mCurrentIndex, so
     * listeners still report that swatch.
     */
    public void setCurrentIndex(int index) {
        if (index == mCurrentIndex)
            return;

        if (index < 0) {

            setDrawable(colors[mCurrentIndex], itemWidth,0, 0, views[mCurrentIndex]);
            animate(1,views[mCurrentIndex]);

        } else {

            setDrawable(colors[mCurrentIndex], itemWidth,0, 0, views[mCurrentIndex]);
            animate(1,views[mCurrentIndex]);

            setDrawable(colors[index], itemWidth,12, Color.WHITE, views[index]);
            animate(1.3f,views[index]);

            mCurrentIndex = index;
        }
    }

    /**
     * Projects the touch point onto the circle the items sit on
     *
     * @param touchX
     * @param touchY
     */
    private PointF validPointForTouch(float touchX, float touchY) {

        float x = this.getPivotX();
        float y = this.getPivotY();

        PointF point = new PointF(0, 0);
        // A touch exactly at the center gives atan2(0, 0) = 0, which projects to the point right
        // of center.
        float angle = (float) Math.atan2(touchY - y, touchX - x);

        point.x = x + (float) (Math.abs(actualRadius) * Math.cos(angle));
        point.y = y + (float) (Math.abs(actualRadius) * Math.sin(angle));
        return point;
    }

    private void setDrawable(int color, float size, int strokeWidth, int strokeColor, View view) {

        GradientDrawable itemDrawable = new GradientDrawable();
        itemDrawable.setColor(color);
        // A corner radius of the full width turns the square swatch into a circle.
        itemDrawable.setCornerRadius(view.getWidth() );
        itemDrawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(itemDrawable);
    }

    private void animate(float scale, View view) {
        // Duration 0 applies the scale at once.
        ViewCompat.animate(view)
                .setDuration(0)
                .scaleX(scale)
                .scaleY(scale)
                .start();
    }

    private void setSize(int width,int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private void setCenter(float x, float y, int width,int height, View view) {
        if (view != null) {
            // Centers the swatch using itemWidth, the size each swatch is given, without using the
            // width and height arguments.
            view.setX(x - itemWidth * 0.5f );
            view.setY(y - itemWidth * 0.5f );
        }
    }

    private boolean contains(RectF rect, PointF point) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;

        float cx = point.x;
        float cy = point.y;
        return cx >= left && cx <= right + left && cy >= top && cy <= bottom + top;
    }

    public void setOnRgbChangeListener(OnRgbChangeListener listener) {
        mListener = listener;
    }

    public interface OnRgbChangeListener {
        void onProgressChanged(int argb, int value, int index);
        void onStartProgress(int argb, int value, int index);
        void onStopProgress(int argb, int value, int index);
    }
}
