package com.rw.light.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen metrics. Density and dpi come from the system resources; sizes from the given context,
 * so they follow its current orientation.
 */
public class ScreenUtils {

    public static float getScreenDensity() {
        // System resources are not tied to the app's configuration, so these describe the device
        // display, not a per-app override.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system dimen status_bar_height; 0 when the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the android package. resId is 0 when the name is not found.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }
}
