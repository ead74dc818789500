/*
 * Handles the device's reply to a Zbar bind request. It checks the reply length for the active
 * call SDK, copies the returned credentials and open flag into the house, and stores it. For the
 * DONG SDK it also starts the DongDong login with the returned account; for other SDKs it stores
 * SIP credentials instead. After a successful store it broadcasts houseChanged and re-logs the
 * account through DeviceBindRequestCallback, which closes the screen.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.ProtocolListener;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.List;
import java.util.Locale;

class ZbarDeviceBindCallback implements ProtocolListener {
    final ZbarCaptureActivity activity;
    final House house;

    ZbarDeviceBindCallback(ZbarCaptureActivity activity, House house) {
        this.activity = activity;
        this.house = house;
    }

    @Override
    public void onResponse(byte[] content) {
        // A reply that arrives after the screen has begun closing is dropped, so no dialog or
        // toast is touched on a dying activity.
        if (activity.isFinishing()) {
            return;
        }

        activity.progressDialog.cancel();
        if (content == null) {
            AppLog.error2("ZbarCaptureActivity", "content bytes = null");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            return;
        }

        CommonUtils.logBytes("ZbarCaptureActivity", "bindDevice content", content);
        // The value -1 marks failure. It stays -1 if an exception is thrown before the DAO
        // returns, and a DAO result of -1 also counts as failure.
        long result = -1;
        if (TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG) {
            // DONG replies are 77 bytes: device id at 0-3, account at 24-43, password at 44-75 and
            // the open flag at 76. Bytes 4-23 are not read.
            if (content.length != 77) {
                AppLog.error2("ZbarCaptureActivity", "content bytes length = " + content.length + ", should be 41");
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                return;
            } else {
                byte[] deviceid = new byte[4];
                System.arraycopy(content, 0, deviceid, 0, 4);
                CommonUtils.logBytes("ZbarCaptureActivity", "deviceid ", deviceid);
                String dongUserAccount = ByteUtils.readString(content, 24, 20);
                String dongUserPwd = ByteUtils.readString(content, 44, 32);
                byte isOpened = content[76];
                try {
                    house.deviceDongid = ByteUtils.bytesToInt(deviceid);
                    house.isOpened = isOpened;
                    if (!TextUtils.isEmpty(house.deviceComAddr)) {
                        house.deviceComAddr = house.deviceComAddr.toUpperCase(Locale.getDefault());
                    }
                    // With showHelp set, cloud_call is put in front of the existing permissions
                    // (for example "video" becomes "cloud_call,video") and the house is updated.
                    // Otherwise the permissions are replaced by cloud_call and the house is saved.
                    if (activity.showHelp) {
                        if (TextUtils.isEmpty(house.appPermission)) {
                            house.appPermission = "cloud_call";
                        } else {
                            house.appPermission = "cloud_call" + "," + house.appPermission;
                        }
                        house.cloudCallType = 1;
                        result = HouseDao.getInstance().updateHouse(house);
                    } else {
                        house.appPermission = "cloud_call";
                        house.cloudCallType = 1;
                        result = HouseDao.getInstance().saveHouse(house);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The DongDong login starts only if the house was stored and both strings were
                // read.
                if (result != -1 && dongUserAccount != null && dongUserPwd != null) {
                    DongDongHelper.getInstance().initAndRegisterReceiver(CloudApplication.getContext());
                    DongUserControl.getInstance().setUserInfo(dongUserAccount, dongUserPwd);
                    DongUserControl.getInstance().login();
                }
            }
        } else {
            // Other SDKs use a 41-byte reply: an 8-byte SIP user, a 32-byte SIP password, and the
            // open flag at byte 40.
            if (content.length != 41) {
                AppLog.error2("ZbarCaptureActivity", "content bytes length = " + content.length + ", should be 41");
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                return;
            }

            byte[] sipUser = new byte[8];
            byte[] sipPassword = new byte[32];
            System.arraycopy(content, 0, sipUser, 0, 8);
            System.arraycopy(content, 8, sipPassword, 0, 32);
            byte isOpened = content[40];

            try {
                // Both fields arrive byte-reversed. The user becomes 16 upper-case hex digits, and
                // the password is decoded as ISO-8859-1 so that each byte maps to exactly one
                // char.
                house.appSipUser = ByteUtils.bytesToHex(ByteUtils.reverseBytes(sipUser)).toUpperCase(Locale.getDefault());
                house.appSipPwd = new String(ByteUtils.reverseBytes(sipPassword), "ISO-8859-1");
                house.isOpened = isOpened;
                if (!TextUtils.isEmpty(house.deviceComAddr)) {
                    house.deviceComAddr = house.deviceComAddr.toUpperCase(Locale.getDefault());
                }
                house.cloudCallType = 1;
                result = HouseDao.getInstance().saveHouse(house);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == -1) {
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            // Result code 1 is returned to the caller on a failed store instead of RESULT_OK.
            activity.setResult(1);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.context, R.string.bindSuccess);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.context);
            manager.sendBroadcast(new Intent("houseChanged"));

            List<House> houseList = HouseDao.getInstance().getHouses();
            // Re-login happens only when the DAO lists at least one house. A null or empty list
            // ends the screen with code 1, the same code used for a failed store.
            if (null != houseList && houseList.size() != 0) {
                AccountUtils.reLogin(new DeviceBindRequestCallback(this));
            } else {
                activity.setResult(1);
                activity.finish();
            }
        }
    }


    @Override
    public void onError(int code) {
        AppLog.error2("ZbarCaptureActivity", "bindDevice onFail code:" + code);
        if (activity.isFinishing()) {
            return;
        }
        // Unlike the failed-store path, this closes the screen without setting a result code.
        activity.progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.bindFailed);
        activity.finish();
    }
}
