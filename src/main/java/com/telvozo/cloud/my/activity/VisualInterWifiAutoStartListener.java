/*
 * Confirm-dialog handler for the no-Wi-Fi auto-start option. onSuccess only closes confirmDialog,
 * while onFailure flips the stored preference and the wifiToggle icon.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.SimpleCallback;
import com.telvozo.core.common.TelvozoPref;

class VisualInterWifiAutoStartListener implements SimpleCallback {
    final VisualInterActivity activity;

    VisualInterWifiAutoStartListener(VisualInterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        // Both lines use the negation of noWifiAutoStart, which this handler does not change. For
        // example, false stores true and shows btn_switch_on.
        TelvozoPref.setNoWifiAutoStartVisualIntercome(!this.activity.noWifiAutoStart);
        this.activity.wifiToggle.setImageResource(!this.activity.noWifiAutoStart?R.drawable.btn_switch_on:R.drawable.btn_switch_off);
        this.activity.confirmDialog.cancel();
    }
}
