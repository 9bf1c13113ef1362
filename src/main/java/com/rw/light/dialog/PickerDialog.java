/*
 * Shows a number picker limited to 0 through MAX_HOURS, set up in onCreate. Pressing confirm reads
 * the picked value and hands the listener both the hours and the same span in milliseconds. The
 * dialog then closes, whether or not a listener is set.
 */
package com.rw.light.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.rw.rwblelight.R;

/**
 * The fan timer: picks a whole number of hours, 0 to MAX_HOURS, and hands it on when confirmed.
 */
public class PickerDialog extends Dialog implements View.OnClickListener {

    private static final int MAX_HOURS = 12;
    /**
     * The trailing L makes the product long, so hours times this value is worked out in long
     * arithmetic.
     */
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    private NumberPicker mNumberPicker;
    private Button mConfirmButton;

    private OnClickListener mConfirmListener;

    public PickerDialog(Context context) {
        super(context, R.style.sweet_alert_dialog);
    }

    /**
     * Gets the picked hours and the same span in milliseconds.
     */
    public interface OnClickListener {
        void onClick(int hours, long time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);

        mNumberPicker = findViewById(R.id.numberPicker);
        mConfirmButton = findViewById(R.id.confirmButton);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(MAX_HOURS);
        mConfirmButton.setOnClickListener(this);
    }

    public PickerDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int hours = mNumberPicker.getValue();
        if (mConfirmListener != null) {
            // For example, 3 hours gives 3 * 3600000 = 10800000 ms; the top value, 12, gives
            // 43200000.
            mConfirmListener.onClick(hours, hours * HOUR_MILLIS);
        }
        dismiss();
    }
}
