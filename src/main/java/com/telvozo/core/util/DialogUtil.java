package com.telvozo.core.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog of DialogUtils under the name some screens use.
 */
public class DialogUtil {
    public static ProgressDialog createProgressDialog(Context context) {
        return DialogUtils.createLoadingDialog(context);
    }
}
