package com.telvozo.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast管理类
 *
 */
public class ToastUtils
{
    private static Toast toast;

    /**
     * 显示短Toast
     *
     * @param context
     * @param description Toast描述
     */
    public static void showToast(Context context, String description)
    {
        toast = Toast.makeText(context, description, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public static void showToast(final Context context, final int resId)
    {
        // Callers on a worker thread (the TCP receive loop) have no looper: show it on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, resId);
                }
            });
            return;
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
