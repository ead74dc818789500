/*
 * Click handler bound to an AccessRemoteFragment: it cancels the fragment's dialog, then calls
 * loadRemoteList to request the remote door list again.
 */
package com.telvozo.cloud.access.fragment;

import android.view.View;

/**
 * 远程门禁列表加载按钮点击处理类
 * 负责处理取消远程门禁列表加载，刷新列表请求
 *
 */

class CancelClickListener implements View.OnClickListener {

    private final AccessRemoteFragment owner;
    public CancelClickListener(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.dialog.cancel();
        //重新请求远程门禁列表
        owner.loadRemoteList();
    }
}
