// Part of the backend stand-in: the DongDong cloud and its door stations, which the SDK's native library
// stand-in (stubs/native/MobClientSDK.c) reaches in-process. An account is a user's ddUser/ddPwd pair;
// its devices are the door stations of that user's DongDong houses (cloudCallType 1): the house's own
// device for type 0, its watch list (video.json) for type 1. A device rings and ends calls, opens its
// door (and then ends its call), and hears the app's audio.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Dong {

    static final int CALL = 8;
    static final int CALL_ENDED = 12;

    static volatile BackendServer server;
    static JSONObject watchLists;
    /** The app users (native handles) logged in, by account. */
    public static final Map<Integer, String> online = new ConcurrentHashMap<>();
    /** The devices whose call is up. */
    static final Set<Integer> calling = ConcurrentHashMap.newKeySet();
    /** Refused logins, by account. */
    public static final Map<String, Integer> refused = new ConcurrentHashMap<>();
    /** Audio bytes each device has heard from the app. */
    public static final Map<Integer, Integer> heard = new ConcurrentHashMap<>();

    static void register(BackendServer s, File dir) throws Exception {
        watchLists = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "video.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("watchLists");
        server = s;
    }

    /** Logs a native user into an account: its user id, or -1 for an unknown account, -2 for a wrong password. */
    static int login(int user, String account, String pwd) {
        JSONObject u = owner(account);
        int code = u == null ? -1 : u.getString("ddPwd").equals(pwd) ? u.getIntValue("accountId") : -2;
        BackendServer.log("dong login " + account + " -> " + code);
        if (code > 0) {
            online.put(user, account);
        } else {
            refused.merge(account, 1, Integer::sum);
        }
        return code;
    }

    static void logout(int user) {
        if (online.remove(user) != null) {
            BackendServer.log("dong logout " + user);
        }
    }

    static JSONObject owner(String account) {
        BackendServer s = server;
        if (s == null || account == null || account.isEmpty()) {
            return null;
        }
        for (JSONObject u : s.users.values()) {
            if (account.equals(u.getString("ddUser"))) {
                return u;
            }
        }
        return null;
    }

    /** The account's devices, one "id\tname\tserial" line each; a device is named by its number. */
    static String[] devices(String account) {
        List<String> out = new ArrayList<>();
        JSONObject u = owner(account);
        for (Object o : u == null ? new JSONArray() : u.getJSONArray("houses")) {
            JSONObject h = (JSONObject) o;
            if (h.getIntValue("cloudCallType") != 1) {
                continue;
            }
            if (h.getIntValue("type") == 0) {
                out.add(h.getIntValue("deviceId") + "\t" + h.getString("deviceNo") + "\t" + h.getString("sn"));
            }
            JSONArray list = h.getIntValue("type") == 1 ? watchLists.getJSONArray(h.getString("deviceNo")) : null;
            for (Object w : list == null ? new JSONArray() : list) {
                JSONObject m = (JSONObject) w;
                out.add(m.getIntValue("deviceId") + "\t" + m.getString("deviceNo") + "\t" + m.getString("sn"));
            }
        }
        return out.toArray(new String[0]);
    }

    /** A device opens its door. */
    static int unlock(int device) {
        BackendServer.log("dong device " + device + " door opened");
        return 0;
    }

    /** After reporting its door open, a device ends the call that is up. */
    static void opened(int device) {
        if (calling.remove(device)) {
            alarm(device, CALL_ENDED);
        }
    }

    static void heard(int device, int bytes) {
        heard.merge(device, bytes, Integer::sum);
    }

    /** The device rings (8) or ends its call (11 dealt with elsewhere, 12 ended) to the apps logged in to its accounts. */
    public static int alarm(int device, int state) {
        if (state == CALL) {
            calling.add(device);
        } else {
            calling.remove(device);
        }
        int n = 0;
        for (Map.Entry<Integer, String> e : online.entrySet()) {
            for (String line : devices(e.getValue())) {
                String[] d = line.split("\t");
                if (Integer.parseInt(d[0]) == device) {
                    String status = System.currentTimeMillis() / 1000 + "|" + state + "|" + device;
                    n += alarm(e.getKey(), device, d[1], d[2], status);
                }
            }
        }
        BackendServer.log("dong device " + device + " state " + state + " to " + n + " app(s)");
        return n;
    }

    private static native int alarm(int user, int device, String name, String serial, String status);
}
