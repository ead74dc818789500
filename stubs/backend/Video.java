// Part of the backend stand-in: video monitor commands (the door-station watch list over HTTP and the
// resident cameras over the TCP channel: list, and open a camera's live stream). State is seeded from
// stubs/backend/video.json and kept in memory, keyed by the house number.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class Video {

    static final int RESIDENT_MONITOR = 0xABCDF0;

    final JSONObject data;

    Video(JSONObject data) {
        this.data = data;
    }

    static void register(BackendServer s, File dir) throws Exception {
        Video v = new Video(JSON.parseObject(new String(Files.readAllBytes(new File(dir, "video.json").toPath()),
                StandardCharsets.UTF_8)));
        s.handle("getWatchList", true, r -> {
            JSONObject o = BackendServer.result(1, "ok");
            o.put("watchList", v.list("watchLists", r.params.get("deviceNo")));
            return o;
        });
        Community.chain(s, RESIDENT_MONITOR, 1, (user, cmd) -> {
            JSONObject o = v.reply(cmd, 1);
            o.put("monitors", v.list("residentMonitors", v.homeNo(cmd)));
            return o;
        });
        Community.chain(s, RESIDENT_MONITOR, 2, (user, cmd) -> v.open(cmd));
    }

    String homeNo(JSONObject cmd) {
        JSONObject dest = cmd.getJSONObject("destInfo");
        return dest == null ? "" : dest.getString("homeNo");
    }

    synchronized JSONArray list(String table, String houseNo) {
        String key = houseNo == null ? "" : houseNo.replace("-", "");
        JSONArray list = data.getJSONObject(table).getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /** Opens one resident camera: answers its stream address when the camera is online. */
    synchronized JSONObject open(JSONObject cmd) {
        JSONObject dest = cmd.getJSONObject("destInfo");
        String deviceId = dest == null ? null : dest.getString("deviceId");
        for (Object o : list("residentMonitors", homeNo(cmd))) {
            JSONObject m = (JSONObject) o;
            if (m.getString("deviceId").equals(deviceId)) {
                JSONObject reply = reply(cmd, m.getIntValue("online") == 1 ? 1 : 0);
                reply.put("deviceId", deviceId);
                if (m.getIntValue("online") == 1) {
                    reply.put("appStreamUrl", m.getString("appStreamUrl"));
                }
                return reply;
            }
        }
        JSONObject reply = reply(cmd, 0);
        reply.put("deviceId", deviceId);
        return reply;
    }

    JSONObject reply(JSONObject cmd, int code) {
        JSONObject o = new JSONObject();
        o.put("cmdType", cmd.getIntValue("cmdType"));
        o.put("operateType", cmd.getIntValue("operateType"));
        o.put("version", 1);
        o.put("code", code);
        return o;
    }
}
