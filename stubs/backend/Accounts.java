// Part of the backend stand-in: accounts and houses (login, deviceList, setToken, logout).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Accounts {

    static void register(BackendServer s) {
        s.handle("login", false, r -> {
            JSONObject u = s.users.get(r.params.get("userName"));
            if (u == null) {
                return BackendServer.result(2004, null);
            }
            if (!Users.pwdMd5(u).equals(r.params.get("password"))) {
                return BackendServer.result(0, null);
            }
            s.openSession(r, u.getString("userName"));
            JSONObject o = BackendServer.result(1, "ok");
            o.put("accountId", u.getLongValue("accountId"));
            o.put("loginMark", u.getIntValue("loginMark"));
            o.put("normalServer", "localhost");
            o.put("sipServer", "localhost");
            o.put("ddUser", u.getString("ddUser"));
            o.put("ddPwd", u.getString("ddPwd"));
            o.put("permission", new JSONArray());
            o.put("version", "1");
            return o;
        });
        s.handle("deviceList", true, r -> {
            JSONObject u = s.users.get(r.userName);
            JSONArray devices = new JSONArray();
            for (Object h : u.getJSONArray("houses")) {
                JSONObject d = ((JSONObject) h).clone();
                d.put("neighNo", s.community.getString("neighNo"));
                d.put("neighName", s.community.getString("neighName"));
                d.put("propertyAddr", s.community.getLongValue("propertyAddr"));
                devices.add(d);
            }
            JSONObject o = BackendServer.result(1, "ok");
            o.put("devices", devices);
            o.put("ddUser", u.getString("ddUser"));
            o.put("ddPwd", u.getString("ddPwd"));
            return o;
        });
        s.handle("setToken", true, r -> {
            s.users.get(r.userName).put("pushTokens", r.params.get("pushTokens"));
            return BackendServer.result(1, "ok");
        });
        s.handle("logout", true, r -> {
            s.closeSessions(r.userName);
            return BackendServer.result(1, "ok");
        });
    }
}
