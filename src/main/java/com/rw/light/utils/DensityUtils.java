package com.rw.light.utils;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * dp to px with the system density, rounded to the nearest pixel, e.g. 10dp at density 2.75
     * gives 28.
     */
    public static int dp2px(float dpVal) {
        // The 0.5 makes the cast round positive values. The int cast alone truncates toward zero.
        return (int) (dpVal * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
