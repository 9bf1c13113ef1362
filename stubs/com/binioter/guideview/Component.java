/*
 * Stand-in for Component of the GuideView library (com.binioter:guideview), which no registry here
 * serves. Written from GuideViewUtils and BaseComponent, its only callers.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on a guide's dimmed layer, placed next to the highlighted target.
 */
public interface Component {

    /** Above the target. */
    int ANCHOR_TOP = 2;
    /** Below the target. */
    int ANCHOR_BOTTOM = 4;

    /** Left edge on the target's left edge. */
    int FIT_START = 16;
    /** Centred on the target. */
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** ANCHOR_TOP or ANCHOR_BOTTOM. */
    int getAnchor();

    /** FIT_START or FIT_CENTER. */
    int getFitPosition();

    /** Moves the view right by this many dp (left when negative). */
    int getXOffset();

    /** Moves the view down by this many dp (up when negative). */
    int getYOffset();
}
