/*
 * Pull listener for the remote door list: a pull-down refresh reloads the list through the owning
 * fragment.
 */
package com.telvozo.cloud.access.fragment;

import com.telvozo.core.ui.yrecyclerview.view.OnRefreshLoadListener;

/**
 * 远程门禁列表上拉/下拉监听类
 * 负责重新获取门禁信息，刷新门禁列表
 *
 */

class ListPullListener implements OnRefreshLoadListener {

    private final AccessRemoteFragment owner;
    public ListPullListener(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onRefresh() {

        owner.loadRemoteList();
    }

    /**
     * Pulling up for more does nothing here.
     */
    @Override
    public void onLoadMore() {
    }
}
