/*
 * Reports whether a package is installed and enabled, returning false when the package manager
 * cannot find it.
 */
package com.telralin.whatssave.utils;

import android.content.pm.PackageManager;

public class Utils {

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
