/*
 * Segmented selector over child ImageViews whose selected state marks the chosen segment.
 * onFinishInflate collects two children for four known ids and gives them all one click listener;
 * the tag of the clicked child supplies its index. A click moves the selection through
 * setCurrentSegmented, except in the aura variant where only the listener acts, and every click is
 * then forwarded.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rw.rwblelight.R;

import java.lang.reflect.Field;

public class SegmentedView extends LinearLayout {

    /**
     * Starts empty so that, for ids not listed in onFinishInflate, the loop there wires no
     * listeners.
     */
    private ImageView[] imageViews = new ImageView[0];
    private int currentIndex;
    private OnSegmentedItemClickListener mListener;

    public SegmentedView(Context context) {
        super(context);
    }

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SegmentedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int id = getId();
        switch (id) {
            case R.id.multiSegmentedView:
            case R.id.mixSegmentedView:
            case R.id.auraSegmentedView:
            case R.id.fiberSegmentedView:
                imageViews = new ImageView[2];
                imageViews[0] = findViewById(R.id.segmentedImageView);
                imageViews[1] = findViewById(R.id.segmentedImageView1);
                break;
        }

        // set OnClickListener
        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(onItemClick);
        }

    }

    public void setCurrentSegmented(int index) {
        index = Math.min(index, imageViews.length);
        if(index < 0) {
            // A negative index only deselects the current item and leaves currentIndex unchanged.
            imageViews[currentIndex].setSelected(false);
            return;
        }

        imageViews[currentIndex].setSelected(false);
        imageViews[index].setSelected(true);
        currentIndex = index;
    }

    /**
     * Sets one child's selected state directly without touching currentIndex, so several children
     * can be selected at once; indices at or past the end are ignored.
     */
    public void setOn(Boolean selected, int index) {
        if(index < imageViews.length){
            imageViews[index].setSelected(selected);
        }
    }

    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = Integer.parseInt(v.getTag().toString());
            // For auraSegmentedView the selection is left alone here; the listener has to call
            // setCurrentSegmented or setOn itself.
            if(getId() != R.id.auraSegmentedView) {
                setCurrentSegmented(index);
            }

            if(mListener != null) {
                mListener.onItemClick(v, index, SegmentedView.this);
            }
        }
    };

    public void setOnSegmentedItemClickListener(OnSegmentedItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSegmentedItemClickListener {
        void onItemClick(View v, int index, SegmentedView view);
    }

    /**
     * Reads a static int field by name through reflection; for a static field the argument passed
     * to getInt is ignored. Any failure, such as no field of that name, returns 0.
     */
    public static int getResId(String imgName, Class<?> cls) {
        try {
            Field field= cls.getDeclaredField(imgName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
