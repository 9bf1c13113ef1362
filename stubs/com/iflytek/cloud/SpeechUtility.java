/*
 * Stand-in for SpeechUtility of the iFlytek speech SDK (MSC), a cloud speech service that cannot be
 * had here. It only keeps the one utility object that App creates and BaseActivity destroys; no
 * service is contacted, so the parameters (the app id) are not used.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility();
        return sUtility;
    }

    /**
     * The utility made by createUtility, or null before that and after destroy.
     */
    public static SpeechUtility getUtility() {
        return sUtility;
    }

    public boolean destroy() {
        if (sUtility == this) {
            sUtility = null;
        }
        return true;
    }
}
