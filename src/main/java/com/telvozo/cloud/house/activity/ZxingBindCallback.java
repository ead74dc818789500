/*
 * Handles the device's reply to a bind request from ZxingCaptureActivity. A valid 77-byte reply
 * fills the house's sn, deviceMark and isOpened fields, grants cloud_call permission and stores
 * the house. The house is updated when the activity's showHelp flag is set and inserted otherwise.
 * Once stored, a re-login runs, and BindSuccessCallback completes it. Errors finish the activity
 * with a message, except code 1015, which keeps the activity open and shows the confirm dialog.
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

/**
 * 绑定设备回调
 */
@SuppressWarnings("WeakerAccess")
class ZxingBindCallback implements ProtocolListener {

    private static final String TAG = "ZxingCaptureActivity";

    final ZxingCaptureActivity activity;
    final House house;

    ZxingBindCallback(ZxingCaptureActivity activity, House house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        // Once the activity is finishing nothing is touched, not even the progress dialog.
        if (activity.isFinishing()) {
            return;
        }

        activity.progressDialog.cancel();
        if (content == null) {
            AppLog.error2(TAG, "content bytes = null");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.finish();
            return;
        }

        CommonUtils.logBytes(TAG, "bindDeviceZY content", content);

        // Only a reply of exactly 77 bytes is parsed; any other length fails the bind and closes
        // the activity.
        if (content.length != 77) {
            AppLog.error2(TAG, "content bytes length = " + content.length + ", should be 41");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.finish();
            return;
        }

        // Byte 0 is the SN length n, bytes 1 to n hold the SN, the next 32 bytes hold deviceMark,
        // and byte n+33 holds isOpened. For example, n = 16 puts the SN at 1–16, deviceMark at
        // 17–48 and isOpened at 49.
        int snLength = content[0];
        AppLog.info2(TAG, "snLength:" + snLength);
        house.sn = ByteUtils.readString(content, 1, snLength);//获取SN
        AppLog.info2(TAG, "house.sn:" + house.sn);
        house.deviceMark = ByteUtils.readString(content, snLength + 1, 32);//自定义关键字
        AppLog.info2(TAG, "house.deviceMark:" + house.deviceMark);

        long result = -1;
        try {
            // This read is inside the try block, so an index past 76 (n above 43) ends in result
            // -1 and a bind failure.
            house.isOpened = content[snLength + 33];
            if ((!TextUtils.isEmpty(house.deviceComAddr))) {
                house.deviceComAddr = house.deviceComAddr.toUpperCase(Locale.getDefault());
            }
            // With showHelp, cloud_call is prepended to the existing permissions ("a,b" becomes
            // "cloud_call,a,b") and the existing row is updated. Without it, the permissions
            // become cloud_call alone and a new row is saved. Both paths set cloudCallType to 3.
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
            result = -1;
        }

        // A -1 from the DAO, or from any exception in the block, means the house was not stored;
        // result code 1 is set before finishing.
        if (result == -1) {
            // 保存设备失败，提示并退出
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.setResult(1);
            activity.finish();
        } else {
            // 保存设备成功
            AccountUtils.reLogin(new BindSuccessCallback(this));
        }
    }

    @Override
    public void onError(int code) {
        AppLog.error2(TAG, "bindDeviceZY onFail code:" + code);

        if (activity.isFinishing()) {
            return;
        }

        activity.progressDialog.cancel();
        // Code 3 reports an expired QR code, 1015 shows confirmDialog and leaves the activity
        // open, and any other code reports bindFailed and finishes.
        switch (code) {
            case 3:
                ToastUtils.showToast(activity.context, R.string.qrcode_expired);
                activity.finish();
                break;
            case 1015:
                activity.confirmDialog.show();
                break;
            default:
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                activity.finish();
                break;
        }
    }
}
