package com.telvozo.cloud.access.services;

import android.os.Message;

import com.telvozo.cloud.access.data.BleDeviceStore;
import com.telvozo.cloud.access.entity.BleScanInfoOB;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.DateUtils;

import java.util.ArrayList;

/**
 * Ends one scan round. It stops LE scanning and classic discovery, drops results not seen recently
 * and requests auto-unlock for nearby known doors. It then posts the list to the callback handler,
 * advances scanRound and schedules ScanRestarter. No restart is scheduled when an unlock was
 * requested in this round.
 */
class ScanCycleTask implements Runnable {

    final BTScanService service;

    ScanCycleTask(BTScanService btScanservice) {
        super();
        this.service = btScanservice;
    }

    @Override
    public void run() {
        // Removals are collected and applied after the loop, because removing from scanResults
        // while iterating it would throw ConcurrentModificationException.
        ArrayList<BleScanInfoOB> removes = new ArrayList<>();
        this.service.bluetoothAdapter.stopLeScan(this.service.leScanCallback);
        if (this.service.bluetoothAdapter.isDiscovering()) {
            this.service.bluetoothAdapter.cancelDiscovery();
        }
        long current = DateUtils.currentTimeMillis();
        boolean unlock = false;
        for (BleScanInfoOB info : this.service.scanResults) {
            // Results not seen in the last three scan rounds are dropped
            if (Math.abs(this.service.scanRound - info.getScanId()) >= 3) {
                removes.add(info);
            } else if (TelvozoPref.getUnlockOption() == TelvozoType.UnlockOption.BLE_AUTO && BleDeviceStore.getInstance().contains(info.address) && info.getRssi() > -75 && current - info.getUnlockTime() > 30000) {
                this.service.requestUnlock(info.address, false, info.getType(), TelvozoType.UnlockOption.BLE_AUTO);
                unlock = true;
            }
        }
        for (BleScanInfoOB remove : removes) {
            this.service.scanResults.remove(remove);
        }

        if (this.service.inUnlockMode && this.service.callbackHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            // The handler receives the live list itself, so later scan callbacks change what it
            // sees.
            msg.obj = this.service.scanResults;
            this.service.callbackHandler.sendMessage(msg);
        }
        this.service.scanRound++;
        // An idle scan with no results waits 6 s before the next round; with results it waits 3 s.
        if (!unlock) {
            if (this.service.scanResults == null || this.service.scanResults.size() == 0) {
                BTScanService.mainHandler.postDelayed(this.service.restartRunner, 6000);
            } else {
                BTScanService.mainHandler.postDelayed(this.service.restartRunner, 3000);
            }

        }
    }
}
