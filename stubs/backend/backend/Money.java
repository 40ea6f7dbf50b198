// Stand-in for the backend's money book and its payment trades (the payment provider is a billing service: a trade stays unpaid until a test's own "paid" command).
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static backend.Backend.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Balances live on the user (USER_CASH, USER_XLB, USER_XJQ, strings with two decimals); every change
 * is a BillBean record (RECORD_*) in "ledger". A trade ("trades") is a payment the app asked for:
 * when the provider reports it paid, its booking is applied once.
 */
final class Money {
    private Money() {}

    /** Changes the user's balances by these signed amounts and writes one ledger record. */
    static void book(ObjectNode u, String desc, double cash, double xlb, double xjq, int yhq) {
        add(u, "USER_CASH", cash);
        add(u, "USER_XLB", xlb);
        add(u, "USER_XJQ", xjq);
        list("ledger").addObject().put("RECORD_ID", nextId("ledger", "RECORD_ID")).put("RECORD_USERID", u.path("USERID").asInt())
                .put("RECORD_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("_at", now())
                .put("RECORD_DESC", desc).put("RECORD_CREATERUSER", 0).put("RECORD_XJZH", cash)
                .put("RECORD_XLB", xlb).put("RECORD_XJQ", xjq).put("RECORD_YHQ", yhq);
    }

    static double balance(ObjectNode u, String field) {
        String v = u.path(field).asText();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static void add(ObjectNode u, String field, double amount) {
        if (amount != 0) u.put(field, String.format(Locale.ROOT, "%.2f", balance(u, field) + amount));
    }

    /** A new unpaid trade of this amount; once paid it books cash, xlb and xjq under desc. Returns its number. */
    static String trade(ObjectNode u, double amount, String desc, double cash, double xlb, double xjq) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId("trades", "_id"));
        list("trades").addObject().put("_id", nextId("trades", "_id")).put("TradeNo", no).put("userid", u.path("USERID").asInt())
                .put("amount", amount).put("desc", desc).put("cash", cash).put("xlb", xlb).put("xjq", xjq).put("paid", false);
        return no;
    }

    /** What the payment SDK takes for the trade: Alipay's signed order string, or WeChat's signed request fields. */
    static Object order(ObjectNode t, boolean alipay) throws Exception {
        String no = t.path("TradeNo").asText();
        if (alipay) return sign(String.format(Locale.ROOT, "app_id=standin&out_trade_no=%s&total_amount=%.2f&subject=%s",
                no, t.path("amount").asDouble(), t.path("desc").asText()));
        String s = "appid=wxstandin&noncestr=" + Long.toHexString(RND.nextLong()) + "&package=Sign=WXPay&partnerid=1000000001&prepayid=wx"
                + no + "&timestamp=" + System.currentTimeMillis() / 1000;
        ObjectNode d = M.createObjectNode();
        for (String kv : sign(s).split("&")) d.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return d;
    }

    /** The parameters with their MD5 signature appended. */
    private static String sign(String params) throws Exception {
        return params + "&sign=" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest((params + "&key=standin").getBytes(UTF_8))));
    }

    /** The provider reports the trade (the latest unpaid one when none is named) paid: "" when booked, null when none. */
    static String paid(String tradeNo) {
        ObjectNode t = null;
        for (var n : list("trades"))
            if (!n.path("paid").asBoolean() && (tradeNo.isEmpty() || tradeNo.equals(n.path("TradeNo").asText()))) t = (ObjectNode) n;
        if (t == null) return null;
        t.put("paid", true);
        book(find("users", "USERID", t.path("userid").asInt()), t.path("desc").asText(), t.path("cash").asDouble(),
                t.path("xlb").asDouble(), t.path("xjq").asDouble(), 0);
        return "";
    }
}
