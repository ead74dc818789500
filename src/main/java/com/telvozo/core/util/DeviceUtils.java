/*
 * Reads device facts from Build constants and the screen configuration; several methods are
 * aliases that return the same value under a second name.
 */
package com.telvozo.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Facts about the phone that the server is told at login.
 */
public class DeviceUtils {
    public static boolean isTabletDevice(Context context) {
        // Keeps only the size bits of screenLayout, so large and extra-large screens pass while
        // normal and small ones do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isTabletDevice(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTerminalModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getTerminalModel();
    }

    public static String getTerminalName() {
        // Gives the manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName() {
        return getTerminalName();
    }

    public static boolean isHuaweiDevice() {
        // The manufacturer is compared ignoring case, so any capitalisation of either name
        // matches.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
