/*
 * Stores the bound Bluetooth service on the activity when the binding arrives, initializing it
 * with true, and clears the reference when the service disconnects.
 */
package com.telvozo.cloud.access.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvozo.cloud.access.btsmart.BtSmartBinder;

class BtServiceConnection implements ServiceConnection{
  final BleRegActivity activity;

  BtServiceConnection(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    activity.smartService = ((BtSmartBinder) service).getService();
    if (activity.smartService != null) {
      activity.smartService.initialize(true);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    activity.smartService = null;
  }
}
