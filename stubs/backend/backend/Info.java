// Stand-in for the backend's launch ads, system messages, news, update check, the pages the app's WebViews open and the update file.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import static backend.Backend.*;

/** data.json sections: "ads", "messages", "news" ("_head": in the carousel), "pages"; config "version", "newsTitle". */
final class Info {
    private static final String HOST = "https://service.example/";

    private Info() {}

    static void routes(Map<String, Handler> r) {
        r.put("interfaces/v1/getadvertisement.aspx", q -> ok("", list("ads")));
        r.put("interfaces/v1/getmessage.aspx", q -> {
            ArrayNode a = M.createArrayNode();
            for (JsonNode m : list("messages")) a.add(pub(m).put("Url", HOST + "SM/S/Message.aspx?ID=" + m.path("ID").asText()));
            return ok("", a);
        });
        r.put("interfaces/v1/newsmanage.aspx", q -> {
            ObjectNode d = M.createObjectNode().put("Title", cfg().path("newsTitle").asText());
            ArrayNode head = d.putArray("L_Head"), body = d.putArray("L_Body");
            for (JsonNode n : list("news"))
                (n.path("_head").asBoolean() ? head : body).add(pub(n)
                        .put("New_PicturePath", "https://images.example/Upload/news/" + n.path("New_ID").asText() + ".jpg")
                        .put("New_detailPath", HOST + "SM/S/News.aspx?ID=" + n.path("New_ID").asText()));
            return ok("", d);
        });
        r.put("interfaces/v1/update.ashx", q -> M.createObjectNode().put("V", cfg().path("version").asText())
                .put("Url", "https://backend.example/Upload/app/rentcar.apk"));
        r.put("upload/app/rentcar.apk", q -> ("rentcar " + cfg().path("version").asText()).getBytes());
        for (String p : new String[] {"xydetails", "aboutusdetail", "wxtsdetails"})
            r.put("sm/s/" + p + ".aspx", q -> page(db.path("pages").path(p).path("title").asText(), "", db.path("pages").path(p).path("body").asText()));
        r.put("sm/s/message.aspx", q -> {
            ObjectNode m = find("messages", "ID", q.get("ID"));
            return m == null ? null : page(m.path("Title").asText(), m.path("Date").asText(), m.path("Content").asText());
        });
        r.put("sm/s/news.aspx", q -> {
            ObjectNode n = find("news", "New_ID", q.get("ID"));
            return n == null ? null : page(n.path("New_Title").asText(), n.path("New_Date").asText(), n.path("New_DESC").asText());
        });
    }

    private static String page(String title, String date, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + date + "</p><p>" + body + "</p></body></html>";
    }
}
