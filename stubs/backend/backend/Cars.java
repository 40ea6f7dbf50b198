// Stand-in for the backend's site and car calls: city id, districts, grades, prices, car types, sites, cars, car detail, charging stations.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.*;

/**
 * data.json sections: "cities", "districts", "sites" ("_capacity" parking spaces), "grades",
 * "types", "cars" and "chargeSites". A car stands at CAR_SITEID (0 while driven); CAR_STATE "1" is
 * free to rent, "2" reserved, "3" in use, "4" in maintenance.
 */
final class Cars {
    private Cars() {}

    static void routes(Map<String, Handler> r) {
        r.put("interfaces/v1/getcityid.aspx", q -> {
            String n = q.get("CITYNAME").replaceFirst("市$", "");
            for (JsonNode c : list("cities"))
                if (!n.isEmpty() && c.path("name").asText().replaceFirst("市$", "").equals(n)) return ok("", c.path("id").asText());
            return fail("该城市暂未开通服务");
        });
        r.put("interfaces/v1/getcity.aspx", q -> {
            ArrayNode a = M.createArrayNode();
            for (JsonNode d : list("districts"))
                if (d.path("PARENTID").asText().equals(q.get("SITE_CITYID")))
                    a.add(pub(d).put("PCITYNAME", find("cities", "id", q.get("SITE_CITYID")).path("name").asText()));
            return ok("", a);
        });
        r.put("interfaces/v1/getgrade.aspx", q -> {
            ArrayNode a = M.createArrayNode();
            a.addObject().put("CAR_GRADE", "全部");
            for (JsonNode g : list("grades")) a.addObject().put("CAR_GRADE", g.path("CarGradeName").asText());
            return ok("", a);
        });
        r.put("interfaces/v1/getprice.aspx", q -> {
            Map<Double, String> prices = new TreeMap<>();
            for (JsonNode c : list("cars")) prices.put(c.path("CAR_PRICE").asDouble(), c.path("CAR_PRICE").asText());
            ArrayNode a = M.createArrayNode();
            for (String p : prices.values()) a.add(M.createObjectNode().put("PRICE_ID", a.size() + 1).put("PRICE_NAME", p).put("PRICE_STATE", "在用"));
            return ok("", a);
        });
        r.put("interfaces/v1/getcartype.aspx", q -> types(q.get("GRADE"), ""));
        r.put("interfaces/v1/getcarbytypename.aspx", q -> types("", q.get("CAR_TYPE_NAME", "TYPE_NAMES", "name")));
        r.put("interfaces/v1/getsite.aspx", Cars::sites);
        r.put("interfaces/v1/getcar.aspx", Cars::cars);
        r.put("interfaces/v1/cardetail.aspx", q -> {
            ObjectNode c = find("cars", "CAR_ID", q.get("carId"));
            if (c == null) return fail("车辆不存在");
            ObjectNode o = car(c, 0, 0);
            o.remove("APP_INTERVAL");
            type(c).fields().forEachRemaining(e -> o.put(e.getKey(), e.getValue().asText()));
            return ok("", M.createObjectNode().set("ds", M.createArrayNode().add(o)));
        });
        r.put("charge/getchargesite", q -> {
            List<JsonNode> l = new ArrayList<>();
            list("chargeSites").forEach(l::add);
            double x = q.num("lng"), y = q.num("lat");
            l.sort(Comparator.comparingDouble(s -> km(x, y, s.path("Lng").asDouble(), s.path("Lat").asDouble())));
            return ok("", l);
        });
    }

    /** Types of a grade ("" or "全部": all) whose name holds the text. */
    private static Object types(String grade, String name) {
        ArrayNode a = M.createArrayNode();
        for (JsonNode t : list("types"))
            if (is(grade(grade), t.get("TYPE_GRADE")) && t.path("TYPE_NAMES").asText().toLowerCase().contains(name.toLowerCase())) a.add(pub(t));
        return ok("", a);
    }

    /** By city (CITYID: always a list) or by one filter: district (SITE_CITYID), price, type (none found: no Data). */
    private static Object sites(Req q) {
        String city = q.get("CITYID"), price = q.get("PRICE_NAME"), type = q.get("CAR_TYPEID");
        ArrayNode a = M.createArrayNode();
        for (JsonNode s : list("sites")) {
            if (!is(city, s.get("CityCode")) || !is(q.get("SITE_CITYID"), s.get("SITE_AREAID"), s.get("CityCode"))) continue;
            boolean has = price.isEmpty() && type.isEmpty();
            for (JsonNode c : list("cars"))
                has |= free(c) && c.path("CAR_SITEID").asText().equals(s.path("SITE_ID").asText())
                        && is(price, c.get("CAR_PRICE")) && is(type, c.get("CAR_TYPEID"));
            if (has) a.add(site(s));
        }
        return ok("", a.isEmpty() && city.isEmpty() ? null : a);
    }

    /** CARCOUNT: cars free to rent there; CARFREE and CarFreeSeat: parking spaces left. */
    static ObjectNode site(JsonNode s) {
        int free = 0, parked = 0;
        for (JsonNode c : list("cars")) {
            if (!c.path("CAR_SITEID").asText().equals(s.path("SITE_ID").asText())) continue;
            parked++;
            if (free(c)) free++;
        }
        int seats = Math.max(0, s.path("_capacity").asInt() - parked);
        return pub(s).put("CARCOUNT", free).put("CARFREE", seats).put("CarFreeSeat", seats);
    }

    /** Cars free to rent, by the given filters; OrderType 6 range, 3 price down, 4 price up, else distance from USER_X/USER_Y. */
    private static Object cars(Req q) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode c : list("cars")) {
            JsonNode s = find("sites", "SITE_ID", c.path("CAR_SITEID").asText()), t = type(c);
            if (free(c) && is(q.get("CAR_SITEID"), c.get("CAR_SITEID")) && is(q.get("CityId"), s.get("CityCode"))
                    && is(q.get("SITE_CITYID"), s.get("SITE_AREAID"), s.get("CityCode")) && is(q.get("PRICE_NAME"), c.get("CAR_PRICE"))
                    && is(q.get("CAR_TYPEID"), c.get("CAR_TYPEID")) && is(q.get("CAR_TYPE_NAME"), t.get("TYPE_NAMES"))
                    && is(grade(q.get("CAR_GRADE")), t.get("TYPE_GRADE")))
                l.add(car(c, q.num("USER_X"), q.num("USER_Y")));
        }
        String k = q.get("OrderType");
        l.sort(Comparator.comparingDouble(c -> k.equals("6") ? -c.path("CAR_KILOMITER").asDouble()
                : k.equals("3") ? -c.path("CAR_PRICE").asDouble() : k.equals("4") ? c.path("CAR_PRICE").asDouble()
                : c.path("APP_INTERVAL").asDouble()));
        return ok("", l);
    }

    /** A car as CarBean.Car reads it, with its type, site, fees and distance (km) from lng x, lat y. */
    static ObjectNode car(JsonNode c, double x, double y) {
        ObjectNode o = pub(c), t = pub(type(c));
        JsonNode s = find("sites", "SITE_ID", c.path("CAR_SITEID").asText());
        if (s != null) o.put("CAR_X", s.path("SITE_X").asText()).put("CAR_Y", s.path("SITE_Y").asText())
                .put("CAR_CITYID", s.path("CityCode").asLong()).put("SiteFee", s.path("SITE_FEE").asText())
                .put("SiteName", s.path("SITE_NAME").asText());
        else o.put("SiteFee", "").put("SiteName", "");
        o.put("CAR_GRADE", t.path("TYPE_GRADE").asText()).put("CAR_TYPE", t.path("TYPE_NAMES").asText())
                .put("CAR_IDENTIFIER", c.path("CAR_CARD").asText()).put("CAR_DIANLIANG", c.path("CAR_ELECTRIC").asText() + "%")
                .put("CAR_MILEAGE", c.path("CAR_TOTALKILOMITER").asText()).put("TYPE_FIELDS", t.path("TYPE_FIELDS").asText())
                .put("APP_INTERVAL", Math.round(km(x, y, o.path("CAR_X").asDouble(), o.path("CAR_Y").asDouble()) * 10) / 10.0)
                .set("APP_CARTYPE", t);
        return o;
    }

    static JsonNode type(JsonNode car) {
        return find("types", "TYPE_ID", car.path("CAR_TYPEID").asText());
    }

    static boolean free(JsonNode car) {
        return "1".equals(car.path("CAR_STATE").asText()) && car.path("CAR_SITEID").asInt() > 0;
    }

    private static String grade(String g) {
        return "全部".equals(g) ? "" : g;
    }

    /** No wanted value, or one of the fields reads as it. */
    private static boolean is(String want, JsonNode... have) {
        if (want.isEmpty()) return true;
        for (JsonNode h : have) if (h != null && h.asText().equals(want)) return true;
        return false;
    }
}
