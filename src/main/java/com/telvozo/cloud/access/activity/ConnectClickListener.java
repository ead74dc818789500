/*
 * On click, reopens the registration dialog and requests permission for the registered address
 * with the stored write mode; nothing happens while no address is registered.
 */
package com.telvozo.cloud.access.activity;

import android.view.View;

class ConnectClickListener implements View.OnClickListener{
  final BleRegActivity activity;

  ConnectClickListener(BleRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.registeredAddress != null) {
      activity.showRegisterDialog(true);
      activity.requestPermission(activity.registeredAddress, activity.writeMode);
    }
  }
}
