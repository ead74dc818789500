/*
 * Factories that build a ProgressDialog in the Holo light theme with a loading message; callers
 * must call show() and dismiss() themselves. The overloads differ in whether the message comes
 * from R.string.loading or the caller, and in which cancel flags they set.
 */
package com.telvozo.core.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvozo.cloud.R;

/**
 * 创建Dialog辅助类
 */
public class DialogUtils {

    public static ProgressDialog createLoadingDialog(Context context) {
        // 3：对话框主题
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        String message = context.getResources().getString(R.string.loading);
        progressDialog.setMessage(message);
        // 是否可以在点击屏幕时候，取消对话框
        progressDialog.setCanceledOnTouchOutside(true);

        // Only outside-touch cancelling is set here; the back key keeps the Dialog default, which
        // is cancelable.
        return progressDialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, boolean isCancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        String message = context.getResources().getString(R.string.loading);
        progressDialog.setMessage(message);
        // 是否可以在点击屏幕时候，取消对话框
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // 是否可以在点击back键，取消对话框
        progressDialog.setCancelable(isCancelable);

        return progressDialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, String message, boolean isCancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        // With isCancelable false neither the back key nor an outside touch dismisses the dialog,
        // so the caller has to.
        progressDialog.setMessage(message);
        // 是否可以在点击屏幕时候，取消对话框
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        // 是否可以在点击back键，取消对话框
        progressDialog.setCancelable(isCancelable);

        return progressDialog;
    }

}
