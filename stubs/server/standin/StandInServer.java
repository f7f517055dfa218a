/*
 * Stands in for the app's servers, which can't be had here: its API (HttpClient's https://api.example), the config
 * service (SolmeraConfigManager), the WeChat passport login, the tracker uploads, the agreement and help pages, the
 * APK of an update and the images and videos the catalogue points at. One HTTP server (the JDK's own) routes by
 * path alone, whatever host the app named: the app's setting solmera.server sends every address here.
 *
 * Run alone: main [port] (8080 if none). Tests start it in-process with start(0).
 * Settings (deep link, config, update) are read at start from settings.json beside this file, or from the file
 * the system property standin.settings names; a test or a run changes them with set(...) or POST /debug/settings.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    /** Handles the calls of one path (or of every path under a prefix ending in '/'). */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** The transport scheme of the app's EncryptUtils: AES/ECB/PKCS5Padding, Base64, the same key. */
    private static final String TRANSPORT_KEY = "solmera-transprt";

    private final HttpServer http;
    private final Catalogue catalogue;
    private final Map<String, Route> routes = new HashMap<>();
    private volatile JsonObject settings;
    private volatile State state;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        catalogue = Catalogue.load();
        reset();
        ServiceRoutes.register(this);
        FeedRoutes.register(this);
        UserRoutes.register(this);
        WelfareRoutes.register(this);
        MineRoutes.register(this);
        SearchRoutes.register(this);
        TaskRoutes.register(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl()
                + " (start the app with -Dsolmera.server=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds the route of a path; a path ending in '/' takes every path under it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The settings as read at start, then changed by set. */
    public JsonElement setting(String key) {
        JsonElement value = settings.get(key);
        return value == null ? JsonNull.INSTANCE : value;
    }

    /** Sets a setting: a string, number, map, bean or JSON element. */
    public void set(String key, Object value) {
        settings.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
    }

    /** Settings back as read at start, and every user's state dropped (the catalogue stays). */
    public void reset() {
        String file = System.getProperty("standin.settings");
        try {
            byte[] text = file != null ? Files.readAllBytes(Paths.get(file)) : resource("settings.json");
            settings = JsonParser.parseString(new String(text, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("settings not readable: " + e);
        }
        state = new State();
    }

    public State state() {
        return state;
    }

    /** The series and rules read from catalogue.json at start. */
    public Catalogue catalogue() {
        return catalogue;
    }

    /** A file beside this one (on the class path under standin/), or null. */
    public static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null for text that doesn't decrypt. */
    public static String decrypt(String data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(TRANSPORT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Route route = routes.get(call.path);
            for (int cut = call.path.lastIndexOf('/'); route == null && cut >= 0; cut = call.path.lastIndexOf('/', cut - 1)) {
                route = routes.get(call.path.substring(0, cut + 1));
            }
            reply = route == null ? Reply.status(404, "no route for " + call.path) : route.handle(call);
            if (reply == null) {
                reply = Reply.status(404, "nothing at " + call.path);
            }
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: its path, query, body and, for the app's API, the JSON fields and the common block. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        public final JsonObject json;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject parsed = null;
            if (body.trim().startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the route reads body
                }
            }
            json = parsed == null ? new JsonObject() : parsed;
        }

        /** The request's common block (time, app_id, app_version, tk, tuid, token, ...). */
        public JsonObject common() {
            JsonElement common = json.get("common");
            return common != null && common.isJsonObject() ? common.getAsJsonObject() : new JsonObject();
        }

        /** A field of the JSON body, else of the query; null if absent. */
        public String param(String name) {
            JsonElement value = json.get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** This server as the caller reached it, to make the catalogue's relative URLs whole. */
        public String base() {
            String host = header("Host");
            return host == null ? "" : "http://" + host;
        }

        /** A path of this server as a whole URL; whole URLs stay as they are. */
        public String url(String path) {
            return path == null || path.isEmpty() || path.contains("://") ? path : base() + path;
        }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** {"code":0,"message":"","data":data}; data is a bean, map or JSON element. */
        public static Reply ok(Object data) {
            return api(0, "", data);
        }

        /** ok, with the data sent as data.encrypt_data, encrypted. */
        public static Reply encrypted(Object data) {
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("encrypt_data", encrypt(GSON.toJson(data)));
            return ok(wrapper);
        }

        /** A refusal the app shows: non-zero code and its message, empty data. */
        public static Reply fail(int code, String message) {
            return api(code, message, new JsonObject());
        }

        public static Reply api(int code, String message, Object data) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", code);
            reply.addProperty("message", message);
            reply.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
            return json(reply);
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
