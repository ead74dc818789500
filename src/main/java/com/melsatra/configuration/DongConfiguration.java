package com.melsatra.configuration;

/**
 * SDK switches the app may set before a device is opened.
 */
public class DongConfiguration {
    /**
     * true turns the acoustic echo canceler off for new devices.
     */
    public static boolean mStopAcousticEchoCanceler = false;
}
