/*
 * Handles the family member list response. It cancels the progress dialog, hides the add button
 * and parses roomMembers into FamilyMemberEntity objects. The entry whose username matches the
 * house's supplies the house's appMemberType, which is saved through HouseDao, and the add button
 * returns only when that type is 0. The last type-0 member moves to the front before the list
 * reaches the adapter, and an empty list shows data_exception. Failures only cancel the progress
 * dialog.
 */
package com.telvozo.cloud.settings.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.settings.entity.FamilyMemberEntity;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MemberListCallback implements RequestCallback {

    final FamilyMemberActivity activity;

    MemberListCallback(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            activity.progressDialog.cancel();
            // The button is hidden first, so it stays hidden unless the matching entry has
            // appMemberType 0.
            activity.addButton.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(body);
            List<FamilyMemberEntity> familyMemberList = JSON.parseArray(jsonObject.getJSONArray("roomMembers").toString(),
                    FamilyMemberEntity.class);
            int index = 0;
            for (int i = 0; i < familyMemberList.size(); i++) {
                FamilyMemberEntity member = familyMemberList.get(i);
                if (activity.house.username.equals(member.username)) {
                    activity.house.appMemberType = member.appMemberType;
                    HouseDao.getInstance().updateHouse(activity.house);
                    if (activity.house.appMemberType == 0) {//房屋主人
                        activity.addButton.setVisibility(View.VISIBLE);
                    }
                }
                // index ends at the last type-0 entry; if there is none it stays 0 and nothing
                // moves.
                if (member.appMemberType == 0) {
                    index = i;
                }
            }
            if (index > 0) {
                // Example: types [2, 1, 0] give index 2, and the list becomes [0, 2, 1], with the
                // others keeping their order.
                familyMemberList.add(0, familyMemberList.remove(index));
            }
            activity.adapter.setMembers(familyMemberList);
            activity.memberList.setVisibility(View.VISIBLE);
            if (familyMemberList != null && familyMemberList.size() > 0) {
                activity.emptyText.setVisibility(View.GONE);
            } else {
                activity.emptyText.setText(R.string.data_exception);
                activity.emptyText.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        AppLog.warn2("FamilyMemberActivity", "onFail:" + errorCode);
        activity.progressDialog.cancel();
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("FamilyMemberActivity", "onCookieExpired");
        activity.progressDialog.cancel();
    }
}
