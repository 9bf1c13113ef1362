package com.rw.light.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rw.rwblelight.R;

/**
 * The layout, the title, the text field and the confirm button that InputDialog, ModifyDialog and
 * EditDialog share. D is the subclass, so the chained setters return it. Each subclass keeps its
 * own listener type and hands the typed text to it in onConfirm.
 */
public abstract class BaseInputDialog<D extends BaseInputDialog<D>> extends Dialog implements View.OnClickListener {

    private String mTitleText;
    private String mHintText;
    private String mConfirmText;
    private TextView mTitleTextView;
    private EditText mEditText;
    private Button mConfirmButton;

    /**
     * Package-private, so only the subclasses in this package can create one.
     */
    BaseInputDialog(Context context) {
        super(context, R.style.sweet_alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);

        mTitleTextView = findViewById(R.id.titleTextView);
        mEditText = findViewById(R.id.editText);
        mConfirmButton = findViewById(R.id.confirmButton);
        mConfirmButton.setOnClickListener(this);

        // Setters called before show() only stored their text, because the views did not exist
        // yet. Here the stored texts reach the views once they have been found.
        setTitleText(mTitleText);
        setHint(mHintText);
        setConfirmText(mConfirmText);
    }

    public D setTitleText(String text) {
        mTitleText = text;
        // Before onCreate the view is null and the text is only kept. A null text leaves the
        // layout's own title in place.
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return self();
    }

    public D setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        return self();
    }

    /**
     * The hint shows the current name while the field is empty; it is not part of the text handed
     * on, so confirming an untouched field hands on an empty string.
     */
    void setHint(String text) {
        mHintText = text;
        // Unlike the title and confirm texts, a null hint is passed on and clears any hint.
        if (mEditText != null) {
            mEditText.setHint(mHintText);
        }
    }

    /**
     * Receives the text as typed, possibly empty, before the dialog closes.
     */
    abstract void onConfirm(String text);

    @SuppressWarnings("unchecked")
    private D self() {
        // This holds because each subclass names itself as D, as EditDialog extends
        // BaseInputDialog<EditDialog> does.
        return (D) this;
    }

    @Override
    public void onClick(View v) {
        // The subclass gets the text before dismiss, while the dialog is still showing.
        onConfirm(mEditText.getText().toString());
        dismiss();
    }
}
