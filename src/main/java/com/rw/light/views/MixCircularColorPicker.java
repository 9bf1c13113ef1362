/*
 * Picks one of five image items by the direction of a press from the layout's center, setting the
 * old item to its normal drawable and the new one to its selected drawable. Only ACTION_DOWN is
 * handled: the angle becomes a 60-degree sector index, which setCurrentIndex applies and the
 * listener receives. Drawables are looked up by name at run time, so each item needs resources
 * named after its index.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rw.rwblelight.R;

import java.util.Locale;

public class MixCircularColorPicker extends FrameLayout {

    private ImageView[] imageViews;
    /**
     * Item now showing its selected image; starts at 0.
     */
    private int currentIndex;

    private OnItemClickListener mListener;

    public MixCircularColorPicker(Context context) {
        super(context);
    }

    public MixCircularColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixCircularColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MixCircularColorPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        // Array position is the index used by setCurrentIndex and in the resource names.
        imageViews = new ImageView[5];
        imageViews[0] = findViewById(R.id.imageView);
        imageViews[1] = findViewById(R.id.imageView1);
        imageViews[2] = findViewById(R.id.imageView2);
        imageViews[3] = findViewById(R.id.imageView3);
        imageViews[4] = findViewById(R.id.imageView4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchMotionEvent(event.getX(), event.getY(), event.getAction());
        }

        return true;
    }

    /**
     * @param x : interface, X coordinate of touch x
     * @param y : interface, Y coordinate of touch y
     * @param type : touch point type: MotionEvent.ACTION_*
     */
    private void onTouchMotionEvent(float x, float y, int type) {

        // atan2 radians become degrees, shifted by 180 and then 60. Examples: right gives 0, then
        // 240, so index 4; straight above gives -90, then 150, so index 2; left gives 180, then
        // 420, wrapped to 60, so index 1; straight below gives 90, then 330, so index 5.
        float roateAngle = (float) (180.0 + angleForTouch(x, y) / Math.PI * 180.0);
        roateAngle += 60.0;
        if (roateAngle > 360) {
            roateAngle -= 360;
        }
        int index = (int) (roateAngle / 60);
        setCurrentIndex(index);
        if (mListener != null) {
            // The listener is called with the computed index whether or not setCurrentIndex
            // applied it.
            mListener.onItemClick(this, index);
        }
    }

    private float angleForTouch(float tx, float ty) {
        return (float) Math.atan2(ty - this.getPivotY(), tx - this.getPivotX());
    }

    public void setCurrentIndex(int index) {

        // Indices past the last item change nothing.
        if (index >= imageViews.length) {
            return;
        }

        // The index is padded to two digits after a leading 0; index 2 gives mix_mode_002_nor.
        int res = getResource(String.format(Locale.getDefault(), "mix_mode_0%02d_nor", currentIndex));
        // A negative index only resets the current item to its normal image and keeps
        // currentIndex.
        if (index < 0) {
            imageViews[currentIndex].setImageResource(res);
        } else {

            int selRes = getResource(String.format(Locale.getDefault(), "mix_mode_0%02d_sel", index));
            imageViews[currentIndex].setImageResource(res);
            imageViews[index].setImageResource(selRes);
            currentIndex = index;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    /**
     * 获取资源ID
     *
     * @param resName
     */
    public int getResource(String resName) {
        // resName为xml定义的资源名字
        // String packageName一定要跟包名是一致的，不然找不到
        return getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
    }
}
