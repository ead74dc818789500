/*
 * Restarts retrieval for the fragment's current house: it resets the retrieving flag, drops
 * collected monitors and queued houses, queues the house again and calls retrieveMonitors.
 */
package com.telvozo.cloud.monitor.fragment;

class MonitorReloadTask implements Runnable {

    final MonitorFragment fragment;

    MonitorReloadTask(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.retrieving = false;
        fragment. videoMonitors.clear();
        fragment.requestQueue.clear();
        fragment. requestQueue.add(fragment.house);
        fragment.retrieveMonitors();
    }
}
