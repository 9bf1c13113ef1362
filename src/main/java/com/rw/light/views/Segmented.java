/*
 * Two-choice segmented control drawn as one image: a touch left of the horizontal center means
 * index 0, right of it index 1. A press swaps the whole image at once through setCurrentSegmented,
 * and release or cancel then reports to the listener the index of the half where the finger ended.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rw.rwblelight.R;

public class Segmented extends ImageView {
    private int currentIndex;
    private OnSegmentedItemClickListener mListener;

    public Segmented(Context context) {
        super(context);
    }

    public Segmented(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Segmented(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture on this view.
        return true;
    }

    private void onTouchMotionEvent(float x, float y, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(x < getPivotX()) {
                    setCurrentSegmented(0);
                } else {
                    setCurrentSegmented(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Unlike in the switches, a cancelled gesture also reaches the listener here, judged
            // by its last X.
            case MotionEvent.ACTION_UP:
                if (x < getPivotX()) {
                    if (mListener != null) mListener.onItemClick(0, this);
                } else {
                    if (mListener != null) mListener.onItemClick(1, this);
                }
                break;
        }
    }

    public interface OnSegmentedItemClickListener {
        void onItemClick(int index, Segmented view);
    }

    public void setCurrentSegmented(int index) {

        // Only 0 and 1 change the image; any other index leaves the image as it was but is still
        // stored.
        switch (index) {
            case 0:
                setImageResource(R.drawable.aura_segmented_rgb);
                break;
            case 1:
                setImageResource(R.drawable.aura_segmented_wt);
                break;
        }
        currentIndex = index;
    }

    public void setOnSegmentedItemClickListener(OnSegmentedItemClickListener listener) {
        this.mListener = listener;
    }
}
