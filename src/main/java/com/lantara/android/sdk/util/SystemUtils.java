package com.lantara.android.sdk.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class SystemUtils {

    /**
     * Returns the version name of the package, or "" when it is not installed or has none; never
     * null.
     */
    public static String GetPackageVersion(PackageManager packageManager, String packageName) {
        try {
            // Flag 0 asks for no extra package data; the version name needs none.
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            // A package that declares no version name gives null, and "" spares callers a null
            // check.
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
