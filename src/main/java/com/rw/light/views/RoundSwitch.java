/*
 * Round on/off control built on an ImageView: a touch above the vertical center shows the "on"
 * pressed image, below it the "off" image. Release tells the listener which half the finger left
 * from, and a delayed task brings back the idle image. onFinishInflate picks the drawable name
 * prefix from the view id, and every image is looked up by name through getResId. getOn and setOn
 * only hold a flag that the touch handling never writes.
 */
package com.rw.light.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rw.rwblelight.R;

public class RoundSwitch extends ImageView {
    private Boolean mOn = false;
    /**
     * Left empty unless the id is roundSwitch or auraRoundSwitch; names then begin directly with
     * "_action_switch".
     */
    private String prefix = "";
    /**
     * Made in each constructor, so animation can post to it without a null check.
     */
    private Handler mHandler;
    private OnCheckedChangeListener mListener;

    public RoundSwitch(Context context) {
        super(context);
        this.mHandler = new Handler();
    }
    public RoundSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHandler = new Handler();
    }
    public RoundSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mHandler = new Handler();
    }

    public RoundSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mHandler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int id = getId();

        switch (id) {
            case R.id.roundSwitch:
                prefix = "fan_colortemp";
                break;
            case R.id.auraRoundSwitch:
                prefix = "aura_colortemp";
                break;
        }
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
        // Returning true for every action claims the gesture, so this view keeps receiving its
        // later events.
        return true;
    }

    private void onTouchMotionEvent(float x, float y, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clears queued messages with what value 0 on this handler when a new press
                // begins.
                if (mHandler != null) mHandler.removeMessages(0);
                // Pivot Y is half the view height unless set otherwise, so the top half means on
                // and the bottom half off.
                if (y < getPivotY()) {
                    setImageResource(getResId(prefix + "_action_switch_on"));
                } else {
                    setImageResource(getResId(prefix + "_action_switch_off"));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The on/off result comes from the release Y position compared with the pivot; a
                // cancelled gesture reports nothing.
                animation();
                if (action == MotionEvent.ACTION_CANCEL) break;
                if (y < getPivotY()) {
                    if (mListener != null) mListener.onCheckedChanged(true, this);
                } else {
                    if (mListener != null) mListener.onCheckedChanged(false, this);
                }
                break;
        }
    }

    private void animation() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after release to show the idle drawable.
                RoundSwitch.this.setImageResource(getResId(prefix + "_action_switch_nor"));
            }
        }, 200);
    }

    public Boolean getOn() {
        return mOn;
    }

    public void setOn(Boolean on) {
        this.mOn = on;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Boolean isChecked, RoundSwitch view);
    }

    public int getResId(String resourceName) {
        int resId = 0;
        try {
            // An unknown name gives 0 from getIdentifier; an exception also falls back to 0.
            resId = getResources().getIdentifier(resourceName, "drawable" , getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
