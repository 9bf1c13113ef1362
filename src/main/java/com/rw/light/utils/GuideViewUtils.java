/*
 * Shows a three-step first-run guide that highlights views[0], views[1] and views[2] in turn, then
 * requests location and Bluetooth permissions. Each step's dismiss listener saves its step number
 * under the GuideView preference and shows the next step; the last step schedules the permission
 * request. On entry, the saved number picks where to resume. views needs at least three entries,
 * because all three are read before anything is shown.
 */
package com.rw.light.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.rw.light.core.bluetooth.BLERequest;
import com.rw.light.views.BaseComponent;
import com.rw.rwblelight.R;

import java.util.ArrayList;

/**
 * 新手引导
 * */

public class GuideViewUtils {

    public static void showGuideView(final Activity activity, View[] views) {

        //第一步，添加组合界面，创建guide

        final GuideBuilder builder1 = new GuideBuilder();
        // All builders are created before any is configured, because earlier steps' dismiss
        // listeners capture the later builders.
        final GuideBuilder builder2 = new GuideBuilder();
        final GuideBuilder builder3 = new GuideBuilder();
        builder1
                .setTargetView(views[0])
                .setAlpha(80)
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(1)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // Progress is saved before step 2 is shown, so a relaunch resumes there
                        // through the switch below.
                        PreferenceUtils.put("GuideView",1);
                        builder2.createGuide().show(activity);
                    }
                })
                .addComponent(new BaseComponent(activity, Component.ANCHOR_BOTTOM, Component.FIT_START, -10, 10, activity.getString(R.string.learning_guide_add_device_tip)));


        builder2
                .setTargetView(views[1])
                .setAlpha(80)
                .setHighTargetPadding(10)
                .setHighTargetGraphStyle(1)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        PreferenceUtils.put("GuideView",2);
                        builder3.createGuide().show(activity);
                    }
                })
                .addComponent(new BaseComponent(activity, Component.ANCHOR_BOTTOM, Component.FIT_CENTER, -10, 10, activity.getString(R.string.learning_guide_setting_menu_tip)));

        builder3
                .setTargetView(views[2])
                .setAlpha(80)
                .setHighTargetPadding(30)
                .setHighTargetGraphStyle(1)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // A saved 3 falls to the default branch on the next call, which skips the
                        // guide and only requests permissions.
                        PreferenceUtils.put("GuideView",3);
                        // new Handler() binds to the looper of the thread running onDismiss, so
                        // the request runs 30 ms after this listener returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestPermission(activity);
                            }
                        },30);
                    }
                })
                .addComponent(new BaseComponent(activity, Component.ANCHOR_TOP, Component.FIT_CENTER, -30, -10, activity.getString(R.string.learning_guide_add_group_tip)));


        // Resumes after the last dismissed step. For example, a saved 1 means step 1 was
        // dismissed, so builder2's guide is shown.
        switch (PreferenceUtils.getInt("GuideView")){
            case 0:
                builder1.createGuide().show(activity);
                break;
            case 1:
                builder2.createGuide().show(activity);
                break;
            case 2:
                builder3.createGuide().show(activity);
                break;
            default:
                requestPermission(activity);
                break;
        }

    }

    private static void requestPermission(Activity activity) {
        ArrayList<String> premissions_location_and_bluetooth=new ArrayList<>();
        premissions_location_and_bluetooth.add(Manifest.permission.ACCESS_FINE_LOCATION);//位置权限
        premissions_location_and_bluetooth.add(Manifest.permission.ACCESS_COARSE_LOCATION);//位置权限
        // BLUETOOTH_SCAN, ADVERTISE and CONNECT are runtime permissions only from Android 12 (API
        // 31). Older versions request just the two location permissions, so the array has 2 or 5
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            premissions_location_and_bluetooth.add(Manifest.permission.BLUETOOTH_SCAN);//蓝牙扫描权限
            premissions_location_and_bluetooth.add(Manifest.permission.BLUETOOTH_ADVERTISE);//蓝牙广播权限
            premissions_location_and_bluetooth.add(Manifest.permission.BLUETOOTH_CONNECT);//蓝牙连接权限
        }
        String[] active_premission=premissions_location_and_bluetooth.toArray(new String[premissions_location_and_bluetooth.size()]);
        // The Runnable has an empty body, so no follow-up work is tied to this request.
        PermissionUtils.requestPermission(activity, new Runnable() {
            @Override
            public void run() {

            }
        },active_premission);
        // Called after the request call returns; the returned instance is not kept.
        BLERequest.getInstance();
    }


}
