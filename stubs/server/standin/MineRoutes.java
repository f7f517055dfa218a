/*
 * Stands in for the app API's phone login and the user's own settings: a login code sent by text message to a phone
 * (/account/sms/send; none is really sent, a run reads it at GET /debug/sms?phone=...) and the login with it
 * (/account/sms/login), the VIP page's user and packages (/user/central) and a VIP order (/vip/order, which stays
 * unpaid like every order here), and teen mode (/user/teenager).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;
import standin.State.Member;
import standin.State.Order;
import standin.State.SmsCode;
import standin.State.User;

final class MineRoutes {

    /** A code may be asked for again after this; it is good for five times as long. */
    static final long RESEND_MILLIS = 60_000L;

    /** The VIP packages: sku_id, title, corner mark, price and discount price in fen, days. */
    private static final Object[][] PACKAGES = {
            {"vip_month", "连续包月", "首月特惠", 3000L, 1500L, 31},
            {"vip_quarter", "季卡", "", 6800L, 4500L, 92},
            {"vip_year", "年卡", "超值", 19800L, 12800L, 366},
    };

    private final StandInServer server;
    private final Random random = new Random();

    private MineRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        MineRoutes r = new MineRoutes(server);
        server.route("/account/sms/send", r::sendCode);
        server.route("/account/sms/login", r::login);
        server.route("/debug/sms", r::sentCode);
        server.route("/user/central", r::central);
        server.route("/vip/order", r::vipOrder);
        server.route("/user/teenager", r::teenager);
    }

    /** A new 4-digit code for an 11-digit phone number, at most one a minute per phone. */
    private Reply sendCode(Call call) {
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.fail(1001, "请输入正确的手机号");
        }
        SmsCode last = server.state().smsCodes.get(phone);
        if (last != null && System.currentTimeMillis() - last.sent < RESEND_MILLIS) {
            return Reply.fail(1002, "验证码已发送，请稍后再试");
        }
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", random.nextInt(10000));
        code.sent = System.currentTimeMillis();
        server.state().smsCodes.put(phone, code);
        return Reply.ok(null);
    }

    /** The code last sent to the phone, as the text message would show it. */
    private Reply sentCode(Call call) {
        SmsCode code = server.state().smsCodes.get(String.valueOf(call.param("phone")));
        return code == null ? Reply.status(404, "no code sent") : Reply.status(200, code.code);
    }

    /** Logs in with the phone's code (used once): the phone's account, made the first time. */
    private Reply login(Call call) {
        String phone = call.param("phone");
        SmsCode code = phone == null ? null : server.state().smsCodes.get(phone);
        if (code == null || code.code == null || System.currentTimeMillis() - code.sent > 5 * RESEND_MILLIS
                || !code.code.equals(call.param("code"))) {
            return Reply.fail(1003, "验证码错误");
        }
        code.code = null;
        Member member = server.state().login("tel:" + phone, "", "手机用户" + phone.substring(7));
        member.phone = phone;
        JsonObject data = new JsonObject();
        data.addProperty("member_id", member.member_id);
        data.addProperty("token", member.token);
        data.addProperty("is_register", member.registered_now);
        return Reply.ok(data);
    }

    /** The VIP page: the logged-in user and the packages on offer. */
    private Reply central(Call call) {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        JsonArray packages = new JsonArray();
        for (Object[] p : PACKAGES) {
            JsonObject sku = new JsonObject();
            sku.addProperty("sku_id", (String) p[0]);
            sku.addProperty("sku_type", "vip");
            sku.addProperty("title", (String) p[1]);
            sku.addProperty("corner_mark", (String) p[2]);
            sku.addProperty("price", (Long) p[3]);
            sku.addProperty("discount_price", (Long) p[4]);
            packages.add(sku);
        }
        JsonObject data = new JsonObject();
        data.add("userinfo", UserRoutes.userinfo(server, call, member));
        data.add("suk_list", packages);
        return Reply.ok(data);
    }

    /** An order for a VIP package (pay_info.sku_id) and its WeChat pay voucher; it stays unpaid. */
    private Reply vipOrder(Call call) throws Exception {
        Member member = server.state().member(call);
        if (member == null) {
            return Reply.fail(401, "请先登录");
        }
        JsonElement payInfo = call.json.get("pay_info");
        Object[] sku = payInfo != null && payInfo.isJsonObject() && payInfo.getAsJsonObject().has("sku_id")
                ? find(payInfo.getAsJsonObject().get("sku_id").getAsString()) : null;
        if (sku == null) {
            return Reply.fail(1001, "商品不存在");
        }
        User user = server.state().user(member);
        Order order = new Order();
        order.id = String.valueOf(server.state().nextId());
        order.user = user;
        order.sku_id = (String) sku[0];
        order.amount = (Long) sku[4];
        server.state().addOrder(order);
        return UserRoutes.orderReply(call, order, "VIP会员 " + sku[1], "vip");
    }

    /** Turns the caller's teen mode on (with its password) or off. */
    private Reply teenager(Call call) {
        User user = server.state().user(call);
        synchronized (user) {
            user.teenOpen = call.intParam("teenage_mode_open", 0) == 1;
            user.teenPassword = user.teenOpen ? String.valueOf(call.param("teenage_mode_password")) : "";
        }
        return Reply.ok(null);
    }

    /** The end of the user's VIP ("yyyy-MM-dd到期"), from its paid VIP orders; null if it has none running. */
    static String vipExpire(State state, User user) {
        long end = 0;
        for (Order o : state.orders(user)) {
            Object[] sku = find(o.sku_id);
            if (o.paid && sku != null) {
                long paid = parse(o.paid_time);
                end = Math.max(paid, end) + (Integer) sku[5] * 86_400_000L;
            }
        }
        return end > System.currentTimeMillis() ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end)) + "到期" : null;
    }

    private static Object[] find(String skuId) {
        for (Object[] p : PACKAGES) {
            if (p[0].equals(skuId)) {
                return p;
            }
        }
        return null;
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
