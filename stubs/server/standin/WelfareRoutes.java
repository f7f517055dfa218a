/*
 * Stands in for the app API's welfare side: the task centre with the daily sign-in (/task/index), the coin ledger
 * (/task/balance), the treasure box (/welfare/taskReward), the earnings (/my/v2/history), the withdrawal page
 * (/order/v2/list) and binding an Alipay account for withdrawals (/alipay/v1/voucher, /alipay/v1/bindUserID).
 * Coins, cash, sign-ins, task counts and the binding are kept per user (State.User).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.List;

import standin.Catalogue.Task;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.User;

/**
 * Works from the same per-user state as the other route classes: each handler locks the caller's
 * User while it reads or changes coins, cash, sign-ins, box opens or the Alipay binding, and takes
 * rewards, limits and withdrawal offers from the Catalogue. The broadcast lamps are locked on the
 * shared State. Nothing here reaches Alipay or pays out any money.
 */
final class WelfareRoutes {

    private final StandInServer server;
    private final Catalogue catalogue;

    private WelfareRoutes(StandInServer server) {
        this.server = server;
        this.catalogue = server.catalogue();
    }

    static void register(StandInServer server) {
        WelfareRoutes r = new WelfareRoutes(server);
        server.route("/task/index", r::taskIndex);
        server.route("/task/balance", r::balance);
        server.route("/welfare/taskReward", r::taskReward);
        server.route("/my/v2/history", r::benefits);
        server.route("/order/v2/list", r::withdrawPage);
        server.route("/alipay/v1/voucher", r::alipayVoucher);
        server.route("/alipay/v1/bindUserID", r::alipayBind);
    }

    /**
     * The task centre. The first visit of a day signs the caller in and pays the day's reward (more for each day in a
     * row): sign_task.sign_text is set only then.
     */
    private Reply taskIndex(Call call) {
        User user = server.state().user(call);
        String who = nickname(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.rollDay();
            JsonObject sign = new JsonObject();
            String today = State.today();
            if (!user.signDays.contains(today)) {
                int streak = streak(user.signDays) + 1;
                int coins = catalogue.sign_rewards.get(Math.min(streak, catalogue.sign_rewards.size()) - 1);
                user.signDays.add(today);
                user.earnCoins(coins, "签到", "第" + streak + "天签到", 1);
                server.state().lamp(who, coins);
                int next = catalogue.sign_rewards.get(Math.min(streak + 1, catalogue.sign_rewards.size()) - 1);
                sign.addProperty("coin_text", String.valueOf(coins));
                sign.addProperty("sign_text", "签到成功");
                sign.addProperty("sign_sub_text", "已连续签到" + streak + "天，明天签到可得" + next + "魔豆");
            } else {
                sign.addProperty("coin_text", "");
                sign.addProperty("sign_text", "");
                sign.addProperty("sign_sub_text", "");
            }
            sign.addProperty("has_collected", 1);
            data.add("sign_task", sign);

            JsonArray tasks = new JsonArray();
            long now = System.currentTimeMillis();
            for (Task t : catalogue.tasks) {
                JsonObject task = StandInServer.GSON.toJsonTree(t).getAsJsonObject();
                int done = user.taskTimes.getOrDefault(t.task_id, 0);
                long last = user.taskLast.getOrDefault(t.task_id, 0L);
                task.addProperty("done_times", done);
                task.addProperty("task_status", user.taskReady.contains(t.task_id) ? 2 : done >= t.one_day_times_limit ? 1 : 0);
                task.addProperty("user_interval_seconds",
                        (int) Math.max(0, (last + t.interval_seconds * 1000L - now) / 1000));
                task.addProperty("icon", call.url(catalogue.cover));
                tasks.add(task);
            }
            data.add("task_list", tasks);

            data.add("bet_data", TaskRoutes.betData(user));
        }
        JsonObject active = new JsonObject();
        synchronized (server.state()) {
            active.add("lamp_array", StandInServer.GSON.toJsonTree(server.state().lamps));
        }
        active.addProperty("lamp_enable", 1);
        active.addProperty("lamp_text", "恭喜获得魔豆");
        active.addProperty("rule_text", "签到、看视频、开宝箱都能得魔豆，" + catalogue.coin_rate + "魔豆=1元");
        active.addProperty("sub_title", "做任务赚魔豆");
        TaskRoutes.lotteryRules(active);
        JsonObject mine = new JsonObject();
        mine.addProperty("show_balance_enable", 1);
        mine.addProperty("balance_link_url", call.url("/h5/balance.html"));
        JsonObject conf = new JsonObject();
        conf.add("active_page", active);
        conf.add("mine_page", mine);
        data.add("page_conf", conf);
        return Reply.ok(data);
    }

    /** The caller's coins and a page of their coin ledger, newest first. */
    private Reply balance(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            data.addProperty("balance", user.coins);
            data.add("data", StandInServer.GSON.toJsonTree(
                    FeedRoutes.page(user.coinLog, call.intParam("page", 1), call.intParam("page_size", 20))));
        }
        return Reply.ok(data);
    }

    /** Opens the treasure box (taskKey box): coins, once per interval, a few times a day. Other keys are TaskRoutes'. */
    private Reply taskReward(Call call) {
        if (!"box".equals(call.param("taskKey"))) {
            return TaskRoutes.welfareTaskReward(server, call);
        }
        Catalogue.Box box = catalogue.box;
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.rollDay();
            long now = System.currentTimeMillis();
            if (user.boxOpens.size() >= box.times_a_day) {
                return Reply.fail(1005, "宝箱今天已开完，明日再来");
            }
            if (!user.boxOpens.isEmpty() && now - user.boxOpens.get(user.boxOpens.size() - 1) < box.interval_seconds * 1000L) {
                return Reply.fail(1006, "等倒计时结束再来领金币吧");
            }
            user.boxOpens.add(now);
            user.earnCoins(box.coins, "开宝箱", "开宝箱得魔豆", 2);
            data.addProperty("rewardType", 1);
            data.addProperty("rewardNum", String.valueOf(box.coins));
            data.addProperty("rewardDesc", "恭喜获得" + box.coins + "魔豆");
        }
        server.state().lamp(nickname(call), box.coins);
        return Reply.ok(data);
    }

    /** The caller's coins and cash, the total in yuan, and both ledgers. */
    private Reply benefits(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            data.addProperty("coin", user.coins);
            data.addProperty("balance", user.cash);
            data.addProperty("total", Math.round((user.cash + (double) user.coins / catalogue.coin_rate) * 100) / 100.0);
            data.add("coin_list", StandInServer.GSON.toJsonTree(user.coinLog));
            data.add("balance_list", StandInServer.GSON.toJsonTree(user.cashLog));
        }
        return Reply.ok(data);
    }

    /** The withdrawal page: what the caller has, the amounts on offer (open when affordable) and the Alipay binding. */
    private Reply withdrawPage(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            double balance = Math.round((user.cash + (double) user.coins / catalogue.coin_rate) * 100) / 100.0;
            JsonObject coins = new JsonObject();
            coins.addProperty("amount", user.coins);
            coins.addProperty("balance", balance);
            data.add("coins", coins);
            JsonArray items = new JsonArray();
            for (JsonObject offer : catalogue.withdraw_items) {
                JsonObject item = offer.deepCopy();
                item.addProperty("button_status", balance >= offer.get("balance").getAsDouble() ? 1 : 0);
                items.add(item);
            }
            data.add("item_list", items);
            JsonObject alipay = new JsonObject();
            alipay.addProperty("type", "alipay");
            alipay.addProperty("bind", user.alipayUserId != null);
            alipay.addProperty("nickname", user.alipayNickname == null ? "" : user.alipayNickname);
            alipay.addProperty("tips", user.alipayUserId != null ? "" : "请先绑定支付宝");
            JsonArray ways = new JsonArray();
            ways.add(alipay);
            data.add("withdraw_ways", ways);
        }
        return Reply.ok(data);
    }

    /** The authorisation request the Alipay SDK is started with (data.params). */
    private Reply alipayVoucher(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("params", "apiname=com.alipay.account.auth&app_id=standin&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=standin&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + server.state().nextId() + "&sign_type=RSA2");
        return Reply.ok(data);
    }

    /** Binds the Alipay account the auth code stands for to the caller (the same code is the same account). */
    private Reply alipayBind(Call call) throws Exception {
        String code = call.param("auth_code");
        if (code == null || code.isEmpty()) {
            return Reply.fail(1001, "授权失败，请重试");
        }
        // Alipay gives a user id only when the auth code is exchanged for a token; here the id is
        // made from the code itself instead. It is 2088 followed by the first 12 hex digits of the
        // code's SHA-256, read as a number modulo 10^12. So the same code always gives the same
        // id, and any non-empty code binds.
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8)));
        String userId = "2088" + Long.toString(Long.parseLong(hash.substring(0, 12), 16) % 1_000_000_000_000L);
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.alipayUserId = userId;
            user.alipayNickname = "支付宝用户" + userId.substring(userId.length() - 4);
            user.message(server.state().nextId(), "system", "支付宝绑定成功", "提现将转入支付宝账户" + user.alipayNickname + "。");
            data.addProperty("user_id", userId);
            data.addProperty("nickname", user.alipayNickname);
        }
        return Reply.ok(data);
    }

    /** Days in a row signed in up to yesterday. */
    static int streak(List<String> days) {
        int streak = 0;
        for (LocalDate day = LocalDate.now().minusDays(1); days.contains(day.toString()); day = day.minusDays(1)) {
            streak++;
        }
        return streak;
    }

    private String nickname(Call call) {
        State.Member member = server.state().member(call);
        return member != null ? member.nickname : "游客";
    }
}
