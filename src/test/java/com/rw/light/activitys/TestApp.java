package com.rw.light.activitys;

import android.provider.Settings;

/**
 * Robolectric's device has no ANDROID_ID, which every phone has and App reads at start: this puts
 * one before App starts.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Put before super.onCreate(), since App reads the id during its own start.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "3a7c5e9b1d2f4068");
        super.onCreate();
    }
}
