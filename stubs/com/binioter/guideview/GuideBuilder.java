/*
 * Stand-in for GuideBuilder of the GuideView library (com.binioter:guideview), which no registry
 * here serves. Only the members GuideViewUtils calls, written from that caller.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one guide step; {@link #createGuide()} makes the {@link Guide} that shows it.
 */
public class GuideBuilder {

    View mTargetView;
    int mAlpha;
    int mHighTargetPadding;
    int mHighTargetGraphStyle;
    OnVisibilityChangedListener mListener;
    final List<Component> mComponents = new ArrayList<>();

    /**
     * The view left clear in the dimmed layer.
     */
    public GuideBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    /**
     * Opacity of the dimmed layer, 0 (clear) to 255 (black).
     */
    public GuideBuilder setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * Margin in dp left clear around the target view.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        mHighTargetPadding = padding;
        return this;
    }

    /**
     * Shape of the clear area: 0 a circle, 1 a rounded rectangle.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        mHighTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {

        /** The guide has been put over the activity. */
        void onShown();

        /** A tap removed the guide. */
        void onDismiss();
    }
}
