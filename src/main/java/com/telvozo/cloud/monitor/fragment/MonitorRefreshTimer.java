/*
 * Drives the fragment's refresh spinner for one loading round. Each tick re-checks which lists to
 * show without reporting an error. On finish it clears the fragment's timer reference, stops the
 * spinner and checks again, this time showing empty results as an error.
 */
package com.telvozo.cloud.monitor.fragment;

import android.os.CountDownTimer;

import com.telvozo.core.util.AppLog;

class MonitorRefreshTimer extends CountDownTimer {

    final MonitorFragment fragment;

    MonitorRefreshTimer(MonitorFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.refreshStatus(false);
    }

    @Override
    public void onFinish() {
        AppLog.verbose("FragmentMonitor", "onFinish");
        if (fragment.refreshTimer != null) {
            fragment.refreshTimer.cancel();
            fragment.refreshTimer = null;
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
        fragment.refreshStatus(true);
    }
}
