// The project's stand-in for the company's server (not the company's code). It runs on loopback
// for the tests and the start command, and answers from the seed in standin-data.json.
package com.sylevo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sylevo.student.mobileapi.encrypt.DefaultEncryption;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: serves {@code GET /mobileApi[;jsessionid=<id>]?accessSecretData=<hex>}
 * by decrypting the parameter map and dispatching on its "function" (a {@code POST} carries the
 * map as a plain form instead), and serves placeholder
 * images under {@code /media/}. Functions are registered per area in {@link #on}.
 */
public final class StandInServer {
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Pattern SESSION_ID = Pattern.compile("[A-Za-z0-9]+");
    private static final Pattern HEX = Pattern.compile("([0-9A-Fa-f]{2})+");
    private static final int IMAGE_SIZE = 64;
    /** A 1x1 grey PNG, used only when AWT imaging is unavailable. */
    private static final String FALLBACK_PNG = "89504E470D0A1A0A0000000D4948445200000001000000010800000000"
            + "3A7E9B550000000A4944415478DA6368000000820081DA45083B0000000049454E44AE426082";

    /** What a function needs from the session named in the path. */
    enum Need {
        /** Served without a session; never answers 0003. */
        NONE,
        /** Needs a live session of any kind (an SMS-code one is enough). */
        SESSION,
        /** Needs a logged-in session. */
        USER
    }

    private static final class Route {
        final Need need;
        final Handler handler;

        Route(Need need, Handler handler) {
            this.need = need;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> functions = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(Store.loadSeed(), "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        LoginArea.register(this);
        SchoolArea.register(this, store, http);
        ClassesArea.register(this);
        HomeArea.register(this);
        TeacherArea.register(this);
        PackagesArea.register(this, store);
        MeArea.register(this);
        ChatArea.register(this);
        LiveArea.register(this);
        pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin-http");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 on a free port. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 on the given port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** Runs the server until the process ends; the optional argument is the port. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    /** The root URL, "http://127.0.0.1:&lt;port&gt;/". */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for that phone, or null; stands in for the SMS gateway. */
    public String smsCode(String mobilePhone) {
        synchronized (store) {
            return store.lastCode(mobilePhone);
        }
    }

    /** Drops every session, so the next session-bound request answers 0003. */
    public void expireSessions() {
        synchronized (store) {
            store.dropAllSessions();
        }
    }

    /** The "function" names received so far, in order. */
    public List<String> functions() {
        synchronized (store) {
            return new ArrayList<>(functions);
        }
    }

    /** The parameters of every request of that function received so far, in order. */
    public List<Map<String, String>> requests(String function) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> params : requests) {
                if (function.equals(params.get("function"))) {
                    out.add(params);
                }
            }
            return out;
        }
    }

    /**
     * Serves the requests under a path outside the API (file uploads, the files they stored);
     * the handler runs holding the store's lock.
     */
    void onPath(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            try {
                synchronized (store) {
                    handler.handle(exchange);
                }
            } finally {
                exchange.close();
            }
        });
    }

    /**
     * Registers a function; areas call this from their register method. A function has one
     * handler, so a second registration of a name is refused.
     */
    void on(String function, Need need, Handler handler) {
        if (routes.putIfAbsent(function, new Route(need, handler)) != null) {
            throw new IllegalStateException(function + " is registered twice");
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/media/")) {
                send(exchange, "image/png", placeholderPng(path.substring("/media/".length())));
                return;
            }
            String segment = path.substring(path.lastIndexOf('/') + 1);
            String[] parts = segment.split(";", -1);
            if (!"mobileApi".equals(parts[0])) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String sessionId = null;
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].startsWith("jsessionid=")) {
                    String id = decodeUrl(parts[i].substring("jsessionid=".length()));
                    sessionId = SESSION_ID.matcher(id).matches() ? id : null;
                }
            }
            Map<String, String> params = "POST".equals(exchange.getRequestMethod()) ? form(exchange)
                    : decrypt(query(exchange.getRequestURI().getRawQuery(), "accessSecretData"));
            JsonObject reply = call(sessionId, params);
            send(exchange, JSON_TYPE, reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Dispatches one API request (null params: undecodable); returns the envelope. */
    private JsonObject call(String sessionId, Map<String, String> params) {
        if (params == null) {
            return Reply.fail(Reply.BAD_REQUEST, "请求数据无法解析");
        }
        String function = params.get("function");
        synchronized (store) {
            if (function != null) {
                functions.add(function);
                requests.add(params);
            }
            Route route = function == null ? null : routes.get(function);
            if (route == null) {
                return Reply.fail(Reply.BAD_REQUEST, "未知接口: " + function);
            }
            Store.Session session = store.session(sessionId);
            if (route.need != Need.NONE && (session == null || (route.need == Need.USER && session.user == null))) {
                return Reply.fail(Reply.SESSION_LOST, "登录已失效");
            }
            try {
                return route.handler.handle(new Request(params, session, store));
            } catch (RuntimeException e) {
                return Reply.fail(Reply.BAD_REQUEST, "服务器内部错误: " + e);
            }
        }
    }

    /**
     * Tries each configured key until one gives a JSON object, and flattens it to a string map
     * (JSON null stays null). Returns null when no key fits.
     */
    private Map<String, String> decrypt(String hex) {
        if (hex == null || !HEX.matcher(hex).matches()) {
            return null;
        }
        for (String key : store.keys()) {
            JsonElement json;
            try {
                json = JsonParser.parseString(DefaultEncryption.Decrypt(hex, key));
            } catch (Exception e) {
                continue;
            }
            if (json.isJsonObject()) {
                Map<String, String> params = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonNull() ? null
                            : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                return params;
            }
        }
        return null;
    }

    /** The fields of a plain form body, which the app's Alipay orders POST unencrypted. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The decoded value of one query parameter; '+' stays '+'. */
    private static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return decodeUrl(pair.substring(name.length() + 1));
            }
        }
        return null;
    }

    private static String decodeUrl(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid square PNG whose colour is derived from the name. */
    private static byte[] placeholderPng(String name) {
        try {
            BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < IMAGE_SIZE; y++) {
                for (int x = 0; x < IMAGE_SIZE; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (ImageIO.write(image, "png", out)) {
                return out.toByteArray();
            }
        } catch (Exception | LinkageError e) {
            // AWT imaging missing or broken: fall through to the fixed image.
        }
        byte[] png = new byte[FALLBACK_PNG.length() / 2];
        for (int i = 0; i < png.length; i++) {
            png[i] = (byte) Integer.parseInt(FALLBACK_PNG.substring(2 * i, 2 * i + 2), 16);
        }
        return png;
    }
}
