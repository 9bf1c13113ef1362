/*
 * RecyclerView subclass whose constructors and smoothScrollToPosition only pass through to the
 * parent, so it behaves as a plain RecyclerView while giving layouts a class of its own.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class Recyclerview extends RecyclerView {
    public Recyclerview(Context context) {
        super(context);
    }

    public Recyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Recyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
