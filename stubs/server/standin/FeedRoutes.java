/*
 * Stands in for the app API's content side: the deep link (/deeplink/get), the feeds and series index (/feed/...),
 * the episode list with its locks, unlocking by ad, play reports, follows, and the lists of follows and history
 * (/feed/historyList, /feedV2/seriesList). Lists page over the catalogue and the caller's own state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import standin.Catalogue.Series;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.Play;
import standin.State.User;

final class FeedRoutes {

    private final StandInServer server;
    private final Catalogue catalogue;

    private FeedRoutes(StandInServer server) {
        this.server = server;
        this.catalogue = server.catalogue();
    }

    static void register(StandInServer server) {
        FeedRoutes r = new FeedRoutes(server);
        server.route("/deeplink/get", r::deeplink);
        server.route("/feed/nextPage", r::nextPage);
        server.route("/feed/seriesIndex", r::seriesIndex);
        server.route("/feed/episodeList", r::episodeList);
        server.route("/feed/unlock", r::unlock);
        server.route("/feed/playReport", r::playReport);
        server.route("/feed/subscribe", r::subscribe);
        server.route("/feed/historyList", r::historyList);
        server.route("/feedV2/seriesList", r::seriesList);
    }

    /** The deep link of the settings, handed to each install once: data.deeplink, URI-encoded. */
    private Reply deeplink(Call call) {
        JsonElement link = server.setting("deeplink");
        JsonObject data = new JsonObject();
        if (link.isJsonPrimitive() && !link.getAsString().isEmpty() && server.state().firstDeeplink(call)) {
            data.addProperty("deeplink", URLEncoder.encode(link.getAsString(), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return Reply.ok(data);
    }

    /** A page of one list (field_name News, Recommend, Rank, ...), under the list's own key. */
    private Reply nextPage(Call call) {
        String key = sectionKey(call.param("field_name"));
        if (key == null) {
            return Reply.fail(1001, "没有这个栏目");
        }
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            List<Series> page = page(section(key, user), call.intParam("page", 1), call.intParam("page_size", 10));
            data.add(key, section(call, key, page, user, true));
        }
        return Reply.ok(data);
    }

    /** The home tab (followed and selected series), or with position_name Theater the theatre's sections. */
    private Reply seriesIndex(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            if ("Theater".equals(call.param("position_name"))) {
                data.add("history", section(call, "history", section("history", user), user, true));
                data.add("pre_play", section(call, "pre_play", section("pre_play", user), user, true));
                data.add("news", section(call, "news", page(section("news", user), 1, 3), user, true));
                data.add("top_list", section(call, "top_list", page(section("top_list", user), 1, 10), user, true));
                List<Series> guess = new ArrayList<>();
                for (Series s : section("top_list", user)) {
                    if (!user.follows.containsKey(s.id)) {
                        guess.add(s);
                    }
                }
                data.add("recommend", section(call, "recommend", guess, user, false));
                data.add("banner", banners(call));
            } else {
                data.add("feed", section(call, "feed", section("feed", user), user, true));
                data.add("selection", section(call, "selection", section("selection", user), user, true));
            }
        }
        return Reply.ok(data);
    }

    /** The series and its episodes, each locked or not for the caller; play_no is where the caller left off. */
    private Reply episodeList(Call call) {
        Series s = catalogue.series(call.intParam("series_id", -1));
        if (s == null) {
            return Reply.fail(1004, "剧集不存在");
        }
        User user = server.state().user(call);
        List<State.Order> orders = server.state().orders(user);
        JsonObject data = new JsonObject();
        synchronized (user) {
            JsonObject info = item(catalogue, call, s, user, false);
            boolean bought = false;
            for (State.Order o : orders) {
                bought |= o.paid && o.series_id == s.id;
            }
            info.addProperty("lock_status", bought ? 1 : 0);
            info.addProperty("buy_series_amount", s.price);
            info.addProperty("sku_id", s.skuId());
            info.addProperty("favorable_price", s.favorable_price);
            info.addProperty("favorable_price_text", s.favorable_price > 0 ? "限时特惠" + yuan(s.favorable_price) + "元" : "");
            info.addProperty("favorable_price_countdown_text", s.favorable_price > 0 ? "特惠倒计时" : "");
            JsonArray episodes = new JsonArray();
            for (int i = 0; i < s.episodes; i++) {
                boolean open = user.unlocked(s, i, orders);
                JsonObject e = new JsonObject();
                e.addProperty("id", s.episodeId(i));
                e.addProperty("index", i);
                e.addProperty("series_id", s.id);
                e.addProperty("cover", call.url(s.cover != null ? s.cover : catalogue.cover));
                e.addProperty("title", s.title);
                e.addProperty("episode_no_text", "第" + (i + 1) + "集");
                e.addProperty("video_url", call.url(catalogue.video));
                e.addProperty("duration", catalogue.episode_seconds);
                // lock_status 1: may be played (the app reads any other value as still to unlock)
                e.addProperty("lock_status", open ? 1 : 0);
                e.addProperty("lock_tips", open ? "" : "看视频免费解锁本集");
                episodes.add(e);
            }
            data.add("series_info", info);
            data.add("episode_list", episodes);
            data.addProperty("auto_play_ad", catalogue.auto_play_ad);
        }
        return Reply.encrypted(data);
    }

    /**
     * Unlocks the episode the caller watched an ad for: data is "time:seriesId:episodeId:index", encrypted. The
     * reply offers the next locked episode for another ad.
     */
    private Reply unlock(Call call) {
        String plain = call.param("data") == null ? null : StandInServer.decrypt(call.param("data"));
        String[] parts = plain == null ? new String[0] : plain.split(":");
        Series s = parts.length == 4 ? catalogue.series(parseInt(parts[1])) : null;
        int index = parts.length == 4 ? parseInt(parts[3]) : -1;
        if (s == null || index < 0 || index >= s.episodes || s.episodeId(index) != parseInt(parts[2])) {
            return Reply.fail(1001, "解锁参数错误");
        }
        User user = server.state().user(call);
        List<State.Order> orders = server.state().orders(user);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.unlocked.computeIfAbsent(s.id, k -> new HashSet<>()).add(index);
            int next = -1;
            for (int i = index + 1; i < s.episodes && next < 0; i++) {
                if (!user.unlocked(s, i, orders)) {
                    next = i;
                }
            }
            JsonArray ids = new JsonArray();
            ids.add(String.valueOf(s.episodeId(index)));
            data.add("episode_ids", ids);
            data.addProperty("count", 0);
            data.addProperty("unlock_curr_text", "第" + (index + 1) + "集已解锁");
            data.addProperty("unlock_alert_open", next > 0 ? "1" : "0");
            data.addProperty("unlock_alert_text", next > 0 ? "再看一个视频，解锁第" + (next + 1) + "集" : "");
            data.addProperty("unlock_next_index", Math.max(next, 0));
        }
        return Reply.encrypted(data);
    }

    /** Records where the caller is in a series (play_no is 1-based): the history lists show it. */
    private Reply playReport(Call call) {
        Series s = catalogue.series(call.intParam("series_id", -1));
        int playNo = call.intParam("play_no", 0);
        if (s == null || playNo < 1 || playNo > s.episodes) {
            return Reply.fail(1001, "播放记录参数错误");
        }
        User user = server.state().user(call);
        synchronized (user) {
            Play play = new Play();
            play.play_no = playNo;
            play.time = System.currentTimeMillis();
            user.history.remove(s.id);
            user.history.put(s.id, play);
        }
        return Reply.ok(null);
    }

    /** Follows the series, or unfollows it if the caller already follows it; data.subscribed is the new state. */
    private Reply subscribe(Call call) {
        Series s = catalogue.series(call.intParam("series_id", -1));
        if (s == null) {
            return Reply.fail(1004, "剧集不存在");
        }
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            if (user.follows.remove(s.id) == null) {
                user.follows.put(s.id, System.currentTimeMillis());
            }
            data.addProperty("subscribed", user.follows.containsKey(s.id) ? 1 : 0);
        }
        return Reply.ok(data);
    }

    /** The caller's play history, a page of it: data.history. */
    private Reply historyList(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            List<Series> page = page(section("history", user), call.intParam("page", 1), call.intParam("page_size", 10));
            data.add("history", section(call, "history", page, user, false));
        }
        return Reply.ok(data);
    }

    /** Follows (field_name Like) or play history (History), a page with totals, each dated today/yesterday/earlier. */
    private Reply seriesList(Call call) {
        String field = call.param("field_name");
        if (!"Like".equals(field) && !"History".equals(field)) {
            return Reply.fail(1001, "没有这个栏目");
        }
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            List<Series> all = section("Like".equals(field) ? "feed" : "history", user);
            int size = Math.max(1, call.intParam("page_size", 10));
            int pageNo = Math.max(1, call.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (Series s : page(all, pageNo, size)) {
                JsonObject item = item(catalogue, call, s, user, false);
                Play play = user.history.get(s.id);
                int episode = play != null ? play.play_no : 1;
                item.addProperty("series_id", s.id);
                item.addProperty("video_url", call.url(catalogue.video));
                item.addProperty("episode_no", episode);
                item.addProperty("episode_no_text", "第" + episode + "集");
                item.addProperty("desc", s.sub_title);
                item.addProperty("like_status", user.follows.containsKey(s.id) ? 1 : 0);
                item.addProperty("like_count", s.likes);
                long time = "Like".equals(field) ? user.follows.get(s.id) : play.time;
                item.addProperty("date_tag", dateTag(time));
                list.add(item);
            }
            data.addProperty("total", all.size());
            data.addProperty("page_total", (all.size() + size - 1) / size);
            data.addProperty("curr_page", pageNo);
            data.add("list", list);
        }
        return Reply.ok(data);
    }

    /** field_name as the app sends it to the key of its list in the reply. */
    private static String sectionKey(String field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case "Recommend": return "recommend";
            case "News": return "news";
            case "Rank": return "top_list";
            case "Selection": return "selection";
            case "PrePlay": return "pre_play";
            case "Feed": return "feed";
            case "History": return "history";
            default: return null;
        }
    }

    /** The series of a list, in its order; the caller's follows and history most recent first. */
    private List<Series> section(String key, User user) {
        List<Series> list = new ArrayList<>();
        switch (key) {
            case "feed":
            case "history":
                for (Integer id : (key.equals("feed") ? user.follows : user.history).keySet()) {
                    list.add(catalogue.series(id));
                }
                Collections.reverse(list);
                return list;
            case "news":
                return catalogue.ordered("news");
            case "top_list":
                return catalogue.ordered("rank");
            default:
                for (Series s : catalogue.ordered("")) {
                    if (key.equals("recommend") || (key.equals("selection") && s.selected) || (key.equals("pre_play") && s.titbit)) {
                        list.add(s);
                    }
                }
                return list;
        }
    }

    private static final Map<String, String> TITLES = Map.of("recommend", "推荐", "news", "新剧首播", "top_list", "热播排行",
            "selection", "精选好剧", "pre_play", "抢先看", "feed", "正在追剧", "history", "最近播放");

    private JsonObject section(Call call, String key, List<Series> series, User user, boolean titbits) {
        JsonObject section = new JsonObject();
        section.addProperty("title", TITLES.get(key));
        JsonArray list = new JsonArray();
        for (Series s : series) {
            list.add(item(catalogue, call, s, user, titbits));
        }
        section.add("list", list);
        return section;
    }

    /** A series as the list beans read it; titbit_url only where the list plays them. */
    static JsonObject item(Catalogue catalogue, Call call, Series s, User user, boolean titbits) {
        JsonObject item = new JsonObject();
        String cover = call.url(s.cover != null ? s.cover : catalogue.cover);
        item.addProperty("id", s.id);
        item.addProperty("cover", cover);
        item.addProperty("thumb_cover", cover);
        item.addProperty("title", s.title);
        item.addProperty("sub_title", s.sub_title);
        item.addProperty("episode_num", s.episodes);
        item.addProperty("update_status", s.finished ? 1 : 0);
        item.addProperty("update_text", s.updateText());
        item.addProperty("has_titbit", s.titbit ? 1 : 0);
        if (titbits) {
            // the trailer, or for a series without one (has_titbit 0) its first episode
            item.addProperty("titbit_url", call.url(catalogue.video));
        }
        boolean followed = user.follows.containsKey(s.id);
        item.addProperty("subscribed", followed ? 1 : 0);
        item.addProperty("subscribe_text", (s.followers + (followed ? 1 : 0)) + "人在追");
        Play play = user.history.get(s.id);
        item.addProperty("play_no", play == null ? 0 : play.play_no);
        item.addProperty("play_no_text", play == null ? "" : "看到第" + play.play_no + "集");
        return item;
    }

    private JsonArray banners(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : catalogue.banners) {
            JsonObject banner = new JsonObject();
            banner.addProperty("type", b.get("type").getAsString());
            banner.addProperty("name", b.get("name").getAsString());
            if (b.has("series_id")) {
                Series s = catalogue.series(b.get("series_id").getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("id", s.id);
                item.addProperty("cover", call.url(s.cover != null ? s.cover : catalogue.cover));
                item.addProperty("title", s.title);
                item.addProperty("sub_title", s.sub_title);
                item.addProperty("episode_num", s.episodes);
                item.addProperty("update_status", s.finished ? 1 : 0);
                banner.add("series_item", item);
            } else {
                JsonObject item = new JsonObject();
                item.addProperty("id", list.size() + 1);
                item.addProperty("image", call.url(catalogue.cover));
                item.addProperty("link", call.url(b.get("link").getAsString()));
                banner.add("h5_item", item);
            }
            list.add(banner);
        }
        return list;
    }

    /** Page pageNo (from 1) of pageSize items; past the end, empty. */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = (Math.max(1, pageNo) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 1 today, 2 yesterday, 3 earlier. */
    static int dateTag(long time) {
        LocalDate day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate today = LocalDate.now();
        return day.equals(today) ? 1 : day.equals(today.minusDays(1)) ? 2 : 3;
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
