package com.rw.light.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the animations the dialogs play when they open and close.
 */
public class OptAnimationLoader {

    /**
     * Inflates the animation resource id. A resource with a set as its root element comes back as
     * an AnimationSet, which is what SelectedMenu casts it to.
     */
    public static Animation loadAnimation(Context context, int id) {
        // Throws Resources.NotFoundException when the id names no animation resource.
        return AnimationUtils.loadAnimation(context, id);
    }
}
