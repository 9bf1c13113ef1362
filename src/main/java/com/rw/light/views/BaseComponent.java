/*
 * Implements the guide library's Component contract with fixed values. The constructor stores
 * anchor, fit, offsets and text, the getters return them unchanged, and getView builds the bubble
 * from a layout and fills in the text.
 */
package com.rw.light.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.rw.rwblelight.R;

/**
 * One learning-guide bubble: the given text, placed beside the highlighted view by anchor
 * (Component.ANCHOR_TOP / ANCHOR_BOTTOM), fit (Component.FIT_START / FIT_CENTER) and offsets in dp.
 */
public class BaseComponent implements Component {
    private final int anchor, fitPosition, xOffset, yOffset;
    private final String text;

    public BaseComponent(Activity activity, int anchor, int fitPosition, int xOffset, int yOffset, String text) {
        this.anchor = anchor;
        this.fitPosition = fitPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.text = text;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent, so the view comes back unattached and gets its layout
        // params from whatever adds it; the cast requires the layout's root to be a TextView.
        TextView textView = (TextView) inflater.inflate(R.layout.view_base_component, null);
        textView.setText(text);
        return textView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
