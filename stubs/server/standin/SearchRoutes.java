/*
 * Stands in for the app API's search (the app's SearchRepository): the search home (/search/index: the caller's
 * recent keywords and the top list), a search over the catalogue's titles and subtitles, paged (/search/list), and
 * clearing the caller's keywords (/search/clearHistory). Each search keeps its keyword for the caller, newest
 * first, ten at most.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.Catalogue.Series;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.User;

final class SearchRoutes {

    private final StandInServer server;
    private final Catalogue catalogue;

    private SearchRoutes(StandInServer server) {
        this.server = server;
        this.catalogue = server.catalogue();
    }

    static void register(StandInServer server) {
        SearchRoutes r = new SearchRoutes(server);
        server.route("/search/index", r::index);
        server.route("/search/list", r::list);
        server.route("/search/clearHistory", r::clearHistory);
    }

    /** data.keyword_list: the caller's keywords, newest first; data.top_list: the ten most played series. */
    private Reply index(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            data.add("keyword_list", StandInServer.GSON.toJsonTree(user.searches));
            data.add("top_list", items(call, FeedRoutes.page(catalogue.ordered("rank"), 1, 10), user));
        }
        return Reply.ok(data);
    }

    /**
     * A page (page, page_size) of the series whose title or subtitle holds keywords, most played first, less those
     * in ids (the ones the caller shows already).
     */
    private Reply list(Call call) {
        String keyword = call.param("keywords") == null ? "" : call.param("keywords").trim();
        if (keyword.isEmpty()) {
            return Reply.fail(1001, "请输入剧名");
        }
        Set<Integer> shown = new HashSet<>();
        JsonElement ids = call.json.get("ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                shown.add(id.getAsInt());
            }
        }
        List<Series> found = new ArrayList<>();
        for (Series s : catalogue.ordered("rank")) {
            if (s.title.contains(keyword) || s.sub_title.contains(keyword)) {
                found.add(s);
            }
        }
        int size = Math.max(1, call.intParam("page_size", 20));
        int pageNo = Math.max(1, call.intParam("page", 1));
        List<Series> page = FeedRoutes.page(found, pageNo, size);
        page.removeIf(s -> shown.contains(s.id));
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.searches.remove(keyword);
            user.searches.add(0, keyword);
            if (user.searches.size() > 10) {
                user.searches.remove(10);
            }
            data.addProperty("curr_page", pageNo);
            data.addProperty("page_total", (found.size() + size - 1) / size);
            data.addProperty("total", found.size());
            data.add("list", items(call, page, user));
        }
        return Reply.ok(data);
    }

    private Reply clearHistory(Call call) {
        User user = server.state().user(call);
        synchronized (user) {
            user.searches.clear();
        }
        return Reply.ok(null);
    }

    private JsonArray items(Call call, List<Series> series, User user) {
        JsonArray list = new JsonArray();
        for (Series s : series) {
            list.add(FeedRoutes.item(catalogue, call, s, user, false));
        }
        return list;
    }
}
