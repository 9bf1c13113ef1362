package com.rw.light.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rw.light.utils.DensityUtils;
import com.rw.rwblelight.R;

/**
 * Row of the fiber modes 0..3 (labelled 1..4, as BLERequest.setFiberMode maps them) and a voice
 * toggle at the end. The highlighted mode and the voice state are kept apart: picking a mode
 * leaves the voice state as it is.
 */
public class FiberMoreModeView extends LinearLayout {

    private static final int MODE_COUNT = 4;

    private TextView[] modeViews;
    private TextView voiceView;

    private int selectColor, unSelectColor;
    private boolean mOn;
    private OnModeItemClickListener mListener;

    public FiberMoreModeView(Context context) {
        super(context);
        initView();
    }

    public FiberMoreModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FiberMoreModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        selectColor = getResources().getColor(R.color.selectedColor);
        unSelectColor = getResources().getColor(R.color.normalColor);

        modeViews = new TextView[MODE_COUNT];
        // One item more than the modes: the last one is the voice toggle.
        for (int i = 0; i <= MODE_COUNT; i++) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setSingleLine(true);
            if (i < MODE_COUNT) {
                // The tag holds the mode index that the click reports.
                item.setText(String.valueOf(i + 1));
                item.setTag(i);
                item.setOnClickListener(onItemClick);
                modeViews[i] = item;
            } else {
                item.setText(R.string.voice);
                item.setOnClickListener(onVoiceClick);
                voiceView = item;
            }

            LayoutParams params = new LayoutParams(0, DensityUtils.dp2px(40), 1);
            int margin = DensityUtils.dp2px(4);
            params.setMargins(margin, margin, margin, margin);
            addView(item, params);
        }

        setCurrentMode(-1);
        setOn(false);
    }

    /**
     * Highlights mode 0..3; any other value, such as -1, clears the highlight.
     */
    public void setCurrentMode(int mode) {
        for (int i = 0; i < modeViews.length; i++) {
            setItemSelected(modeViews[i], i == mode);
        }
    }

    /**
     * Shows the voice state; null counts as off.
     */
    public void setOn(Boolean on) {
        mOn = Boolean.TRUE.equals(on);
        setItemSelected(voiceView, mOn);
    }

    private void setItemSelected(TextView item, boolean selected) {
        int color = selected ? selectColor : unSelectColor;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(6));
        drawable.setStroke(DensityUtils.dp2px(1), color);
        item.setBackground(drawable);
        item.setTextColor(color);
    }

    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int mode = (int) v.getTag();
            setCurrentMode(mode);
            if (mListener != null) {
                mListener.onItemClick(v, mode);
            }
        }
    };

    private OnClickListener onVoiceClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle flips its own state and reports the new one.
            setOn(!mOn);
            if (mListener != null) {
                mListener.onVoiceClick(v, mOn);
            }
        }
    };

    public void setOnModeItemClickListener(OnModeItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnModeItemClickListener {
        void onItemClick(View itemView, int mode);

        void onVoiceClick(View itemView, boolean isOn);
    }
}
