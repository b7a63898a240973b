// Stand-in for the XXPermissions runtime-permission library (not served by any registry here): the result callback.
package com.hjq.permissions;

import java.util.List;

/**
 * After a request, onGranted gets the permissions held (if any), then onDenied gets the ones
 * refused (if any).
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the requested permissions that are granted
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the requested permissions that are not granted
     * @param never       true when the system will not ask again for at least one of them
     *                    ("don't ask again", or refused by policy)
     */
    void onDenied(List<String> permissions, boolean never);
}
