package com.telvozo.core.util;

import android.content.Context;

/**
 * App facts; the version lookup is VersionUtils'.
 */
public class AppUtil {
    public static String getVersionName(Context context, String packageName) {
        return VersionUtils.getVersionName(context, packageName);
    }
}
