/*
 * Keeps the logged-in user's account data and exposes it through one shared object. getInstance
 * reloads the static mUserBean on every call by Base64-decoding and deserializing the stored USER
 * preference string, then returns InstanceHolder's object; every getter reads that static bean, so
 * the getters show what the last getInstance call loaded. saveUser builds a UserBean from a login
 * JSON response and hands it to PrefsStore.saveUserBean without touching mUserBean, so getInstance
 * must run again before the getters see it. reset clears the loaded bean and passes null to
 * PrefsStore.saveUserBean.
 */
package com.telvozo.cloud.intercom.common;

import base.common.data.local.prefs.PrefsStore;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.telvozo.cloud.intercom.entity.Neigh;
import com.telvozo.cloud.intercom.entity.UserBean;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntercomUser {
    public static final String TAG = "IntercomUser";

    public static UserBean mUserBean;

    public static IntercomUser getInstance() {
        // Cleared first so that a missing, empty or unreadable USER string leaves no stale user; a
        // failed decode is only logged, and the getters fall back to their defaults.
        mUserBean = null;
        try {
            String userBeanStr = PrefsStore.sharedPreferences.getString("USER", "");
            if (!TextUtils.isEmpty(userBeanStr)) {
                ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(userBeanStr.getBytes(), Base64.DEFAULT));
                ObjectInputStream ois = new ObjectInputStream(bais);
                mUserBean = (UserBean) ois.readObject();
            }
        } catch (Exception e) {
            IntercomLogUtils.e("SharedPreferencesModel", "getUser Exception:" + e.getMessage());
        }

        return InstanceHolder.instance;
    }

    public long getAccountId() {
        // Each getter returns 0 or an empty string while no user is loaded.
        return mUserBean == null ? 0 : mUserBean.getAccountId();
    }

    public String getLoginMark() {
        return mUserBean == null ? "" : mUserBean.getLoginMark();
    }

    public List<Neigh> getNeighList() {
        // Unlike the other getters, returns null when no user is loaded, so callers must check for
        // it.
        return mUserBean == null ? null : mUserBean.getNeighList();
    }

    public String getPassword() {
        return mUserBean == null ? "" : mUserBean.getPassword();
    }

    public String getSessionId() {
        return mUserBean == null ? "" : mUserBean.getSessionId();
    }

    public String getUsername() {
        return mUserBean == null ? "" : mUserBean.getUsername();
    }

    public void reset() {
        mUserBean = null;
        PrefsStore.saveUserBean(null);
    }

    public void saveUser(String jsonStr, String username, String password, String inputPassword, String loginMark) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            UserBean userBean = new UserBean();
            userBean.setAccountId(jsonObject.optLong("accountId"));
            userBean.setUsername(username);
            userBean.setPassword(password);
            // Stores the typed password followed by the username, e.g. "pw" and "tom" give
            // "pwtom".
            userBean.setInputPwd(inputPassword + username);
            userBean.setSessionId(jsonObject.optString("sessionId"));
            userBean.setNormalServer(jsonObject.optString("normalServer"));
            userBean.setSipServer(jsonObject.optString("sipServer"));

            long tmpLoginMark = jsonObject.optLong("loginMark");
            // optLong yields 0 when loginMark is absent or not numeric; only a positive value is
            // used, e.g. 1234 gives "1234", while 0 keeps the loginMark argument.
            userBean.setLoginMark(tmpLoginMark > 0 ? tmpLoginMark + "" : loginMark);

            userBean.setLoginStatus(true);
            // Time since boot, not wall-clock time.
            userBean.setLastLoginTime(SystemClock.elapsedRealtime());

            JSONArray neighArray = jsonObject.optJSONArray("bindCallers");
            // The neigh list is set only when bindCallers is a non-empty array.
            if (neighArray != null && neighArray.length() > 0) {
                List<Neigh> neighList = new ArrayList<>();
                for (int i = 0; i < neighArray.length(); i++) {
                    JSONObject neighObj = neighArray.optJSONObject(i);

                    Neigh neigh = new Neigh();
                    // The JSON deviceNo value goes into the neigh structure field.
                    neigh.setNeighStructure(neighObj.optString("deviceNo"));
                    neigh.setNeighNo(neighObj.optString("neighNo"));
                    neighList.add(neigh);
                }
                userBean.setNeighList(neighList);
            }

            PrefsStore.saveUserBean(userBean);
        } catch (JSONException e) {
            IntercomLogUtils.e(TAG, "parseUserBean JSONException:" + e.getMessage());
        }
    }
}
