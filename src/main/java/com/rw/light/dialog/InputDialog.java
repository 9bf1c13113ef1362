/*
 * Gives the shared input dialog a listener that takes this dialog and the typed text; the base
 * class calls onConfirm when confirm is pressed, just before the dialog closes.
 */
package com.rw.light.dialog;

import android.content.Context;

/**
 * Asks for the name of a new room.
 */
public class InputDialog extends BaseInputDialog<InputDialog> {

    private OnClickListener mConfirmListener;

    public InputDialog(Context context) {
        super(context);
    }

    public interface OnClickListener {
        void onClick(InputDialog dialog, String text);
    }

    public InputDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    void onConfirm(String text) {
        // Without a listener the typed name is dropped.
        if (mConfirmListener != null) {
            mConfirmListener.onClick(this, text);
        }
    }
}
