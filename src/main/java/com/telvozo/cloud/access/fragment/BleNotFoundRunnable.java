/*
 * Shows the no-device-found toast; AccessBleFragment posts it with a 10-second delay, and
 * BleScanHandler removes it once a scan returns devices.
 */
package com.telvozo.cloud.access.fragment;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class BleNotFoundRunnable implements Runnable {
    final AccessBleFragment fragment;

    BleNotFoundRunnable(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast(fragment.activity, R.string.searchDeviceNotFind);
    }
}
