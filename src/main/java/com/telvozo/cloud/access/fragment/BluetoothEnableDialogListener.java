/*
 * Handles a tap on the first-entry Bluetooth dialog. If Bluetooth is off it shows a toast;
 * otherwise it starts the 10-second not-found timeout, as updateScan does on later visits. Either
 * way the dialog is then dismissed.
 */
package com.telvozo.cloud.access.fragment;

import android.view.View;

import com.telvozo.cloud.R;
import com.telvozo.core.util.ToastUtils;

class BluetoothEnableDialogListener implements android.view.View.OnClickListener {
    final AccessBleFragment fragment;

    BluetoothEnableDialogListener(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.bluetoothAdapter != null && !fragment.bluetoothAdapter.isEnabled()) {
            ToastUtils.showToast(fragment.activity, R.string.access_bt_enable_tip);
        } else {
            //10秒超时没有搜索到
            fragment.handler.postDelayed(fragment.notFoundRunnable, 10000);
        }
        fragment.dialog.dismiss();
    }
}
