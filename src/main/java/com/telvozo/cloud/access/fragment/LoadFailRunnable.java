/*
 * Runnable for a failed remote door list load: it stops the list's refresh animation and shows a
 * network-unreachable toast on the owner's activity.
 */
package com.telvozo.cloud.access.fragment;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

/**
 * 远程开门加载失败回调类
 * 获取远程门禁列表失败时负责处理UI的显示
 *
 */

class LoadFailRunnable implements Runnable {

    private final AccessRemoteFragment owner;
    public LoadFailRunnable(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.remoteRecycler.refreshComplete(); //刷新结束
        ToastUtils.showToast(owner.activity, R.string.error_network_unreachable);
    }
}
