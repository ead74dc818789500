/*
 * Runs 10 s after a list request to end the refresh or load-more state, mark the adapter as
 * failed, and toast that the network is unreachable.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

/**
 * 请求超时任务
 * 1. 结束刷新或加载
 * 2. 显示加载失败并提示网络不可达
 */
class VisitorListTimeoutTask implements Runnable {
    final VisitorListActivity activity;

    VisitorListTimeoutTask(VisitorListActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Skips all UI work if the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.finishLoading();
        activity.adapter.showLoadFailed();
        ToastUtils.showToast(activity.context, R.string.error_network_unreachable);
    }
}
