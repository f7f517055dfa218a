/*
 * Stands in for the app servers' content store: the series, their episodes, banners and the welfare rules, read
 * once from catalogue.json beside this file. Covers and videos there are paths of this server (/static/...).
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Catalogue {

    public String cover;
    public String video;
    public int episode_seconds;
    public int auto_play_ad;
    public int coin_rate;
    public List<Series> series = new ArrayList<>();
    public List<JsonObject> banners = new ArrayList<>();
    public List<Integer> sign_rewards = new ArrayList<>();
    public Box box;
    public List<Task> tasks = new ArrayList<>();
    public List<JsonObject> withdraw_items = new ArrayList<>();
    public JsonObject welcome_message;

    public static Catalogue load() throws IOException {
        byte[] text = StandInServer.resource("catalogue.json");
        return StandInServer.GSON.fromJson(new String(text, StandardCharsets.UTF_8), Catalogue.class);
    }

    public Series series(int id) {
        for (Series s : series) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The series in the order the named list shows them: news (newest first), rank (most played), else as filed. */
    public List<Series> ordered(String order) {
        List<Series> list = new ArrayList<>(series);
        if ("news".equals(order)) {
            list.sort(Comparator.comparing((Series s) -> s.added).reversed());
        } else if ("rank".equals(order)) {
            list.sort(Comparator.comparingLong((Series s) -> s.plays).reversed());
        }
        return list;
    }

    public Task task(int id) {
        for (Task t : tasks) {
            if (t.task_id == id) {
                return t;
            }
        }
        return null;
    }

    public static final class Series {
        public int id;
        public String title;
        public String sub_title;
        public int episodes;
        /** The first episodes anyone may watch; the rest are unlocked by an ad or by buying the series. */
        public int free;
        public boolean finished;
        /** Prices in fen; favorable_price 0 means no offer. */
        public long price;
        public long favorable_price;
        public long followers;
        public long plays;
        public long likes;
        /** Whether the series has a trailer (its titbit). */
        public boolean titbit;
        public boolean selected;
        public String added;
        public String cover;

        public String skuId() {
            return "sku_" + id;
        }

        /** Episode ids: the series id times 1000 plus the 1-based number. */
        public int episodeId(int index) {
            return id * 1000 + index + 1;
        }

        public String updateText() {
            return finished ? "已完结 共" + episodes + "集" : "更新至" + episodes + "集";
        }
    }

    public static final class Box {
        public int coins;
        public int interval_seconds;
        public int times_a_day;
    }

    public static final class Task {
        public int task_id;
        public String task_type;
        public String title;
        public String sub_title;
        public String button_text;
        public int send_coins;
        public int one_day_times_limit;
        public int interval_seconds;
        public int duration_seconds;
        public int scene_id;
        public int sort_index;
        /** The reward video's slot, for tasks done by watching one (0: none). */
        public int ad_slot_id;
    }
}
