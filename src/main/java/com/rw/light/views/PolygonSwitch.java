/*
 * Touch switch drawn as a single image: pressing above the vertical center shows an "on" pressed
 * drawable, pressing below shows an "off" one, and release reports on or off to a listener before
 * the idle image returns 200 ms later. Drawable names are built at run time from a prefix that
 * onFinishInflate picks by view id. The mOn flag is only stored and read through getOn and setOn;
 * touches never change it.
 */
package com.rw.light.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rw.rwblelight.R;

public class PolygonSwitch extends ImageView {
    /**
     * Stays empty for any id other than the two handled below, giving names such as
     * "_action_switch_on".
     */
    private String prefix = "";
    /**
     * Created in every constructor and used to schedule the image reset after release.
     */
    private Handler mHandler;
    private Boolean mOn = false;
    private OnCheckedChangeListener mListener;

    public PolygonSwitch(Context context) {
        super(context);
        mHandler = new Handler();
    }
    public PolygonSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
    }
    public PolygonSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler();
    }
    public PolygonSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHandler = new Handler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int id = getId();
        switch (id) {
            case R.id.polygonSwitch:
                prefix = "fan_colortemp_colortemp";
                break;
            case R.id.auraPolygonSwitch:
                prefix = "aura_rgb";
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
        // Consuming every event keeps the later MOVE, UP and CANCEL events of the same gesture
        // coming to this view.
        return true;
    }

    private void onTouchMotionEvent(float x, float y, int action) {

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Drops queued messages with what value 0 on this handler before the pressed image
                // is shown.
                if (mHandler != null) mHandler.removeMessages(0);
                // getPivotY is half the height unless a pivot has been set, so the split is at the
                // vertical middle.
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
                // The half is decided again from the release position, so the listener reports
                // where the finger lifted, not where it went down. A cancelled gesture reports
                // nothing.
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
                // Restores the idle image 200 ms after release, whichever half was pressed.
                PolygonSwitch.this.setImageResource(getResId(prefix + "_action_switch_nor"));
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
        void onCheckedChanged(Boolean isChecked, PolygonSwitch view);
    }

    public int getResId(String resourceName) {
        int resId = 0;
        try {
            // getIdentifier gives 0 for an unknown name, the same value returned when the lookup
            // throws.
            resId = getResources().getIdentifier(resourceName, "drawable" , getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
