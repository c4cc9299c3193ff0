// Stand-in for the app's backend (not the real service): a small in-memory HTTP server, seeded
// from stubs/data.json, that answers the ApiService endpoints and the support media download.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Serves JSON replies and media from an in-memory JsonObject over a loopback HttpServer, changing
 * that object in place without writing it back to the seed file. Each request body, whether
 * multipart, form-encoded or JSON, is parsed into a Req before route runs with the lock on data
 * held, which the state helpers and endpoint methods rely on. route looks up the caller by
 * unique_token; account paths need a match, and ticket paths also need the ticket's user_id to
 * equal the caller's id. Uploaded bytes live in the media map under their message id, and
 * support/media returns them only to that ticket's owner.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Set<String> IMAGE = Set.of("image/jpeg", "image/png", "image/webp"),
            AUDIO = Set.of("audio/aac", "audio/mp4", "audio/ogg", "audio/3gpp", "audio/webm", "video/3gpp");
    static final int MAX_FILE = 5 * 1024 * 1024;
    static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");

    /** The whole state (seed plus mutations); hold synchronized (server.data) to read or change it. */
    public final JsonObject data;
    /** Stored media bytes by message id; the content type is that message's mime_type. */
    public final Map<Long, byte[]> media = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    record Req(JsonObject p, byte[] file, String fileType) {
        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
    }

    record Media(byte[] bytes, String type) {}

    private StubServer(JsonObject seed, int port) throws IOException {
        data = seed;
        for (JsonElement e : arr("tickets")) if (!o(e).has("live_chat")) o(e).addProperty("live_chat", false);
        for (JsonElement e : arr("messages")) {
            JsonObject m = o(e);
            if (!m.has("message_type")) m.addProperty("message_type", "text");
            for (String k : List.of("media_path", "media_duration", "mime_type")) if (!m.has(k)) m.add(k, JsonNull.INSTANCE);
            if (m.has("media_base64")) { // seed media: bytes move to the media map
                long id = m.get("id").getAsLong();
                media.put(id, Base64.getDecoder().decode(m.remove("media_base64").getAsString()));
                m.addProperty("media_path", "support/media/" + id);
            }
        }
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), seeded from -Dstub.data or stubs/data.json. */
    public static StubServer start(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Path.of(System.getProperty("stub.data", "stubs/data.json")))) {
            return new StubServer(JsonParser.parseReader(r).getAsJsonObject(), port);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stub server listening on " + s.baseUrl());
    }

    // ---- state helpers (callers hold the lock on data) ----

    public JsonArray arr(String name) { return data.getAsJsonArray(name); }

    public JsonObject user(String id) { return find("users", "id", id); }

    public JsonObject ticket(int id) { return find("tickets", "id", String.valueOf(id)); }

    JsonObject find(String array, String key, String value) {
        for (JsonElement e : arr(array)) if (str(o(e), key).equals(value)) return o(e);
        return null;
    }

    static JsonObject o(JsonElement e) { return e.getAsJsonObject(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int uid(JsonObject u) { return Integer.parseInt(str(u, "id")); }

    static boolean owns(JsonObject u, JsonObject t) { return t != null && t.get("user_id").getAsInt() == uid(u); }

    String now() { return LocalDateTime.now().format(TS); }

    long nextId(String array) {
        long max = 0;
        for (JsonElement e : arr(array)) max = Math.max(max, o(e).get("id").getAsLong());
        return max + 1;
    }

    static JsonObject res(boolean status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", text);
        o.addProperty("message", text);
        return o;
    }

    static JsonObject res(String text, String key, JsonElement value) {
        JsonObject o = res(true, text);
        o.add(key, value);
        return o;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Req req;
            try { req = parse(ex); } catch (Exception e) { json(ex, 400, res(false, "Bad request")); return; }
            Object out;
            synchronized (data) { out = route(path, req); }
            if (out instanceof Media m) send(ex, 200, m.bytes(), m.type());
            else if (out == null) json(ex, 404, res(false, "Not found"));
            else json(ex, 200, (JsonObject) out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, res(false, "Server error"));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        MediaType mt = MediaType.parse(Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), ""));
        JsonObject p = new JsonObject();
        if (mt != null && mt.type().equals("multipart")) {
            byte[] file = null;
            String fileType = null;
            try (MultipartReader mr = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())), mt.parameter("boundary"))) {
                for (MultipartReader.Part part; (part = mr.nextPart()) != null; ) {
                    Matcher m = NAME.matcher(Objects.requireNonNullElse(part.headers().get("Content-Disposition"), ""));
                    String name = m.find() ? m.group(1) : "";
                    if (name.equals("file")) { file = part.body().readByteArray(); fileType = part.headers().get("Content-Type"); }
                    else p.addProperty(name, part.body().readUtf8());
                }
            }
            return new Req(p, file, fileType);
        }
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (mt != null && mt.subtype().equals("x-www-form-urlencoded")) {
            for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        } else if (!body.isBlank()) p = JsonParser.parseString(body).getAsJsonObject();
        return new Req(p, null, null);
    }

    private static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, GSON.toJson(o).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    // ---- endpoints: a JsonObject reply, Media bytes, or null for 404 ----

    private Object route(String path, Req r) {
        JsonObject u = user(r.s("unique_token"));
        switch (path) {
            case "galidesawar_games": { // the app sends no unique_token here
                JsonObject o = res("Success", "result", arr("galidesawar_games").deepCopy());
                o.add("web_galidessar_chart_url", data.getAsJsonObject("settings").get("web_galidessar_chart_url"));
                return o;
            }
            case "support/media": {
                JsonObject m = find("messages", "id", r.s("message_id"));
                byte[] b = m == null ? null : media.get(m.get("id").getAsLong());
                return b != null && u != null && owns(u, ticket(m.get("conversation_id").getAsInt())) ? new Media(b, str(m, "mime_type")) : null;
            }
            case "dashboard": case "refresh_amount": case "check_user_number": case "add_user_number": case "update_fcm":
            case "notification_setting": case "support/tickets": case "support/create": case "support/live_chat":
                return u == null ? res(false, "Invalid User!") : account(path, u, r);
            case "support/messages": case "support/send": case "support/heartbeat": case "support/presence": case "support/upload": {
                if (u == null) return res(false, "Invalid User!");
                JsonObject t = ticket(r.s("ticket_id").matches("\\d{1,9}") ? Integer.parseInt(r.s("ticket_id")) : -1);
                return owns(u, t) ? inTicket(path, u, t, r) : res(false, "Ticket not found");
            }
            default: return null;
        }
    }

    private JsonObject account(String path, JsonObject u, Req r) {
        switch (path) {
            case "dashboard": {
                JsonObject o = res("Success", "device_result", u.has("devices") ? u.get("devices").deepCopy() : new JsonArray());
                data.getAsJsonObject("settings").entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
                for (String k : List.of("wallet_amt", "withdraw_status", "transfer_point_status", "betting_status", "account_block_status"))
                    o.add(k, u.get(k));
                o.add("result", arr("games").deepCopy());
                return o;
            }
            case "refresh_amount": {
                JsonObject o = res(true, "Wallet details fetched");
                for (String k : List.of("wallet_amt", "min_transfer", "max_transfer", "min_withdrawal", "max_withdrawal")) o.add(k, u.get(k));
                return o;
            }
            case "check_user_number": {
                JsonObject d = new JsonObject();
                for (String k : List.of("paytm_number", "google_pay_number", "phone_pay_number")) d.addProperty(k, str(u, k));
                JsonArray a = new JsonArray();
                a.add(d);
                return res("Success", "payment_details", a);
            }
            case "add_user_number": { // only the number field named by upi_type is saved
                String t = r.s("upi_type");
                String[] f = t.equals("1") ? new String[]{"paytm_no", "paytm_number", "Paytm"}
                        : t.equals("2") ? new String[]{"google_pay_no", "google_pay_number", "Google Pay"}
                        : new String[]{"phon_pay_no", "phone_pay_number", "PhonePe"};
                if (r.s(f[0]).isEmpty()) return res(false, "Please enter your " + f[2] + " number");
                u.addProperty(f[1], r.s(f[0]));
                return res(true, f[2] + " number updated successfully");
            }
            case "update_fcm":
                if (r.s("fcm_token").isEmpty()) return res(false, "FCM token is required");
                u.addProperty("fcm_token", r.s("fcm_token"));
                return res(true, "Token updated");
            case "notification_setting": {
                String st = r.s("notification_status");
                if (!st.equals("0") && !st.equals("1")) return res(false, "Invalid notification status");
                u.addProperty("notification_status", st);
                return res(true, st.equals("1") ? "Notifications turned on" : "Notifications turned off");
            }
            case "support/tickets": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : arr("tickets")) if (owns(u, o(e))) list.add(o(e).deepCopy());
                list.sort(Comparator.comparing((JsonObject t) -> str(t, "updated_at")).thenComparing(t -> t.get("id").getAsInt()).reversed());
                JsonArray a = new JsonArray();
                list.forEach(a::add);
                return res("Success", "tickets", a);
            }
            case "support/create": {
                if (r.s("subject").isEmpty() || r.s("message").isEmpty()) return res(false, "Subject and message are required");
                JsonObject t = newTicket(u, r.s("subject"), false);
                addMessage(t, u, r.s("message"), "text");
                return res("Ticket created", "ticket_id", t.get("id"));
            }
            default: { // support/live_chat: reuse the user's open live-chat ticket or open one
                JsonObject t = null;
                for (JsonElement e : arr("tickets"))
                    if (owns(u, o(e)) && str(o(e), "live_chat").equals("true") && !str(o(e), "status").equalsIgnoreCase("closed")) t = o(e);
                if (t == null) t = newTicket(u, "Live Chat Support", true);
                JsonObject o = res("Live chat ready", "ticket_id", t.get("id"));
                o.addProperty("current_user_id", uid(u));
                o.add("ticket_subject", t.get("subject"));
                o.add("ticket_status", t.get("status"));
                return o;
            }
        }
    }

    private JsonObject inTicket(String path, JsonObject u, JsonObject t, Req r) {
        switch (path) {
            case "support/messages": {
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("messages")) {
                    if (o(e).get("conversation_id").getAsInt() != t.get("id").getAsInt()) continue;
                    if (str(o(e), "sender_type").equals("admin")) o(e).addProperty("is_read", 1); // now seen by the user
                    a.add(o(e).deepCopy());
                }
                return res("Success", "messages", a);
            }
            case "support/heartbeat":
                t.addProperty("user_last_seen", now());
                return res(true, "Heartbeat received");
            case "support/presence": {
                JsonObject adm = data.getAsJsonObject("admin");
                JsonObject o = res("Success", "admin_online", adm.get("online"));
                o.add("admin_last_active", adm.get("last_active"));
                return o;
            }
            default: break;
        }
        if (str(t, "status").equalsIgnoreCase("closed")) return res(false, "This ticket is closed");
        if (path.equals("support/send")) {
            if (r.s("message").isEmpty()) return res(false, "Message cannot be empty");
            return res("Message sent", "message_id", addMessage(t, u, r.s("message"), "text").get("id"));
        }
        // support/upload
        if (r.file() == null || r.file().length == 0) return res(false, "Please attach a file");
        if (r.file().length > MAX_FILE) return res(false, "File size must be under 5 MB");
        String type = Objects.requireNonNullElse(r.fileType(), "").split(";")[0].trim().toLowerCase(Locale.ROOT);
        String kind = r.s("message_type").isEmpty() ? (type.startsWith("image/") ? "image" : "audio") : r.s("message_type");
        if (!(kind.equals("image") ? IMAGE : kind.equals("audio") ? AUDIO : Set.of()).contains(type))
            return res(false, "Unsupported file type: " + type);
        JsonObject m = addMessage(t, u, "", kind);
        long id = m.get("id").getAsLong();
        m.addProperty("media_path", "support/media/" + id);
        m.addProperty("mime_type", type);
        media.put(id, r.file());
        return res(kind.equals("image") ? "Image uploaded" : "Audio uploaded", "message_id", m.get("id"));
    }

    private JsonObject newTicket(JsonObject u, String subject, boolean live) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId("tickets"));
        t.addProperty("user_id", uid(u));
        t.addProperty("subject", subject);
        t.addProperty("status", "open");
        t.addProperty("created_at", now());
        t.add("updated_at", t.get("created_at"));
        t.addProperty("live_chat", live);
        arr("tickets").add(t);
        return t;
    }

    /** Adds a user message to the ticket and bumps the ticket's updated_at. */
    private JsonObject addMessage(JsonObject t, JsonObject u, String text, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("messages"));
        m.add("conversation_id", t.get("id"));
        m.addProperty("sender_type", "user");
        m.addProperty("sender_id", uid(u));
        m.addProperty("message", text);
        m.addProperty("is_read", 0);
        m.addProperty("created_at", now());
        m.addProperty("message_type", type);
        for (String k : List.of("media_path", "media_duration", "mime_type")) m.add(k, JsonNull.INSTANCE);
        arr("messages").add(m);
        t.add("updated_at", m.get("created_at"));
        return m;
    }
}
