package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Grid of the aura modes 0..16 (labelled 1..17, as BLERequest.setAuraMode maps them) and a voice
 * toggle in the last cell, six cells a row.
 */
public class AuraMoreModeView extends ModeGridView {

    private OnItemClickListener mListener;

    public AuraMoreModeView(Context context, AttributeSet attrs) {
        // 17 modes in 6 columns. Together with the voice cell that makes 18 cells, exactly three
        // rows.
        super(context, attrs, 17, 6);
    }

    @Override
    protected void onModeClick(View itemView, int mode) {
        // Clicks are dropped while no listener is set. The same applies to the voice toggle.
        if (mListener != null) {
            mListener.onItemClick(this, itemView, mode);
        }
    }

    @Override
    protected void onVoiceClick(View itemView, boolean on) {
        if (mListener != null) {
            mListener.onVoiceClick(this, itemView, on);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(AuraMoreModeView view, View itemView, int mode);

        void onVoiceClick(AuraMoreModeView view, View itemView, boolean on);
    }
}
