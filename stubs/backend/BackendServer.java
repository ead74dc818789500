// Stand-in for the community cloud backend: the HTTPS REST keys and the TLS TCP channel that the app
// speaks, with real state in memory seeded from stubs/backend/seed.json. Run it with `main` (README)
// or in-process from the tests; the app reaches it through TelvozoPref's normal server host and ports.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

public class BackendServer {

    public static final byte[] APP_LOGON = {0x02, 0x60};
    public static final byte[] HEARTBEAT = {0x04, 0x60};
    public static final byte[] PUSH_MSG = {0x00, 0x63};
    public static final byte[] REPEAT_LOGIN = {0x0C, 0x60};
    public static final byte[] TCP_UNVARNISHED = {0x13, 0x66};

    /** A REST key's handler: answers a JSON object (or raw bytes for binary keys) from the state. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A TCP passthrough handler: answers the app's JSON command, or null for no answer. */
    public interface TcpHandler {
        JSONObject handle(String userName, JSONObject command) throws Exception;
    }

    public static class Request {
        public String key;
        public Map<String, String> params = new HashMap<>();
        public byte[] body;
        public String userName;
        String cookie;
    }

    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final JSONObject community;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, TcpLink> links = new ConcurrentHashMap<>();
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Boolean> openKeys = new HashMap<>();
    final Map<Integer, TcpHandler> tcpHandlers = new HashMap<>();
    final Map<String, String> paths = new HashMap<>();
    private final SSLContext ssl;
    private HttpsServer http;
    private SSLServerSocket tcp;
    private volatile boolean running;
    private int sequence = 1;

    public BackendServer(File dir) throws Exception {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
        community = seed.getJSONObject("community");
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("userName"), u);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, "backend".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "backend".toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        readUrlConfig(new File(dir, "../../src/main/res/xml"));
        Accounts.register(this);
        Community.register(this, dir);
        Video.register(this, dir);
        Users.register(this, dir);
        HouseAccess.register(this, dir);
        Services.register(this, dir);
        Dong.register(this, dir);
    }

    /** Reads the app's URL config, so that each request path maps back to its key. */
    private void readUrlConfig(File xmlDir) throws IOException {
        File[] files = xmlDir.listFiles();
        if (files == null) {
            return;
        }
        Pattern node = Pattern.compile("<\\w+\\s[^>]*?[Kk]ey=\"([^\"]+)\"[^>]*?[Uu]rl=\"([^\"]+)\"", Pattern.DOTALL);
        for (File f : files) {
            Matcher m = node.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            while (m.find()) {
                paths.put(m.group(2).replaceAll("^https?://[^/]*", "").replaceAll("\\?.*", ""), m.group(1));
            }
        }
    }

    public void handle(String key, boolean needsSession, Handler handler) {
        handlers.put(key, handler);
        openKeys.put(key, !needsSession);
    }

    public void handleTcp(int cmdType, TcpHandler handler) {
        tcpHandlers.put(cmdType, handler);
    }

    public void start(int httpsPort, int tcpPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        tcp = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(tcpPort, 50, lo);
        running = true;
        Thread t = new Thread(this::accept, "backend-tcp");
        t.setDaemon(true);
        t.start();
        log("listening: https " + http.getAddress().getPort() + ", tcp " + tcp.getLocalPort());
    }

    public int httpsPort() {
        return http.getAddress().getPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public void stop() {
        running = false;
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        for (TcpLink link : links.values()) {
            link.close();
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ---------------------------------------------------------------- HTTPS

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        String path = ex.getRequestURI().getRawPath();
        r.key = paths.containsKey(path) ? paths.get(path) : path.substring(path.lastIndexOf('/') + 1);
        r.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        if (type == null || type.contains("form")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("SESSIONID=([\\w-]+)").matcher(cookie == null ? "" : cookie);
        r.userName = m.find() ? sessions.get(m.group(1)) : null;
        Handler h = handlers.get(r.key);
        log(ex.getRequestMethod() + " " + path + " key=" + r.key + " user=" + r.userName + " " + r.params);
        Object answer;
        int status = 200;
        try {
            if (h == null) {
                status = 404;
                answer = result(-1, "unknown key " + r.key);
            } else if (r.userName == null && !openKeys.get(r.key)) {
                status = 401;
                answer = result(1001, "session expired");
            } else {
                answer = h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = result(-1, String.valueOf(e));
        }
        if (r.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + r.cookie + "; Path=/");
        }
        byte[] out;
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        } else {
            out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Starts a session for the user: the answer sets its cookie. */
    public void openSession(Request r, String userName) {
        r.cookie = UUID.randomUUID().toString();
        sessions.put(r.cookie, userName);
    }

    public void closeSessions(String userName) {
        sessions.values().removeIf(userName::equals);
        TcpLink link = links.remove(userName);
        if (link != null) {
            link.close();
        }
    }

    public static JSONObject result(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** Decodes a query or form: %XX as UTF-8 and the app's %uXXXX escapes. */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
    }

    static String decode(String s) {
        Matcher m = Pattern.compile("%u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        try {
            return URLDecoder.decode(sb.toString(), "UTF-8");
        } catch (Exception e) {
            return sb.toString();
        }
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.trim().getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- TCP

    /** Builds a frame: header(33) [+ status] + body + FF FF + checksum, as core.base.BaseProtocol. */
    public synchronized byte[] frame(byte[] cmd, Integer status, byte[] body, long accountId) {
        int total = 33 + (status == null ? 0 : 1) + body.length + 3;
        ByteBuffer bb = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(new byte[] {(byte) 0xD1, (byte) 0xD2, (byte) 0xD5, 1, 0}).put(cmd).putInt(sequence++);
        bb.put((byte) (status == null ? 0 : 1)).put((byte) 0).putInt(total);
        bb.putLong(0L).putLong(accountId | (1L << 48));
        if (status != null) {
            bb.put((byte) (int) status);
        }
        bb.put(body).put((byte) 0xFF).put((byte) 0xFF);
        byte sum = 0;
        for (int i = 0; i < total - 1; i++) {
            sum += bb.get(i);
        }
        bb.put((byte) -sum);
        return bb.array();
    }

    /** Sends a push message to the user's logged-on TCP link; false when the user has none. */
    public boolean push(String userName, String json) {
        TcpLink link = links.get(userName);
        if (link == null) {
            return false;
        }
        link.send(frame(PUSH_MSG, null, json.getBytes(StandardCharsets.UTF_8), users.get(userName).getLongValue("accountId")));
        return true;
    }

    /** Sends a passthrough JSON command to the user's logged-on TCP link; false when it has none. */
    public boolean sendCommand(String userName, JSONObject command) {
        TcpLink link = links.get(userName);
        if (link == null) {
            return false;
        }
        link.send(frame(TCP_UNVARNISHED, 1, command.toJSONString().getBytes(StandardCharsets.UTF_8), users.get(userName).getLongValue("accountId")));
        return true;
    }

    public boolean isLinked(String userName) {
        return links.containsKey(userName);
    }

    private void accept() {
        while (running) {
            try {
                SSLSocket s = (SSLSocket) tcp.accept();
                Thread t = new Thread(new TcpLink(s), "backend-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log("accept: " + e);
                }
            }
        }
    }

    /** Reads the field the app writes reversed and padded with 0xFF (CommonUtils.getUsernameBytes). */
    static String unreverse(byte[] b, int from, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = from + len - 1; i >= from; i--) {
            if (b[i] != (byte) 0xFF && b[i] != 0) {
                sb.append((char) (b[i] & 0xFF));
            }
        }
        return sb.toString();
    }

    class TcpLink implements Runnable {
        final SSLSocket socket;
        String userName;

        TcpLink(SSLSocket socket) {
            this.socket = socket;
        }

        synchronized void send(byte[] data) {
            try {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                log("send: " + e);
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[33];
                while (true) {
                    in.readFully(head);
                    int total = ByteBuffer.wrap(head, 13, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    byte[] rest = new byte[total - 33];
                    in.readFully(rest);
                    int status = head[11] == 1 ? 1 : 0;
                    onFrame(Arrays.copyOfRange(head, 5, 7), Arrays.copyOfRange(rest, status, rest.length - 3));
                }
            } catch (Exception e) {
                log("link closed: " + e);
            } finally {
                if (userName != null) {
                    links.remove(userName, this);
                }
                close();
            }
        }

        void onFrame(byte[] cmd, byte[] body) throws Exception {
            JSONObject u = userName == null ? null : users.get(userName);
            long accountId = u == null ? 0 : u.getLongValue("accountId");
            if (Arrays.equals(cmd, APP_LOGON)) {
                String name = unreverse(body, 0, 20);
                String pwd = unreverse(body, 20, 32);
                JSONObject user = users.get(name);
                boolean ok = user != null && Users.pwdMd5(user).equals(pwd);
                log("APP_LOGON " + name + " -> " + (ok ? 1 : 6));
                if (ok) {
                    userName = name;
                    TcpLink old = links.put(name, this);
                    if (old != null && old != this) {
                        // The account logged on elsewhere: the older link is told so (cause 0), then dropped.
                        old.send(frame(REPEAT_LOGIN, null, new byte[] {0}, user.getLongValue("accountId")));
                        old.close();
                    }
                    accountId = user.getLongValue("accountId");
                }
                send(frame(APP_LOGON, ok ? 1 : 6, new byte[0], accountId));
            } else if (Arrays.equals(cmd, HEARTBEAT)) {
                send(frame(HEARTBEAT, 1, new byte[0], accountId));
            } else if (Arrays.equals(cmd, TCP_UNVARNISHED) && userName != null) {
                JSONObject command = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                TcpHandler h = tcpHandlers.get(command.getIntValue("cmdType"));
                log("TCP command " + command);
                JSONObject answer = h == null ? null : h.handle(userName, command);
                if (answer != null) {
                    send(frame(TCP_UNVARNISHED, 1, answer.toJSONString().getBytes(StandardCharsets.UTF_8), accountId));
                }
            }
        }
    }

    /**
     * Starts the stand-in on loopback: args [httpsPort] [tcpPort] [dataDir]. Then reads commands
     * from standard input: {@code push USER JSON}, {@code command USER JSON} and {@code dong DEVICE STATE} (a
     * DongDong door station rings, 8, or ends its call, 11 or 12, to the apps logged in to its accounts).
     */
    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int tcpPort = args.length > 1 ? Integer.parseInt(args[1]) : 17733;
        BackendServer server = new BackendServer(new File(args.length > 2 ? args[2] : "stubs/backend"));
        server.start(httpsPort, tcpPort);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] p = line.trim().split(" ", 3);
            if (p.length == 3 && p[0].equals("push")) {
                log("push to " + p[1] + ": " + server.push(p[1], p[2]));
            } else if (p.length == 3 && p[0].equals("command")) {
                log("command to " + p[1] + ": " + server.sendCommand(p[1], JSON.parseObject(p[2])));
            } else if (p.length == 3 && p[0].equals("dong")) {
                Dong.alarm(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            }
        }
        Thread.currentThread().join();
    }
}
