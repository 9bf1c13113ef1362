/*
 * Adds a typed listener to the shared input dialog: setHintText and setConfirmClickListener chain,
 * and on confirm the base class calls onConfirm, which hands this dialog and the text to the
 * listener.
 */
package com.rw.light.dialog;

import android.content.Context;

/**
 * Asks for a room's new name; the current name is the hint.
 */
public class ModifyDialog extends BaseInputDialog<ModifyDialog> {

    private OnClickListener mConfirmListener;

    public ModifyDialog(Context context) {
        super(context);
    }

    public interface OnClickListener {
        void onClick(ModifyDialog dialog, String text);
    }

    public ModifyDialog setHintText(String text) {
        setHint(text);
        return this;
    }

    public ModifyDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    void onConfirm(String text) {
        // With no listener set, confirming only closes the dialog and the text is lost.
        if (mConfirmListener != null) {
            mConfirmListener.onClick(this, text);
        }
    }
}
