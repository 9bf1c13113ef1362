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
 * Grid of numbered modes (mode i labelled i + 1) and a voice toggle in the last cell, shared by
 * the aura and fiber mode views, which keep their own listener types. The highlighted mode and
 * the voice state are kept apart: picking a mode leaves the voice state as it is.
 */
public abstract class ModeGridView extends LinearLayout {

    private TextView[] modeViews;
    private TextView voiceView;

    private int selectColor, unSelectColor;
    private boolean mOn;

    public ModeGridView(Context context, AttributeSet attrs, int modeCount, int columns) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectColor = getResources().getColor(R.color.selectedColor);
        unSelectColor = getResources().getColor(R.color.normalColor);

        // There is only one slot per mode. The voice toggle is held apart, in voiceView.
        modeViews = new TextView[modeCount];
        LinearLayout row = null;
        // One cell more than the modes: the last one is the voice toggle.
        for (int i = 0; i <= modeCount; i++) {
            // Cell 0 always starts a row, so row is never null below. columns must be above 0.
            // With 4 modes and 3 columns, the rows hold 3 and 2 cells.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setSingleLine(true);
            if (i < modeCount) {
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

            // A width of 0 with weight 1 shares each row equally among its own cells, so a shorter
            // last row gets wider cells.
            LayoutParams params = new LayoutParams(0, DensityUtils.dp2px(40), 1);
            int margin = DensityUtils.dp2px(4);
            params.setMargins(margin, margin, margin, margin);
            row.addView(item, params);
        }

        // This also gives every cell its first background and text colour, which only
        // setItemSelected sets.
        setCurrentMode(-1);
        setOn(false);
    }

    /**
     * Highlights one mode; any other value, such as -1, clears the highlight.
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
        // Each call makes a new drawable, so no two cells share one background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(6));
        drawable.setStroke(DensityUtils.dp2px(1), color);
        item.setBackground(drawable);
        item.setTextColor(color);
    }

    /** A mode was picked; it is already highlighted. */
    protected abstract void onModeClick(View itemView, int mode);

    /** The voice toggle flipped; on is its new state. */
    protected abstract void onVoiceClick(View itemView, boolean on);

    /**
     * Field initializers run before the constructor body, so both listeners are already set when
     * the loop attaches them.
     */
    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only mode cells carry a tag, and only they get this listener, so the cast always
            // finds an Integer.
            int mode = (int) v.getTag();
            setCurrentMode(mode);
            onModeClick(v, mode);
        }
    };

    private OnClickListener onVoiceClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle flips its own state and reports the new one.
            setOn(!mOn);
            // mOn has already flipped here, so the new state is what gets reported.
            onVoiceClick(v, mOn);
        }
    };
}
