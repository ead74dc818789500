/*
 * Timeout action for a remote unlock: it cancels the owner's progress dialog and shows a
 * network-unreachable toast on its activity.
 */
package com.telvozo.cloud.access.fragment;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

/**
 * 远程开门超时时间处理类
 * 处理远程开门超时操作
 *
 */

class TimeoutCancelRunnable implements Runnable {

    private final AccessRemoteFragment owner;
    TimeoutCancelRunnable(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.progressDialog.cancel();
        ToastUtils.showToast(owner.activity, R.string.error_network_unreachable);
    }
}
