// Part of the backend stand-in: community commands (announcements, property messages, message status,
// alarms and defence areas, feedback, call lift, car lock, function permissions, call books) and the
// cloud-intercom record keys. State is seeded from stubs/backend/community.json and kept in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Community {

    static final int ANNOUNCEMENT = 0xABCDA0;
    static final int MESSAGE = 0xABCD70;
    static final int READ_DELETE = 0xABCDB0;
    static final int ALARM = 0xABCD50;
    static final int OPINION = 0xABCD40;
    static final int LIFT = 0xABCD60;
    static final int CAR = 0xABCD10;
    static final int SIGNS = 0xABCE00;
    static final int CONTACTS = 0xABCE10;

    static final Map<BackendServer, Community> INSTANCES = new ConcurrentHashMap<>();

    /** The state: announcements, functionAuths, callBooks, and per house number its records. */
    public final JSONObject data;
    long nextId = 1000;

    /** The community state of a server, for tests to read. */
    public static Community of(BackendServer s) {
        return INSTANCES.get(s);
    }

    Community(JSONObject data) {
        this.data = data;
    }

    /** Registers the handlers; command types other areas also use pass their other operations on. */
    static void register(BackendServer s, File dir) throws Exception {
        Community c = new Community(JSON.parseObject(new String(Files.readAllBytes(new File(dir, "community.json").toPath()),
                StandardCharsets.UTF_8)));
        INSTANCES.put(s, c);
        s.handleTcp(ANNOUNCEMENT, (user, cmd) -> c.page(cmd, c.data.getJSONArray("announcements"), "noticeRecords"));
        s.handleTcp(MESSAGE, (user, cmd) -> c.page(cmd, c.house(cmd).getJSONArray("messages"), "messageDetails"));
        s.handleTcp(READ_DELETE, (user, cmd) -> c.status(cmd));
        s.handleTcp(ALARM, (user, cmd) -> c.alarm(cmd));
        s.handleTcp(OPINION, (user, cmd) -> c.opinion(cmd));
        chain(s, LIFT, 3, (user, cmd) -> c.callLift(cmd));
        chain(s, CAR, 7, (user, cmd) -> c.carList(cmd));
        chain(s, CAR, 8, (user, cmd) -> c.carLock(cmd));
        s.handleTcp(SIGNS, (user, cmd) -> {
            JSONObject o = c.reply(cmd, 1);
            o.put("functionAuths", c.data.getJSONArray("functionAuths"));
            return o;
        });
        s.handleTcp(CONTACTS, (user, cmd) -> c.contacts(cmd));
        s.handle("getCallBook", true, r -> {
            JSONObject o = BackendServer.result(1, "ok");
            o.put("callBooks", new JSONArray());
            return o;
        });
        s.handle("intercom_record_list", true, r -> c.intercomRecords(r));
        s.handle("delete_intercom_record", true, r -> c.deleteIntercomRecords(r));
    }

    /** Puts a handler for one operateType in front of whatever handles the command type already. */
    static void chain(BackendServer s, int cmdType, int operateType, BackendServer.TcpHandler handler) {
        BackendServer.TcpHandler previous = s.tcpHandlers.get(cmdType);
        s.handleTcp(cmdType, (user, cmd) -> cmd.getIntValue("operateType") == operateType ? handler.handle(user, cmd)
                : previous == null ? null : previous.handle(user, cmd));
    }

    JSONObject reply(JSONObject cmd, int code) {
        JSONObject o = new JSONObject();
        o.put("cmdType", cmd.getIntValue("cmdType"));
        o.put("operateType", cmd.getIntValue("operateType"));
        o.put("version", 1);
        o.put("code", code);
        return o;
    }

    /** The house a command is for, by destInfo.homeNo (the app formats it with dashes). */
    JSONObject house(JSONObject cmd) {
        JSONObject dest = cmd.getJSONObject("destInfo");
        return house(dest == null ? "" : dest.getString("homeNo"));
    }

    public synchronized JSONObject house(String homeNo) {
        String key = homeNo == null ? "" : homeNo.replace("-", "");
        JSONObject houses = data.getJSONObject("houses");
        JSONObject h = houses.getJSONObject(key);
        if (h == null) {
            h = new JSONObject();
            houses.put(key, h);
        }
        for (String list : new String[]{"messages", "alarms", "defences", "carNos", "opinions", "intercomRecords", "liftCalls"}) {
            if (h.getJSONArray(list) == null) {
                h.put(list, new JSONArray());
            }
        }
        return h;
    }

    /**
     * One page of records, newest first: direction 0 gives those after startId (all when 0), 1 those
     * before it, -1 the single record recordId.
     */
    synchronized JSONObject page(JSONObject cmd, JSONArray records, String field) {
        int direction = cmd.getIntValue("direction");
        long startId = cmd.getLongValue("startId");
        int number = cmd.getIntValue("number");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : records) {
            JSONObject r = (JSONObject) o;
            long id = r.getLongValue("recordId");
            if ((direction == -1 && id == cmd.getLongValue("recordId"))
                    || (direction == 0 && (startId <= 0 || id > startId))
                    || (direction == 1 && id < startId)) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("recordId")).reversed());
        JSONObject o = reply(cmd, 1);
        o.put("direction", direction);
        o.put(field, out.subList(0, Math.min(number <= 0 ? out.size() : number, out.size())));
        return o;
    }

    /** Marks messages (type 6) or alarms (type 4) read, or deletes them; the app expects no answer. */
    synchronized JSONObject status(JSONObject cmd) {
        JSONObject h = house(cmd);
        JSONArray records = h.getJSONArray(cmd.getIntValue("messageType") == 4 ? "alarms" : "messages");
        String readField = cmd.getIntValue("messageType") == 4 ? "readState" : "read";
        JSONArray ids = cmd.getJSONArray("messageId");
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject r = records.getJSONObject(i);
            if (ids != null && ids.contains(r.getString("recordId"))) {
                if (cmd.getIntValue("delete") == 1) {
                    records.remove(i);
                } else if (cmd.getIntValue("read") == 1) {
                    r.put(readField, 1);
                }
            }
        }
        return null;
    }

    synchronized JSONObject alarm(JSONObject cmd) {
        JSONObject h = house(cmd);
        switch (cmd.getIntValue("operateType")) {
            case 2:
                return page(cmd, h.getJSONArray("alarms"), "alarmDetails");
            case 3: {
                JSONObject o = reply(cmd, 1);
                o.put("defenceAttrs", h.getJSONArray("defences"));
                return o;
            }
            default:
                return reply(cmd, 0);
        }
    }

    synchronized JSONObject opinion(JSONObject cmd) {
        JSONArray records = house(cmd).getJSONArray("opinions");
        switch (cmd.getIntValue("operateType")) {
            case 1: {
                long id = ++nextId;
                JSONObject r = new JSONObject();
                r.put("recordId", String.valueOf(id));
                r.put("createTime", System.currentTimeMillis());
                r.put("contactPerson", cmd.getString("contactPerson"));
                r.put("contactPhone", cmd.getString("contactPhone"));
                r.put("state", 0);
                r.put("content", cmd.getString("content"));
                JSONArray photos = cmd.getJSONArray("photoUrl");
                r.put("photoUrl", photos == null ? "" : String.join(",", photos.toJavaList(String.class)));
                r.put("orderId", "FB" + id);
                records.add(r);
                BackendServer.log("opinion added: " + r);
                JSONObject o = reply(cmd, 1);
                o.put("orderId", r.getString("orderId"));
                return o;
            }
            case 4: {
                JSONObject q = cmd.clone();
                q.put("startId", Long.parseLong(cmd.getString("startId")));
                JSONObject o = page(q, records, "opinionRecords");
                o.put("operateType", 4);
                return o;
            }
            default:
                return reply(cmd, 0);
        }
    }

    /** Calls the lift to the house's floor: the call is queued for the lift controller. */
    synchronized JSONObject callLift(JSONObject cmd) {
        JSONObject call = new JSONObject();
        call.put("direction", cmd.getIntValue("direction"));
        call.put("time", System.currentTimeMillis());
        house(cmd).getJSONArray("liftCalls").add(call);
        BackendServer.log("lift called: " + cmd.getJSONObject("destInfo"));
        return reply(cmd, 1);
    }

    synchronized JSONObject carList(JSONObject cmd) {
        JSONObject o = reply(cmd, 1);
        o.put("carNos", house(cmd).getJSONArray("carNos"));
        return o;
    }

    synchronized JSONObject carLock(JSONObject cmd) {
        String carNo = cmd.getString("carNo");
        JSONObject h = house(cmd);
        boolean known = h.getJSONArray("carNos").contains(carNo);
        if (known) {
            JSONObject locks = h.getJSONObject("carLocks");
            if (locks == null) {
                h.put("carLocks", locks = new JSONObject());
            }
            locks.put(carNo, cmd.getIntValue("lock"));
        }
        JSONObject o = reply(cmd, known ? 1 : 0);
        o.put("carNo", carNo);
        o.put("lock", cmd.getIntValue("lock"));
        BackendServer.log("car " + carNo + (cmd.getIntValue("lock") == 1 ? " locked" : " unlocked") + ": " + known);
        return o;
    }

    /** Call books after startId; the answer's startId is the newest one sent. */
    synchronized JSONObject contacts(JSONObject cmd) {
        long startId = cmd.getLongValue("startId");
        JSONArray out = new JSONArray();
        long newest = startId;
        for (Object o : data.getJSONArray("callBooks")) {
            JSONObject b = (JSONObject) o;
            if (b.getLongValue("id") > startId) {
                out.add(b);
                newest = Math.max(newest, b.getLongValue("id"));
            }
        }
        JSONObject o = reply(cmd, 1);
        o.put("startId", newest);
        o.put("callBooks", out);
        return o;
    }

    /** type 1 gives the records after start (all when 0), 2 those before it, optionally within a time range. */
    synchronized Object intercomRecords(BackendServer.Request r) {
        JSONArray records = house(r.params.get("familyNo")).getJSONArray("intercomRecords");
        long start = Long.parseLong(r.params.getOrDefault("start", "0"));
        int count = Integer.parseInt(r.params.getOrDefault("count", "50"));
        boolean more = "2".equals(r.params.get("type"));
        String from = r.params.get("startTime");
        String to = r.params.get("endTime");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : records) {
            JSONObject rec = (JSONObject) o;
            long id = rec.getLongValue("id");
            String time = rec.getString("createTime");
            boolean inRange = from == null || to == null || time == null || (time.compareTo(from) >= 0 && time.compareTo(to) <= 0);
            if (inRange && (more ? id < start : (start <= 0 || id > start))) {
                out.add(rec);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject rec) -> rec.getLongValue("id")).reversed());
        JSONObject o = BackendServer.result(1, "ok");
        o.put("count", out.size());
        o.put("telecomRecords", out.subList(0, Math.min(count, out.size())));
        return o;
    }

    synchronized Object deleteIntercomRecords(BackendServer.Request r) {
        String ids = "," + r.params.getOrDefault("recordIds", "") + ",";
        boolean removed = false;
        for (Object h : data.getJSONObject("houses").values()) {
            JSONArray records = ((JSONObject) h).getJSONArray("intercomRecords");
            if (records != null) {
                removed |= records.removeIf(o -> ids.contains("," + ((JSONObject) o).getLongValue("id") + ","));
            }
        }
        return BackendServer.result(removed ? 1 : 0, removed ? "ok" : "no such record");
    }
}
