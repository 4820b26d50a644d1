package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's REST backend, which can't be had: a small server on 127.0.0.1 with its state
 * in memory. Every endpoint is a POST whose parameters come in the query string, a form body or a
 * multipart upload, and every reply is the envelope {code, msg, data}: code 0 is success, 401 a
 * rejected token, 1 any other refusal. Run alone with: java backend.Backend [port] (default 8080).
 */
public class Backend {

    /** Handles one endpoint: returns the data of a success, or a Reply, or throws a Reply. */
    public interface Route {
        Object handle(Call call);
    }

    private static Backend shared;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger requests = new AtomicInteger();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> config = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.url());
    }

    /** One backend for all tests of a JVM, on a free port. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend();
            shared.start(0);
        }
        return shared;
    }

    public Backend() {
        reset();
    }

    /** Back to the seeded state: the users and each area's data. */
    public synchronized void reset() {
        routes.clear();
        requests.set(0);
        users.clear();
        sessions.clear();
        files.clear();
        config.clear();
        new AccountRoutes(this);
        new MallRoutes(this);
        new VideoRoutes(this);
        new MerchantRoutes(this);
        new WalletRoutes(this);
        new TradeRoutes(this);
        new GrowthRoutes(this);
        new MineRoutes(this);
        route("api/common/uploadImage", call -> {
            String name = nextId() + ".jpg";
            files.put(name, call.upload);
            return url() + "files/" + name;
        });
        route("api/common/selectConfig", call -> {
            call.user();
            String value = config.get(call.param("id"));
            if (value == null) throw Reply.fail("没有该配置");
            return value;
        });
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return server == null ? "http://127.0.0.1:8080/" : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests have come in since the last reset. */
    public int requests() {
        return requests.get();
    }

    void route(String path, Route handler) {
        routes.put(path, handler);
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user signed in with this token, if any. */
    public synchronized User session(String token) {
        return sessions.get(token);
    }

    /** A session token for the user with this phone, as a login gives; for tests that start signed in. */
    public synchronized String tokenFor(String phone) {
        return signIn(byPhone(phone));
    }

    /** The customerId of the user with this phone, as tests open that user's pages by it. */
    public synchronized String customerId(String phone) {
        return byPhone(phone).customerId;
    }

    /** A new session token for the user. */
    String signIn(User user) {
        String token = "t" + nextId() + Long.toHexString(System.nanoTime());
        sessions.put(token, user);
        return token;
    }

    User byPhone(String phone) {
        for (User user : users.values()) if (user.phone.equals(phone)) return user;
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            send(exchange, 200, "image/jpeg", files.get(path.substring(6)));
            return;
        }
        Route handler = routes.get(path);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Call call = new Call(this);
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) call.upload = filePart(body, type.substring(type.indexOf("boundary=") + 9));
        else parse(new String(body, StandardCharsets.UTF_8), call.params);
        Reply reply;
        synchronized (this) {
            try {
                Object result = handler.handle(call);
                reply = result instanceof Reply ? (Reply) result : new Reply(0, "操作成功", result);
            } catch (Reply refusal) {
                reply = refusal;
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", reply.code);
        envelope.put("msg", reply.msg);
        envelope.put("data", reply.data);
        send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The bytes of the first part of a multipart body. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        return text.substring(start, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
