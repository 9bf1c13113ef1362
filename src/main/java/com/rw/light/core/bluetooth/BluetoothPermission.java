package com.rw.light.core.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.rw.light.utils.PermissionUtils;

/**
 * Checks the permissions that scanning and advertising need on this API level. Asking for them is
 * left to the learning guide's last step and to pairing, so no request covers the guide.
 */
public class BluetoothPermission {

    /**
     * From Android 12 (API 31, S) the Bluetooth scan, advertise and connect permissions are needed
     * along with location; older versions only need location.
     *
     * @return true when every needed permission is granted
     */
    public static boolean isPermission(Activity activity) {
        // The Bluetooth scan, advertise and connect permissions exist only from API 31, so they
        // are checked only there. Below that level only the two location permissions count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        }
        // Both location permissions must be granted; if either is missing the result is false.
        return PermissionUtils.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
