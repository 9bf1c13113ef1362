/*
 * Puts the base dial into gradient mode at construction and relays each touch to its single
 * listener by gesture phase. A listener written for ColorTempCircularSeekBar cannot be set here
 * because the two nested interfaces are distinct types. setColorTemp places the thumb without
 * calling the listener.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Colour temperature dial 0..100 of the fan and aura panels, warm at 0 and cold at 100. Its
 * listener type is its own, apart from ColorTempCircularSeekBar's.
 */
public class FanColorTempCircularSeekBar extends CircularSeekBar {

    private OnColorTempChangeListener mListener;

    public FanColorTempCircularSeekBar(Context context) {
        super(context);
        // Only flags gradient mode and drops the progress paint; the gradient itself is built in
        // onSizeChanged, because it needs the view's centre.
        useColorTempTrack();
    }

    public FanColorTempCircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        useColorTempTrack();
    }

    public FanColorTempCircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        useColorTempTrack();
    }

    @Override
    protected void onTouchProgress(float progress, int type) {
        // Maps the gesture phase to the listener call: DOWN is start, MOVE is change, and UP or
        // CANCEL is stop, so every gesture ends with a stop call.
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
        // The value is clamped as a float, so -5 shows 0 and 150 shows 100. Because no listener
        // call is made, setting the dial from code is never reported back as a user change.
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
