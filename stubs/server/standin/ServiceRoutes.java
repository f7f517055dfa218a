/*
 * Stands in for the services beside the app's API: the config service (/v1/getConfig), the tracker uploads
 * (/tracker/v2/log, /tracker/v3/log, /tracker/cmd/log), the agreement and help pages (/h5/<name>.html), the APK of an
 * update (/download/...), the images and videos (/static/...), and /debug/... for a run or test to read state back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

final class ServiceRoutes {

    private final StandInServer server;

    private ServiceRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ServiceRoutes r = new ServiceRoutes(server);
        server.route("/v1/getConfig", r::config);
        server.route("/tracker/v2/log", call -> r.track("v2", call));
        server.route("/tracker/v3/log", call -> r.track("v3", call));
        server.route("/tracker/cmd/log", call -> r.track("cmd", call));
        server.route("/h5/", r::page);
        server.route("/download/", call -> file(call, "download/", "application/vnd.android.package-archive"));
        server.route("/static/", call -> file(call, "static/", null));
        server.route("/debug/tracker", r::trackerLog);
        server.route("/debug/settings", r::settings);
    }

    /**
     * The config of the feature the caller names: {"features":{name:{"config":{"common":<setting config>}}}},
     * encrypted and URL-encoded in data.
     */
    private Reply config(Call call) {
        JsonObject features = new JsonObject();
        String name = call.param("name");
        if (name != null && !name.isEmpty()) {
            JsonObject config = new JsonObject();
            config.add("common", server.setting("config"));
            JsonObject feature = new JsonObject();
            feature.add("config", config);
            features.add(name, feature);
        }
        JsonObject plain = new JsonObject();
        plain.add("features", features);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.addProperty("data", URLEncoder.encode(StandInServer.encrypt(plain.toString()), StandardCharsets.UTF_8));
        return Reply.json(reply);
    }

    /** Keeps the body of an upload (a JSON array of events, or {"qdata": ...}); only the status is read. */
    private Reply track(String endpoint, Call call) {
        if (!"POST".equals(call.method)) {
            return Reply.status(405, "POST only");
        }
        JsonElement body;
        try {
            body = JsonParser.parseString(call.body);
        } catch (RuntimeException e) {
            body = new JsonPrimitive(call.body);
        }
        server.state().tracked(endpoint).add(body);
        return Reply.status(200, "ok");
    }

    /** Every upload received, per endpoint: {"v2":[...],"v3":[...],"cmd":[...]}. */
    private Reply trackerLog(Call call) {
        JsonObject log = new JsonObject();
        for (String endpoint : new String[]{"v2", "v3", "cmd"}) {
            JsonArray bodies = new JsonArray();
            List<JsonElement> kept = server.state().tracked(endpoint);
            synchronized (kept) {
                kept.forEach(bodies::add);
            }
            log.add(endpoint, bodies);
        }
        return Reply.json(log);
    }

    /** GET: the settings; POST a JSON object: sets each of its fields. */
    private Reply settings(Call call) {
        if ("POST".equals(call.method)) {
            for (Map.Entry<String, JsonElement> e : call.json.entrySet()) {
                server.set(e.getKey(), e.getValue());
            }
        }
        JsonObject all = new JsonObject();
        for (String key : new String[]{"deeplink", "config", "update"}) {
            all.add(key, server.setting(key));
        }
        return Reply.json(all);
    }

    /** An agreement or help page: the file h5/<name>.html beside this one, else a plain page titled by its name. */
    private Reply page(Call call) throws Exception {
        String name = call.path.substring("/h5/".length());
        byte[] page = name.contains("..") ? null : StandInServer.resource("h5/" + name);
        if (page == null && name.endsWith(".html") && !name.contains("/")) {
            String title = name.substring(0, name.length() - 5).replace('_', ' ');
            page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>The " + title + " page of the app.</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return page == null ? null : new Reply(200, "text/html; charset=utf-8", page);
    }

    /** A file of the folder beside this one; the type from its name unless given. */
    private static Reply file(Call call, String folder, String type) throws Exception {
        String name = call.path.substring(call.path.indexOf('/', 1) + 1);
        byte[] data = name.contains("..") ? null : StandInServer.resource(folder + name);
        if (data == null) {
            return null;
        }
        if (type == null) {
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        return new Reply(200, type, data);
    }
}
