// Stand-in for the app's backend (not the app's code): the real backend (/merchant-server,
// /merchant-system, /merchant-point, /mktapp and /mobile/*.action) can't be had, so this JDK HTTP
// server on 127.0.0.1 takes its place. It checks each request's signature the way http.ApiClient
// signs it, checks the token, answers from StubStore and wraps the answer in the envelope of the
// path: {"code","desc","response"} for JSON requests, {"mobResponse":{...}} for /mobile forms.
package com.lanritia.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String HOST = "127.0.0.1";

    /** Each part of the app adds its handler here. */
    private static StubHandler[] handlers() {
        return new StubHandler[] {
                new LoginHandler(),
                new HomeHandler(),
                new ExchangeHandler(),
                new MembersHandler(),
                new MessagesHandler(),
                new OrdersHandler(),
                new PointsHandler(),
                new ProductsHandler(),
                new ShopHandler(),
                new ShoppingGuideHandler(),
                new SettingsHandler(),
                new MemberMessagesHandler(),
                new H5Handler(),
        };
    }

    private static StubServer defaultServer;

    private final Routes routes = new Routes();
    private final StubStore store = StubStore.get();
    private final AtomicLong seq = new AtomicLong();
    private HttpServer server;

    public StubServer() {
        for (StubHandler handler : handlers()) {
            handler.register(routes);
        }
    }

    /** Starts the server on the default port once per process and returns it (README start, tests). */
    public static synchronized StubServer startDefault() throws IOException {
        if (defaultServer == null) {
            defaultServer = new StubServer().start(DEFAULT_PORT);
        }
        return defaultServer;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = port == DEFAULT_PORT ? startDefault() : new StubServer().start(port);
        System.out.println("stand-in backend on " + s.url());
        Thread.currentThread().join();
    }

    public synchronized StubServer start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this::handle);
        // New app packages the update offers (config latestAppVersion.appurl): a plain unsigned GET.
        server.createContext("/download/", SettingsHandler::download);
        // The shop decoration H5 pages ShopfittingActivity loads.
        server.createContext("/hyt_h5/terminal_decoration/", ShopHandler::decorationPage);
        // The H5 pages the older "my shop" rows and the member-card menu load.
        server.createContext("/hyt_h5/sales_cut/", ShopHandler::salesCutPage);
        server.createContext("/dealerPlatform/jsp/mobile/", ShopHandler::dealerPage);
        server.createContext("/mobile/business/memcardmemcardMenuList.action", ShopHandler::memberCardMenuPage);
        // The other H5 pages the app opens (seed "h5Pages"), the "mine" tab rows' among them.
        for (String pages : new String[] {"/merchant_h5/", "/hyt_h5/", "/html5/", "/merchant-college/app/",
                "/mobile/business/memcardbirthcertSuccessMobileList.action"}) {
            server.createContext(pages, SettingsHandler::page);
        }
        // 我的母婴店, opened with no token.
        server.createContext("/html5/o2o/terminal3.2/store_index_v4.2.html", SettingsHandler::storeIndexPage);
        // The older member list pages MemberListWebViewActivity loads.
        server.createContext(MembersHandler.LIST_PAGES, MembersHandler::listPage);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (StubServer.class) {
            if (defaultServer == this) {
                defaultServer = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's host setting points at. */
    public String url() {
        return "http://" + HOST + ":" + port();
    }

    public StubStore store() {
        return store;
    }

    // ---- one request

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Routes.Image image = routes.findImage(path);
            if (image != null) {
                // Images are fetched by image loaders, which neither sign nor log in.
                byte[] png;
                synchronized (store) {
                    png = image.png(path, store);
                }
                sendPng(ex, png);
                return;
            }
            String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String type = rawType.toLowerCase();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            // Pairs the client signed: query and urlencoded form fields, not multipart ones.
            Map<String, String> signed = new HashMap<>();
            parsePairs(ex.getRequestURI().getRawQuery(), params, signed);
            boolean json = type.contains("application/json");
            if (type.contains("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8), params, signed);
            } else if (type.contains("multipart/form-data")) {
                parseMultipart(body, rawType, params, files);
            }
            if (!signatureValid(ex, path, signed, json && body.length > 0 ? body : new byte[1])) {
                send(ex, 403, "{\"code\":\"403\",\"desc\":\"签名错误\"}");
                return;
            }
            Routes.Route route = routes.find(path);
            if (route == null) {
                send(ex, 404, "{\"code\":\"404\",\"desc\":\"接口不存在: " + path + "\"}");
                return;
            }
            String token = route.form ? params.get("token") : firstHeader(ex, "Token");
            String text = new String(body, StandardCharsets.UTF_8);
            Reply reply;
            synchronized (store) {
                StubStore.Session session = store.byToken(token);
                if (route.needsLogin && session == null) {
                    reply = Reply.loginExpired();
                } else {
                    reply = route.endpoint.handle(new Call(path, text, params, files, store, session,
                            "http://" + ex.getRequestHeaders().getFirst("Host")));
                }
            }
            send(ex, 200, envelope(reply, route.form));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, envelope(Reply.error("500", "服务器内部错误: " + e), false));
        } finally {
            ex.close();
        }
    }

    private String envelope(Reply reply, boolean form) {
        JsonObject out = new JsonObject();
        if (form) {
            JsonObject mob = reply.payload.isJsonObject() ? reply.payload.getAsJsonObject().deepCopy() : new JsonObject();
            mob.addProperty("code", reply.code);
            mob.addProperty("desc", reply.desc);
            out.add("mobResponse", mob);
        } else {
            out.addProperty("code", reply.code);
            out.addProperty("desc", reply.desc);
            out.add("response", reply.payload);
            out.addProperty("seqNo", String.valueOf(seq.incrementAndGet()));
        }
        return Reply.GSON.toJson(out);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendPng(HttpExchange ex, byte[] png) throws IOException {
        if (png == null) {
            send(ex, 404, "{\"code\":\"404\",\"desc\":\"图片不存在\"}");
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(png));
        send(ex, 200, type == null ? "image/png" : type, png);
    }

    private static String firstHeader(HttpExchange ex, String name) {
        List<String> values = ex.getRequestHeaders().get(name);
        if (values != null) {
            for (String v : values) {
                if (v != null && !v.isEmpty() && !"null".equals(v)) {
                    return v;
                }
            }
        }
        return null;
    }

    // ---- signature: as http.ApiClient.computeSignature and util.SignatureUtil build it

    private boolean signatureValid(HttpExchange ex, String path, Map<String, String> signed, byte[] bodyForMd5)
            throws Exception {
        JsonObject config = store.config();
        String keyId = config.get("accessKeyId").getAsString();
        String signature = ex.getRequestHeaders().getFirst("Signature");
        String timestamp = ex.getRequestHeaders().getFirst("Timestamp");
        if (!keyId.equals(ex.getRequestHeaders().getFirst("AccessKeyId")) || signature == null || timestamp == null) {
            return false;
        }
        Map<String, String> all = new TreeMap<>(signed);
        all.put("AccessKeyId", keyId);
        all.put("SignatureMethod", "HMAC-SHA1");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getKey().equalsIgnoreCase("Signature")) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(e.getKey()).trim()).append('=').append(percentEncode(e.getValue()).trim());
        }
        String toSign = ex.getRequestMethod().toUpperCase() + "&" + (path.isEmpty() ? "/" : path) + "&" + timestamp
                + "&" + query + "&" + hex(MessageDigest.getInstance("MD5").digest(bodyForMd5));
        Mac mac = Mac.getInstance("HmacSHA1");
        String secret = config.get("accessKeySecret").getAsString() + "&";
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8))).equals(signature);
    }

    private static String percentEncode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- request bodies

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parsePairs(String raw, Map<String, String> params, Map<String, String> signed)
            throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
            signed.put(name, value);
        }
    }

    /** Text fields into params, files into files. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
            Map<String, byte[]> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        List<int[]> parts = new ArrayList<>();
        int start = all.indexOf(boundary);
        while (start >= 0) {
            int next = all.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            parts.add(new int[] {start + boundary.length() + 2, next - 2});
            start = next;
        }
        for (int[] p : parts) {
            int headEnd = all.indexOf("\r\n\r\n", p[0]);
            if (headEnd < 0 || headEnd > p[1]) {
                continue;
            }
            String head = all.substring(p[0], headEnd);
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, p[1]));
            if (attribute(head, "filename") != null) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        String key = " " + name + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = head.indexOf(key);
        }
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }
}
