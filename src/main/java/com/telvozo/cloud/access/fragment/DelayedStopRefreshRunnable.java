/*
 * Ends the Bluetooth list's refresh animation; RecyclerRefreshListener posts it 100 ms after a
 * pull when Bluetooth is off.
 */
package com.telvozo.cloud.access.fragment;

class DelayedStopRefreshRunnable implements Runnable {
    final RecyclerRefreshListener listener;

    DelayedStopRefreshRunnable(final RecyclerRefreshListener recyclerRefreshListener) {
        listener = recyclerRefreshListener;
    }

    @Override
    public void run() {
        listener.fragment.recyclerView.onRefreshComplete();
    }
}
