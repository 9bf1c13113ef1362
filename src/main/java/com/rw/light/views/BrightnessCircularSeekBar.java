package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Brightness dial 0..100 (also the mix speed dial): a grey track, the progress arc over it and a
 * thumb that follows the touch.
 */
public class BrightnessCircularSeekBar extends CircularSeekBar {

    private OnBrightnessChangeListener mListener;

    public BrightnessCircularSeekBar(Context context) {
        super(context);
    }

    public BrightnessCircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessCircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTouchProgress(float progress, int type) {
        // DOWN starts, MOVE updates, and both UP and CANCEL stop. A cancelled drag therefore still
        // reports onStopProgress, with the progress at the cancel point.
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartProgress(progress, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onProgressChanged(progress, this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onStopProgress(progress, this);
                }
                // Other actions never reach here, because the base class forwards only these four.
                break;
        }
    }

    /**
     * Moves the dial without reporting to the listener; values outside 0..100 are clamped.
     */
    public void setBrightness(float progress) {
        // The thumb moves, but onTouchProgress is not called. A value set in code therefore does
        // not come back to the listener as a touch.
        setProgress(progress);
    }

    public void setOnBrightnessChangeListener(OnBrightnessChangeListener listener) {
        mListener = listener;
    }

    /**
     * progress is 0..100; view is the dial that was touched, so one listener can serve several.
     */
    public interface OnBrightnessChangeListener {
        void onProgressChanged(float progress, BrightnessCircularSeekBar view);

        void onStartProgress(float progress, BrightnessCircularSeekBar view);

        void onStopProgress(float progress, BrightnessCircularSeekBar view);
    }
}
