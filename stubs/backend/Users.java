// Part of the backend stand-in: user accounts (SMS codes, register, reset and change password, the
// devices allowed to log in: a user with "loginProtect" must confirm a new device by SMS), family
// members of a room, visual intercom of a room's indoor unit (updateCallable_mainframe), forwarding
// door calls to a mobile number (TCP 0xABCE10 operations 1 and 2, or getRoomPhoneList/syncRoomPhone
// for rooms with transferPhoneType > 0), and the app version, its package and the download
// page (stubs/backend/users.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Users {

    static final long CODE_VALIDITY = 5 * 60 * 1000L;
    static final long CODE_INTERVAL = 60 * 1000L;
    static final int MAX_MEMBERS = 4;
    static final int TRANSFER_PHONE = 0xABCE10;
    static final Map<BackendServer, Users> INSTANCES = new ConcurrentHashMap<>();

    final BackendServer s;
    final JSONObject data;
    /** SMS codes by phone: code, codeType, sent time, verified. */
    public final Map<String, JSONObject> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Users(BackendServer s, JSONObject data) {
        this.s = s;
        this.data = data;
    }

    public static Users of(BackendServer s) {
        return INSTANCES.get(s);
    }

    /** The SMS code last sent to the phone (as written to the log), or null. */
    public String smsCode(String phone) {
        JSONObject c = codes.get(phone);
        return c == null ? null : c.getString("code");
    }

    /** The md5 of the user's password: set by register/reset/modify, else that of the seeded one. */
    static String pwdMd5(JSONObject u) {
        return u.containsKey("pwdMd5") ? u.getString("pwdMd5") : BackendServer.md5(u.getString("password"));
    }

    static void register(BackendServer s, File dir) throws Exception {
        Users u = new Users(s, JSON.parseObject(new String(Files.readAllBytes(new File(dir, "users.json").toPath()),
                StandardCharsets.UTF_8)));
        INSTANCES.put(s, u);
        s.handle("smsVerifyCode", false, u::sendCode);
        s.handle("validateSmsVerifyCode", false, u::validateCode);
        s.handle("register", false, r -> u.setPassword(r, "1"));
        s.handle("resetPwd", false, r -> u.setPassword(r, "2"));
        s.handle("modifyPwd", true, u::modifyPwd);
        BackendServer.Handler login = s.handlers.get("login");
        s.handle("login", false, r -> u.login(r, login));
        s.handle("auth", false, u::auth);
        s.handle("getTerminals", true, u::terminals);
        s.handle("cancelAuth", true, u::cancelAuth);
        s.handle("getRoomMembers", true, u::members);
        s.handle("saveMember", true, u::saveMember);
        s.handle("deleteMember", true, u::deleteMember);
        s.handle("updateCallable_mainframe", true, u::updateCallable);
        s.handle("getRoomPhoneList", true, u::roomPhones);
        s.handle("syncRoomPhone", true, u::syncRoomPhone);
        Community.chain(s, TRANSFER_PHONE, 2, u::transferPhone);
        Community.chain(s, TRANSFER_PHONE, 1, u::syncTransferPhone);
        JSONObject version = u.data.getJSONObject("appVersion");
        String apk = version.getString("url");
        s.handle("getLatestVersionNo", false, r -> {
            JSONObject o = BackendServer.result(1, "ok");
            o.putAll(version);
            o.put("url", "https://localhost:" + s.httpsPort() + apk);
            return o;
        });
        // the package at that address: a zip holding the version name
        s.handle(apk.substring(apk.lastIndexOf('/') + 1), false, r -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(version.getString("versionName").getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        });
        s.handle("getPageUrl", false, r -> {
            JSONObject o = BackendServer.result(1, "ok");
            JSONObject d = new JSONObject();
            d.put("url", u.data.getString("downloadPage"));
            o.put("data", d);
            return o;
        });
    }

    /** codeType 1 register (phone must be new), 2 reset and 7 new device (phone must exist). */
    synchronized Object sendCode(BackendServer.Request r) {
        String phone = r.params.get("userName");
        String type = r.params.get("codeType");
        boolean exists = s.users.containsKey(phone);
        if ("1".equals(type) && exists) {
            return BackendServer.result(2001, "account exists");
        }
        if (!"1".equals(type) && !exists) {
            return BackendServer.result(2004, "no such account");
        }
        JSONObject last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last.getLongValue("time") < CODE_INTERVAL) {
            return BackendServer.result(2020, "too frequent");
        }
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (findCode(code, type) != null);
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("codeType", type);
        c.put("time", now);
        codes.put(phone, c);
        BackendServer.log("SMS to " + phone + ": verification code " + code);
        return BackendServer.result(1, "ok");
    }

    private String findCode(String code, String type) {
        for (Map.Entry<String, JSONObject> e : codes.entrySet()) {
            if (e.getValue().getString("code").equals(code) && e.getValue().getString("codeType").equals(type)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The app sends only the code and its type: the code names the phone it was sent to. */
    synchronized Object validateCode(BackendServer.Request r) {
        String phone = findCode(String.valueOf(r.params.get("verifyCode")), r.params.get("codeType"));
        if (phone == null) {
            return BackendServer.result(2006, "wrong code");
        }
        JSONObject c = codes.get(phone);
        if (System.currentTimeMillis() - c.getLongValue("time") > CODE_VALIDITY) {
            return BackendServer.result(2007, "code expired");
        }
        c.put("verified", true);
        return BackendServer.result(1, "ok");
    }

    /** register (type 1) or resetPwd (type 2): needs a verified code of that type for the phone. */
    synchronized Object setPassword(BackendServer.Request r, String type) {
        String phone = r.params.get("userName");
        JSONObject c = codes.get(phone);
        if (c == null || !c.getBooleanValue("verified") || !type.equals(c.getString("codeType"))) {
            return BackendServer.result(2006, "phone not verified");
        }
        codes.remove(phone);
        JSONObject u = s.users.get(phone);
        if ("1".equals(type)) {
            if (u != null) {
                return BackendServer.result(2001, "account exists");
            }
            long id = 0;
            int mark = 0;
            for (JSONObject o : s.users.values()) {
                id = Math.max(id, o.getLongValue("accountId"));
                mark = Math.max(mark, o.getIntValue("loginMark"));
            }
            u = new JSONObject();
            u.put("userName", phone);
            u.put("accountId", id + 1);
            u.put("loginMark", mark + 1);
            u.put("ddUser", "");
            u.put("ddPwd", "");
            u.put("houses", new JSONArray());
            u.put("pwdMd5", r.params.get("password"));
            s.users.put(phone, u);
            BackendServer.log("registered " + phone);
        } else {
            u.put("pwdMd5", r.params.get("password"));
            kick(phone, 1);
        }
        return BackendServer.result(1, "ok");
    }

    /** Ends the user's sessions; a logged-on app hears REPEAT_LOGIN with the cause (0 elsewhere, 1 password reset). */
    void kick(String phone, int cause) {
        BackendServer.TcpLink link = s.links.get(phone);
        if (link != null) {
            link.send(s.frame(BackendServer.REPEAT_LOGIN, null, new byte[] {(byte) cause}, s.users.get(phone).getLongValue("accountId")));
        }
        s.closeSessions(phone);
    }

    synchronized Object modifyPwd(BackendServer.Request r) {
        JSONObject u = s.users.get(r.userName);
        if (!r.userName.equals(r.params.get("userName")) || !pwdMd5(u).equals(r.params.get("oldPassword"))) {
            return BackendServer.result(2003, "wrong password");
        }
        u.put("pwdMd5", r.params.get("newPassword"));
        return BackendServer.result(1, "ok");
    }

    /** The user's entry for the room, or null when the user is no member of it. */
    static JSONObject room(JSONObject user, String deviceNo) {
        for (Object o : user.getJSONArray("houses")) {
            if (deviceNo != null && deviceNo.equals(((JSONObject) o).getString("deviceNo"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    synchronized Object members(BackendServer.Request r) {
        String deviceNo = r.params.get("deviceNo");
        if (room(s.users.get(r.userName), deviceNo) == null) {
            return BackendServer.result(2012, "no such room");
        }
        JSONArray list = new JSONArray();
        for (JSONObject u : s.users.values()) {
            JSONObject h = room(u, deviceNo);
            if (h != null) {
                JSONObject m = h.containsKey("member") ? h.getJSONObject("member").clone() : new JSONObject();
                m.put("appMemberType", h.getIntValue("appMemberType"));
                m.put("appPermission", h.getString("appPermission"));
                m.put("phone", u.getString("userName"));
                m.put("username", u.getString("userName"));
                list.add(m);
            }
        }
        JSONObject o = BackendServer.result(1, "ok");
        o.put("roomMembers", list);
        return o;
    }

    /** saveType 1 adds a registered account to the owner's room, 2 edits a member's details. */
    synchronized Object saveMember(BackendServer.Request r) {
        String deviceNo = r.params.get("deviceNo");
        JSONObject own = room(s.users.get(r.userName), deviceNo);
        if (own == null) {
            return BackendServer.result(2012, "no such room");
        }
        if (own.getIntValue("appMemberType") != 0) {
            return BackendServer.result(2014, "not the main account");
        }
        JSONObject target = s.users.get(r.params.get("phone"));
        if (target == null) {
            return BackendServer.result(2009, "account not registered");
        }
        JSONObject h = room(target, deviceNo);
        if ("1".equals(r.params.get("saveType"))) {
            if (h != null) {
                return BackendServer.result(2010, "already a member");
            }
            int count = 0;
            for (JSONObject u : s.users.values()) {
                count += room(u, deviceNo) == null ? 0 : 1;
            }
            if (count >= MAX_MEMBERS) {
                return BackendServer.result(2011, "room full");
            }
            h = own.clone();
            h.remove("member");
            h.put("appMemberType", Integer.parseInt(r.params.get("appMemberType")));
            target.getJSONArray("houses").add(h);
        } else if (h == null) {
            return BackendServer.result(2012, "no such member");
        }
        JSONObject m = new JSONObject();
        for (String k : new String[] {"gender", "memberIdentity", "certificateType"}) {
            m.put(k, Integer.parseInt(r.params.get(k)));
        }
        m.put("name", r.params.get("name"));
        m.put("certificateNo", r.params.get("certificateNo"));
        h.put("member", m);
        BackendServer.log("member " + target.getString("userName") + " of room " + deviceNo + ": " + m);
        return BackendServer.result(1, "ok");
    }

    synchronized Object deleteMember(BackendServer.Request r) {
        String deviceNo = r.params.get("deviceNo");
        JSONObject own = room(s.users.get(r.userName), deviceNo);
        JSONObject target = s.users.get(r.params.get("phone"));
        JSONObject h = target == null ? null : room(target, deviceNo);
        if (own == null || h == null) {
            return BackendServer.result(2012, "no such member");
        }
        if (own.getIntValue("appMemberType") != 0 || h.getIntValue("appMemberType") == 0) {
            return BackendServer.result(2014, "not allowed");
        }
        target.getJSONArray("houses").remove(h);
        BackendServer.log("member " + target.getString("userName") + " removed from room " + deviceNo);
        return BackendServer.result(1, "ok");
    }

    /** The user's room a TCP command is for, by destInfo.homeNo (formatted with dashes). */
    JSONObject room(String userName, JSONObject cmd) {
        JSONObject dest = cmd.getJSONObject("destInfo");
        return room(s.users.get(userName), dest == null ? null : dest.getString("homeNo").replace("-", ""));
    }

    static JSONObject reply(JSONObject cmd, int code) {
        JSONObject o = new JSONObject();
        o.put("cmdType", cmd.getIntValue("cmdType"));
        o.put("operateType", cmd.getIntValue("operateType"));
        o.put("version", 1);
        o.put("code", code);
        return o;
    }

    /** The number door calls of the room go to: empty when none; a new one waits for the property's review. */
    synchronized JSONObject transferPhone(String userName, JSONObject cmd) {
        JSONObject h = room(userName, cmd);
        if (h == null) {
            return reply(cmd, 0);
        }
        JSONObject o = reply(cmd, 1);
        JSONObject t = h.getJSONObject("transferPhone");
        o.put("callPhone", t == null ? "" : t.getString("callPhone"));
        o.put("reviewState", t == null ? 0 : t.getIntValue("reviewState"));
        o.put("describe", t == null ? "" : t.getString("describe"));
        o.put("state", t == null ? 0 : t.getIntValue("state"));
        return o;
    }

    /** syncType 1 sets a number (10001 when one is set already), 0 changes it, 2 removes it. Only the main account may. */
    synchronized JSONObject syncTransferPhone(String userName, JSONObject cmd) {
        int code = syncPhone(room(userName, cmd), cmd.getIntValue("syncType"), cmd.getString("callPhone"));
        JSONObject o = reply(cmd, code);
        o.put("syncType", cmd.getIntValue("syncType"));
        o.put("reviewState", 0);
        return o;
    }

    /** A new or changed number waits for the property's review (reviewState 0; 1 approved, 2 refused). */
    int syncPhone(JSONObject h, int syncType, String callPhone) {
        if (h == null || h.getIntValue("appMemberType") != 0) {
            return 0;
        }
        if (syncType == 1 && h.containsKey("transferPhone")) {
            return 10001;
        }
        if (syncType == 2) {
            h.remove("transferPhone");
        } else {
            JSONObject t = new JSONObject();
            t.put("callPhone", callPhone);
            t.put("reviewState", 0);
            t.put("describe", "");
            t.put("state", 0);
            h.put("transferPhone", t);
        }
        BackendServer.log("door calls of room " + h.getString("deviceNo") + " go to " + h.getJSONObject("transferPhone"));
        return 1;
    }

    /** The user's room named by neighNo and neighStructure (its deviceNo without F). */
    JSONObject room(BackendServer.Request r) {
        if (!s.community.getString("neighNo").equals(r.params.get("neighNo"))) {
            return null;
        }
        for (Object o : s.users.get(r.userName).getJSONArray("houses")) {
            if (((JSONObject) o).getString("deviceNo").replace("F", "").equals(r.params.get("neighStructure"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    synchronized Object roomPhones(BackendServer.Request r) {
        JSONObject h = room(r);
        if (h == null) {
            return BackendServer.result(2012, "no such room");
        }
        JSONArray list = new JSONArray();
        JSONObject t = h.getJSONObject("transferPhone");
        if (t != null) {
            JSONObject p = t.clone();
            p.put("reviewDesc", t.getString("describe"));
            list.add(p);
        }
        JSONObject o = BackendServer.result(1, "ok");
        o.put("transferPhoneList", list);
        return o;
    }

    synchronized Object syncRoomPhone(BackendServer.Request r) {
        int syncType = Integer.parseInt(r.params.get("syncType"));
        int code = syncPhone(room(r), syncType, r.params.get("callPhone"));
        JSONObject o = BackendServer.result(code == 1 ? 1 : 2014, code == 1 ? "ok" : "refused");
        o.put("syncType", syncType);
        o.put("reviewState", 0);
        return o;
    }

    static JSONArray terminals(JSONObject user) {
        if (user.getJSONArray("terminals") == null) {
            user.put("terminals", new JSONArray());
        }
        return user.getJSONArray("terminals");
    }

    static JSONObject terminal(JSONObject user, String id) {
        for (Object o : terminals(user)) {
            if (((JSONObject) o).getString("appTerminalId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static void addTerminal(JSONObject user, BackendServer.Request r) {
        if (terminal(user, r.params.get("appTerminalId")) == null) {
            JSONObject t = new JSONObject();
            for (String k : new String[] {"appTerminalId", "appTerminalName", "appTerminalModel"}) {
                t.put(k, r.params.get(k));
            }
            t.put("authTime", System.currentTimeMillis());
            terminals(user).add(t);
        }
    }

    /** Logs in through Accounts; a protected account must have authorised the device (else 2018); the device is recorded. */
    synchronized Object login(BackendServer.Request r, BackendServer.Handler login) throws Exception {
        JSONObject u = s.users.get(r.params.get("userName"));
        if (u != null && u.getBooleanValue("loginProtect") && pwdMd5(u).equals(r.params.get("password"))
                && terminal(u, r.params.get("appTerminalId")) == null) {
            return BackendServer.result(2018, "new device");
        }
        Object o = login.handle(r);
        if (((JSONObject) o).getIntValue("code") == 1) {
            addTerminal(u, r);
        }
        return o;
    }

    /** Authorises the device of a phone whose SMS code (type 7) was just confirmed. */
    synchronized Object auth(BackendServer.Request r) {
        String phone = r.params.get("userName");
        JSONObject c = codes.get(phone);
        if (c == null || !c.getBooleanValue("verified") || !"7".equals(c.getString("codeType"))) {
            return BackendServer.result(2006, "phone not verified");
        }
        codes.remove(phone);
        addTerminal(s.users.get(phone), r);
        return BackendServer.result(1, "ok");
    }

    synchronized Object terminals(BackendServer.Request r) {
        JSONObject o = BackendServer.result(1, "ok");
        o.put("terminals", terminals(s.users.get(r.userName)));
        return o;
    }

    synchronized Object cancelAuth(BackendServer.Request r) {
        JSONObject t = terminal(s.users.get(r.userName), r.params.get("appTerminalId"));
        if (t == null) {
            return BackendServer.result(2012, "no such device");
        }
        terminals(s.users.get(r.userName)).remove(t);
        return BackendServer.result(1, "ok");
    }

    /** Turns the room's calls to the phone on (the indoor unit must allow it: isOpened, else 3001) or off. */
    synchronized Object updateCallable(BackendServer.Request r) {
        JSONObject h = room(s.users.get(r.userName), r.params.get("deviceNo"));
        if (h == null || !s.community.getString("neighNo").equals(r.params.get("neighNo"))) {
            return BackendServer.result(3002, "house not bound");
        }
        boolean on = "1".equals(r.params.get("isCallable"));
        if (on && h.getIntValue("isOpened") != 1) {
            return BackendServer.result(3001, "calls to the phone are not enabled on the device");
        }
        h.put("appOpenStatus", on ? 1 : 0);
        return BackendServer.result(1, "ok");
    }
}
