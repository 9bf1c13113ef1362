package com.rw.light.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The versionName of the installed app, read through the application context kept by Utils;
     * "" when the package manager does not know the package.
     */
    public static String getAppVersionName() {
        // Utils must already hold a context when this runs.
        Context context = Utils.getContext();
        try {
            // Flags 0 ask only for the basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
