/*
 * Stands in for the app servers' storage: the accounts (WeChat logins and their tokens) and each user's follows,
 * unlocks, play history, orders, coins, cash, tasks, sign-ins, withdrawals and messages, in memory. It starts empty
 * (the catalogue is read apart) and StandInServer.reset() starts it again.
 * A user is the account of the request's token, else the device of its common block (tuid).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer.Call;

public final class State {

    private final Map<String, List<JsonElement>> tracked = new ConcurrentHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Member> membersByOpenId = new HashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();
    private final Set<String> deeplinkServed = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** The latest rewards of all users, newest first: the task centre's marquee. */
    final List<JsonObject> lamps = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    /** The login codes sent by text message, by phone: the code and when it was sent. */
    public final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();

    /** The bodies the tracker endpoint (v2, v3, cmd) received, oldest first. */
    public List<JsonElement> tracked(String endpoint) {
        return tracked.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** The account of the call's token, or null (no token, or one this server didn't give). */
    public synchronized Member member(Call call) {
        String token = call.common().has("token") ? call.common().get("token").getAsString() : call.param("token");
        return token == null ? null : membersByToken.get(token);
    }

    /** The caller: its account if logged in, else its device. */
    public synchronized User user(Call call) {
        Member member = member(call);
        return users.computeIfAbsent(member != null ? "member:" + member.member_id : "device:" + device(call), k -> new User());
    }

    public synchronized User user(Member member) {
        return users.computeIfAbsent("member:" + member.member_id, k -> new User());
    }

    private static String device(Call call) {
        JsonObject common = call.common();
        for (String key : new String[]{"tuid", "device_code", "android_id"}) {
            if (common.has(key) && !common.get(key).isJsonNull() && !common.get(key).getAsString().isEmpty()) {
                return common.get(key).getAsString();
            }
        }
        return "unknown";
    }

    /** True the first time for the calling device, false after: a deep link is handed out once per install. */
    public synchronized boolean firstDeeplink(Call call) {
        return deeplinkServed.add(device(call));
    }

    public synchronized Member memberByOpenId(String openid) {
        return membersByOpenId.get(openid);
    }

    /**
     * Logs the WeChat user in, registering it the first time; the same openid is the same account, and each login
     * gives it one more token (earlier ones keep working). A test may call
     * it to have a logged-in user (the token goes in the app's saved user).
     */
    public synchronized Member login(String openid, String unionid, String nickname) {
        Member member = membersByOpenId.get(openid);
        if (member == null) {
            member = new Member();
            member.member_id = String.valueOf(nextId());
            member.openid = openid;
            member.unionid = unionid;
            member.nickname = nickname;
            member.register_time = now();
            member.registered_now = true;
            membersByOpenId.put(openid, member);
        } else {
            member.registered_now = false;
        }
        member.token = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(member.token, member);
        return member;
    }

    /** Deletes the account and all its state; its token stops working. */
    public synchronized void cancel(Member member) {
        membersByOpenId.remove(member.openid);
        membersByToken.values().removeIf(m -> m == member);
        users.remove("member:" + member.member_id);
    }

    /** Drops the caller's state (its account's, if logged in, and its device's). */
    public synchronized void flush(Call call) {
        Member member = member(call);
        if (member != null) {
            users.remove("member:" + member.member_id);
        }
        users.remove("device:" + device(call));
        deeplinkServed.remove(device(call));
    }

    public synchronized void addOrder(Order order) {
        orders.put(order.id, order);
    }

    /**
     * Marks an order paid and unlocks its series for its user. No request can do this (no payment can be made
     * here); only a test's own call.
     */
    public synchronized void pay(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && !order.paid) {
            order.paid = true;
            order.paid_time = now();
        }
    }

    public synchronized List<Order> orders(User user) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user == user) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized void lamp(String who, int amount) {
        JsonObject lamp = new JsonObject();
        lamp.addProperty("text", who.length() > 1 ? who.charAt(0) + "**" : who + "**");
        lamp.addProperty("amount", String.valueOf(amount));
        lamps.add(0, lamp);
        if (lamps.size() > 20) {
            lamps.remove(lamps.size() - 1);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    /** A WeChat account. */
    public static final class Member {
        public String member_id;
        public String token;
        public String openid;
        public String unionid;
        public String nickname;
        public String register_time;
        public boolean registered_now;
        /** The phone of an account made by the phone login (no WeChat profile); null for WeChat's. */
        public String phone;
    }

    /** What the server keeps of one user; handlers lock it while they read or change it. */
    public static final class User {
        /** Followed series, with the time of the follow, in the order followed. */
        public final Map<Integer, Long> follows = new LinkedHashMap<>();
        /** Episode indexes unlocked by ads, per series. */
        public final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
        /** The last episode played (1-based) per series, least recent first. */
        public final LinkedHashMap<Integer, Play> history = new LinkedHashMap<>();
        /** The keywords searched, newest first. */
        public final List<String> searches = new ArrayList<>();
        public int coins;
        public double cash;
        public final List<Record> coinLog = new ArrayList<>();
        public final List<Record> cashLog = new ArrayList<>();
        /** The day the task counts below are of, and per task: times done that day and the time of the last. */
        public String taskDay = "";
        public final Map<Integer, Integer> taskTimes = new HashMap<>();
        public final Map<Integer, Long> taskLast = new HashMap<>();
        /** Days signed in, oldest first. */
        public final List<String> signDays = new ArrayList<>();
        /** Times the treasure box was opened, for the day in taskDay. */
        public final List<Long> boxOpens = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
        /** Tasks done and not yet collected (task ids), and the lottery draws, newest first (TaskRoutes). */
        public final Set<Integer> taskReady = new HashSet<>();
        public final List<JsonObject> draws = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public String alipayUserId;
        public String alipayNickname;
        /** Teen mode, and the password that turns it off. */
        public boolean teenOpen;
        public String teenPassword = "";

        /** Task counts start again on a new day. */
        public void rollDay() {
            String today = today();
            if (!today.equals(taskDay)) {
                taskDay = today;
                taskTimes.clear();
                taskLast.clear();
                boxOpens.clear();
            }
        }

        public void earnCoins(int amount, String name, String desc, int sceneId) {
            coins += amount;
            coinLog.add(0, new Record(name, desc, amount, sceneId));
        }

        public void message(int id, String type, String title, String content) {
            Message m = new Message();
            m.id = id;
            m.msg_type = type;
            m.title = title;
            m.content = content;
            m.created_time = now();
            m.updated_time = m.created_time;
            messages.add(0, m);
        }

        public boolean unlocked(Catalogue.Series series, int index, List<Order> orders) {
            if (index < series.free) {
                return true;
            }
            for (Order o : orders) {
                if (o.paid && o.series_id == series.id) {
                    return true;
                }
            }
            return unlocked.getOrDefault(series.id, Collections.emptySet()).contains(index);
        }
    }

    public static final class Play {
        public int play_no;
        public long time;
    }

    /** One line of a coin or cash ledger (the names MyBenefitsBean.BenefitsList reads). */
    public static final class Record {
        public String createTime = now();
        public String name;
        public String desc;
        public double amount;
        public String remark = "";
        public int sceneId;

        public Record(String name, String desc, double amount, int sceneId) {
            this.name = name;
            this.desc = desc;
            this.amount = amount;
            this.sceneId = sceneId;
        }
    }

    public static final class Message {
        public int id;
        public String msg_type;
        public String title;
        public String content;
        public String created_time;
        public String updated_time;
        public int have_read;
    }

    public static final class SmsCode {
        public String code;
        public long sent;
    }

    public static final class Order {
        public String id;
        public User user;
        public int series_id;
        public String sku_id;
        public long amount;
        public boolean paid;
        public String created_time = now();
        public String paid_time;
    }
}
