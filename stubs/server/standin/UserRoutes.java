/*
 * Stands in for the WeChat passport login (/account/weixin/login) and the app API's account side: the user's page
 * (/user/index), messages (/user/msg), closing the account (/user/cancel), the update check (/setting/update),
 * clearing the caller's server state (/setting/flush), and orders (/order/create, which stays unpaid: no payment can
 * be made here; /order/purchaseList, the series bought).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import standin.Catalogue.Series;
import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.Member;
import standin.State.Message;
import standin.State.Order;
import standin.State.User;

final class UserRoutes {

    private final StandInServer server;

    private UserRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        UserRoutes r = new UserRoutes(server);
        server.route("/account/weixin/login", r::weixinLogin);
        server.route("/user/index", r::index);
        server.route("/user/msg", r::messages);
        server.route("/user/cancel", r::cancel);
        server.route("/setting/update", r::update);
        server.route("/setting/flush", r::flush);
        server.route("/order/create", r::createOrder);
        server.route("/order/purchaseList", r::purchaseList);
    }

    /**
     * Logs in with the code the WeChat app gave: qdata is Base64 of the JSON {code, is_auto_register, public_params},
     * as it is or encrypted with the transport scheme. The same code is the same WeChat account.
     */
    private Reply weixinLogin(Call call) throws Exception {
        JsonObject request = null;
        String qdata = call.param("qdata");
        if (qdata != null) {
            byte[] bytes = Base64.getDecoder().decode(qdata);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (!text.trim().startsWith("{")) {
                text = StandInServer.decrypt(qdata);
            }
            try {
                request = text == null ? null : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                request = null;
            }
        }
        if (request == null || !request.has("code") || request.get("code").getAsString().isEmpty()) {
            return Reply.fail(1001, "登录参数错误");
        }
        String account = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                .digest(request.get("code").getAsString().getBytes(StandardCharsets.UTF_8))).substring(0, 24);
        boolean autoRegister = !request.has("is_auto_register") || request.get("is_auto_register").getAsInt() == 1;
        if (!autoRegister && server.state().memberByOpenId("o" + account) == null) {
            return Reply.fail(1002, "账号未注册");
        }
        Member member = server.state().login("o" + account, "u" + account, "微信用户" + account.substring(0, 4));
        if (member.registered_now) {
            User user = server.state().user(member);
            synchronized (user) {
                JsonObject welcome = server.catalogue().welcome_message;
                user.message(server.state().nextId(), "system", welcome.get("title").getAsString(),
                        welcome.get("content").getAsString());
            }
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("OpenID", member.openid);
        userInfo.addProperty("Unionid", member.unionid);
        JsonObject data = new JsonObject();
        data.addProperty("member_id", member.member_id);
        data.addProperty("token", member.token);
        data.addProperty("is_register", member.registered_now);
        data.add("user_info", userInfo);
        return Reply.ok(data);
    }

    /** The logged-in user's page: account, WeChat profile, coins and cash, the about pages. */
    private Reply index(Call call) {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        JsonObject about = new JsonObject();
        about.addProperty("privacy_page", call.url("/h5/privacy_policy.html"));
        about.addProperty("service_page", call.url("/h5/user_agreement.html"));
        JsonObject mine = new JsonObject();
        mine.addProperty("show_balance_enable", "1");
        mine.addProperty("balance_link_url", call.url("/h5/balance.html"));
        JsonObject data = new JsonObject();
        data.add("userinfo", userinfo(server, call, member));
        data.add("about_us", about);
        data.add("mine_page", mine);
        return Reply.ok(data);
    }

    /** The account as the user's pages read it: ids, VIP, coins and cash, teen mode, the WeChat profile if any. */
    static JsonObject userinfo(StandInServer server, Call call, Member member) {
        User user = server.state().user(member);
        JsonObject wechat = new JsonObject();
        wechat.addProperty("openid", member.openid);
        wechat.addProperty("unionid", member.unionid);
        wechat.addProperty("nickname", member.nickname);
        wechat.addProperty("sex", "0");
        wechat.addProperty("province", "");
        wechat.addProperty("city", "");
        wechat.addProperty("country", "CN");
        wechat.addProperty("headimgurl", call.url(server.catalogue().cover));
        JsonObject info = new JsonObject();
        info.addProperty("user_id", member.member_id);
        info.addProperty("member_id", member.member_id);
        info.addProperty("register_time", member.register_time);
        String vipExpire = MineRoutes.vipExpire(server.state(), user);
        info.addProperty("is_vip", vipExpire != null);
        info.addProperty("vip_expire", vipExpire == null ? "" : vipExpire);
        synchronized (user) {
            info.addProperty("balance", String.valueOf(user.coins));
            info.addProperty("cash_balance", FeedRoutes.yuan(Math.round(user.cash * 100)));
            info.addProperty("teenage_mode_open", user.teenOpen);
            info.addProperty("teenage_mode_password", user.teenPassword);
        }
        if (member.phone == null) {
            info.add("wechat_info", wechat);
        }
        return info;
    }

    /** A page of the caller's messages, newest first; those sent are read from then on. */
    private Reply messages(Call call) {
        User user = server.state().user(call);
        Member member = server.state().member(call);
        int size = Math.max(1, call.intParam("page_size", 10));
        int pageNo = Math.max(1, call.intParam("page", 1));
        JsonObject data = new JsonObject();
        synchronized (user) {
            JsonArray list = new JsonArray();
            for (Message m : FeedRoutes.page(user.messages, pageNo, size)) {
                JsonObject item = StandInServer.GSON.toJsonTree(m).getAsJsonObject();
                int id = member == null ? 0 : Integer.parseInt(member.member_id);
                item.addProperty("member_id", id);
                item.addProperty("user_id", id);
                list.add(item);
                m.have_read = 1;
            }
            data.addProperty("total", user.messages.size());
            data.addProperty("page_total", (user.messages.size() + size - 1) / size);
            data.addProperty("curr_page", pageNo);
            data.add("list", list);
        }
        return Reply.ok(data);
    }

    /** Closes the logged-in account: the account and all it kept are gone, its token stops working. */
    private Reply cancel(Call call) {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        server.state().cancel(member);
        return Reply.ok(null);
    }

    /**
     * The update of the settings if it is newer than the caller's app_version. No update is a non-zero code with no
     * message: the app says it is up to date only then (a manual check), and a code 0 is read as an update.
     */
    private Reply update(Call call) {
        JsonElement update = server.setting("update");
        String version = update.isJsonObject() && update.getAsJsonObject().has("version")
                ? update.getAsJsonObject().get("version").getAsString() : "";
        String current = call.common().has("app_version") && !call.common().get("app_version").isJsonNull()
                ? call.common().get("app_version").getAsString() : "";
        if (version.isEmpty() || compareVersions(version, current) <= 0) {
            return Reply.api(1, "", null);
        }
        JsonObject data = update.getAsJsonObject().deepCopy();
        data.addProperty("download_url", call.url(data.has("download_url") ? data.get("download_url").getAsString()
                : "/download/solmera.apk"));
        return Reply.ok(data);
    }

    /** Forgets the caller: its account's and its device's follows, unlocks, history, coins, ... */
    private Reply flush(Call call) {
        server.state().flush(call);
        return Reply.ok(null);
    }

    /**
     * Creates an order for a series (pay_info: sku_id, series_id, pay_method, ...) and the WeChat pay voucher to
     * pay it with. The order stays unpaid: nothing here takes a payment.
     */
    private Reply createOrder(Call call) throws Exception {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        JsonElement payInfo = call.json.get("pay_info");
        JsonObject info = payInfo != null && payInfo.isJsonObject() ? payInfo.getAsJsonObject() : new JsonObject();
        Series s = info.has("series_id") ? server.catalogue().series(info.get("series_id").getAsInt()) : null;
        if (s == null || !info.has("sku_id") || !s.skuId().equals(info.get("sku_id").getAsString())) {
            return Reply.fail(1001, "商品不存在");
        }
        User user = server.state().user(member);
        for (Order o : server.state().orders(user)) {
            if (o.paid && o.series_id == s.id) {
                return Reply.fail(1003, "已购买过本剧");
            }
        }
        Order order = new Order();
        order.id = String.valueOf(server.state().nextId());
        order.user = user;
        order.series_id = s.id;
        order.sku_id = s.skuId();
        order.amount = s.favorable_price > 0 ? s.favorable_price : s.price;
        server.state().addOrder(order);
        synchronized (user) {
            user.message(server.state().nextId(), "order", "订单待支付",
                    "《" + s.title + "》全集 " + FeedRoutes.yuan(order.amount) + "元，订单号" + order.id + "，支付后即可观看全集。");
        }
        return orderReply(call, order, s.title + " 全集", "series");
    }

    /** A new order and the WeChat pay voucher to pay it with, encrypted as the app reads it (OrderCreateBean). */
    static Reply orderReply(Call call, Order order, String name, String type) throws Exception {
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject voucher = new JsonObject();
        voucher.addProperty("appid", String.valueOf(call.common().has("app_id") ? call.common().get("app_id").getAsString() : ""));
        voucher.addProperty("partnerid", "standin");
        voucher.addProperty("prepayid", "wx" + order.id);
        voucher.addProperty("p_package", "Sign=WXPay");
        voucher.addProperty("noncestr", nonce);
        voucher.addProperty("timestamp", timestamp);
        voucher.addProperty("sign", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(
                ("wx" + order.id + nonce + timestamp).getBytes(StandardCharsets.UTF_8))));
        voucher.addProperty("code_url", "");
        JsonObject data = new JsonObject();
        data.addProperty("id", order.id);
        data.addProperty("order_name", name);
        data.addProperty("tp_trade_no", "wx" + order.id);
        data.addProperty("status", "0");
        data.addProperty("amount", String.valueOf(order.amount));
        data.addProperty("err_msg", "");
        data.addProperty("voucher", voucher.toString());
        data.addProperty("channel_id", "1");
        data.addProperty("c_type", type);
        data.addProperty("lock", "0");
        return Reply.encrypted(data);
    }

    /** The series the logged-in user has bought (paid orders), a page of them. */
    private Reply purchaseList(Call call) {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        User user = server.state().user(member);
        List<Order> paid = new ArrayList<>();
        for (Order o : server.state().orders(user)) {
            if (o.paid && o.series_id > 0) {
                paid.add(0, o);
            }
        }
        int pageNo = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        synchronized (user) {
            for (Order o : FeedRoutes.page(paid, pageNo, call.intParam("page_size", 10))) {
                Series s = server.catalogue().series(o.series_id);
                JsonObject item = FeedRoutes.item(server.catalogue(), call, s, user, false);
                item.addProperty("buy_series_amount", o.amount);
                item.addProperty("lock_status", 1);
                item.addProperty("sku_id", o.sku_id);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", pageNo);
        data.addProperty("order_total", paid.size());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Compares dotted versions by number ("1.10" after "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
