/*
 * Turns the shared dial into a colour temperature control. Each constructor switches the base to
 * the warm-to-cold gradient track, and touches are passed on to a single listener as start, change
 * and stop calls. setColorTemp moves the thumb from code without any callback.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Colour temperature dial 0..100 of the colour temperature panels, warm at 0 and cold at 100.
 */
public class ColorTempCircularSeekBar extends CircularSeekBar {

    private OnColorTempChangeListener mListener;

    public ColorTempCircularSeekBar(Context context) {
        super(context);
        // The base constructor has already built the paints at this point. This call clears the
        // progress paint and flags the gradient, which onSizeChanged then builds once the view has
        // a size.
        useColorTempTrack();
    }

    public ColorTempCircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        useColorTempTrack();
    }

    public ColorTempCircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        useColorTempTrack();
    }

    @Override
    protected void onTouchProgress(float progress, int type) {
        // DOWN starts a gesture, MOVE changes it, and both UP and CANCEL end it, so a listener
        // always gets a stop call. The base passes on no other actions.
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartProgress(progress);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onProgressChanged(progress);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onStopProgress(progress);
                }
                break;
        }
    }

    /**
     * Moves the dial without reporting to the listener; values outside 0..100 are clamped.
     */
    public void setColorTemp(int colorTemp) {
        // The int is widened to float before clamping, e.g. 150 shows as 100.
        setProgress(colorTemp);
    }

    public void setOnColorTempChangeListener(OnColorTempChangeListener listener) {
        mListener = listener;
    }

    public interface OnColorTempChangeListener {
        void onProgressChanged(float progress);

        void onStartProgress(float progress);

        void onStopProgress(float progress);
    }
}
