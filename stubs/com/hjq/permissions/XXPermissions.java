/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, call shape of versions up to
 * 16.x), which no registry here serves. Only the members PermissionUtils calls, written from that
 * caller: the request goes to the activity through a headless fragment, which receives the answer.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: {@code XXPermissions.with(activity).permission(...).request(callback)}.
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    /**
     * The context must be the activity that asks.
     */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Reports at once when every permission is already granted (always so below API 23, where
     * permissions are granted at install); otherwise asks the user and reports the answer.
     */
    public void request(OnPermissionCallback callback) {
        boolean allGranted = true;
        for (String permission : mPermissions) {
            if (mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = mPermissions.toArray(new String[0]);
        fragment.mCallback = callback;
        ((Activity) mContext).getFragmentManager()
                .beginTransaction()
                .add(fragment, PermissionFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Opens this app's page in the system settings, where the user can grant the permissions.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Invisible fragment that asks the activity for the permissions once it is added, receives
     * the answer in onRequestPermissionsResult, reports it and removes itself.
     */
    public static final class PermissionFragment extends Fragment {

        static final String TAG = "XXPermissions.PermissionFragment";
        private static final int REQUEST_CODE = 1024;

        private String[] mPermissions;
        private OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment re-created by the system after the activity was rebuilt has lost its
            // request, so it only removes itself.
            if (mCallback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // Denied without a rationale to show: the user chose "don't ask again".
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        never = true;
                    }
                }
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                mCallback.onDenied(denied, never);
            }
        }
    }
}
