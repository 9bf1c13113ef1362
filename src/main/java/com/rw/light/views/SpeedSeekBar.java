/*
 * SeekBar subclass that adds no behavior: its constructors and both setProgress overloads hand
 * straight to SeekBar, giving layouts a distinct type to refer to.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SpeedSeekBar extends SeekBar {
    public SpeedSeekBar(Context context) {
        super(context);
    }
    public SpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SpeedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public SpeedSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The framework offers this animated overload from API level 24 on.
     */
    @Override
    public void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }
}
