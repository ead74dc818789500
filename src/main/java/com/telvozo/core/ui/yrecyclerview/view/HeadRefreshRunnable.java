/*
 * Wraps a call to the head view's reset() in a Runnable so that it can be queued and run later.
 */
package com.telvozo.core.ui.yrecyclerview.view;

/**
 * 描述：调用headView的reset()
 */
class HeadRefreshRunnable implements Runnable {
    final YRecycleviewRefreshHeadView headView;

    HeadRefreshRunnable(YRecycleviewRefreshHeadView yRecycleviewRefreshHeadView) {
        headView=yRecycleviewRefreshHeadView;
    }

    @Override
    public void run() {
        headView.reset();
    }
}
