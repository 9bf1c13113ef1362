/*
 * Stand-in for OnPermissionCallback of the XXPermissions library (com.github.getActivity:XXPermissions,
 * call shape of versions up to 16.x), which no registry here serves. Written from PermissionUtils,
 * its only caller.
 */
package com.hjq.permissions;

import java.util.List;

/**
 * Answer to {@link XXPermissions#request(OnPermissionCallback)}.
 */
public interface OnPermissionCallback {

    /**
     * The permissions that were granted; all is true when every requested permission was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions that were denied; never is true when one of them was denied for good
     * ("don't ask again"), so only the settings page can grant it.
     */
    void onDenied(List<String> permissions, boolean never);
}
