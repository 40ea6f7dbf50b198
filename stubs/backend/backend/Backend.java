// Stand-in for the rental app's backend server (every host name, http 80/8080, https 443): the core that the parts (Accounts, Cars, Info, Orders, CarBox, Member, OwnerCar, Money) plug their calls into.
package backend;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One in-memory server for every backend host the app calls. Each part registers its calls in
 * {@link #ROUTES} under the lower-case path ("interfaces/v1/getsite.aspx"), optionally suffixed
 * "?type" for calls multiplexed by their type parameter, or prefixed "GET "/"POST " where the method
 * decides the shape; and keeps its records in its own section of data.json, reachable through
 * {@link #db}. Keys starting with "_" are the server's own and never sent. A handler answers a
 * JsonNode (sent as JSON), a String (HTML), bytes (the file) or null (404).
 */
public final class Backend {
    public interface Handler { Object handle(Req q) throws Exception; }

    static final ObjectMapper M = new ObjectMapper();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Commands that tests and the start send through {@link #call}; each part may add its own. */
    static final Map<String, Function<String, String>> COMMANDS = new HashMap<>();
    static final SecureRandom RND = new SecureRandom();
    static final String DATA = "stubs/backend/backend/data.json", KEY = "backend.standin";
    static ObjectNode db;
    private static ObjectNode seed;
    private static byte[] png;

    static {
        Accounts.routes(ROUTES);
        Cars.routes(ROUTES);
        Info.routes(ROUTES);
        Orders.routes(ROUTES);
        CarBox.routes(ROUTES);
        Member.routes(ROUTES);
        OwnerCar.routes(ROUTES);
        COMMANDS.put("paid", a -> Money.paid(a));
        COMMANDS.put("reset", a -> { db = seed.deepCopy(); return ""; });
        COMMANDS.put("sms", a -> { JsonNode c = db.path("_sms").path(a).get("code"); return c == null ? null : c.asText(); });
        COMMANDS.put("set", a -> set(a.substring(0, a.indexOf(' ')), a.substring(a.indexOf(' ') + 1)));
        COMMANDS.put("fail", a -> { db.withObjectProperty("_fail").put(a.toLowerCase(Locale.ROOT), true); return ""; });
    }

    private Backend() {}

    /**
     * Starts the server once per JVM, on the address that the backend host names resolve to (so
     * each hosts file gets its own), with the seeded state. Robolectric loads this class again in
     * each sandbox: the running one is found through a system property and driven by {@link #call}.
     */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        try {
            seed = (ObjectNode) M.readTree(new File(DATA));
            db = seed.deepCopy();
            png = png();
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            h.createContext("/", Backend::exchange);
            h.setExecutor(Executors.newCachedThreadPool(r -> daemon(r::run, false)));
            h.start();
            int inner = h.getAddress().getPort();
            char[] pw = "changeit".toCharArray();
            KeyManagerFactory k = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            k.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore", "target/backend.jks")), pw), pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(k.getKeyManagers(), null, null);
            InetAddress a = InetAddress.getByName("service.example");
            for (ServerSocket f : new ServerSocket[] {new ServerSocket(80, 50, a), new ServerSocket(8080, 50, a),
                    ssl.getServerSocketFactory().createServerSocket(443, 50, a)})
                daemon(() -> {
                    while (true) {
                        Socket c = f.accept();
                        daemon(() -> front(c, inner), true);
                    }
                }, true);
            System.getProperties().put(KEY, (Function<String, String>) Backend::command);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Back to the seeded state (a test calls this before it begins). */
    public static void reset() {
        call("reset");
    }

    /** The last code the SMS gateway stand-in recorded for this phone, or null. */
    public static String lastSms(String phone) {
        return call("sms " + phone);
    }

    /** Sends a command ("reset", "sms PHONE", "set /POINTER JSON", "fail PATH": that call answers a server error (500) until the reset, or one a part added to COMMANDS) to the running server. */
    @SuppressWarnings("unchecked")
    public static String call(String command) {
        start();
        return ((Function<String, String>) System.getProperties().get(KEY)).apply(command);
    }

    private static synchronized String command(String c) {
        String[] w = c.split(" ", 2);
        return COMMANDS.get(w[0]).apply(w.length > 1 ? w[1] : "");
    }

    /** Puts the JSON value at the pointer's place in the state ("set /config/version \"1.1\"", "set /ads []"). */
    private static String set(String pointer, String json) {
        JsonPointer p = JsonPointer.compile(pointer);
        try {
            ((ObjectNode) db.at(p.head())).set(p.last().getMatchingProperty(), M.readTree(json));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return "";
    }

    /**
     * Each public port hands its connections to the one inner HttpServer, which refuses request
     * targets that begin with "//" (the app sends some): the front collapses those slashes and asks
     * for one request per connection, so only the first line of each needs it.
     */
    private static void front(Socket c, int inner) throws IOException {
        try (c; Socket s = new Socket(InetAddress.getLoopbackAddress(), inner)) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) line.write(b);
            s.getOutputStream().write((line.toString(ISO_8859_1).replaceFirst(" /+", " /") + "\nConnection: close\r\n").getBytes(ISO_8859_1));
            daemon(() -> in.transferTo(s.getOutputStream()), true);
            s.getInputStream().transferTo(c.getOutputStream());
        }
    }

    private interface Io { void run() throws Exception; }

    private static Thread daemon(Io r, boolean start) {
        Thread t = new Thread(() -> {
            try {
                r.run();
            } catch (Exception ignored) {
                // the peer went away
            }
        }, "backend");
        t.setDaemon(true);
        if (start) t.start();
        return t;
    }

    private static void exchange(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req q = new Req(x);
            synchronized (Backend.class) {
                Object r = route(q);
                if (r == null) {
                    status = 404;
                    r = fail("404", "no such call: " + q.path);
                }
                if (r instanceof byte[]) {
                    out = (byte[]) r;
                    type = q.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                } else if (r instanceof String) {
                    out = ((String) r).getBytes(UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = M.writeValueAsBytes(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = M.writeValueAsBytes(fail("500", String.valueOf(e)));
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Connection", "close");
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private static Object route(Req q) throws Exception {
        if (db.path("_fail").has(q.path)) throw new IllegalStateException("server error: " + q.path);
        String t = q.get("type").toLowerCase(Locale.ROOT);
        for (String k : new String[] {q.path + "?" + t, q.method + " " + q.path, q.path}) {
            Handler h = ROUTES.get(k);
            if (h != null) return h.handle(q);
        }
        JsonNode file = db.path("_files").get(q.path);
        if (file != null) return file.binaryValue();
        return q.path.matches(".*\\.(jpe?g|png|gif|bmp)") ? png : null;
    }

    /** One request: lower-case path with "//" collapsed, query and body parameters merged. */
    public static final class Req {
        public final String method, path;
        /** Parameters by case-insensitive name. */
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Uploaded files (multipart parts with a file name) by case-insensitive part name. */
        public final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** The body when it is JSON (its top-level fields are parameters too). */
        public JsonNode json;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod().toUpperCase(Locale.ROOT);
            path = x.getRequestURI().getPath().toLowerCase(Locale.ROOT).replaceAll("/+", "/").replaceFirst("^/", "");
            form(x.getRequestURI().getRawQuery());
            byte[] b = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(new String(b, ISO_8859_1), "--" + ct.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (ct.toLowerCase(Locale.ROOT).contains("json")) {
                json = M.readTree(b);
                json.fields().forEachRemaining(e -> p.put(e.getKey(), e.getValue().asText()));
            } else {
                form(new String(b, ISO_8859_1));
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private void multipart(String all, String boundary) {
            Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = name.matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                byte[] v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
                if (part.substring(0, h).toLowerCase(Locale.ROOT).contains("filename=")) files.put(n.group(1), v);
                else p.put(n.group(1), new String(v, UTF_8));
            }
        }

        /** The first of these parameters that is present, trimmed, else "". */
        public String get(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null) return v.trim();
            }
            return "";
        }

        public double num(String... names) {
            try {
                return Double.parseDouble(get(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    // ---- the envelope {"IsSuccess","Msg","Code","Data"}: IsSuccess a string, Code always, Data only when there is one

    static ObjectNode reply(boolean ok, String code, String msg, Object data) {
        ObjectNode r = M.createObjectNode().put("IsSuccess", ok ? "true" : "false").put("Msg", msg).put("Code", code);
        if (data != null) r.set("Data", data instanceof JsonNode ? (JsonNode) data : M.valueToTree(data));
        return r;
    }

    static ObjectNode ok(String msg, Object data) {
        return reply(true, "0", msg, data);
    }

    static ObjectNode fail(String msg) {
        return reply(false, "1", msg, null);
    }

    static ObjectNode fail(String code, String msg) {
        return reply(false, code, msg, null);
    }

    // ---- state

    static ArrayNode list(String section) {
        return db.withArrayProperty(section);
    }

    static ObjectNode cfg() {
        return db.withObjectProperty("config");
    }

    /** The first record of the section whose key reads as this value, or null. */
    static ObjectNode find(String section, String key, Object value) {
        for (JsonNode n : list(section))
            if (n.path(key).asText().equals(String.valueOf(value))) return (ObjectNode) n;
        return null;
    }

    /** Keeps an uploaded file's bytes to serve at this path (the image host); the path. */
    static String upload(String path, byte[] file) {
        db.withObjectProperty("_files").put(path.toLowerCase(Locale.ROOT), file);
        return path;
    }

    static int nextId(String section, String key) {
        int m = 0;
        for (JsonNode n : list(section)) m = Math.max(m, n.path(key).asInt());
        return m + 1;
    }

    /** A copy to send: the "_" keys left out. */
    static ObjectNode pub(JsonNode n) {
        ObjectNode c = n.deepCopy();
        for (Iterator<String> i = c.fieldNames(); i.hasNext(); ) if (i.next().startsWith("_")) i.remove();
        return c;
    }

    /** The user that the request's user id and token name, or null. */
    static ObjectNode user(Req q) {
        ObjectNode u = find("users", "USERID", q.get("userId", "ORDER_USERID"));
        String t = q.get("token");
        return u != null && !t.isEmpty() && t.equals(u.path("USER_TOKENS").asText()) ? u : null;
    }

    /** The SMS gateway stand-in: records a fresh 6-digit code for the phone; nothing is sent. */
    static String sms(String phone) {
        String c = String.format("%06d", RND.nextInt(1000000));
        db.withObjectProperty("_sms").putObject(phone).put("code", c).put("at", System.currentTimeMillis());
        return c;
    }

    /** Whether the code is the phone's last one, unused and under 10 minutes old; uses it up. */
    static boolean smsOk(String phone, String code) {
        JsonNode c = db.path("_sms").path(phone);
        boolean ok = !code.isEmpty() && code.equals(c.path("code").asText()) && !c.has("used")
                && System.currentTimeMillis() - c.path("at").asLong() < 600_000;
        if (ok) ((ObjectNode) c).put("used", true);
        return ok;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Great-circle distance in km. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** The one plain picture served for every image path with no upload. */
    private static byte[] png() throws IOException {
        BufferedImage i = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) i.setRGB(x, y, 0xB0BEC5);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(i, "png", o);
        return o.toByteArray();
    }
}
