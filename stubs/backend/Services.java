// Part of the backend stand-in: property services (repair orders, visitor bookings with their
// registration push, the visitor function signs, photo upload and delete, the property manager
// stations). State is seeded from stubs/backend/services.json and kept in memory, keyed by house number.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Services {

    static final int REPAIR = 0xABCD30;
    static final int VISITOR = 0xABCD10;
    static final int REPAIR_PUSH = 11259328;
    static final int BOOKING_PUSH = 11259331;

    final BackendServer s;
    final JSONObject data;
    /** Paging and house lookup shared with the community commands, over this file's houses. */
    final Community records;
    /** Uploaded photos by the URL handed back to the app. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    long nextId = 5000;
    private static final Map<BackendServer, Services> BY_SERVER = new ConcurrentHashMap<>();

    /** The services state of a running server, for tests. */
    public static Services of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    Services(BackendServer s, JSONObject data) {
        this.s = s;
        this.data = data;
        this.records = new Community(data);
    }

    static void register(BackendServer s, File dir) throws Exception {
        Services v = new Services(s, JSON.parseObject(new String(Files.readAllBytes(new File(dir, "services.json").toPath()),
                StandardCharsets.UTF_8)));
        BY_SERVER.put(s, v);
        s.handleTcp(REPAIR, (user, cmd) -> v.repair(cmd));
        Community.chain(s, VISITOR, 6, (user, cmd) -> v.visitorList(cmd));
        Community.chain(s, VISITOR, 1, (user, cmd) -> v.book(user, cmd));
        BackendServer.TcpHandler signs = s.tcpHandlers.get(Community.SIGNS);
        s.handleTcp(Community.SIGNS, (user, cmd) -> {
            JSONObject o = signs == null ? v.records.reply(cmd, 1) : signs.handle(user, cmd);
            JSONArray auths = new JSONArray();
            if (o.getJSONArray("functionAuths") != null) {
                auths.addAll(o.getJSONArray("functionAuths"));
            }
            auths.addAll(v.data.getJSONArray("functionAuths"));
            o.put("functionAuths", auths);
            return o;
        });
        BackendServer.TcpHandler status = s.tcpHandlers.get(Community.READ_DELETE);
        s.handleTcp(Community.READ_DELETE, (user, cmd) -> cmd.getIntValue("messageType") == 1 ? v.deleteVisitors(cmd)
                : status == null ? null : status.handle(user, cmd));
        s.handle("upload_photo", true, r -> v.upload(r));
        s.handle("photo", false, r -> {
            byte[] photo = v.photos.get(v.photoUrl(r.params.get("id")));
            return photo == null ? BackendServer.result(0, "no such photo") : photo;
        });
        s.handle("delete_photo", true, r -> {
            boolean removed = r.params.get("urls") != null && v.photos.remove(r.params.get("urls")) != null;
            return BackendServer.result(removed ? 1 : 0, removed ? "ok" : "no such photo");
        });
        s.handle("manageDeviceList", true, r -> v.managers(r));
    }

    /** The house's repair orders or visitor bookings, by the command's destInfo.homeNo. */
    public synchronized JSONArray list(String homeNo, String name) {
        JSONObject h = records.house(homeNo);
        if (h.getJSONArray(name) == null) {
            h.put(name, new JSONArray());
        }
        return h.getJSONArray(name);
    }

    JSONArray list(JSONObject cmd, String name) {
        JSONObject dest = cmd.getJSONObject("destInfo");
        return list(dest == null ? "" : dest.getString("homeNo"), name);
    }

    public synchronized JSONObject order(String homeNo, String orderId) {
        for (Object o : list(homeNo, "repairs")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- repair

    synchronized JSONObject repair(JSONObject cmd) {
        JSONArray orders = list(cmd, "repairs");
        JSONObject dest = cmd.getJSONObject("destInfo");
        JSONObject order = order(dest == null ? "" : dest.getString("homeNo"), cmd.getString("orderId"));
        int state = order == null ? -1 : order.getIntValue("dealState");
        switch (cmd.getIntValue("operateType")) {
            case 1:
                return addRepair(cmd, orders, order);
            case 2:
                // Only orders not yet dispatched can be cancelled by the customer.
                return state == 0 || state == 1 ? handled(cmd, order, 6, null) : records.reply(cmd, 0);
            case 4: {
                // Feedback on a dispatched or repaired order: done is accepted (4), not done is state 5.
                if (state != 2 && state != 3) {
                    return records.reply(cmd, 0);
                }
                JSONObject step = new JSONObject();
                step.put("repairResult", cmd.getString("repairResult"));
                step.put("evaluation", cmd.getString("evaluation"));
                step.put("remark", cmd.getString("remark"));
                step.put("cloudPhotoUrl", joined(cmd.getJSONArray("photoUrl")));
                return handled(cmd, order, cmd.getIntValue("repairResult") == 1 ? 4 : 5, step);
            }
            case 5: {
                JSONArray plain = new JSONArray();
                for (Object o : orders) {
                    JSONObject r = ((JSONObject) o).clone();
                    r.remove("handles");
                    r.remove("urge");
                    plain.add(r);
                }
                return records.page(cmd, plain, "repairDetails");
            }
            case 6: {
                if (state != 0 && state != 1) {
                    return records.reply(cmd, 0);
                }
                order.put("urge", order.getIntValue("urge") + 1);
                BackendServer.log("repair " + order.getString("orderId") + " urged " + order.getIntValue("urge") + " times");
                return records.reply(cmd, 1);
            }
            case 7: {
                if (order == null) {
                    return records.reply(cmd, 0);
                }
                JSONObject o = records.reply(cmd, 1);
                JSONArray steps = new JSONArray();
                for (Object h : order.getJSONArray("handles")) {
                    JSONObject step = ((JSONObject) h).clone();
                    step.put("orderId", order.getString("orderId"));
                    steps.add(step);
                }
                o.put("repairRecords", steps);
                o.put("startTime", order.getLongValue("startTime"));
                o.put("endTime", order.getLongValue("endTime"));
                return o;
            }
            default:
                return records.reply(cmd, 0);
        }
    }

    /** A new order, or a finished one (state 5, not repaired well) reported again under its order id. */
    JSONObject addRepair(JSONObject cmd, JSONArray orders, JSONObject order) {
        if (order != null) {
            if (order.getIntValue("dealState") != 5) {
                return records.reply(cmd, 0);
            }
            handled(cmd, order, 1, null);
        } else {
            long id = ++nextId;
            order = new JSONObject();
            order.put("orderId", "R" + id);
            order.put("recordId", String.valueOf(id));
            order.put("createTime", System.currentTimeMillis());
            order.put("dealState", 0);
            order.put("handles", new JSONArray());
            order.getJSONArray("handles").add(step(0));
            orders.add(order);
        }
        order.put("content", cmd.getString("content"));
        order.put("contactPerson", cmd.getString("contactPerson"));
        order.put("contactPhone", cmd.getString("contactPhone"));
        order.put("homeAddress", cmd.getString("homeAddress"));
        order.put("photoUrl", joined(cmd.getJSONArray("photoUrl")));
        order.put("startTime", cmd.getLongValue("startTime"));
        order.put("endTime", cmd.getLongValue("endTime"));
        BackendServer.log("repair order " + order.getString("orderId") + ": " + order.getString("content"));
        JSONObject o = records.reply(cmd, 1);
        o.put("orderId", order.getString("orderId"));
        return o;
    }

    /** Moves the order to a new state with one more progress step. */
    JSONObject handled(JSONObject cmd, JSONObject order, int dealState, JSONObject extra) {
        JSONObject step = step(dealState);
        if (extra != null) {
            step.putAll(extra);
        }
        order.getJSONArray("handles").add(step);
        order.put("dealState", dealState);
        BackendServer.log("repair " + order.getString("orderId") + " -> state " + dealState);
        JSONObject o = records.reply(cmd, 1);
        o.put("orderId", order.getString("orderId"));
        return o;
    }

    static JSONObject step(int dealState) {
        JSONObject step = new JSONObject();
        step.put("dealState", dealState);
        step.put("createTime", System.currentTimeMillis());
        return step;
    }

    static String joined(JSONArray urls) {
        return urls == null ? "" : String.join(",", urls.toJavaList(String.class));
    }

    // ---------------------------------------------------------------- visitors

    /** Bookings made within startTime..endTime when a start is given, paged newest first. */
    synchronized JSONObject visitorList(JSONObject cmd) {
        long from = cmd.getLongValue("startTime");
        long to = cmd.getLongValue("endTime");
        JSONArray chosen = new JSONArray();
        for (Object o : list(cmd, "visitors")) {
            long created = ((JSONObject) o).getLongValue("createTime");
            if (from <= 0 || (created >= from && (to <= 0 || created <= to))) {
                chosen.add(o);
            }
        }
        JSONObject q = cmd.clone();
        if (q.getIntValue("direction") == -1) {
            chosen = list(cmd, "visitors");
        }
        JSONObject o = records.page(q, chosen, "visitRecords");
        o.put("total", chosen.size());
        return o;
    }

    /**
     * Books a visitor: answers the command, then pushes the registration result, face when a
     * photo this server stores was given, plate when a plate was given.
     */
    synchronized JSONObject book(String user, JSONObject cmd) {
        long now = System.currentTimeMillis();
        if (cmd.getLongValue("endTime") <= now || cmd.getLongValue("startTime") >= cmd.getLongValue("endTime")) {
            return records.reply(cmd, 0);
        }
        long id = ++nextId;
        JSONObject v = new JSONObject();
        v.put("recordId", id);
        v.put("createTime", now);
        v.put("visitorName", cmd.getString("visitorName"));
        v.put("visitorPhone", "");
        v.put("carNo", cmd.getString("carNo"));
        v.put("startTime", cmd.getLongValue("startTime"));
        v.put("endTime", cmd.getLongValue("endTime"));
        v.put("dynaPwd", String.format("%06d", (id * 7919 + now) % 1000000));
        v.put("qrcode", String.valueOf(9000 + id));
        v.put("picture", cmd.getString("picture"));
        v.put("reach", 0);
        JSONObject result = new JSONObject();
        result.put("cmdType", BOOKING_PUSH);
        result.put("orderId", "V" + id);
        result.put("recordId", id);
        String picture = cmd.getString("picture");
        if (picture != null && !picture.isEmpty()) {
            v.put("faceResult", photos.containsKey(picture) ? 1 : 0);
            result.put("faceResult", v.getIntValue("faceResult"));
        }
        String carNo = cmd.getString("carNo");
        if (carNo != null && !carNo.trim().isEmpty()) {
            v.put("carResult", 1);
            result.put("carResult", 1);
        }
        list(cmd, "visitors").add(v);
        BackendServer.log("visitor booked: " + v);
        s.sendCommand(user, records.reply(cmd, 1));
        push(user, "Visitor registration", result);
        return null;
    }

    /** Marks bookings deleted (message type 1 of the message status command); no answer. */
    synchronized JSONObject deleteVisitors(JSONObject cmd) {
        JSONArray ids = cmd.getJSONArray("messageId");
        if (cmd.getIntValue("delete") == 1 && ids != null) {
            list(cmd, "visitors").removeIf(o -> ids.contains(((JSONObject) o).getString("recordId")));
        }
        return null;
    }

    /** Sends a cmd 16 push whose content is the given JSON. */
    public boolean push(String user, String alert, JSONObject content) {
        JSONObject arg = new JSONObject();
        arg.put("content", content.toJSONString());
        JSONObject aps = new JSONObject();
        aps.put("pid", System.currentTimeMillis() + String.format("%04d", ++nextId % 10000));
        aps.put("cmd", 16);
        aps.put("alert", alert);
        aps.put("arg", arg);
        JSONObject msg = new JSONObject();
        msg.put("aps", aps);
        return s.push(user, msg.toJSONString());
    }

    // ---------------------------------------------------------------- photos, managers

    String photoUrl(String id) {
        return "https://localhost:" + s.httpsPort() + "/rest/app/photo?id=" + id;
    }

    synchronized JSONObject upload(BackendServer.Request r) {
        JSONArray list = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8)).getJSONArray("resList");
        StringBuilder urls = new StringBuilder();
        for (Object o : list) {
            String base64 = ((JSONObject) o).getString("resource");
            byte[] bytes = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) {
                return BackendServer.result(0, "empty photo");
            }
            String url = photoUrl(String.valueOf(++nextId));
            photos.put(url, bytes);
            urls.append(urls.length() == 0 ? "" : ",").append(url);
        }
        JSONObject o = BackendServer.result(1, "ok");
        o.put("urls", urls.toString());
        return o;
    }

    /** The manager stations of the community, for a user with a house there. */
    JSONObject managers(BackendServer.Request r) {
        JSONArray out = new JSONArray();
        boolean member = s.users.containsKey(r.userName) && s.community.getString("neighNo").equals(r.params.get("neighNo"));
        for (Object o : data.getJSONArray("managers")) {
            if (member && ((JSONObject) o).getString("neighNo").equals(r.params.get("neighNo"))) {
                out.add(o);
            }
        }
        JSONObject o = BackendServer.result(member ? 1 : 0, member ? "ok" : "not a resident");
        o.put("manageDevices", out);
        return o;
    }
}
