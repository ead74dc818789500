/*
 * Processes the device's reply to the bind request sent by ZxingCaptureActivity.bindDevice. It
 * checks the reply length and copies the credentials the reply carries into the House built from
 * the QR code. It then saves or updates that house through HouseDao. A stored id leads to a
 * houseChanged broadcast and a re-login whose BindRefreshCallback ends the flow; a failed store
 * finishes the activity with result 1. Nothing runs once the activity is finishing; otherwise the
 * progress dialog is cancelled first.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.dongdong.DongDongHelper;
import com.telvozo.cloud.dongdong.control.DongUserControl;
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

import com.telvozo.cloud.house.data.HouseDao;

/**
 * Handles the BindExtensionProtocol reply. Its layout depends on TelvozoConst.CALLSDKTYPE: 77 bytes
 * for type 4, 41 bytes otherwise. Any other length fails the bind.
 */
class DeviceBindCallback implements ProtocolListener {
    /**
     * Owner of the progress dialog, context and result used here; BindRefreshCallback also reaches
     * the activity through this field.
     */
    final ZxingCaptureActivity activity;
    /**
     * House filled from the scanned QR code; this callback writes the reply's fields into it
     * before storing it.
     */
    final House device;

    DeviceBindCallback(ZxingCaptureActivity activity, House device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onResponse(byte[] content) {
        // A reply that arrives while the activity is finishing is dropped, so no dialog, toast or
        // database write touches a closed screen.
        if (activity.isFinishing()) return;

        activity.progressDialog.cancel();
        // Stays -1 unless saveHouse or updateHouse returns an id. At the end, -1 means the bind
        // failed.
        long id = -1;
        // A null reply only shows a toast; the activity stays open and no result is set.
        if (content == null) {
            AppLog.error2("ZxingCaptureActivity", "content bytes = null");
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            return;
        }

        // the content carries login passwords, so only its length is logged
        AppLog.verbose("ZxingCaptureActivity", "bindDevice content length:" + content.length);
        if(TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG){
            String dongUser = null;
            String dongPwd = null;
            // Layout of the 77 bytes: 0-3 device id, 4-23 not read, 24-43 login name, 44-75
            // password, 76 open flag (4+20+20+32+1 = 77).
            if(content.length != 77){
                AppLog.error2("ZxingCaptureActivity", "content bytes length = " + content.length + ", should be 77");
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                return;
            }
            byte []deviceid = new byte[4];
            System.arraycopy(content, 0, deviceid, 0, 4);
            CommonUtils.logBytes("ZxingCaptureActivity", "deviceid ", deviceid);

            //24-44:登陆名
            dongUser = ByteUtils.readString(content, 24, 20);

            //44-76:登陆密码
            dongPwd = ByteUtils.readString(content, 44, 32);

            byte is_opened = content[76];


            // Any exception while converting or storing leaves id at -1, which the end of the
            // method reports as a failed bind.
            try {
                device.deviceDongid = ByteUtils.bytesToInt(deviceid);
                device.isOpened = is_opened;

                // Upper-cases a non-empty address before storing; a null or empty address is left
                // as it is.
                if (!TextUtils.isEmpty(device.deviceComAddr)) {
                    device.deviceComAddr = device.deviceComAddr.toUpperCase(Locale.getDefault());
                }

                // With showHelp, handleDecode took this house from getLastHouse, so the existing
                // row is updated and cloud_call is put in front of its permissions, e.g. "monitor"
                // becomes "cloud_call,monitor".
                if (activity.showHelp) {
                    if (TextUtils.isEmpty(device.appPermission)) {
                        device.appPermission = "cloud_call";
                    } else {
                        device.appPermission = "cloud_call" + "," + device.appPermission;
                    }
                    device.cloudCallType = 1;
                    id = HouseDao.getInstance().updateHouse(device);
                } else {
                    // A new house gets cloud_call as its only permission and is saved as a new
                    // row.
                    device.appPermission = "cloud_call";
                    device.cloudCallType = 1;

                    id = HouseDao.getInstance().saveHouse(device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //登陆dong
            if (id != -1 && dongUser != null && dongPwd != null) {
                DongDongHelper.getInstance().initAndRegisterReceiver(CloudApplication.getContext());
                DongUserControl.getInstance().setUserInfo(dongUser,dongPwd);
                DongUserControl.getInstance().login();
            }


        }else {

            // Layout of the 41 bytes: 0-7 SIP user, 8-39 SIP password, 40 open flag (8+32+1 = 41).
            if(content.length != 41){
                AppLog.error2("ZxingCaptureActivity", "content bytes length = " + content.length + ", should be 41");
                ToastUtils.showToast(activity.context, R.string.bindFailed);
                return;
            }
            byte []appSipUser = new byte[8];
            byte []appSipPwd = new byte[32];
            System.arraycopy(content, 0, appSipUser, 0, 8);
            System.arraycopy(content, 8, appSipPwd, 0, 32);
            byte is_opened = content[40];

            try {
                // The user bytes are reversed, then stored as upper-case hex text.
                device.appSipUser = ByteUtils.bytesToHex(ByteUtils.reverseBytes(appSipUser)).toUpperCase(Locale.getDefault());
                // ISO-8859-1 maps each byte to one char, so the reversed 32-byte password becomes
                // a 32-char string.
                device.appSipPwd = new String(ByteUtils.reverseBytes(appSipPwd), "ISO-8859-1");
                device.isOpened = is_opened;

                if (!TextUtils.isEmpty(device.deviceComAddr)) {
                    device.deviceComAddr = device.deviceComAddr.toUpperCase(Locale.getDefault());
                }

                // This branch always saves a new row, even when showHelp is set, unlike the branch
                // above.
                device.cloudCallType = 1;
                id = HouseDao.getInstance().saveHouse(device);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }

        // A failed store shows a toast, sets result 1 and closes the screen.
        if (id == -1) {
            ToastUtils.showToast(activity.context, R.string.bindFailed);
            activity.setResult(1);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.context, R.string.bindSuccess);
            final Intent event = new Intent("houseChanged");
            LocalBroadcastManager.getInstance(activity.context).sendBroadcast(event);
            List<House> houses = HouseDao.getInstance().getHouses();

            // Even after a successful save, an empty house list finishes with result 1 and skips
            // the re-login.
            if (houses == null || houses.size() == 0) {
                activity.setResult(1);
                activity.finish();
            } else {
                // BindRefreshCallback finishes with RESULT_OK when the re-login succeeds; if it
                // fails, the screen stays open.
                AccountUtils.reLogin(new BindRefreshCallback(this));
            }
        }
    }

    @Override
    public void onError(int code) {
        // The error is logged before the finishing check, so it is recorded even for a closed
        // screen; the activity finishes without setting a result.
        AppLog.error2("ZxingCaptureActivity", "bindDevice onFail code:" + code);
        if (activity.isFinishing()) return;
        activity.progressDialog.cancel();
        ToastUtils.showToast(activity.context, R.string.bindFailed);
        activity.finish();
    }
}
