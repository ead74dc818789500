/*
 * Runnable that puts the head view back to STATE_NORMAL when run, for callers that need the state
 * change deferred.
 */
package com.telvozo.core.ui.yrecyclerview.view;

/**
 * 描述：把headView的状态设置为0
 */
class HeadResetRunnable implements Runnable {
    final YRecycleviewRefreshHeadView headView;

    HeadResetRunnable(YRecycleviewRefreshHeadView yRecycleviewRefreshHeadView) {
        headView = yRecycleviewRefreshHeadView;
    }

    @Override
    public void run() {
        headView.setState(YRecycleviewRefreshHeadView.STATE_NORMAL);
    }
}
