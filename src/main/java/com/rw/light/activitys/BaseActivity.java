/*
 * Base activity for the app's screens. Each onCreate points App's shared context at the new
 * activity, and attachBaseContext wraps the context through LocalizedUtils. setContentView binds
 * the ButterKnife fields, styles the status bar and pads the layout's actionBar view. It also
 * offers back navigation, a foreground check and runtime permission requests. A result for request
 * code 1 reads the speech server address from the PREFER_NAME preferences and restarts the speech
 * utility through mscUninit and then mscInit.
 */
package com.rw.light.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.iflytek.cloud.SpeechUtility;
import com.jaeger.library.StatusBarUtil;
import com.rw.light.utils.LocalizedUtils;
import com.rw.light.utils.ScreenUtils;

import java.util.List;

/**
 * 基类
 */
public class BaseActivity extends Activity {

    /**
     * Only a result with this code is handled in onActivityResult; results with any other code are
     * ignored.
     */
    private final int URL_REQUEST_CODE = 1;
    /**
     * Takes MainActivity's simple name, so every subclass logs under that one tag.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each created activity replaces App's static context, so App.getContext returns the most
        // recently created one.
        App.setContext(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it is attached, so resources for this activity come
        // from the context LocalizedUtils returns.
        super.attachBaseContext(LocalizedUtils.attachBaseContext(newBase));
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inject
        ButterKnife.bind(this);
        setStatusBar();
        setActionBar();
    }

    /*设置沉浸式状态栏*/
    public void setStatusBar(){
        StatusBarUtil.setColor(this, getResources().getColor(R.color.clearColor), 0);
        StatusBarUtil.hideFakeStatusBarView(this);
        StatusBarUtil.setDarkMode(this);//使状态栏深色字体
    }

    /*顶部导航栏距离顶部一段距离*/
    public void setActionBar(){
        View actionBar = findViewById(R.id.actionBar);
        // Layouts without an actionBar view are left unchanged; otherwise top padding equal to the
        // status bar height keeps the bar below the status bar area.
        if(null != actionBar) {
            actionBar.setPadding(0,ScreenUtils.getStatusBarHeight(this),0,0);
        }
    }

    public void setTitle(String title){
        // The layout must contain a titleText view; otherwise findViewById returns null and
        // setText throws.
        TextView titleTextView = findViewById(R.id.titleText);
        titleTextView.setText(title);
    }

    public void onClickedBackBarButtonAction(View view){
        // Passes null because back ignores its argument and only finishes the activity.
        back(null);
    }

    public void back(View view){
        finish();
    }

    //判断应用是否在前台
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns false when the service or the process list is unavailable; otherwise true only
        // if a process named like this package has foreground importance.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if(appProcess.processName.equals(getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//检查权限
                int location = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                // Only one request may be pending, so a missing storage permission asks for
                // location in the same request, and location alone is asked for otherwise.
                if (storage != PackageManager.PERMISSION_GRANTED) {
                    // Both branches use request code 0x0010, and onRequestPermissionsResult only
                    // hands the result to super.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.LOCATION_HARDWARE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_SETTINGS,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,}, 0x0010);
                } else if (location != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,}, 0x0010);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the caller carries on with the permissions it already
            // holds.
            e.printStackTrace();
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void mscInit(String domain) {
        // 请勿在“=”与appid之间添加任务空字符或者转义符
        StringBuffer param = new StringBuffer();
        // Builds e.g. "appid=X,server_url=Y," with a trailing comma; an empty or null domain
        // leaves just "appid=X,".
        param.append("appid="+App.APP_ID);
        param.append(",");
        if(!TextUtils.isEmpty(domain))
        {
            param.append("server_url=" + domain);
            param.append(",");
        }
        SpeechUtility.createUtility(getApplicationContext(), param.toString());
    }

    private void mscUninit() {
        // Does nothing when no utility exists; an interrupted wait only logs a warning.
        if (SpeechUtility.getUtility() != null) {
            SpeechUtility.getUtility().destroy();
            // 等待40ms
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Log.w(TAG, "msc uninit failed" + e.toString());
            }
        }
    }

    /**
     * Activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case URL_REQUEST_CODE:
                Log.d(TAG, "onActivityResult>>");
                try {
                    SharedPreferences pref = getSharedPreferences(PREFER_NAME,
                            Activity.MODE_PRIVATE);
                    String domain = pref.getString("url_preference", "");
                    String domain_ev = pref.getString("url_edit", "");
                    String url = "";
                    Log.d(TAG, "onActivityResult>>domain = " + domain_ev);
                    if(!TextUtils.isEmpty(domain_ev))
                    {
                        url = "http://" + domain_ev + "/msp.do";
                    }
                    String server_url = domain;
                    if (!url.equals("")) {
                        server_url = url;
                    }
                    Log.d(TAG, "onActivityResult>>server_url = " + server_url);
                    // Destroys the old utility, waits a further 40 ms on top of mscUninit's own
                    // wait, then creates a new one with the chosen server; any exception is caught
                    // silently.
                    mscUninit();
                    Thread.sleep(40);
                    mscInit(server_url);
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * Preferences file read in onActivityResult for the url_preference and url_edit keys.
     */
    public static final String PREFER_NAME = "com.iflytek.setting";
}
