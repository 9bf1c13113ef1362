/*
 * A seek bar whose track shades one chosen color's hue and saturation from its own brightness down
 * to black; setArgb rebuilds the track, and each layout applies the stored color again so the
 * track follows the bar's current bounds.
 */
package com.rw.light.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.rw.light.utils.DensityUtils;

public class GradientSeekBar extends SeekBar {

    private int[] mColors = new int[]{0xFF000000, 0xFF999999, 0xFFFFFFFF};
    private float[] mPositions = new float[]{0f, 0.5f, 1.0f};
    /**
     * One drawable is reused; setArgb changes its colors and corners rather than making a new one.
     */
    private GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL, mColors);

    private int mArgb = 0xFFFFFFFF;

    public GradientSeekBar(Context context) {
        super(context);
    }

    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setArgb(mArgb);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setArgb(int argb) {
        mArgb = argb;
        // RGB 转 HSV
        float[] hsv = new float[3];
        // Example: pure red gives hue 0, saturation 1, value 1, so the stops are red, dark red at
        // value 0.3, and black.
        Color.colorToHSV(argb, hsv);
        mColors = new int[]{
                Color.HSVToColor(hsv),
                Color.HSVToColor(new float[]{hsv[0], hsv[1], 0.3f}),
                Color.HSVToColor(new float[]{hsv[0], hsv[1], 0f})
        };


        // mColors 中的颜色只有明度在变化。
        Rect r = getProgressDrawable().getBounds();

        gd.setColors(mColors);
        gd.setCornerRadius(r.centerY());

        // Bounds come from the drawable in place before this swap; the new track is set 10 dp tall
        // around that old vertical center.
        setProgressDrawable(gd);
        getProgressDrawable().setBounds(
                r.left,
                r.centerY() - DensityUtils.dp2px(5),
                r.right,
                r.centerY() + DensityUtils.dp2px(5)
        );
    }
}
