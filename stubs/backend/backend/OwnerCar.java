// Stand-in for the car gateway as the owner's car panel uses it (a device this server commands, not rebuilt): Car/GetMyCar, the e-car Car/* and AirConditioning/* calls, SM/TeleControl/*, traffic violations.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.Map;

import static backend.Backend.*;

/**
 * Each car keeps its machine state on its record in "cars" ("_" keys, absent = false/off):
 * _owner (user id), _driver (user id of the rental in use), _acc (2 ACC on, 0 off), _locked (doors),
 * _antiTheft, _charging, _ac ("hot;cold;loop;level", loop "0" inner, default "0;0;1;0"),
 * _lng/_lat (else its site's), _telemetry. Car/* and AirConditioning/* obey the owner or the driver;
 * SM/TeleControl/* the owner's car by its device id. "violations": CarIllegalBean keys, _userid.
 */
final class OwnerCar {
    private interface Op { Object run(ObjectNode car, Req q); }

    private OwnerCar() {}

    static void routes(Map<String, Handler> r) {
        r.put("POST car/getmycar", q -> {
            ArrayNode a = M.createArrayNode();
            for (JsonNode c : list("cars")) {
                JsonNode o = c.has("_owner") ? find("users", "USERID", c.path("_owner").asText()) : null;
                if (o != null && !o.path("USER_TOKENS").asText().isEmpty()) a.addObject().put("CAR_ID", c.path("CAR_ID").asInt())
                        .put("CAR_CARD", c.path("CAR_CARD").asText()).put("CAR_DEVICEID", c.path("CAR_DEVICEID").asText());
            }
            return ok("", a);
        });
        r.put("GET car/getmycar", q -> {
            String u = q.get("userId");
            ObjectNode c = u.isEmpty() ? null : find("cars", "_driver", u);
            if (c == null && !u.isEmpty()) c = find("cars", "_owner", u);
            if (c == null) return fail("您名下没有车辆");
            return ok("", M.createObjectNode().put("CarId", c.path("CAR_ID").asInt()).put("CarCard", c.path("CAR_CARD").asText()));
        });
        r.put("car/getdoorstate", car("", (c, q) -> String.join(";", Collections.nCopies(5, is(c, "_locked") ? "3" : "2"))));
        r.put("car/getaccstate", car("", (c, q) -> c.path("_acc").asInt() == 2 ? 2 : 0));
        r.put("car/startcar", car("车辆已启动", (c, q) -> is(c, "_antiTheft") ? fail("防盗锁已开启，无法启动") : c.put("_acc", 2)));
        r.put("car/stopcar", car("车辆已熄火", (c, q) -> c.put("_acc", 0)));
        r.put("car/closedoor", car("车门已锁", (c, q) -> set(c, "_locked", true)));
        r.put("car/opendoor", car("车门已开", (c, q) -> set(c, "_locked", false)));
        r.put("car/findcar", car("车辆已鸣笛闪灯", (c, q) -> null));
        r.put("car/getcarlocationlockstate", car("", (c, q) -> is(c, "_antiTheft") ? 1 : 0));
        r.put("car/carlocationlockon", car("防盗锁已开启", (c, q) -> set(c, "_antiTheft", true)));
        r.put("car/carlocationlockoff", car("防盗锁已关闭", (c, q) -> set(c, "_antiTheft", false)));
        r.put("car/getcarlocation", car("", (c, q) -> {
            if (c.has("_lng")) return c.path("_lng").asText() + "," + c.path("_lat").asText();
            JsonNode s = find("sites", "SITE_ID", c.path("CAR_SITEID").asText());
            return s == null ? fail("暂无车辆位置") : s.path("SITE_X").asText() + "," + s.path("SITE_Y").asText();
        }));
        r.put("car/getcarstatus", car("", (c, q) -> {
            ObjectNode o = M.createObjectNode().put("CAR_ELECTRIC", c.path("CAR_ELECTRIC").asInt())
                    .put("isCharge", is(c, "_charging") ? 1 : 0).put("CAR_MILEAGE", c.path("CAR_TOTALKILOMITER").asInt());
            for (String k : new String[] {"CAR_CELLVOLTAGE", "batteryvoltage", "ControllerTemp", "VoltageBerryHigh", "VoltageBerryLow", "TempMotor"})
                o.put(k, c.path("_telemetry").path(k).asText("--"));
            return o;
        }));
        String ac = "airconditioning/";
        r.put(ac + "getairconditioningstate", car("", (c, q) -> String.join(";", ac(c))));
        r.put(ac + "turncold", car("制冷已开启", (c, q) -> ac(c, "0", "1", null, "1")));
        r.put(ac + "turnhot", car("制热已开启", (c, q) -> ac(c, "1", "0", null, "1")));
        r.put(ac + "innerloop", car("已切换为内循环", (c, q) -> ac(c, null, null, "0", null)));
        r.put(ac + "outerloop", car("已切换为外循环", (c, q) -> ac(c, null, null, "1", null)));
        r.put(ac + "windlevel", car("风量已调节", (c, q) -> {
            String[] s = ac(c);
            if (s[0].equals("0") && s[1].equals("0")) return fail("请先开启空调");
            return q.get("level").matches("[1-4]") ? ac(c, null, null, null, q.get("level")) : fail("风量等级应为1-4");
        }));
        r.put(ac + "close", car("空调已关闭", (c, q) -> ac(c, "0", "0", null, "0")));
        String door = "sm/telecontrol/unorlockdoor.aspx?", lock = "sm/telecontrol/unorlockcar.aspx?";
        r.put(door + "lockdoor", tele("车门已锁", (c, q) -> set(c, "_locked", true)));
        r.put(door + "unlockdoor", tele("车门已开", (c, q) -> set(c, "_locked", false)));
        r.put(door + "returncar", tele("已收车", (c, q) -> set(c.put("_acc", 0), "_locked", true)));
        r.put(lock + "lockcar", tele("车辆已锁定", (c, q) -> set(c, "_antiTheft", true)));
        r.put(lock + "unlockcar", tele("车辆已解锁", (c, q) -> set(c, "_antiTheft", false)));
        r.put(lock + "reboot", tele("设备已重启", (c, q) -> ac(c.put("_acc", 0), "0", "0", null, "0")));
        r.put("car/getmycarillegal", q -> {
            String u = q.get("userId");
            ArrayNode a = M.createArrayNode();
            for (JsonNode v : list("violations")) {
                JsonNode c = find("cars", "CAR_CARD", v.path("CAR_CARD").asText());
                if (u.equals(v.path("_userid").asText()) || c != null && u.equals(c.path("_owner").asText())) a.add(pub(v));
            }
            return find("users", "USERID", u) == null ? reply(false, "1", "用户不存在", a) : ok("", a);
        });
    }

    /** A call on the car carId by userId, its owner or driver: the op answers Data, or a refusal. */
    private static Handler car(String msg, Op op) {
        return q -> {
            ObjectNode c = find("cars", "CAR_ID", q.get("carId"));
            if (c == null) return fail("车辆不存在");
            String u = q.get("userId");
            if (u.isEmpty() || !u.equals(c.path("_owner").asText()) && !u.equals(c.path("_driver").asText())) return fail("您无权操作该车辆");
            return run(msg, op, c, q);
        };
    }

    /** A tele-control command on an owned car (carid) through its device (devid). */
    private static Handler tele(String msg, Op op) {
        return q -> {
            ObjectNode c = find("cars", "CAR_ID", q.get("carid"));
            if (c == null || !c.has("_owner")) return fail("车辆不存在");
            if (!c.path("CAR_DEVICEID").asText().equals(q.get("devid"))) return fail("设备号与车辆不符");
            return run(msg, op, c, q);
        };
    }

    private static Object run(String msg, Op op, ObjectNode c, Req q) {
        Object d = op.run(c, q);
        return d instanceof ObjectNode && d != c && ((ObjectNode) d).has("IsSuccess") ? d : ok(msg, d == c ? null : d);
    }

    private static boolean is(JsonNode c, String key) {
        return c.path(key).asBoolean();
    }

    private static ObjectNode set(ObjectNode c, String key, boolean on) {
        return c.put(key, on);
    }

    private static String[] ac(JsonNode c) {
        return c.path("_ac").asText("0;0;1;0").split(";");
    }

    /** Sets the A/C parts that are not null (hot, cold, loop, level). */
    private static ObjectNode ac(ObjectNode c, String... parts) {
        String[] s = ac(c);
        for (int i = 0; i < 4; i++) if (parts[i] != null) s[i] = parts[i];
        return c.put("_ac", String.join(";", s));
    }
}
