/*
 * Stand-in for StatusBarUtil of the StatusBarUtil library (com.jaeger.statusbarutil:library), which
 * no registry here serves. Only the members BaseActivity calls, written from that caller.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon shade.
 */
public class StatusBarUtil {

    /** Tag of a fake status bar view; this stand-in never adds one. */
    private static final String FAKE_STATUS_BAR_VIEW_TAG = "fake_status_bar_view";

    /**
     * Colours the status bar with color darkened by statusBarAlpha (0 keeps the colour, 255 makes
     * it black; the colour's own alpha is kept, so a clear colour leaves the bar clear). The
     * activity's layout extends under the bar, so the activity keeps its own top clear of it.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - statusBarAlpha / 255f;
        // The library's setColor makes the bar colour fully opaque; this stub keeps the colour's
        // own alpha.
        window.setStatusBarColor(Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep)));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Hides the fake status bar view if the activity has one; otherwise does nothing.
     */
    public static void hideFakeStatusBarView(Activity activity) {
        View fakeStatusBarView = activity.getWindow().getDecorView().findViewWithTag(FAKE_STATUS_BAR_VIEW_TAG);
        if (fakeStatusBarView != null) {
            fakeStatusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Dark status bar icons, for a light status bar (API 23 and above; earlier versions have only
     * light icons).
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
