// Stand-in for the rented car's box (a machine the backend commands): lock and unlock (channel "1" through the backend, channel "2" through the car-box gateway on :8080), start and stop (channel "2"); Car/* is OwnerCar's, for the renter too.
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import static backend.Backend.*;

/** Each car keeps "_locked" (true/false) and "_acc" (2 started, 0 off) on its record; only the car of an order in use obeys. */
final class CarBox {
    private CarBox() {}

    static void routes(Map<String, Handler> r) {
        r.put("interfaces/v1/lockcar.aspx", q -> channel1(q, "lock"));
        r.put("interfaces/v1/unlockcar.aspx", q -> channel1(q, "unlock"));
        r.put("orangecarbox/box/lockcar.do", q -> box(q, "lock"));
        r.put("orangecarbox/box/unlockcar.do", q -> box(q, "unlock"));
        r.put("orangecarbox/box/startcar.do", q -> box(q, "1".equals(q.get("ope")) ? "start" : "stop"));
    }

    /** userId, token, orderCode of the order in use. */
    private static Object channel1(Req q, String command) {
        ObjectNode u = user(q), o = u == null ? null : Orders.open(u, 3);
        if (o == null || !o.path("OrderCode").asText().equals(q.get("orderCode"))) return fail(u == null ? "登录已失效，请重新登录" : "您没有租用中的车辆");
        ObjectNode c = Orders.car(o);
        if (!"1".equals(c.path("_channel").asText())) return fail("该车辆不支持此操作");
        String refused = command(c, command);
        return refused == null ? ok("lock".equals(command) ? "车已锁" : "已解锁", null) : fail(refused);
    }

    /** The gateway: vin (CAR_GUID) of a car in use on channel "2"; answers {"success","message"}. */
    private static Object box(Req q, String command) {
        ObjectNode c = find("cars", "CAR_GUID", q.get("vin"));
        String refused = c == null || !"3".equals(c.path("CAR_STATE").asText()) ? "车辆未在租用中"
                : !"2".equals(c.path("_channel").asText()) ? "该车辆不支持此操作" : command(c, command);
        return M.createObjectNode().put("success", refused == null ? "true" : "false").put("message", refused == null ? "操作成功" : refused);
    }

    /** Runs the command on the car: null when done, else why not (no locking while started, no starting while locked). */
    private static String command(ObjectNode c, String command) {
        boolean started = c.path("_acc").asInt() == 2, locked = c.path("_locked").asBoolean();
        switch (command) {
            case "lock":
                if (started) return "请先熄火再锁车";
                c.put("_locked", true);
                return null;
            case "unlock":
                c.put("_locked", false);
                return null;
            case "start":
                if (locked) return "请先解锁车辆";
                c.put("_acc", 2);
                return null;
            default:
                c.put("_acc", 0);
                return null;
        }
    }
}
