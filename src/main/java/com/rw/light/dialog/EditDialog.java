/*
 * Gives the shared input dialog a listener that takes this dialog and the typed text; setHintText
 * and setConfirmClickListener chain, and the base class calls onConfirm when confirm is pressed.
 */
package com.rw.light.dialog;

import android.content.Context;

/**
 * Asks for a device's new name; the current name is the hint.
 */
public class EditDialog extends BaseInputDialog<EditDialog> {

    private OnClickListener mConfirmListener;

    public EditDialog(Context context) {
        super(context);
    }

    public interface OnClickListener {
        void onClick(EditDialog dialog, String text);
    }

    public EditDialog setHintText(String text) {
        setHint(text);
        return this;
    }

    public EditDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    void onConfirm(String text) {
        // Without a listener the typed name is dropped, but the dialog still closes.
        if (mConfirmListener != null) {
            mConfirmListener.onClick(this, text);
        }
    }
}
