/*
 * Handles the getCallBook HTTP reply for CommunityFragment. It reads the callBooks array, rewrites
 * numbers starting with 86 to start with 0 instead, and passes the list to
 * ContactsUtils.syncHwCallBooks with the fragment's activity. Cookie expiry and failures are
 * ignored.
 */
package com.telvozo.cloud.community.fragment;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.entity.CallBooksEntity;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.ContactsUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CallBookCallback implements RequestCallback {

    final CommunityFragment fragment;

    CallBookCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);

            //转换成集合
            JSONArray array = json.optJSONArray("callBooks");
            // A reply without the array ends here without touching contacts; malformed JSON is
            // caught below and only logged.
            if (array == null) {
                return;
            }

            List<CallBooksEntity> list = JSON.parseArray(array.toString(), CallBooksEntity.class);

            for (int i = 0; i < list.size(); i++) {
                CallBooksEntity e = list.get(i);

                //把电话号码的86前缀换成0
                if (e.telePhone != null && e.telePhone.startsWith("86")) {
                    // For example "86201234" becomes "0201234". The entity is changed in place, so
                    // the synced list carries the new number.
                    e.telePhone = "0" + e.telePhone.substring(2);
                }
            }

            //同步本地联系人
            ContactsUtils.syncHwCallBooks(fragment.activity, list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCookieExpired() {

    }

    @Override
    public void onFail(int errorCode, String msg) {

    }
}
