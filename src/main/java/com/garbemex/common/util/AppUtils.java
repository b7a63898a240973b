/*
 * Reads the versionCode of the app's own package, choosing the accessor by platform level.
 */
package com.garbemex.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The versionCode of this app's own package, or 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android P the version code is a long, and the int cast keeps only its low 32
            // bits, which hold the plain versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) info.getLongVersionCode();
            }
            return getLegacyVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    private static int getLegacyVersionCode(PackageInfo info) {
        return info.versionCode;
    }
}
