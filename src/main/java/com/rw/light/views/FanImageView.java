package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The fan picture, spun about its centre while the fan runs.
 */
public class FanImageView extends ImageView {

    public FanImageView(Context context) {
        super(context);
    }

    public FanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spins clockwise at a steady rate, one turn per duration milliseconds, until cancelled. A new
     * call replaces the running spin, so the rate follows the latest speed.
     */
    public void startRotateAnimation(long duration) {
        // The pivot is half the view's own width and height, so the picture turns about its
        // centre. Absolute pivots of 0 would turn it about its top-left corner.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        // Without the linear interpolator, the default one would slow the spin at the end of each
        // turn and speed it up again.
        animation.setInterpolator(new LinearInterpolator());
        startAnimation(animation);
    }

    public void cancelRotateAnimation() {
        // After this, getAnimation() returns null, which the fan test checks once the fan is
        // switched off.
        clearAnimation();
    }
}
