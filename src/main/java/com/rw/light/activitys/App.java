/*
 * Runs once at process start: it stores the application context and instance in static fields,
 * fills the screen metrics, derives a two-byte device id, then opens the database manager and
 * starts the speech utility with APP_ID. Other classes read these statics through the getters, so
 * they hold their -1 or null values until onCreate has finished.
 */
package com.rw.light.activitys;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.iflytek.cloud.SpeechUtility;
import com.rw.light.core.db.DaoManager;
import com.rw.light.utils.PreferenceUtils;
import com.rw.light.utils.ScreenUtils;
import com.rw.light.utils.Utils;

public class App extends Application {

    public static String APP_ID = "YOUR_APP_ID";
    /**
     * The -1 values mark metrics that initScreenSize has not yet filled.
     */
    public static float DIMEN_RATE = -1.0F;
    /*dpi*/
    public static int DIMEN_DPI = -1;
    public static int SCREEN_WIDTH = -1, SCREEN_HEIGHT = -1;

    private static byte[] mAndroidId;
    private static Context mContext;
    private static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mApplication = this;
        Utils.init(this);
        // Must follow the mContext assignment, because the width and height lookups read mContext.
        initScreenSize();
        initAndroidId();
        DaoManager.getInstance().init(mContext);
        SpeechUtility.createUtility(this, "appid=" + APP_ID);
    }

    public void initScreenSize() {
        DIMEN_RATE = ScreenUtils.getScreenDensity();
        DIMEN_DPI = ScreenUtils.getScreenDensityDpi();
        SCREEN_WIDTH = ScreenUtils.getScreenWidth(mContext);
        SCREEN_HEIGHT = ScreenUtils.getScreenHeight(mContext);
        // Keeps SCREEN_WIDTH as the shorter side whatever the orientation at launch; e.g. 2340 x
        // 1080 becomes width 1080, height 2340.
        if(SCREEN_WIDTH > SCREEN_HEIGHT) {
            int temp = SCREEN_HEIGHT;
            SCREEN_HEIGHT = SCREEN_WIDTH;
            SCREEN_WIDTH = temp;
        }
    }

    private void initAndroidId() {
        String id = PreferenceUtils.getString("ANDROID_ID");
        // The four hex characters are kept in preferences, so later launches reuse the same id;
        // anything else stored is made again.
        if(!id.matches("[0-9a-fA-F]{4}")) {
            String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID) + Build.SERIAL;
            // A device with no secure id gives "null", and the serial may not be hex either.
            if(!android_id.matches("[0-9a-fA-F]{4}.*")) {
                id = "FFFF";
            } else {
                id = android_id.substring(0, 4);
            }
            PreferenceUtils.put("ANDROID_ID", id);
        }
        // Splits the four hex digits big-endian into two bytes; e.g. "1A2B" gives 0x1A2B, stored
        // as {0x1A, 0x2B}, and the fallback "FFFF" gives {0xFF, 0xFF}.
        int idInt = Integer.valueOf(id, 16);
        mAndroidId = new byte[] {(byte)((idInt & 0xFF00) >> 8), (byte)(idInt & 0x00FF)};
    }

    public static byte[] getAndroidId() {
        return mAndroidId;
    }

    public static Context getContext() { return mContext; }

    /**
     * BaseActivity.onCreate calls this for each new activity, so getContext may return the latest
     * activity rather than the application context.
     */
    public static void setContext(Context context) {
        App.mContext = context;
    }

    public static Application getApplication() {
        return mApplication;
    }
}
