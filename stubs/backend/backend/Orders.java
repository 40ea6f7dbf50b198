// Stand-in for the backend's rental calls: timing, server time, reserving, orders, the grade's pick-up rules, the QR check, taking and returning the car, charging it, and the payment trades.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.*;

/**
 * data.json sections: "orders" (OrderStateBean keys; "_car", "_site", "_code" the server's own),
 * "piles" (charging piles: code and SITE_ID) and "rental" (DelayTime and PRESET_TIME in minutes,
 * returnMetres: how near a site the car must stand, chargeBelow: the battery % under which the car
 * must be charging to be returned, thawDays: how long the deposit stays frozen after a return).
 * Order states: 1 reserved, 3 in use, 2 cancelled, 6 returned.
 */
final class Orders {
    private static final String[] STATES = {"", "已预约", "已取消", "租车中", "", "", "已完成"};

    private Orders() {}

    static void routes(Map<String, Handler> r) {
        put(r, "interfaces/v1/getmaxminutes.aspx", q -> ok("", M.createObjectNode().put("DelayTime", cfg("DelayTime"))
                .put("PRESET_TIME", cfg("PRESET_TIME"))));
        put(r, "interfaces/v1/global.aspx?getservertime", q -> reply(true, "0", "", now()).put("IsSuccess", "True"));
        put(r, "interfaces/v1/submitorder.aspx", Orders::reserve);
        put(r, "interfaces/v1/getmyorder.aspx?getmyorderlist", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail("登录已失效，请重新登录");
            thaw(u);
            boolean done = "1".equals(q.get("orderstate"));
            ArrayNode a = M.createArrayNode();
            for (JsonNode o : list("orders"))
                if (mine(o, u) && done == (state(o) == 2 || state(o) == 6)) a.insert(0, item(o));
            return ok("", a);
        });
        put(r, "interfaces/v1/getmyorder.aspx?getmyorderinfo", q -> {
            ObjectNode u = user(q), o = u == null ? null : order(q, u);
            return o == null ? fail(u == null ? "登录已失效，请重新登录" : "订单不存在") : ok("", M.createArrayNode().add(item(o)));
        });
        put(r, "interfaces/v1/getmyorder.aspx?updorderstate", q -> {
            ObjectNode u = user(q), o = u == null ? null : order(q, u);
            if (o == null || state(o) != 1) return fail(u == null ? "登录已失效，请重新登录" : o == null ? "订单不存在" : "该订单不能取消");
            cancel(o);
            return ok("预约已取消", null);
        });
        put(r, "interfaces/v1/getcargradebyordercode.aspx", q -> {
            ObjectNode o = find("orders", "OrderCode", q.get("ORDER_CODE"));
            return o == null ? fail("订单不存在") : ok("", pub(grade(o)));
        });
        put(r, "interfaces/v1/checkqrcode.aspx", q -> {
            ObjectNode u = user(q), o = u == null ? null : open(u, 1);
            if (o == null) return fail(u == null ? "登录已失效，请重新登录" : "您没有待取车的预约");
            if (!o.path("CAR_GUID").asText().equals(q.get("CAR_GUID"))) return fail("该车辆不是您预约的车辆");
            JsonNode g = grade(o), photos = car(o).path("_photos");
            return ok("", M.createObjectNode().put("code", "0").put("orderId", o.path("OrderCode").asText()).put("isTake", true)
                    .put("isPhoto", "1".equals(g.path("CarGradeIsPhoto").asText())).put("isCode", "1".equals(g.path("CarGradeIsCode").asText()))
                    .set("photoList", photos.isArray() ? photos : M.createArrayNode()));
        });
        put(r, "interfaces/v1/takecar.aspx", Orders::take);
        put(r, "interfaces/v1/thecar.aspx", Orders::giveBack);
        put(r, "charge/scantocharge", q -> {
            ObjectNode u = user(q), o = u == null ? null : order(q, u);
            if (o == null || state(o) != 3) return fail(u == null ? "登录已失效，请重新登录" : "您没有租用中的车辆");
            JsonNode p = find("piles", "code", q.get("code"));
            if (p == null) return fail("无法识别的充电桩");
            if (!o.has("_at") || p.path("SITE_ID").asInt() != o.path("_at").asInt()) return fail("请使用还车网点的充电桩");
            car(o).put("_charging", p.path("SITE_ID").asInt());
            return ok("车辆已开始充电，请返回还车", null);
        });
        put(r, "api/gettradeno", q -> {
            ObjectNode u = find("users", "USERID", q.get("userid"));
            double m = q.num("Money");
            if (u == null) return fail("用户不存在");
            return m <= 0 ? fail("请输入正确的金额") : ok("", Money.trade(u, m, "在线充值", m, 0, 0));
        });
        put(r, "api/orangepay", q -> {
            ObjectNode t = trade(q);
            return t == null ? fail("交易不存在或已支付") : ok("", Money.order(t, true));
        });
        put(r, "api/yuerpay", q -> {
            ObjectNode t = trade(q);
            return t == null ? fail("交易不存在或已支付") : ok("", Money.order(t, false));
        });
    }

    /** Every call first lets reservations lapse a minute after OrderYdtime + DelayTime (a running app cancels its own at zero first). */
    private static void put(Map<String, Handler> r, String path, Handler h) {
        r.put(path, q -> {
            for (JsonNode o : list("orders"))
                if (state(o) == 1 && at(o.path("OrderYdtime").asText()) + (cfg("DelayTime") + 1) * 60000L < System.currentTimeMillis()) cancel((ObjectNode) o);
            return h.handle(q);
        });
    }

    /** ORDER_USERID, TOKEN, ORDER_CARID, ORDER_YDTIME ("yyyy-MM-dd H:mm:00", within PRESET_TIME minutes from now). */
    private static Object reserve(Req q) {
        ObjectNode u = user(q), c = find("cars", "CAR_ID", q.get("ORDER_CARID"));
        if (u == null) return fail("登录已失效，请重新登录");
        if (open(u, 1) != null || open(u, 3) != null) return fail("您还有未完成的订单");
        if (c == null || !Cars.free(c)) return fail("该车辆已被预约或暂不可用");
        long t = at(q.get("ORDER_YDTIME")), n = System.currentTimeMillis();
        if (t < n - 60000 || t > n + (cfg("PRESET_TIME") + 1) * 60000L) return fail("请选择" + cfg("PRESET_TIME") + "分钟内的取车时间");
        thaw(u);
        JsonNode type = Cars.type(c), s = find("sites", "SITE_ID", c.path("CAR_SITEID").asText());
        double need = find("grades", "CarGradeName", type.path("TYPE_GRADE").asText()).path("CarGradeYaJing").asDouble()
                - Money.balance(u, "USER_FREEZECASH"), cash = Money.balance(u, "USER_CASH");
        if (need > cash) return reply(false, "1805", "押金不足，请先支付押金", String.format(Locale.ROOT, "%.2f", need - cash));
        if (need > 0) {
            Money.book(u, "冻结租车押金", -need, 0, 0, 0);
            u.put("USER_FREEZECASH", String.format(Locale.ROOT, "%.2f", need + Money.balance(u, "USER_FREEZECASH")));
        }
        u.put("User_Fundthawdate", "");
        c.put("CAR_STATE", "2");
        int id = nextId("orders", "_id");
        String fields = type.path("TYPE_FIELDS").asText(), code = String.format("O%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), id);
        ObjectNode o = list("orders").addObject().put("_id", id).put("OrderCode", code).put("OrderUserid", u.path("USERID").asText()).put("OrderState", 1)
                .put("DicType", "OrderState").put("OrderTime", now()).put("OrderYdtime", fmt(t)).put("OrderQctime", "").put("OrderBackTime", "")
                .put("CAR_GUID", c.path("CAR_GUID").asText()).put("CarCard", c.path("CAR_CARD").asText()).put("CarName", c.path("CAR_NAME").asText())
                .put("TypeName", type.path("TYPE_NAMES").asText()).put("typegrade", type.path("TYPE_GRADE").asText()).put("fields", fields)
                .put("PhotoPath", fields).put("photoPath", fields).put("SiteName", s.path("SITE_NAME").asText())
                .put("siteaddress", s.path("SITE_ADDRESS").asText()).put("EndSiteName", "").put("CarBoxChannel", c.path("_channel").asText())
                .put("OrderIspay", "0").put("_car", c.path("CAR_ID").asInt()).put("_site", s.path("SITE_ID").asInt())
                .put("_code", sms(u.path("USER_PHONE").asText()));
        o.setAll(fees(bill(o, 0, 0), 1));
        return ok("预约成功，取车码已发送到您的手机", code);
    }

    /** orderid and CAR_GUID (from CheckQRCode), identifyingcode (the 6-digit pick-up code) and File1..File4 as the grade requires. */
    private static Object take(Req q) {
        ObjectNode u = user(q), o = u == null ? null : open(u, 1);
        if (o == null) return fail(u == null ? "登录已失效，请重新登录" : "您没有待取车的预约");
        if (!q.get("orderid").isEmpty() && !q.get("orderid").equals(o.path("OrderCode").asText()) || !o.path("CAR_GUID").asText().equals(q.get("CAR_GUID")))
            return fail("该车辆不是您预约的车辆");
        JsonNode g = grade(o);
        if ("1".equals(g.path("CarGradeIsCode").asText()) && !o.path("_code").asText().equals(q.get("identifyingcode"))) return fail("取车码错误");
        ObjectNode c = car(o);
        ArrayNode photos = M.createArrayNode();
        for (int i = 1; i <= 4; i++) if (q.files.containsKey("File" + i)) photos.add("Upload/take/" + o.path("OrderCode").asText() + "_" + i + ".jpg");
        if ("1".equals(g.path("CarGradeIsPhoto").asText()) && photos.size() < 4) return fail("请按示例拍摄4张车辆照片");
        if (photos.size() > 0) c.set("_photos", photos);
        o.put("OrderState", 3).put("OrderQctime", now());
        c.put("CAR_STATE", "3").put("CAR_SITEID", 0).put("_locked", false).put("_acc", 0).put("_driver", u.path("USERID").asText()).remove("_charging");
        return ok("取车成功", null);
    }

    /**
     * getPaymentInfo: orderCode, user_x, user_y (lng, lat). The car must stand within returnMetres of a
     * site with a free space, stopped; under chargeBelow % after the trip (driven the distance
     * from its pick-up site) it must be charging there (Code 2704). The fee is paid from USER_XLB,
     * USER_XJQ, USER_CASH and then the frozen deposit, which thaws thawDays later.
     */
    private static Object giveBack(Req q) {
        ObjectNode u = user(q), o = u == null ? null : order(q, u);
        if (o == null || state(o) != 3) return fail(u == null ? "登录已失效，请重新登录" : "您没有租用中的车辆");
        ObjectNode c = car(o);
        JsonNode s = null;
        for (JsonNode x : list("sites"))
            if (km(q.num("user_x"), q.num("user_y"), x.path("SITE_X").asDouble(), x.path("SITE_Y").asDouble()) <= cfg("returnMetres") / 1000.0) s = x;
        if (s == null) return fail("请将车辆停入网点范围内再还车");
        if (Cars.site(s).path("CarFreeSeat").asInt() <= 0) return fail("该网点车位已满，请到其他网点还车");
        if (c.path("_acc").asInt() == 2) return fail("请先熄火再还车");
        JsonNode from = find("sites", "SITE_ID", o.path("_site").asText());
        int km = (int) Math.round(km(from.path("SITE_X").asDouble(), from.path("SITE_Y").asDouble(), s.path("SITE_X").asDouble(), s.path("SITE_Y").asDouble()));
        int battery = Math.max(0, c.path("CAR_ELECTRIC").asInt() - (int) Math.round(km * 100.0 / Cars.type(c).path("TYPE_XHLC").asDouble()));
        o.put("_at", s.path("SITE_ID").asInt());
        if (battery < cfg("chargeBelow") && c.path("_charging").asInt() != s.path("SITE_ID").asInt())
            return reply(false, "2704", "车辆电量不足" + cfg("chargeBelow") + "%，请扫描充电桩为车辆充电后再还车", null);
        ObjectNode b = bill(o, minutes(o), km);
        double fee = b.path("TotelFee").asDouble(), xlb = part(u, "USER_XLB", fee), xjq = part(u, "USER_XJQ", fee - xlb),
                cash = part(u, "USER_CASH", fee - xlb - xjq), dep = Math.round((fee - xlb - xjq - cash) * 100) / 100.0;
        Money.book(u, "租车费用 " + o.path("OrderCode").asText() + (dep > 0 ? "（押金抵扣" + dep + "元）" : ""), -cash, -xlb, -xjq, 0);
        String thaw = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + cfg("thawDays") * 86400000L));
        u.put("USER_FREEZECASH", String.format(Locale.ROOT, "%.2f", Money.balance(u, "USER_FREEZECASH") - dep)).put("User_Fundthawdate", thaw);
        o.setAll(fees(b, 6));
        o.put("OrderState", 6).put("OrderBackTime", now()).put("EndSiteName", s.path("SITE_NAME").asText()).put("OrderIspay", "1");
        c.put("CAR_STATE", "1").put("CAR_SITEID", s.path("SITE_ID").asInt()).put("CAR_ELECTRIC", String.valueOf(battery)).put("_locked", true)
                .put("CAR_KILOMITER", String.format(Locale.ROOT, "%.1f", Math.max(0, c.path("CAR_KILOMITER").asDouble() - km)))
                .put("CAR_TOTALKILOMITER", String.valueOf(c.path("CAR_TOTALKILOMITER").asInt() + km)).remove("_driver");
        b.put("RECORD_XLB", xlb).put("RECORD_YHQ", 0).put("RECORD_XJQ", xjq).put("ReturnAmount", Money.balance(u, "USER_FREEZECASH"))
                .put("ThawingDate", thaw).put("TypeDeposit", grade(o).path("CarGradeYaJing").asDouble()).put("UserCash", Money.balance(u, "USER_CASH"))
                .put("CarId", c.path("CAR_ID").asInt()).putArray("YhqId");
        return ok("还车成功", b);
    }

    /**
     * The bill of min minutes and km km by the pick-up site's SITE_FEE (start minutes, start fee,
     * per minute, start km, km start fee, per km, per day): each whole day at the day price, the
     * rest per minute past the start minutes up to the day price, plus km past the start km.
     */
    static ObjectNode bill(JsonNode o, int min, int km) {
        double[] f = Arrays.stream(find("sites", "SITE_ID", o.path("_site").asText()).path("SITE_FEE").asText().split(","))
                .mapToDouble(Double::parseDouble).toArray();
        int days = min / 1440, out = Math.max(0, min % 1440 - (int) f[0]), outKm = Math.max(0, km - (int) f[3]);
        double time = Math.min(out * f[2], f[6]), total = f[1] + f[4] + time + outKm * f[5] + days * f[6];
        return M.createObjectNode().put("Days", days).put("BigMoney", f[6]).put("OutTime", out).put("OutMileage", outKm).put("UserLong", min)
                .put("ActualLife", km).put("CarGrade", o.path("typegrade").asText()).put("TypeSartFee", f[1] + f[4]).put("CarTimePrice", f[2])
                .put("TimeFeeSum", r2(time)).put("ExtraMileagePrice", f[5]).put("ExtraMileageFee", r2(outKm * f[5])).put("TotelFee", r2(total));
    }

    /** The order's fee fields from a bill (state 1 and 2: only the start fee, nothing owed). */
    private static ObjectNode fees(ObjectNode b, int state) {
        boolean used = state == 3 || state == 6;
        return M.createObjectNode().put("UserTimeLong", b.path("UserLong").asInt()).put("ActualLife", b.path("ActualLife").asInt())
                .put("OrderKilometer", b.path("ActualLife").asText()).put("startfee", b.path("TypeSartFee").asText())
                .put("Timebasedbilling", b.path("TimeFeeSum").asText()).put("ExtraMileageFee", b.path("ExtraMileageFee").asDouble())
                .put("OrderFee", used ? String.format(Locale.ROOT, "%.2f", b.path("TotelFee").asDouble()) : "0");
    }

    /** An order as OrderStateBean and RentDetailBean read it; in use, its minutes and fee so far. */
    private static ObjectNode item(JsonNode o) {
        ObjectNode i = pub(o).put("serverDate", now()).put("DicValue", STATES[state(o)]).put("CarDian", car(o).path("CAR_ELECTRIC").asText());
        return state(o) == 3 ? i.setAll(fees(bill(o, minutes(o), 0), 3)) : i;
    }

    /** The user's order named by ordercode/orderCode, else the newest open one. */
    private static ObjectNode order(Req q, ObjectNode u) {
        String code = q.get("ordercode");
        if (code.isEmpty()) return open(u, 3) != null ? open(u, 3) : open(u, 1);
        ObjectNode o = find("orders", "OrderCode", code);
        return o != null && mine(o, u) ? o : null;
    }

    /** The user's order in this state, or null. */
    static ObjectNode open(JsonNode u, int state) {
        for (JsonNode o : list("orders")) if (mine(o, u) && state(o) == state) return (ObjectNode) o;
        return null;
    }

    static ObjectNode car(JsonNode o) {
        return find("cars", "CAR_ID", o.path("_car").asText());
    }

    private static void cancel(ObjectNode o) {
        o.put("OrderState", 2);
        car(o).put("CAR_STATE", "1");
        find("users", "USERID", o.path("OrderUserid").asText()).put("User_Fundthawdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /** Without an open order, a deposit past its thaw date goes back to cash. */
    private static void thaw(ObjectNode u) {
        String d = u.path("User_Fundthawdate").asText();
        if (d.isEmpty() || d.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) > 0 || open(u, 1) != null || open(u, 3) != null) return;
        if (Money.balance(u, "USER_FREEZECASH") > 0) Money.book(u, "租车押金解冻", Money.balance(u, "USER_FREEZECASH"), 0, 0, 0);
        u.put("USER_FREEZECASH", "0").put("User_Fundthawdate", "");
    }

    private static JsonNode grade(JsonNode o) {
        return find("grades", "CarGradeName", o.path("typegrade").asText());
    }

    private static ObjectNode trade(Req q) {
        ObjectNode t = find("trades", "TradeNo", q.get("TradeNo"));
        return t == null || t.path("paid").asBoolean() ? null : t;
    }

    /** The part of amount that the balance covers. */
    private static double part(ObjectNode u, String field, double amount) {
        return r2(Math.max(0, Math.min(Money.balance(u, field), amount)));
    }

    private static boolean mine(JsonNode o, JsonNode u) {
        return o.path("OrderUserid").asText().equals(u.path("USERID").asText());
    }

    private static int state(JsonNode o) {
        return o.path("OrderState").asInt();
    }

    /** Whole minutes since the car was taken, begun minutes counted. */
    private static int minutes(JsonNode o) {
        return (int) Math.ceil((System.currentTimeMillis() - at(o.path("OrderQctime").asText())) / 60000.0);
    }

    private static int cfg(String key) {
        return db.path("rental").path(key).asInt();
    }

    private static long at(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String fmt(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
