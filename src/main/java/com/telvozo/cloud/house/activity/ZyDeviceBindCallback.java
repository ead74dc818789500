/*
 * Handles the reply to a ZY bind request. It reads the serial number, device mark and open flag
 * from a 77-byte reply and stores the house with cloudCallType 3. On success it re-logs the
 * account through ZyDeviceBindRequestCallback, which closes the screen. Error code 3 reports an
 * expired QR code, and error code 1015 shows the activity's confirm dialog instead of closing the
 * screen.
 */
package com.telvozo.cloud.house.activity;

import android.text.TextUtils;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.ProtocolListener;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.Locale;

class ZyDeviceBindCallback implements ProtocolListener {
    final ZbarCaptureActivity activity;
    final House house;

    ZyDeviceBindCallback(ZbarCaptureActivity activity, House house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        if (activity.isFinishing()) {
            return;
        }

        // Unlike ZbarDeviceBindCallback, every failure path here also finishes the activity.
        activity.progressDialog.cancel();
        if (content == null) {
            AppLog.error2("ZbarCaptureActivity", "content bytes = null");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.finish();
            return;
        }
        CommonUtils.logBytes("ZbarCaptureActivity", "bindDeviceZY content", content);

        // The length must be exactly 77 whatever the serial length byte says.
        if (content.length != 77) {
            AppLog.error2("ZbarCaptureActivity", "content bytes length = " + content.length + ", should be 41");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.finish();
            return;
        }
        // The serial starts at byte 1 and is followed by the 32-byte device mark, with the open
        // flag right after it. For example, sn_len 10 puts the mark at 11-42 and the flag at 43.
        byte sn_len = content[0];
        AppLog.info2("ZbarCaptureActivity", "snLength:" + sn_len);
        house.sn = ByteUtils.readString(content, 1, sn_len);
        AppLog.info2("ZbarCaptureActivity", "house.sn:" + house.sn);
        house.deviceMark = ByteUtils.readString(content, sn_len + 1, 32);
        AppLog.info2("ZbarCaptureActivity", "house.deviceMark:" + house.deviceMark);
        long result = -1;
        try {
            // This index lies inside the try, so an sn_len above 43 is caught here and leaves
            // result at -1.
            house.isOpened = content[sn_len + 33];
            if (!TextUtils.isEmpty(house.deviceComAddr)) {
                house.deviceComAddr = house.deviceComAddr.toUpperCase(Locale.getDefault());
            }
            // Same permission rule as the Zbar bind: with showHelp, cloud_call is prefixed and the
            // house updated; otherwise it is replaced and the house saved.
            if (activity.showHelp) {
                if (TextUtils.isEmpty(house.appPermission)) {
                    house.appPermission = "cloud_call";
                } else {
                    house.appPermission = "cloud_call" + "," + house.appPermission;
                }
                house.cloudCallType = 3;
                result = HouseDao.getInstance().updateHouse(house);
            } else {
                house.appPermission = "cloud_call";
                house.cloudCallType = 3;
                result = HouseDao.getInstance().saveHouse(house);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == -1) {
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.setResult(1);
            activity.finish();
        } else {
            // Unlike the Zbar path, re-login does not first check the house list, and the success
            // toast waits until it completes.
            AccountUtils.reLogin(new ZyDeviceBindRequestCallback(this));
        }
    }


    @Override
    public void onError(int code) {
        AppLog.error2("ZbarCaptureActivity", "bindDeviceZY onFail code:" + code);
        if (activity.isFinishing()) {
            return;
        }
        activity.progressDialog.cancel();

        switch (code) {
            case 3:
                ToastUtils.showToast(activity.context, R.string.qrcode_expired);
                activity.finish();
                break;
            case 1015:
                // Code 1015 keeps the screen open and leaves the next step to confirmDialog.
                activity.confirmDialog.show();
                break;
            default:
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                activity.finish();
                break;
        }
    }
}
