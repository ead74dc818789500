package com.melsatra.util;

import android.os.Build;

/**
 * Tells which vendor system the phone runs, to pick that vendor's push channel.
 */
public class AndtoidRomUtil {

    public static boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"))
                || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
