package com.telvozo.core.util;

import android.content.Context;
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

    public static void showToast(Context context, int resId)
    {
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
