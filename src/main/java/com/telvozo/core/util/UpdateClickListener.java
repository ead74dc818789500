/*
 * Callback passed to the forced-upgrade ConfirmDialog in VersionUtils. onSuccess does nothing.
 * onFailure shows a no-network toast when offline; otherwise it starts VersionUtils.downloadApk
 * with the stored URL.
 */
package com.telvozo.core.util;

import android.content.Context;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.network.NetworkStatus;

/**
 * 升级提示框点击事件处理类
 */

final class UpdateClickListener implements SimpleCallback {
    final Context context;

    final String apkUrl;

    UpdateClickListener(Context context, String apkUrl) {
        this.context = context;

        this.apkUrl = apkUrl;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.no_network_currently);
        } else {
            VersionUtils.downloadApk(context, apkUrl);
        }
    }
}
