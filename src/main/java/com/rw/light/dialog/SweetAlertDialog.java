package com.rw.light.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rw.rwblelight.R;

/**
 * Alert with a title, a message, an optional cancel button and a confirm button. Texts set before
 * show() are stored and applied once onCreate has found the views.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mCancelButton;
    private Button mConfirmButton;

    private OnClickListener mConfirmListener;

    public SweetAlertDialog(Context context) {
        super(context, R.style.sweet_alert_dialog);
    }

    public interface OnClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);

        mTitleTextView = findViewById(R.id.titleTextView);
        mContentTextView = findViewById(R.id.contentTextView);
        mCancelButton = findViewById(R.id.cancelButton);
        mConfirmButton = findViewById(R.id.confirmButton);
        // Both buttons share one listener, and onClick tells them apart by view id.
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);

        // Texts stored before show() are applied now. Each setter touches only its own view, so
        // their order does not matter.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }
        return this;
    }

    /**
     * Without a cancel text the cancel button is hidden and the confirm button is the only way to
     * close the dialog from its content, as for a plain tip.
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null) {
            // Visibility is decided again on every call, so passing null after show() hides the
            // button again.
            mCancelButton.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
            if (mCancelText != null) {
                mCancelButton.setText(mCancelText);
            }
        }
        return this;
    }

    /**
     * A null text leaves the layout's own confirm text in place.
     */
    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * Confirm calls its listener, if any, and then closes; cancel only closes.
     */
    @Override
    public void onClick(View v) {
        // Any other view is the cancel button, the only other view this listener is set on.
        if (v.getId() == R.id.confirmButton) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(this);
            }
            // dismiss rather than cancel, so a cancel listener set on the Dialog does not run on
            // confirm.
            dismiss();
        } else {
            // cancel also runs any cancel listener set on the Dialog, as the back key does.
            cancel();
        }
    }
}
