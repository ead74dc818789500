/*
 * Ends the Bluetooth list's refresh; RecyclerRefreshListener posts it for 10 seconds and
 * BleScanHandler removes it.
 */
package com.telvozo.cloud.access.fragment;

class StopRefreshRunnable implements Runnable {
    final AccessBleFragment fragment;

    StopRefreshRunnable(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.onRefreshComplete();
    }
}
