/*
 * Receives BTScanService messages on the main looper for AccessBleFragment and turns each message
 * code into a UI update. Code 0 carries scan results, which refresh the list and settle any
 * pending timeouts. Codes 3 to 6 end an unlock attempt by hiding the progress dialog and showing a
 * result toast. Other codes go only to the base Handler.
 */
package com.telvozo.cloud.access.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class BleScanHandler extends Handler {
    final AccessBleFragment fragment;

    BleScanHandler(final AccessBleFragment accessBleFragment, final Looper looper) {
        super(looper);
        fragment = accessBleFragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0://扫描到可用设备
                // The stored list is read fresh for each scan message so the merge sees the latest
                // saved devices.
                List<BleScanInfoOB> stored = BleDeviceStore.getInstance().getDevices();
                // msg.obj must be a CopyOnWriteArrayList of scan entries; the cast is unchecked.
                CopyOnWriteArrayList<BleScanInfoOB> scanned = (CopyOnWriteArrayList<BleScanInfoOB>) msg.obj;
                AppLog.info("FragmentAccessBle", "ble list update listsize = " + scanned.size());
                //搜索到设备
                if(!scanned.isEmpty()) {
                    if(fragment.handler != null) {
                        fragment.handler.removeCallbacks(fragment.notFoundRunnable);
                    }
                    fragment.updateDeviceList(scanned,stored);
                }

                //设备更新后，停止刷新
                if(fragment.recyclerView.isRefreshing()){
                    if(fragment.handler != null) {
                        fragment.handler.removeCallbacks(fragment.stopRefreshRunnable);
                    }
                    fragment.recyclerView.onRefreshComplete();
                }
                break;
            case 3:
                fragment.showProgress(false);
                BluetoothDevice dev = (BluetoothDevice) msg.obj;
                // The success text depends on whether the store holds permission for the device's
                // address.
                if(!BleDeviceStore.getInstance().hasPermission(dev.getAddress())){
                    ToastUtils.showToast(fragment.activity, R.string.unlock_success_permision_tip);
                } else {
                    ToastUtils.showToast(fragment.activity, R.string.open_door_success);
                }
                break;
            case 4:
                fragment.showProgress(false);
                ToastUtils.showToast(fragment.activity, R.string.open_door_failed_ble);
                break;
            case 5:
                fragment.showProgress(false);
                ToastUtils.showToast(fragment.activity, R.string.unlcok_timeout_tip);
                break;
            case 6:
                fragment.showProgress(false);
                ToastUtils.showToast(fragment.activity, R.string.connect_failed_tip);
                break;
        }
        super.handleMessage(msg);
    }
}
