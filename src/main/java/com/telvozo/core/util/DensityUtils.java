package com.telvozo.core.util;

import android.content.Context;

/**
 * dp to pixels on the screen of the device.
 */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
