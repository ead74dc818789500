// Part of the backend stand-in: houses and door access (updateCallable, deleteMember, the passThrough
// binds of an indoor extension and the monitor list, remote door opening). Extensions that can be
// bound and the community's doors are seeded from stubs/backend/houseaccess.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

class HouseAccess {

    static final byte[] BIND_EXTENSION = {0x03, 0x60};
    static final byte[] BIND_EXTENSION_QR = {0x10, 0x60};
    static final byte[] RETRIEVE_MONLIST = {0x01, 0x61};
    static final int REMOTE_UNLOCK = 0xABCD60;
    /** A time-limited extension QR code is good for this long after its qrTime (ms). */
    static final long QR_VALIDITY = 10 * 60 * 1000L;

    final BackendServer s;
    final JSONObject data;

    HouseAccess(BackendServer s, JSONObject data) {
        this.s = s;
        this.data = data;
    }

    static void register(BackendServer s, File dir) throws Exception {
        HouseAccess h = new HouseAccess(s, JSON.parseObject(new String(Files.readAllBytes(
                new File(dir, "houseaccess.json").toPath()), StandardCharsets.UTF_8)));
        s.handle("updateCallable", true, r -> h.updateCallable(r));
        // The same key removes a family member (Users); a member naming themself leaves the house.
        BackendServer.Handler members = s.handlers.get("deleteMember");
        s.handle("deleteMember", true, r -> members == null || r.userName.equals(r.params.get("phone"))
                ? h.deleteMember(r) : members.handle(r));
        s.handle("passThrough", true, r -> h.passThrough(r));
        Community.chain(s, REMOTE_UNLOCK, 1, (user, cmd) -> h.doorList(cmd));
        Community.chain(s, REMOTE_UNLOCK, 2, (user, cmd) -> h.openDoor(user, cmd));
    }

    JSONArray houses(String userName) {
        return s.users.get(userName).getJSONArray("houses");
    }

    JSONObject houseByAddr(String userName, String deviceAddr) {
        for (Object o : houses(userName)) {
            JSONObject h = (JSONObject) o;
            if (h.getString("deviceAddr").equalsIgnoreCase(String.valueOf(deviceAddr))) {
                return h;
            }
        }
        return null;
    }

    Object updateCallable(BackendServer.Request r) {
        JSONObject h = houseByAddr(r.userName, r.params.get("deviceAddr"));
        if (h == null) {
            return BackendServer.result(3002, "house not bound");
        }
        boolean on = "1".equals(r.params.get("isCallable"));
        if (on && h.getIntValue("isOpened") != 1) {
            return BackendServer.result(3001, "calls to the phone are not enabled on the device");
        }
        h.put("appOpenStatus", on ? 1 : 0);
        return BackendServer.result(1, "ok");
    }

    Object deleteMember(BackendServer.Request r) {
        JSONArray houses = houses(r.userName);
        for (int i = 0; i < houses.size(); i++) {
            if (houses.getJSONObject(i).getString("deviceNo").equals(r.params.get("deviceNo"))
                    && s.community.getString("neighNo").equals(r.params.get("neighNo"))) {
                houses.remove(i);
                return BackendServer.result(1, "ok");
            }
        }
        return BackendServer.result(2001, "no such house");
    }

    // ------------------------------------------------------------ passThrough

    /** The app's frame: header(33) + body + FF FF + checksum; the command is at bytes 5-6. */
    Object passThrough(BackendServer.Request r) {
        byte[] f = r.body;
        byte[] cmd = Arrays.copyOfRange(f, 5, 7);
        byte[] body = Arrays.copyOfRange(f, 33, f.length - 3);
        long accountId = s.users.get(r.userName).getLongValue("accountId");
        BackendServer.log("passThrough " + String.format("%02X %02X", cmd[0], cmd[1]) + " body " + body.length);
        if (Arrays.equals(cmd, BIND_EXTENSION) || Arrays.equals(cmd, BIND_EXTENSION_QR)) {
            return bind(r.userName, cmd, body, accountId);
        }
        if (Arrays.equals(cmd, RETRIEVE_MONLIST)) {
            JSONArray monitors = s.community.getJSONArray("monitors");
            int n = monitors == null ? 0 : monitors.size();
            ByteBuffer out = ByteBuffer.allocate(1 + 5 * n);
            out.put((byte) n);
            for (int i = 0; i < n; i++) {
                out.put(hexLe(monitors.getString(i), 5));
            }
            return s.frame(cmd, 1, out.array(), accountId);
        }
        return BackendServer.result(-1, "unknown passThrough command");
    }

    /**
     * Body (BindExtensionProtocol): ownerNo(20) ownerId(32) deviceComAddr(8) deviceId(32)
     * deviceNo(8) neighNo(8) [qrTime(8)], addresses little-endian and zero-padded.
     */
    Object bind(String userName, byte[] cmd, byte[] body, long accountId) {
        boolean qr = Arrays.equals(cmd, BIND_EXTENSION_QR);
        if (body.length != (qr ? 116 : 108)) {
            return s.frame(cmd, 2, new byte[0], accountId);
        }
        ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        String owner = BackendServer.unreverse(body, 0, 20);
        long comAddr = b.getLong(52);
        byte[] pass = Arrays.copyOfRange(body, 60, 92);
        long deviceNo = b.getLong(92);
        long neighNo = b.getLong(100);
        JSONObject ext = null;
        for (Object o : data.getJSONArray("extensions")) {
            JSONObject e = (JSONObject) o;
            if (Long.parseLong(e.getString("deviceAddr"), 16) == comAddr
                    && Long.parseLong(e.getString("deviceNo"), 16) == deviceNo) {
                ext = e;
            }
        }
        boolean sameCommunity = Long.parseLong(s.community.getString("neighNo"), 16) == neighNo;
        BackendServer.log("bind " + (qr ? "qr " : "") + owner + " addr " + Long.toHexString(comAddr) + " -> "
                + (ext != null && sameCommunity));
        if (!owner.equals(userName) || ext == null || !Arrays.equals(pass, passBytes(ext.getString("devicePass")))) {
            return s.frame(cmd, 2, new byte[0], accountId);
        }
        if (qr) {
            if (!sameCommunity) {
                return BackendServer.result(1015, "the code is of another community");
            }
            if (Math.abs(System.currentTimeMillis() - b.getLong(108)) > QR_VALIDITY) {
                return s.frame(cmd, 3, new byte[0], accountId);
            }
        } else if (!sameCommunity) {
            return s.frame(cmd, 2, new byte[0], accountId);
        }
        JSONObject house = houseByAddr(userName, ext.getString("deviceAddr"));
        if (house == null) {
            house = new JSONObject();
            house.put("deviceNo", ext.getString("deviceNo"));
            house.put("houseName", ext.getString("houseName"));
            house.put("deviceAddr", ext.getString("deviceAddr"));
            house.put("deviceId", ext.getIntValue("deviceId"));
            house.put("sipUser", "");
            house.put("sipPassword", "");
            house.put("isOpened", ext.getIntValue("isOpened"));
            house.put("appOpenStatus", 0);
            house.put("userPermission", 1);
            house.put("appMemberType", 0);
            house.put("type", 0);
            house.put("appPermission", "cloud_call");
            house.put("deviceMark", ext.getString("deviceMark"));
            house.put("sn", ext.getString("sn"));
            house.put("transferPhoneType", 0);
            houses(userName).add(house);
        } else if (!house.getString("appPermission").contains("cloud_call")) {
            house.put("appPermission", "cloud_call," + house.getString("appPermission"));
        }
        house.put("cloudCallType", qr ? 3 : 1);
        JSONObject u = s.users.get(userName);
        ByteBuffer out = ByteBuffer.allocate(77).order(ByteOrder.LITTLE_ENDIAN);
        if (qr) {
            byte[] sn = ext.getString("sn").getBytes(StandardCharsets.ISO_8859_1);
            out.put((byte) sn.length);
            out.put(reversed(ext.getString("sn"), sn.length));
            out.put(reversed(ext.getString("deviceMark"), 32));
            out.put((byte) ext.getIntValue("isOpened"));
        } else {
            out.putInt(0, ext.getIntValue("deviceId"));
            out.position(24);
            out.put(reversed(u.getString("ddUser"), 20));
            out.put(reversed(u.getString("ddPwd"), 32));
            out.put((byte) ext.getIntValue("isOpened"));
        }
        return s.frame(cmd, 1, out.array(), accountId);
    }

    /** What the app sends for a device password: its bytes when it has 32 characters, else zeros. */
    static byte[] passBytes(String devicePass) {
        return devicePass != null && devicePass.length() == 32 ? devicePass.getBytes(StandardCharsets.ISO_8859_1)
                : new byte[32];
    }

    /** A string as ByteUtils.readString reads it: reversed, then 0xFF up to width. */
    static byte[] reversed(String s, int width) {
        byte[] out = new byte[width];
        Arrays.fill(out, (byte) 0xFF);
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < b.length && i < width; i++) {
            out[i] = b[b.length - 1 - i];
        }
        return out;
    }

    static byte[] hexLe(String hex, int width) {
        byte[] out = new byte[width];
        for (int i = 0; i < width && hex.length() >= 2 * (i + 1); i++) {
            int end = hex.length() - 2 * i;
            out[i] = (byte) Integer.parseInt(hex.substring(end - 2, end), 16);
        }
        return out;
    }

    // ------------------------------------------------------------ remote door opening

    JSONObject reply(JSONObject cmd, int code) {
        JSONObject o = new JSONObject();
        o.put("cmdType", cmd.getIntValue("cmdType"));
        o.put("operateType", cmd.getIntValue("operateType"));
        o.put("version", 1);
        o.put("code", code);
        return o;
    }

    JSONObject doorList(JSONObject cmd) {
        JSONObject o = reply(cmd, 1);
        o.put("doorList", data.getJSONArray("doors"));
        return o;
    }

    JSONObject openDoor(String userName, JSONObject cmd) {
        for (Object d : data.getJSONArray("doors")) {
            JSONObject door = (JSONObject) d;
            if (door.getString("deviceNum").equals(cmd.getString("deviceNum"))
                    && door.getIntValue("readingHead") == cmd.getIntValue("readingHead")) {
                BackendServer.log("door " + door.getString("doorName") + " opened for " + userName);
                return reply(cmd, 1);
            }
        }
        return reply(cmd, 0);
    }
}
