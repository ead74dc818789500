/*
 * Receives the broadcasts that carry transfer-phone results to TalkbackToPhoneSetActivity. A
 * GET_TRANSFER_PHONE or TRANSFER_PHONE_SYNC broadcast closes progressDialog and clears
 * activity.handler. It then parses the JSON extra that has the same name as the action into
 * transferInfo, and shows and saves it. REFRESH_TALKBACK_TO_PHONE_SET only calls refreshSettings,
 * and other actions are ignored.
 */
package com.telvozo.cloud.my.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.my.entity.TransferPhoneInfoEntity;

class TalkbackToPhoneSyncReceiver extends BroadcastReceiver {
    final TalkbackToPhoneSetActivity activity;

    TalkbackToPhoneSyncReceiver(TalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        byte actionIndex = -1;
        // hashCode picks a candidate and equals confirms it, because different strings can share a
        // hash. actionIndex stays -1 when nothing matches.
        switch(action.hashCode()) {
            case -911524829:
                if(action.equals("GET_TRANSFER_PHONE")) {
                    actionIndex = 0;
                }
                break;
            case -331828299:
                if(action.equals("REFRESH_TALKBACK_TO_PHONE_SET")) {
                    actionIndex = 2;
                }
                break;
            case 1074381760:
                if(action.equals("TRANSFER_PHONE_SYNC")) {
                    actionIndex = 1;
                }
        }

        switch(actionIndex) {
            case 0:
                this.activity.progressDialog.cancel();
                // Passing null removes all pending callbacks and messages, so nothing posted
                // earlier on handler runs after this reply.
                this.activity.handler.removeCallbacksAndMessages(null);
                this.activity.transferInfo = JSON.parseObject(intent.getStringExtra("GET_TRANSFER_PHONE"), TransferPhoneInfoEntity.class);
                this.activity.showTransferInfo(this.activity.transferInfo);
                this.activity.transferPhoneManager.save(this.activity.transferInfo);
                break;
            case 1:
                this.activity.progressDialog.cancel();
                this.activity.handler.removeCallbacksAndMessages(null);
                this.activity.transferInfo = JSON.parseObject(intent.getStringExtra("TRANSFER_PHONE_SYNC"), TransferPhoneInfoEntity.class);
                switch(this.activity.transferInfo.syncType) {
                    case 0:
                    case 1:
                        // For syncType 0 or 1, the shown number is the one in phoneNumber, not the
                        // one in the broadcast. Execution then falls through to show and save.
                        this.activity.transferInfo.callPhone = this.activity.phoneNumber;
                    case 2:
                    default:
                        this.activity.showTransferInfo(this.activity.transferInfo);
                        this.activity.transferPhoneManager.save(this.activity.transferInfo);
                        break;
                }
                break;
            case 2:
                this.activity.refreshSettings();
        }

    }
}
