// Stand-in for the backend's member money calls: bill, cash-voucher packages and their purchase, prepaid cards, bank cards, withdrawals, long-term rental requests, coupons.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.*;

/**
 * data.json sections: "cashTypes" (XJQBean's nine ct_* keys), "prepaidCards" (no, pwd, value;
 * "usedBy" once redeemed), "bankCards" (CardsListBean keys, "id"), "withdrawals" (CardsRecodesBean
 * keys, "_userid"), "coupons" (CouponBean keys), "longRents". The bank settles a withdrawal only on
 * a test's own "bank ok|fail".
 */
final class Member {
    private static final String LOGIN = "登录已失效，请重新登录";

    private Member() {}

    static void routes(Map<String, Handler> r) {
        r.put("interfaces/v1/getuserinfo.aspx?getuserconsume", Member::bill);
        r.put("interfaces/v1/getcashtype.aspx", q -> {
            ArrayNode ds = M.createArrayNode();
            for (JsonNode t : list("cashTypes")) if (on(t)) ds.add(t);
            return ok("", M.createObjectNode().set("ds", ds));
        });
        r.put("api/cashpay", Member::cashPay);
        r.put("interfaces/v1/rechargecard.aspx", Member::recharge);
        String bank = "interfaces/v1/bankmanage.aspx?";
        r.put(bank + "getcode", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail(LOGIN);
            sms(u.path("USER_PHONE").asText());
            return ok("验证码已发送至您的手机", null);
        });
        r.put(bank + "addband", Member::addCard);
        r.put(bank + "getbanklist", q -> {
            ObjectNode u = user(q);
            ArrayNode a = M.createArrayNode();
            if (u != null) for (JsonNode c : list("bankCards")) if (c.path("BANK_USERID").asText().equals(u.path("USERID").asText())) a.add(c);
            return u == null ? reply(false, "1", LOGIN, a) : ok("", a);
        });
        r.put(bank + "delband", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail(LOGIN);
            ObjectNode c = card(u, "id", q.get("bankid"));
            if (c == null) return fail("银行卡不存在");
            list("bankCards").remove(indexOf(list("bankCards"), c));
            return ok("银行卡已删除", null);
        });
        r.put("interfaces/v1/tixian.aspx", Member::withdraw);
        r.put("interfaces/v1/gettixianstate.aspx?gettixianlist", q -> {
            ObjectNode u = user(q);
            ArrayNode a = M.createArrayNode();
            if (u != null) for (JsonNode w : list("withdrawals")) if (w.path("_userid").asInt() == u.path("USERID").asInt()) a.insert(0, pub(w));
            return u == null ? reply(false, "1", LOGIN, a) : ok("", a);
        });
        r.put("interfaces/v1/longcar.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail(LOGIN);
            if (q.get("remark").isEmpty()) return fail("请填写您的租车需求");
            list("longRents").addObject().put("userid", u.path("USERID").asInt()).put("remark", q.get("remark")).put("at", now());
            return reply(true, "0", "提交成功，我们会尽快与您联系", null).put("IsSuccess", "True");
        });
        r.put("interfaces/v1/getmycoupon.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail(LOGIN);
            ArrayNode a = M.createArrayNode();
            for (JsonNode c : list("coupons")) if (c.path("YHQ_USERID").asText().equals(u.path("USERID").asText())) a.add(c);
            return ok("", a);
        });
        COMMANDS.put("bank", Member::settle);
    }

    /** The user's ledger records between starttime and endtime ("yyyy-MM-dd HH:mm:ss"), newest first. */
    private static Object bill(Req q) {
        ObjectNode u = user(q);
        if (u == null) return fail(LOGIN);
        String from = q.get("starttime"), to = q.get("endtime");
        List<JsonNode> l = new ArrayList<>();
        for (JsonNode b : list("ledger")) {
            String at = b.path("_at").asText();
            if (b.path("RECORD_USERID").asInt() == u.path("USERID").asInt() && at.compareTo(from) >= 0 && (to.isEmpty() || at.compareTo(to) <= 0))
                l.add(pub(b));
        }
        l.sort(Comparator.comparing((JsonNode b) -> b.path("_at").asText()).thenComparingInt(b -> b.path("RECORD_ID").asInt()).reversed());
        return ok("", l);
    }

    /** A package not deleted and on sale now. */
    private static boolean on(JsonNode t) {
        String now = now();
        return t.path("ct_isdel").asInt() == 0 && t.path("ct_starttime").asText().compareTo(now) <= 0 && t.path("ct_endtime").asText().compareTo(now) >= 0;
    }

    /** JSON userid, CashTypeID, PayType (0 Alipay, 2 WeChat): an unpaid trade of ct_buymoney that books ct_actualmoney to USER_XJQ. */
    private static Object cashPay(Req q) throws Exception {
        ObjectNode u = find("users", "USERID", q.get("userid"));
        JsonNode t = find("cashTypes", "ct_id", q.get("CashTypeID"));
        String pay = q.get("PayType");
        if (u == null) return fail(LOGIN);
        if (t == null || !on(t)) return fail("该现金券已下架");
        if (!pay.equals("0") && !pay.equals("2")) return fail("不支持的支付方式");
        double amount = t.path("ct_buymoney").asDouble();
        String no = Money.trade(u, amount, "购买现金券" + t.path("ct_name").asText(), 0, 0, t.path("ct_actualmoney").asDouble());
        return ok("", Money.order(find("trades", "TradeNo", no), pay.equals("0")));
    }

    /** CardNumber, CardPassWord, UserID, Token: an unused card of the data file credits its value to USER_CASH; Data the user. */
    private static Object recharge(Req q) {
        ObjectNode u = user(q);
        if (u == null) {
            ObjectNode k = find("users", "USERID", q.get("UserID"));
            return reply(false, "1", LOGIN, k == null ? null : pub(k).put("USER_TOKENS", ""));
        }
        ObjectNode c = find("prepaidCards", "no", q.get("CardNumber"));
        if (c == null || !c.path("pwd").asText().equals(q.get("CardPassWord"))) return reply(false, "1", "卡号或密码错误", pub(u));
        if (c.has("usedBy")) return reply(false, "1", "该卡已使用", pub(u));
        c.put("usedBy", u.path("USERID").asInt()).put("usedAt", now());
        Money.book(u, "充值卡充值", c.path("value").asDouble(), 0, 0, 0);
        return ok("充值成功", pub(u));
    }

    private static ObjectNode card(ObjectNode u, String key, String value) {
        for (JsonNode c : list("bankCards"))
            if (c.path("BANK_USERID").asInt() == u.path("USERID").asInt() && c.path(key).asText().equals(value)) return (ObjectNode) c;
        return null;
    }

    private static int indexOf(ArrayNode a, JsonNode n) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == n) return i;
        return -1;
    }

    /** bankuser (the user's real name), bankNo, Abbreviation and the Code that GetCode sent to the user's phone. */
    private static Object addCard(Req q) {
        ObjectNode u = user(q);
        if (u == null) return fail(LOGIN);
        String no = q.get("bankNo").replace(" ", ""), bank = q.get("Abbreviation");
        if (!no.matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        if (bank.isEmpty()) return fail("请输入开户银行");
        if (!q.get("bankuser").equals(u.path("USERNAME").asText())) return fail("持卡人须与实名认证姓名一致");
        if (card(u, "BANK_BANKCARDNO", no) != null) return fail("该银行卡已绑定");
        if (!smsOk(u.path("USER_PHONE").asText(), q.get("Code"))) return fail("验证码错误");
        list("bankCards").addObject().put("id", nextId("bankCards", "id")).put("BANK_BANKCARDNO", no)
                .put("BANK_AccountName", u.path("USERNAME").asText()).put("BANK_USERID", u.path("USERID").asInt())
                .put("BANK_Abbreviation", bank).put("BANK_CREATETIME", now()).put("BANK_CREATEUSER", u.path("USERNAME").asText());
        return ok("银行卡绑定成功", null);
    }

    /** USERID, TOKEN, MONEY (0 < MONEY <= USER_CASH), NAME and CARDNUMBER of a bound card: cash leaves at once, the bank settles later. */
    private static Object withdraw(Req q) {
        ObjectNode u = user(q);
        if (u == null) return fail(LOGIN);
        ObjectNode c = card(u, "BANK_BANKCARDNO", q.get("CARDNUMBER"));
        if (c == null || !c.path("BANK_AccountName").asText().equals(q.get("NAME"))) return fail("请选择已绑定的银行卡");
        double m = q.num("MONEY");
        if (!(m > 0)) return fail("请输入正确的金额");
        if (m > Money.balance(u, "USER_CASH")) return fail("提现金额不能超过现金余额");
        Money.book(u, "提现", -m, 0, 0, 0);
        String at = now(), no = c.path("BANK_BANKCARDNO").asText();
        list("withdrawals").addObject().put("_id", nextId("withdrawals", "_id")).put("_userid", u.path("USERID").asInt())
                .put("Date", at.substring(0, 10)).put("Time", at.substring(11)).put("Money", String.format(Locale.ROOT, "%.2f", m))
                .put("State", "处理中").put("BankName", c.path("BANK_Abbreviation").asText()).put("BankNo", no.substring(no.length() - 4));
        return ok("提现申请已提交，请等待银行处理", null);
    }

    /** The bank answers the oldest pending withdrawal: "ok" paid out, "fail" refused (the cash goes back). */
    private static String settle(String a) {
        for (JsonNode n : list("withdrawals")) {
            ObjectNode w = (ObjectNode) n;
            if (!w.path("State").asText().equals("处理中")) continue;
            w.put("State", a.equals("ok") ? "提现成功" : "提现失败");
            if (!a.equals("ok")) Money.book(find("users", "USERID", w.path("_userid").asInt()), "提现失败退回", w.path("Money").asDouble(), 0, 0, 0);
            return "";
        }
        return null;
    }
}
