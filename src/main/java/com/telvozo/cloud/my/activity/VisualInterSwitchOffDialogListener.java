/*
 * Confirm-dialog handler for switching visual intercom. onSuccess only closes confirmDialog.
 * onFailure reloads the last house and requests the opposite of visualIntercomOn.
 */
package com.telvozo.cloud.my.activity;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.callback.SimpleCallback;

class VisualInterSwitchOffDialogListener implements SimpleCallback {
    final VisualInterActivity activity;

    VisualInterSwitchOffDialogListener(VisualInterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.confirmDialog.cancel();
    }

    @Override
    public void onFailure() {
        this.activity.house = HouseDao.getInstance().getLastHouse();
        // House type 0 goes through setHouseCallable and type 1 through setMainframeCallable. Any
        // other type sends no request, but the dialog still closes.
        switch(this.activity.house.type) {
            case 0:
                this.activity.setHouseCallable(this.activity.house, !this.activity.visualIntercomOn);
                break;
            case 1:
                this.activity.setMainframeCallable(this.activity.house, !this.activity.visualIntercomOn);
        }

        this.activity.confirmDialog.cancel();
    }
}
