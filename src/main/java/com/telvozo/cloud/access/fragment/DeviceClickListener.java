/*
 * Starts an unlock for a tapped Bluetooth row by sending BTScanService a type-2 intent with the
 * device address and type. It then shows the progress dialog, which BleScanHandler later hides.
 */
package com.telvozo.cloud.access.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.cloud.access.services.BTScanService;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final AccessBleFragment fragment;

    DeviceClickListener(final AccessBleFragment accessBleFragment) {
        fragment = accessBleFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The position indexes fragment.devices, the list last given to the adapter.
        BleScanInfoOB bleScanInfoOB = fragment.devices.get(position);
        // Disabled rows, which are stored devices not seen in the scan, ignore taps.
        if (bleScanInfoOB.getEnable()) {
            Intent intent = new Intent(fragment.activity, BTScanService.class);
            intent.putExtra("type", 2);
            intent.putExtra("data", bleScanInfoOB.address);
            intent.putExtra("device_type", bleScanInfoOB.getType());
            fragment.hostActivity.startService(intent);

            fragment.showProgress(true);
        }
    }
}
