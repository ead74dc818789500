package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;

import java.util.Locale;

/**
 * Wraps a push token as the InfoPush the native login takes, with the phone's language.
 */
public class PushInfo {
    public InfoPush mInfoPush;

    public PushInfo(int pushOS, String token) {
        mInfoPush = new InfoPush(0, pushOS, getLanguageType(), token);
    }

    /**
     * @return 0 for Chinese, 1 for any other language.
     */
    public static int getLanguageType() {
        return Locale.getDefault().getLanguage().startsWith("zh") ? 0 : 1;
    }
}
