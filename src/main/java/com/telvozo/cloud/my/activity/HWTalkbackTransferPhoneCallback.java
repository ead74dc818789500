/*
 * Handles the reply that lists transfer phones for HWTalkbackToPhoneSetActivity. Only the first
 * entry of transferPhoneList becomes transferEntity, and a missing or empty list sets it to null.
 * The chosen value is shown and then saved. Failures and cookie expiry do nothing, so the current
 * entity and display stay as they were.
 */
package com.telvozo.cloud.my.activity;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.my.entity.TransferPhoneEntity;
import com.telvozo.core.http.net.RequestCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HWTalkbackTransferPhoneCallback implements RequestCallback {
    final HWTalkbackToPhoneSetActivity activity;

    HWTalkbackTransferPhoneCallback(HWTalkbackToPhoneSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray phoneArray = (new JSONObject(response)).optJSONArray("transferPhoneList");
            // optJSONArray returns null when the key is absent, and the null check keeps
            // parseArray away from a missing list.
            List<TransferPhoneEntity> entityList = phoneArray == null ? null : JSON.parseArray(phoneArray.toString(), TransferPhoneEntity.class);
            if(entityList != null && !entityList.isEmpty()) {
                this.activity.transferEntity = entityList.get(0);
            } else {
                this.activity.transferEntity = null;
            }

            this.activity.showTransferState(this.activity.transferEntity);
            this.activity.transferPhoneManager.save(this.activity.transferEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onCookieExpired() {
    }
}
