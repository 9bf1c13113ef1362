package com.rw.light.core.net;

import android.app.Activity;

public class AppManager {

    public static void loadAppVersion(Activity activity, boolean userManual) {
    }

    public static void downloading(Activity activity, String url) {
    }
}
