package com.rw.light.core.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.rw.light.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions that scanning and advertising need on this API level and asks for the
 * missing ones.
 */
public class BluetoothPermission {

    /**
     * From Android 12 (API 31, S) the Bluetooth scan, advertise and connect permissions are needed
     * along with location; older versions only need location.
     *
     * @return true when every needed permission is already granted; otherwise the missing ones
     * are requested and false is returned
     */
    public static boolean isPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Nothing waits on the grant; pairing checks again before it scans.
        PermissionUtils.requestPermission(activity, new Runnable() {
            @Override
            public void run() {
            }
        }, missing.toArray(new String[0]));
        return false;
    }
}
