/*
 * Stands in for the app API's task and welfare calls the tree names no path for: doing and collecting a task-centre
 * task (/task/finish, /task/collect), the coin lottery (/task/draw), the welfare tab's list and sign-in
 * (/welfare/taskList, /welfare/sign, and the task keys of /welfare/taskReward besides the box) and a withdrawal to
 * the bound Alipay account (/order/v2/withdraw). Coins, cash, tasks, sign-ins, draws, the box and withdrawals are
 * kept per user (State.User), as WelfareRoutes keeps them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import standin.Catalogue.Task;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.User;

final class TaskRoutes {

    /** The lottery: a bet of BET_MIN..BET_MAX coins in steps of BET_STEP, MAX_DRAWS a day, BET_LIMIT coins a day. */
    static final int BET_MIN = 10;
    static final int BET_MAX = 100;
    static final int BET_STEP = 10;
    static final int MAX_DRAWS = 10;
    static final int BET_LIMIT = 500;
    /** The awards in the wheel's order: name, label, the bet's multiple in tenths, weight. */
    static final String[] AWARDS = {"FirstPrize", "SecondPrize", "ThirdPrize", "OtherPrize1", "OtherPrize2",
            "OtherPrize3", "OtherPrize4", "OtherPrize5", "OtherPrize6"};
    static final String[] AWARD_TEXTS = {"一等奖 10倍", "二等奖 5倍", "三等奖 3倍", "2倍", "1.5倍", "1倍", "0.5倍",
            "0.2倍", "谢谢参与"};
    static final int[] AWARD_TENTHS = {100, 50, 30, 20, 15, 10, 5, 2, 0};
    static final int[] AWARD_WEIGHTS = {2, 5, 10, 13, 15, 15, 15, 15, 10};

    private final StandInServer server;
    private final Catalogue catalogue;
    private final Random random = new Random();

    private TaskRoutes(StandInServer server) {
        this.server = server;
        this.catalogue = server.catalogue();
    }

    static void register(StandInServer server) {
        TaskRoutes r = new TaskRoutes(server);
        server.route("/task/finish", r::finish);
        server.route("/task/collect", r::collect);
        server.route("/task/draw", r::draw);
        server.route("/welfare/taskList", r::welfareList);
        server.route("/welfare/sign", r::welfareSign);
        server.route("/order/v2/withdraw", r::withdraw);
    }

    /** The task is done (its video watched, its time spent): its reward waits to be collected. */
    private Reply finish(Call call) {
        Task task = catalogue.task(call.intParam("task_id", 0));
        if (task == null) {
            return Reply.fail(1001, "没有这个任务");
        }
        User user = server.state().user(call);
        synchronized (user) {
            Reply refused = refusal(user, task);
            if (refused != null) {
                return refused;
            }
            user.taskReady.add(task.task_id);
            return Reply.ok(collectState(user, task));
        }
    }

    /** Pays a done task's coins; it counts as done once more and can be done again after its interval. */
    private Reply collect(Call call) {
        Task task = catalogue.task(call.intParam("task_id", 0));
        User user = server.state().user(call);
        synchronized (user) {
            user.rollDay();
            if (task == null || !user.taskReady.remove(task.task_id)) {
                return Reply.fail(1002, "任务还没完成");
            }
            user.taskTimes.merge(task.task_id, 1, Integer::sum);
            user.taskLast.put(task.task_id, System.currentTimeMillis());
            user.earnCoins(task.send_coins, "任务奖励", task.title, task.scene_id);
            return Reply.ok(collectState(user, task));
        }
    }

    /** Why the task can't be done now, or null. */
    private static Reply refusal(User user, Task task) {
        user.rollDay();
        if (user.taskTimes.getOrDefault(task.task_id, 0) >= task.one_day_times_limit) {
            return Reply.fail(1003, "今日任务已完成，明天再来");
        }
        long wait = user.taskLast.getOrDefault(task.task_id, 0L) + task.interval_seconds * 1000L - System.currentTimeMillis();
        if (wait > 0) {
            return Reply.fail(1004, "请" + (wait + 999) / 1000 + "秒后再来");
        }
        return null;
    }

    /** The task's state as TaskCollectBean reads it: 2 reward waiting, 1 done for today, 0 to do; seconds to wait. */
    private static JsonObject collectState(User user, Task task) {
        int done = user.taskTimes.getOrDefault(task.task_id, 0);
        long wait = user.taskLast.getOrDefault(task.task_id, 0L) + task.interval_seconds * 1000L - System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("taskStatus", String.valueOf(user.taskReady.contains(task.task_id) ? 2
                : done >= task.one_day_times_limit ? 1 : 0));
        data.addProperty("userIntervalSeconds", String.valueOf(Math.max(0, (wait + 999) / 1000)));
        return data;
    }

    /** The caller's coins and today's draws (BetData). */
    static JsonObject betData(User user) {
        int times = 0;
        int amount = 0;
        for (JsonObject draw : user.draws) {
            if (State.today().equals(draw.get("day").getAsString())) {
                times++;
                amount += draw.get("bet").getAsInt();
            }
        }
        JsonObject bet = new JsonObject();
        bet.addProperty("balance", user.coins);
        bet.addProperty("today_bet_amount", amount);
        bet.addProperty("today_max_times", MAX_DRAWS);
        bet.addProperty("today_times", times);
        return bet;
    }

    /** The lottery's rules on the task centre's page (ActivePageBean). */
    static void lotteryRules(JsonObject active) {
        active.addProperty("bet_amount_min", BET_MIN);
        active.addProperty("bet_amount_max", BET_MAX);
        active.addProperty("add_btn_amount", BET_STEP);
        active.addProperty("sub_btn_amount", BET_STEP);
        active.addProperty("one_day_bet_amount_limit", BET_LIMIT);
        JsonArray awards = new JsonArray();
        for (String text : AWARD_TEXTS) {
            JsonObject award = new JsonObject();
            award.addProperty("text", text);
            award.addProperty("icon", "");
            awards.add(award);
        }
        active.add("rule_awards", awards);
    }

    /** A draw: the bet is paid, an award is picked by weight and its multiple of the bet paid out. */
    private Reply draw(Call call) {
        int bet = call.intParam("bet_amount", 0);
        if (bet < BET_MIN || bet > BET_MAX || bet % BET_STEP != 0) {
            return Reply.fail(1011, "投入魔豆需在" + BET_MIN + "到" + BET_MAX + "之间");
        }
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            JsonObject today = betData(user);
            if (today.get("today_times").getAsInt() >= MAX_DRAWS) {
                return Reply.fail(1012, "今日抽奖次数已用完");
            }
            if (today.get("today_bet_amount").getAsInt() + bet > BET_LIMIT) {
                return Reply.fail(1013, "今日投入已达上限");
            }
            if (user.coins < bet) {
                return Reply.fail(1014, "魔豆不足，去做任务赚魔豆吧");
            }
            int pick = random.nextInt(100);
            int award = 0;
            while (pick >= AWARD_WEIGHTS[award]) {
                pick -= AWARD_WEIGHTS[award++];
            }
            int send = bet * AWARD_TENTHS[award] / 10;
            user.earnCoins(-bet, "抽奖", "投入" + bet + "魔豆", 3);
            if (send > 0) {
                user.earnCoins(send, "抽奖", AWARD_TEXTS[award], 3);
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("day", State.today());
            draw.addProperty("bet", bet);
            draw.addProperty("award_name", AWARDS[award]);
            draw.addProperty("send_coins", send);
            user.draws.add(0, draw);
            data.addProperty("award_id", award + 1);
            data.addProperty("award_name", AWARDS[award]);
            data.addProperty("send_coins", send);
            data.addProperty("base_coins", bet);
            data.add("bet_data", betData(user));
            data.add("collect_data", nextTask(user, call));
        }
        if (AWARD_TENTHS[award(data)] > 10) {
            server.state().lamp(nickname(call), data.get("send_coins").getAsInt());
        }
        return Reply.ok(data);
    }

    private static int award(JsonObject draw) {
        return draw.get("award_id").getAsInt() - 1;
    }

    /** The first task the caller can do now, as the task list shows it, for more coins after a draw; or null. */
    private JsonElement nextTask(User user, Call call) {
        for (Task t : catalogue.tasks) {
            if (!user.taskReady.contains(t.task_id) && refusal(user, t) == null) {
                JsonObject task = StandInServer.GSON.toJsonTree(t).getAsJsonObject();
                task.addProperty("done_times", user.taskTimes.getOrDefault(t.task_id, 0));
                task.addProperty("task_status", 0);
                task.addProperty("icon", call.url(catalogue.cover));
                return task;
            }
        }
        return null;
    }

    /** The welfare tab: sign-in days, the treasure box, the daily tasks and what the caller has. */
    private Reply welfareList(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            user.rollDay();
            boolean signed = user.signDays.contains(State.today());
            int day = WelfareRoutes.streak(user.signDays) + (signed ? 1 : 0);
            JsonObject sign = new JsonObject();
            sign.addProperty("title", "签到");
            sign.addProperty("sub_title", "连续签到7天，奖励越来越多");
            sign.addProperty("signType", "7day");
            sign.addProperty("day", day);
            sign.addProperty("today_has_sign", signed ? 1 : 0);
            JsonArray days = new JsonArray();
            int first = (Math.max(day - 1, 0) / 7) * 7;
            for (int i = 0; i < 7; i++) {
                int reward = catalogue.sign_rewards.get(Math.min(first + i, catalogue.sign_rewards.size() - 1));
                JsonObject item = new JsonObject();
                item.addProperty("reward_desc", "+" + reward + "金币");
                item.addProperty("reward_type", "coin");
                item.addProperty("reward", reward);
                item.addProperty("icon", "");
                item.addProperty("status", first + i < day ? 1 : 0);
                days.add(item);
            }
            sign.add("list", days);
            data.add("sign", sign);

            Catalogue.Box box = catalogue.box;
            long now = System.currentTimeMillis();
            long wait = user.boxOpens.isEmpty() ? 0
                    : user.boxOpens.get(user.boxOpens.size() - 1) + box.interval_seconds * 1000L - now;
            JsonObject boxData = new JsonObject();
            boxData.addProperty("status", user.boxOpens.size() >= box.times_a_day ? 3 : wait > 0 ? 1 : 2);
            boxData.addProperty("remainTime", Math.max(0, (wait + 999) / 1000));
            boxData.addProperty("circleTime", box.interval_seconds);
            boxData.addProperty("rewardType", 1);
            boxData.addProperty("rewardNum", box.coins);
            boxData.addProperty("rewardTimeInOneDay", box.times_a_day);
            data.add("box", boxData);

            JsonArray tasks = new JsonArray();
            for (Task t : catalogue.tasks) {
                boolean done = user.taskTimes.getOrDefault(t.task_id, 0) >= t.one_day_times_limit;
                JsonObject task = new JsonObject();
                task.addProperty("title", t.title);
                task.addProperty("subTitle", t.sub_title);
                task.addProperty("rewardType", 1);
                task.addProperty("rewardNum", t.send_coins);
                task.addProperty("rewardDesc", "+" + t.send_coins + "金币");
                task.addProperty("status", done ? 1 : 0);
                task.addProperty("btnTitle", done ? "已完成" : t.button_text);
                task.addProperty("taskKey", t.task_type);
                if (t.ad_slot_id > 0) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("slotId", String.valueOf(t.ad_slot_id));
                    ad.addProperty("rewardNum", t.send_coins);
                    ad.addProperty("rewardType", 1);
                    task.add("ad", ad);
                }
                tasks.add(task);
            }
            JsonObject common = new JsonObject();
            common.addProperty("title", "日常任务");
            common.add("taskList", tasks);
            data.add("commonTaskGroup", common);

            JsonObject income = new JsonObject();
            income.addProperty("cash", String.format("%.2f", user.cash));
            income.addProperty("coin", String.valueOf(user.coins));
            data.add("myIncome", income);
        }
        return Reply.ok(data);
    }

    /** Signs the caller in for today from the welfare tab (the task centre's first visit of a day does too). */
    private Reply welfareSign(Call call) {
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            String today = State.today();
            if (user.signDays.contains(today)) {
                return Reply.fail(1021, "今天已经签到过了");
            }
            int streak = WelfareRoutes.streak(user.signDays) + 1;
            int coins = catalogue.sign_rewards.get(Math.min(streak, catalogue.sign_rewards.size()) - 1);
            user.signDays.add(today);
            user.earnCoins(coins, "签到", "第" + streak + "天签到", 1);
            data.addProperty("rewardType", 1);
            data.addProperty("rewardNum", String.valueOf(coins));
            data.addProperty("rewardDesc", "签到成功，+" + coins + "金币");
        }
        server.state().lamp(nickname(call), data.get("rewardNum").getAsInt());
        return Reply.ok(data);
    }

    /** A welfare task by its key (the task type): done and paid at once, within its daily limit and interval. */
    static Reply welfareTaskReward(StandInServer server, Call call) {
        Task task = null;
        for (Task t : server.catalogue().tasks) {
            if (t.task_type.equals(call.param("taskKey"))) {
                task = t;
            }
        }
        if (task == null) {
            return Reply.fail(1001, "没有这个任务");
        }
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            Reply refused = refusal(user, task);
            if (refused != null) {
                return refused;
            }
            user.taskTimes.merge(task.task_id, 1, Integer::sum);
            user.taskLast.put(task.task_id, System.currentTimeMillis());
            user.earnCoins(task.send_coins, "任务奖励", task.title, task.scene_id);
            data.addProperty("rewardType", 1);
            data.addProperty("rewardNum", String.valueOf(task.send_coins));
            data.addProperty("rewardDesc", "恭喜获得" + task.send_coins + "金币");
        }
        return Reply.ok(data);
    }

    /**
     * Withdraws an amount of the withdrawal page (sku_id) to the bound Alipay account, paid from the cash first, then
     * from the coins at the coin rate; refused beyond what the caller has, and a new user's amount only once.
     */
    private Reply withdraw(Call call) {
        JsonObject offer = null;
        for (JsonObject item : catalogue.withdraw_items) {
            if (item.get("sku_id").getAsInt() == call.intParam("sku_id", 0)) {
                offer = item;
            }
        }
        if (offer == null) {
            return Reply.fail(1031, "没有这个提现金额");
        }
        double amount = offer.get("balance").getAsDouble();
        User user = server.state().user(call);
        JsonObject data = new JsonObject();
        synchronized (user) {
            if (user.alipayUserId == null) {
                return Reply.fail(1032, "请先绑定支付宝");
            }
            if ("new".equals(offer.get("tips_type").getAsString())) {
                for (JsonObject w : user.withdrawals) {
                    if (w.get("sku_id").getAsInt() == offer.get("sku_id").getAsInt()) {
                        return Reply.fail(1033, "新人专享只能提现一次");
                    }
                }
            }
            double balance = user.cash + (double) user.coins / catalogue.coin_rate;
            if (balance + 1e-9 < amount) {
                return Reply.fail(1034, "余额不足，无法提现" + amount + "元");
            }
            if (user.cash + 1e-9 < amount) {
                int coins = (int) Math.ceil((amount - user.cash) * catalogue.coin_rate - 1e-6);
                user.earnCoins(-coins, "提现", "魔豆兑换提现", 4);
                user.cash = amount;
            }
            user.cash = Math.round((user.cash - amount) * 100) / 100.0;
            user.cashLog.add(0, new State.Record("提现", "提现至支付宝" + user.alipayNickname, -amount, 4));
            JsonObject record = new JsonObject();
            record.addProperty("sku_id", offer.get("sku_id").getAsInt());
            record.addProperty("amount", amount);
            record.addProperty("time", State.now());
            user.withdrawals.add(0, record);
            data.addProperty("amount", amount);
            data.addProperty("balance", Math.round((user.cash + (double) user.coins / catalogue.coin_rate) * 100) / 100.0);
        }
        return Reply.ok(data);
    }

    private String nickname(Call call) {
        State.Member member = server.state().member(call);
        return member != null ? member.nickname : "游客";
    }
}
