/*
 * Stand-in for the app's chat server, which cannot be had. One port serves everything the client
 * derives from its address: a small front accepts each connection, peeks at the request head and
 * forwards it over loopback to a Java-WebSocket server (upgrades to /ws/<token>) or to the JDK
 * HttpServer (form POSTs of net/Repo, Qiniu-style uploads, /img/ files, payment pages).
 * State lives in Store; isPaid() is the billing stand-in (unpaid here; only tests answer paid).
 */
package chatserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class ChatServer {

    final Map<Integer, WebSocket> online = new ConcurrentHashMap<>();
    final Store store = new Store(this::sendTo);
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private ExecutorService pool;
    private ServerSocket front;
    private HttpServer http;
    private Sockets ws;

    public static ChatServer start(int port) throws IOException {
        return new ChatServer().listen(port);
    }

    /** Starts this server (a subclass too) on port; 0 takes a free one. */
    public ChatServer listen(int port) throws IOException {
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chatserver");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        ws = new Sockets(new InetSocketAddress(lo, 0));
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.start();
        try {
            if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IOException("websocket server did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket c = front.accept();
                    pool.execute(() -> route(c));
                } catch (IOException ignored) {
                }
            }
        });
        return this;
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket s : sockets) close(s);
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException ignored) {
        }
        pool.shutdownNow();
    }

    /** Billing stand-in: whether the order behind a payment page was paid. Only tests answer true. */
    protected boolean isPaid(String orderNo) {
        return false;
    }

    /** The last SMS code sent to phone (and not used yet), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(Store.phoneOf(phone));
        }
    }

    /** The user as the server holds it (the User JSON with wallet and walletUserNo), or null. */
    public JSONObject userByPhone(String phone) {
        synchronized (store) {
            Integer id = store.byPhone.get(Store.phoneOf(phone));
            return id == null ? null : Store.self(store.users.get(id));
        }
    }

    /** Every frame sent to, or kept for, the user, oldest first. */
    public List<String> framesTo(int userId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Out o : store.outbox.getOrDefault(userId, List.of())) out.add(o.text);
            return out;
        }
    }

    /** Whether the user has a websocket open. */
    public boolean isOnline(int userId) {
        return online.containsKey(userId);
    }

    public List<JSONObject> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("chatserver.port", "8090"));
        ChatServer s = start(port);
        String host = System.getProperty("chatserver.host", "127.0.0.1") + ":" + s.getPort();
        System.out.println("chat server stand-in on http://" + host + " (websocket ws://" + host + "/ws/<token>)");
        System.out.println("app settings: -Dwxchat.scheme=http -Dwxchat.address=" + host
                + " -Dwxchat.imageHost=http://" + host + "/img/ -Dwxchat.uploadHost=" + host);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- one port: peek and forward

    private void route(Socket c) {
        sockets.add(c);
        try {
            c.setSoTimeout(30000);
            InputStream in = c.getInputStream();
            byte[] buf = new byte[65536];
            int n = 0;
            while (n < buf.length && !new String(buf, 0, n, StandardCharsets.ISO_8859_1).contains("\r\n\r\n")) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            String head = new String(buf, 0, n, StandardCharsets.ISO_8859_1).toLowerCase();
            boolean upgrade = head.matches("(?s).*\nupgrade:\\s*websocket.*");
            c.setSoTimeout(0);
            Socket b = new Socket(InetAddress.getLoopbackAddress(), upgrade ? ws.getPort() : http.getAddress().getPort());
            sockets.add(b);
            b.getOutputStream().write(buf, 0, n);
            AtomicInteger done = new AtomicInteger();
            pool.execute(() -> pump(b, c, done));
            pump(c, b, done);
        } catch (IOException e) {
            close(c);
        }
    }

    private void pump(Socket from, Socket to, AtomicInteger done) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            for (int r; (r = in.read(buf)) >= 0; ) {
                out.write(buf, 0, r);
                out.flush();
            }
            to.shutdownOutput();
            if (done.incrementAndGet() < 2) return;
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private void close(Socket s) {
        sockets.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- websocket /ws/<token>

    boolean sendTo(int uid, String text) {
        WebSocket c = online.get(uid);
        try {
            if (c != null && c.isOpen()) {
                c.send(text);
                return true;
            }
        } catch (RuntimeException ignored) {
        }
        return false;
    }

    class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets(InetSocketAddress address) {
            super(address);
        }

        Integer uid(WebSocket conn) {
            String token = conn.getAttachment();
            synchronized (store) {
                return token == null ? null : store.tokens.get(token);
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor().replaceAll("\\?.*", "");
            conn.setAttachment(path.startsWith("/ws/") ? path.substring(4) : null);
            synchronized (store) {
                Integer uid = uid(conn);
                if (uid == null) {
                    conn.close(CloseFrame.POLICY_VALIDATION, "token invalid");
                    return;
                }
                online.put(uid, conn);
                store.flush(uid);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (store) {
                Integer uid = uid(conn);
                if (uid == null) {
                    conn.close(CloseFrame.POLICY_VALIDATION, "token invalid");
                    return;
                }
                try {
                    store.onFrame(uid, message);
                } catch (RuntimeException e) {
                    System.out.println("[chatserver] bad frame from " + uid + ": " + e);
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Integer uid = uid(conn);
            if (uid != null) online.remove(uid, conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[chatserver] websocket: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/img/") && method.equals("GET")) {
                image(ex, path.substring(5));
            } else if (path.startsWith("/pay/")) {
                payPage(ex, path.substring(5));
            } else if (path.startsWith("/wallet/page/")) {
                String title = path.endsWith("card") ? "银行卡管理" : "支付密码管理";
                html(ex, 200, title, "<p>" + title + "由支付机构提供，此处暂不可用。</p>" + closeLink("cancel", "返回"));
            } else if (method.equals("POST") && path.equals("/")) {
                formUpload(ex, body);
            } else if (method.equals("POST") && path.matches("/(mkblk|bput|mkfile)/.*")) {
                blockUpload(ex, path, body, host);
            } else if (method.equals("POST") && store.api.containsKey(path)) {
                api(ex, path, body, host);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String s) {
        Map<String, String> p = new HashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private void api(HttpExchange ex, String path, byte[] body, String host) throws IOException {
        Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query).forEach(p::putIfAbsent);
        String signature = p.remove("signature");
        JSONObject r = new JSONObject(true);
        if (signature == null || !signature.equals(Store.sign(p))) {
            r.put("code", -1001);
            r.put("msg", "签名错误");
        } else {
            p.put("@host", host);
            try {
                Object data;
                synchronized (store) {
                    data = store.api.get(path).apply(p);
                }
                r.put("code", 0);
                r.put("msg", "success");
                r.put("data", data instanceof String ? data : JSONObject.toJSONString(data));
            } catch (Store.Err e) {
                r.put("code", e.code);
                r.put("msg", e.getMessage());
            }
        }
        send(ex, 200, "application/json; charset=utf-8", r.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- pages

    static String closeLink(String type, String text) {
        // The client decodes twice (Uri.getQueryParameter, then URLDecoder), so the value is encoded twice.
        return "<p><a href=\"https://close?type=" + type + "&msg=" + enc(enc(text)) + "\">" + text + "</a></p>";
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void payPage(HttpExchange ex, String no) throws IOException {
        String close;
        Store.Order o;
        synchronized (store) {
            o = store.orders.get(no);
            if (o != null && o.close == null && isPaid(no)) {
                try {
                    o.close = "https://close?type=success&data=" + enc(enc(store.complete(o).toJSONString()));
                } catch (Store.Err e) {
                    o.close = "https://close?type=fail&msg=" + enc(enc(e.getMessage()));
                }
            }
            close = o == null ? null : o.close;
        }
        if (o == null) {
            html(ex, 404, "订单不存在", closeLink("fail", "返回"));
        } else if (close != null) {
            ex.getResponseHeaders().set("Location", close);
            html(ex, 302, o.title, "<p><a href=\"" + close + "\">完成</a></p>");
        } else {
            html(ex, 200, o.title, String.format("<p>金额：￥%.2f</p><p>订单号：%s</p><p>等待支付</p>",
                    Store.yuan(o.amount), no) + closeLink("cancel", "取消支付"));
        }
    }

    private void image(HttpExchange ex, String key) throws IOException {
        if (key.equals("app/user_protocol.html")) {
            html(ex, 200, "用户协议", "<p>欢迎使用本应用。注册或登录即表示你同意本协议。</p>"
                    + "<p>你应妥善保管账号和密码，不得利用本应用发布违法信息，不得骚扰他人。</p>"
                    + "<p>我们仅为提供聊天、通讯录和钱包服务而收集你的手机号、昵称、头像等信息，不会向第三方出售。</p>");
            return;
        }
        byte[] data = key.equals(Store.ROOM_AVATAR) ? placeholder() : files.get(key);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    /** A plain grey square PNG. */
    static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- Qiniu-style uploads

    /** Qiniu's etag: a 0x16 + SHA-1 of the data up to 4 MB; beyond, 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        for (int i = 0; i == 0 || i < data.length; i += block) {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(data, i, Math.min(block, data.length - i));
            sums.write(sha.digest());
        }
        byte[] s = sums.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(s.length == 20 ? 0x16 : 0x96);
        out.write(s.length == 20 ? s : MessageDigest.getInstance("SHA-1").digest(s));
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    private static void qiniu(HttpExchange ex, int status, JSONObject body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, "application/json", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void saved(HttpExchange ex, String key, byte[] data) throws Exception {
        String hash = etag(data);
        key = key == null ? hash : key;
        files.put(key, data);
        JSONObject r = new JSONObject(true);
        r.put("key", key);
        r.put("hash", hash);
        qiniu(ex, 200, r);
    }

    /** Form upload: multipart fields token, key (optional), crc32 (optional) and file. */
    private void formUpload(HttpExchange ex, byte[] body) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new HashMap<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replaceAll("^\"", "").replaceAll("[\";].*", "");
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            for (int at = indexOf(body, sep, 0); at >= 0; ) {
                int next = indexOf(body, sep, at + sep.length);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    String name = head.substring(n + 6, head.indexOf('"', n + 6));
                    parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
                }
                at = next;
            }
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        if (!Store.uploadTokenOk(token)) {
            qiniu(ex, 401, new JSONObject(Map.of("error", "bad token")));
        } else if (file == null) {
            qiniu(ex, 400, new JSONObject(Map.of("error", "file is empty")));
        } else if (parts.containsKey("crc32") && !new String(parts.get("crc32")).equals("" + crc(file, file.length))) {
            qiniu(ex, 406, new JSONObject(Map.of("error", "crc32 not match")));
        } else {
            saved(ex, parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null, file);
        }
    }

    static long crc(byte[] b, int len) {
        CRC32 c = new CRC32();
        c.update(b, 0, len);
        return c.getValue();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Resumable upload for files over 4 MB: /mkblk/<size>, /bput/<ctx>/<offset>, /mkfile/<size>[/key/<b64>]... */
    private void blockUpload(HttpExchange ex, String path, byte[] body, String host) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !Store.uploadTokenOk(auth.replaceFirst("^UpToken ", ""))) {
            qiniu(ex, 401, new JSONObject(Map.of("error", "bad token")));
            return;
        }
        String[] seg = path.split("/");
        if (seg[1].equals("mkfile")) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream b = blocks.remove(ctx.trim());
                if (b == null) {
                    qiniu(ex, 701, new JSONObject(Map.of("error", "invalid ctx")));
                    return;
                }
                b.writeTo(all);
            }
            String key = null;
            for (int i = 3; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            saved(ex, key, all.toByteArray());
            return;
        }
        String ctx = seg[1].equals("mkblk") ? UUID.randomUUID().toString().replace("-", "") : seg[2];
        ByteArrayOutputStream b = seg[1].equals("mkblk") ? new ByteArrayOutputStream() : blocks.get(ctx);
        if (b == null || (seg[1].equals("bput") && Integer.parseInt(seg[3]) != b.size())) {
            qiniu(ex, 701, new JSONObject(Map.of("error", "invalid ctx or offset")));
            return;
        }
        b.write(body);
        blocks.put(ctx, b);
        JSONObject r = new JSONObject(true);
        r.put("ctx", ctx);
        // The checksum is always empty here, whereas Qiniu's block responses carry a checksum of
        // the block.
        r.put("checksum", "");
        r.put("crc32", crc(body, body.length));
        r.put("offset", b.size());
        r.put("host", host);
        qiniu(ex, 200, r);
    }
}
