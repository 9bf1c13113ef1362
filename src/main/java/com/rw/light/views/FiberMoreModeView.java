/*
 * Forwards the grid's mode and voice clicks to the one listener the screen sets. When no listener
 * is set, a click still moves the highlight or flips the voice state but reaches no one.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of the fiber modes 0..3 (labelled 1..4, as BLERequest.setFiberMode maps them) and a voice
 * toggle at the end.
 */
public class FiberMoreModeView extends ModeGridView {

    private OnModeItemClickListener mListener;

    public FiberMoreModeView(Context context, AttributeSet attrs) {
        // Four modes and five columns: the four modes and the voice cell fill a single row.
        super(context, attrs, 4, 5);
    }

    @Override
    protected void onModeClick(View itemView, int mode) {
        if (mListener != null) {
            mListener.onItemClick(itemView, mode);
        }
    }

    @Override
    protected void onVoiceClick(View itemView, boolean on) {
        if (mListener != null) {
            mListener.onVoiceClick(itemView, on);
        }
    }

    public void setOnModeItemClickListener(OnModeItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnModeItemClickListener {
        void onItemClick(View itemView, int mode);

        void onVoiceClick(View itemView, boolean isOn);
    }
}
