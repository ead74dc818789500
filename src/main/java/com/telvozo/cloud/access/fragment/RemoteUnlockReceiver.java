/*
 * Receives broadcast results for the two remote requests of the owning fragment: the door list and
 * a remote unlock. A list result with code 1 replaces the fragment's devices and passes them to
 * the adapter. An unlock result shows a success or failure toast and, when statistics are on,
 * counts successes. Once the progress dialog exists, every broadcast ends by cancelling it and
 * clearing all pending callbacks on the owner's handler, which drops any timeout still queued
 * there.
 */
package com.telvozo.cloud.access.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.entity.DoorInfo;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteUnlockReceiver extends BroadcastReceiver {

    final AccessRemoteFragment owner;

    RemoteUnlockReceiver(AccessRemoteFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Until the fragment has created its progress dialog, every broadcast is ignored,
        // including list results.
        if (owner.progressDialog == null)
            return;

        if ("REMOTE_UNLOCK_LIST".equals(intent.getAction())) { //远程门禁列表

            try {
                JSONObject json = new JSONObject(
                        intent.getStringExtra("REMOTE_UNLOCK_LIST"));
                // Any code other than 1 keeps the previous list and adapter data but still stops
                // the spinner; a JSON error stops it too.
                if (json.optInt("code") == 1) {
                    // The parsed list replaces owner.devices, which DoorItemClickListener indexes
                    // by row position, so the adapter must receive the same list.
                    owner.devices = JSON.parseArray(json.optJSONArray(("doorList")).toString(),
                            DoorInfo.class);

                    //填充门禁列表
                    owner.adapter.setDoorList(owner.devices);
                }
                owner.remoteRecycler.refreshComplete();
            } catch (JSONException e) {

                e.printStackTrace();
                owner.remoteRecycler.refreshComplete();
            }
        } else if ("REMOTE_UNLOCK".equals(intent.getAction())) { // 远程开门

            try {
                JSONObject json = new JSONObject(intent.getStringExtra("REMOTE_UNLOCK"));
                if (json.optInt("code") != 1) {

                    ToastUtils.showToast(owner.activity,R.string.open_door_failed_remote);
                } else {
                    ToastUtils.showToast(owner.activity,R.string.open_door_success);
                    if (TelvozoPref.getIsRateStatistics())//开门成功次数累加
                        TelvozoPref.setRemoteUnlockSuccessCount(TelvozoPref.getRemoteUnlockSuccessCount() + 1);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        owner.progressDialog.cancel(); //关闭远程开门加载框
        // Passing null removes every callback and message on the owner's handler, not only one of
        // them.
        owner.handler.removeCallbacksAndMessages(null);
    }
}
