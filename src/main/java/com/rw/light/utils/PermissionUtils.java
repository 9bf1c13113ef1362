/*
 * Runs an action behind Android runtime permissions. requestPermission runs it at once when
 * hasPermissions finds every permission granted; otherwise it asks through XXPermissions and runs
 * it only when all of them are granted. A denial instead opens a non-cancelable dialog that lists
 * the denied permissions, and its positive button sends the user to the permission settings page.
 */
package com.rw.light.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rw.rwblelight.R;

import java.util.List;

public class PermissionUtils {

    private final static String TAG = "PermissionUtils";

    /**
     * 已有权限时直接执行，否则申请权限，全部授予后执行
     */
    public static void requestPermission(Context activity, final Runnable runnable, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            // An empty permission list counts as granted, so the runnable runs straight away.
            runnable.run();
        } else {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant sets all to false, so the runnable does not run from
                            // this callback.
                            if (all) {
                                runnable.run();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Shown for every denial callback, with the permissions that were
                            // denied.
                            showSettingDialog(activity, permissions);
                        }
                    });
        }
    }

    public static void showSettingDialog(final Context activity, final List<String> permissions) {
        // The permission names are joined one per line and passed as the format argument of the
        // message string.
        String text = activity.getString(R.string.permission_message_always_failed, TextUtils.join("\n", permissions));
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.permission_tip)
                .setMessage(text)
                .setPositiveButton(R.string.permission_setting, (dialog, which) -> {
                    // 跳转到权限设置界面
                    XXPermissions.startPermissionActivity(activity, permissions);
                })
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * 检查是否已经授予权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android 6.0 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        } else {
            if (context == null)
                throw new IllegalArgumentException("Can't check permissions for null context");
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Stops at the first permission that is not granted.
                    return false;
                }
            }
            return true;
        }
    }
}
