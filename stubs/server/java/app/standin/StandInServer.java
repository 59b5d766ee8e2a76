/*
 * STAND-IN, NOT THE REAL SERVICE. A small in-memory HTTP server that tests start on a free
 * localhost port in place of the app backend (backend/api/config/service/speech.example, all under
 * /api/app). Accounts, tokens and orders live in memory. Nobody becomes VIP and no order becomes
 * paid unless the test itself calls setVip / markPaid. Model and speech answers are text made from
 * the request (an input_audio part: its size), not AI output, in the three formats of the user's own model endpoints: OpenAI chat
 * completions (Bearer key), Anthropic messages (x-api-key + anthropic-version) and Gemini
 * generateContent (x-goog-api-key), each with its own SSE stream; a missing key gets 401. For a
 * request with an image the answer is the reply JSON the vision prompt asks for. GET .../models lists
 * the models asked for so far (OpenAI list format, key required). GET /update/{applicationId}
 * describes the build after the caller's versionCode, for the applicationId in the path. The dictionary catalog (/dictionaries/catalog) lists one package
 * zipped in memory from the small Rime files held here plus a generated 1 MB table; its
 * download URL is under config.example, which the app resolves to this server.
 */
package app.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer implements AutoCloseable {
    public static final String PREFIX = "/api/app";

    static final class Account {
        final String id;
        final String phone;
        final String password;
        final long createdAt = System.currentTimeMillis();
        long lastLoginAt = createdAt;
        boolean vip;
        long vipExpiresAt;

        Account(String id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
        }
    }

    static final class Order {
        final String id;
        final String phone;
        final JSONObject plan;
        String status = "pending";

        Order(String id, String phone, JSONObject plan) {
            this.id = id;
            this.phone = phone;
            this.plan = plan;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> ordersByRequest = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    /** Body of the last request, per path (after the prefix), for tests that check what was sent. */
    public final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    /** Models named in model requests so far, listed by GET .../models. */
    private final java.util.Set<String> models = new java.util.concurrent.ConcurrentSkipListSet<>();

    /** The dictionary package: id, version and the files zipped into it. */
    public static final String DICT_ID = "weike-standin";
    public static final String DICT_VERSION = "2026.1";
    static final String DICT_SCHEMA = "schema:\n  schema_id: weike_pinyin\n  name: 测试拼音\n";
    static final String DICT_TABLE = "---\nname: weike_pinyin\nversion: \"1\"\n...\n你好\tni hao\t100\n词典\tci dian\t90\n微客\twei ke\t80\n";
    private byte[] dictZip;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** Starts and points the app's backend URLs here via the given system property. */
    public static StandInServer startFor(String baseProperty) throws IOException {
        StandInServer s = start();
        System.setProperty(baseProperty, s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Test-only: set a user's VIP state. */
    public void setVip(String phone, boolean active, long expiresAt) {
        Account a = accounts.get(phone);
        a.vip = active;
        a.vipExpiresAt = expiresAt;
    }

    /** Test-only: mark an order paid (and the buyer VIP for the plan's days). */
    public void markPaid(String orderId) {
        Order o = orders.get(orderId);
        o.status = "paid";
        setVip(o.phone, true, System.currentTimeMillis() + o.plan.optInt("periodDays") * 86_400_000L);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastBodies.put(path, body);
            route(ex, ex.getRequestMethod(), path, body);
        } catch (Exception e) {
            try {
                send(ex, 500, new JSONObject().put("message", "stand-in error: " + e));
            } catch (Exception ignored) {
                // the reply could not be written; closing below ends the exchange
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String path, String body) throws Exception {
        Account user = userOf(ex);
        boolean post = method.equals("POST");
        if (post && path.endsWith("/chat/completions") || post && (path.equals("/text/reply") || path.equals("/text/polish"))) {
            chat(ex, user, path, new JSONObject(body));
        } else if (post && path.endsWith("/messages")) {
            anthropic(ex, new JSONObject(body));
        } else if (post && path.matches(".*/models/[^/:]+:(generateContent|streamGenerateContent)")) {
            gemini(ex, path, String.valueOf(ex.getRequestURI().getQuery()), new JSONObject(body));
        } else if (method.equals("GET") && path.endsWith("/models")) {
            if (bearer(ex) == null && ex.getRequestHeaders().getFirst("x-api-key") == null && ex.getRequestHeaders().getFirst("x-goog-api-key") == null) {
                send(ex, 401, new JSONObject().put("error", new JSONObject().put("message", "missing api key").put("type", "invalid_request_error")));
                return;
            }
            JSONArray data = new JSONArray();
            for (String m : models) {
                data.put(new JSONObject().put("id", m).put("object", "model").put("owned_by", "stand-in"));
            }
            send(ex, 200, new JSONObject().put("object", "list").put("data", data));
        } else if (method.equals("GET") && path.startsWith("/update/")) {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            long code = Long.parseLong(query.replaceAll(".*versionCode=(\\d+).*", "$1")) + 1;
            send(ex, 200, new JSONObject().put("applicationId", path.substring("/update/".length())).put("versionCode", code)
                    .put("versionName", "0.1." + (code - 3)).put("notes", "versionCode " + code).put("downloadPageUrl", baseUrl() + "/download/" + code));
        } else if (post && (path.equals("/auth/register") || path.equals("/auth/login"))) {
            auth(ex, path.endsWith("register"), new JSONObject(body));
        } else if (post && path.equals("/auth/logout")) {
            if (user == null) {
                send(ex, 401, new JSONObject().put("message", "未登录"));
                return;
            }
            tokens.remove(bearer(ex));
            send(ex, 200, new JSONObject().put("success", true));
        } else if (method.equals("GET") && path.equals("/config")) {
            config(ex, user);
        } else if (method.equals("GET") && path.equals("/dictionaries/catalog")) {
            byte[] zip = dictZip();
            JSONObject bundle = new JSONObject().put("id", DICT_ID).put("name", "测试词典").put("detail", "2 条")
                    .put("version", DICT_VERSION).put("size", zip.length).put("sha256", sha256(zip))
                    .put("urls", new JSONArray().put("https://config.example" + PREFIX + "/dictionaries/files/" + DICT_ID + "-" + DICT_VERSION + ".zip"));
            send(ex, 200, new JSONObject().put("bundles", new JSONArray().put(bundle)));
        } else if (method.equals("GET") && path.equals("/dictionaries/files/" + DICT_ID + "-" + DICT_VERSION + ".zip")) {
            byte[] zip = dictZip();
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, zip.length);
            ex.getResponseBody().write(zip);
        } else if (method.equals("GET") && path.equals("/plans")) {
            JSONArray plans = plans();
            send(ex, 200, new JSONObject().put("plans", plans).put("success", true).put("data", new JSONObject().put("plans", plans)));
        } else if (method.equals("GET") && path.equals("/payment/channels")) {
            send(ex, 200, new JSONObject().put("channels", new JSONArray().put("alipay")).put("success", true).put("data", new JSONObject().put("alipay", true)));
        } else if (user == null) {
            send(ex, 401, new JSONObject().put("message", "登录已过期，请重新登录"));
        } else if (method.equals("GET") && path.equals("/me/subscription")) {
            subscription(ex, user);
        } else if (post && path.equals("/orders")) {
            createOrder(ex, user, new JSONObject(body));
        } else if (method.equals("GET") && path.startsWith("/orders/")) {
            Order o = orders.get(path.substring("/orders/".length()));
            if (o == null || !o.phone.equals(user.phone)) {
                send(ex, 404, new JSONObject().put("message", "订单不存在"));
                return;
            }
            send(ex, 200, order(o).put("success", true).put("data", new JSONObject().put("order", order(o))));
        } else if (post && path.equals("/vision/reply")) {
            JSONObject req = new JSONObject(body);
            String info = req.optString("mime") + " " + req.optString("imageBase64").length();
            send(ex, 200, new JSONObject().put("scenario", "其他").put("analysis", "图片 " + info)
                    .put("replies", new JSONArray().put("回复一：" + info).put(new JSONObject().put("text", "回复二"))));
        } else if (post && path.equals("/speech/transcribe")) {
            byte[] audio = Base64.getDecoder().decode(new JSONObject(body).optString("audioBase64"));
            boolean wav = audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF");
            String text = audio.length <= 44 ? "" : "识别 " + (wav ? "wav " : "raw ") + (audio.length - (wav ? 44 : 0)) + " 字节";
            send(ex, 200, new JSONObject().put("text", text).put("modelId", "asr-standin").put("displayName", "Stand-in ASR"));
        } else {
            send(ex, 404, new JSONObject().put("message", "not found: " + method + " " + path));
        }
    }

    private void auth(HttpExchange ex, boolean register, JSONObject req) throws Exception {
        String phone = req.optString("phone");
        String password = req.optString("password");
        Account a = accounts.get(phone);
        if (phone.isEmpty() || password.length() < 6) {
            send(ex, 400, new JSONObject().put("message", "手机号或密码格式不正确"));
            return;
        }
        if (register) {
            if (a != null) {
                send(ex, 409, new JSONObject().put("message", "该手机号已注册"));
                return;
            }
            a = new Account("u" + ids.incrementAndGet(), phone, password);
            accounts.put(phone, a);
        } else if (a == null || !a.password.equals(password)) {
            send(ex, 401, new JSONObject().put("message", "手机号或密码错误"));
            return;
        }
        a.lastLoginAt = System.currentTimeMillis();
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        send(ex, 200, new JSONObject().put("token", token).put("user", new JSONObject().put("id", a.id).put("phone", a.phone)
                .put("createdAt", a.createdAt).put("lastLoginAt", a.lastLoginAt).put("userToken", token)));
    }

    private void config(HttpExchange ex, Account user) throws Exception {
        JSONObject features = new JSONObject();
        for (String f : new String[]{"visionReply", "speechRecognition", "replySuggestions", "superSpeak"}) {
            features.put(f, new JSONObject().put("enabled", true).put("modelId", f + "-1").put("displayName", f)
                    .put("provider", "openai").put("model", "standin-" + f));
        }
        Object u = JSONObject.NULL;
        if (user != null) {
            u = new JSONObject().put("id", user.id).put("phone", user.phone).put("vip", new JSONObject()
                    .put("active", vipNow(user)).put("expiresAt", user.vipExpiresAt).put("planName", vipNow(user) ? "月度会员" : "")
                    .put("dailyQuota", 0));
        }
        send(ex, 200, new JSONObject().put("schemaVersion", 1).put("features", features).put("user", u));
    }

    private void subscription(HttpExchange ex, Account user) throws Exception {
        boolean active = vipNow(user);
        int daysLeft = active ? (int) ((user.vipExpiresAt - System.currentTimeMillis()) / 86_400_000L) : 0;
        JSONObject data = new JSONObject().put("planId", active ? "month" : "free").put("status", active ? "active" : "inactive")
                .put("daysLeft", daysLeft).put("monthInputTokens", 0).put("monthOutputTokens", 0).put("inputLimit", 0).put("outputLimit", 0);
        send(ex, 200, new JSONObject().put("active", active).put("planName", active ? "月度会员" : "").put("dailyQuota", 0)
                .put("expiresAt", active ? user.vipExpiresAt : 0).put("daysLeft", daysLeft).put("success", true).put("data", data));
    }

    private void createOrder(HttpExchange ex, Account user, JSONObject req) throws Exception {
        JSONObject plan = null;
        JSONArray plans = plans();
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("id").equals(req.optString("planId"))) {
                plan = plans.getJSONObject(i);
            }
        }
        if (plan == null) {
            send(ex, 400, new JSONObject().put("message", "套餐不存在"));
            return;
        }
        String key = user.phone + "/" + req.optString("requestId");
        String id = ordersByRequest.computeIfAbsent(key, k -> "o" + ids.incrementAndGet());
        JSONObject p = plan;
        Order o = orders.computeIfAbsent(id, k -> new Order(k, user.phone, p));
        send(ex, 200, order(o).put("free", false).put("success", true).put("data", order(o)));
    }

    private JSONObject order(Order o) throws Exception {
        return new JSONObject().put("orderId", o.id).put("status", o.status).put("payUrl", baseUrl() + "/pay/" + o.id)
                .put("planId", o.plan.getString("id")).put("amountFen", o.plan.getInt("priceFen"));
    }

    private static JSONArray plans() throws Exception {
        return new JSONArray()
                .put(plan("month", "月度会员", 30, 1990, 1))
                .put(plan("year", "年度会员", 365, 19900, 2));
    }

    private static JSONObject plan(String id, String name, int days, int fen, int order) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("description", name + " " + days + " 天").put("periodDays", days)
                .put("priceFen", fen).put("dailyQuota", 0).put("sortOrder", order).put("amountFen", fen).put("days", days);
    }

    /** OpenAI-style chat completions: the answer quotes the last user text; `stream` gives SSE. */
    private void chat(HttpExchange ex, Account user, String path, JSONObject req) throws Exception {
        if (bearer(ex) == null) {
            send(ex, 401, new JSONObject().put("message", "missing api key"));
            return;
        }
        if (path.startsWith("/text/") && (user == null || !vipNow(user))) {
            send(ex, 403, new JSONObject().put("message", "请开通 VIP"));
            return;
        }
        String answer = answer(req.optString("model"), userTurn(req.optJSONArray("messages"), "content"));
        if (!req.optBoolean("stream")) {
            send(ex, 200, new JSONObject().put("id", "c1").put("object", "chat.completion").put("choices", new JSONArray()
                    .put(new JSONObject().put("index", 0).put("message", new JSONObject().put("role", "assistant").put("content", answer)))));
            return;
        }
        StringBuilder sse = new StringBuilder(": stand-in\n\n");
        for (String piece : pieces(answer)) {
            JSONObject delta = new JSONObject().put("content", piece);
            sse.append("data: ").append(new JSONObject().put("choices", new JSONArray().put(new JSONObject().put("index", 0).put("delta", delta)))).append("\n\n");
        }
        sendSse(ex, sse.append("data: [DONE]\n\n"));
    }

    /** Anthropic messages: `content` text blocks; `stream` gives message_start … content_block_delta … message_stop. */
    private void anthropic(HttpExchange ex, JSONObject req) throws Exception {
        String key = ex.getRequestHeaders().getFirst("x-api-key");
        if (key == null || key.isBlank()) {
            send(ex, 401, anthropicError("authentication_error", "x-api-key header is required"));
            return;
        }
        if (ex.getRequestHeaders().getFirst("anthropic-version") == null || !req.has("max_tokens")) {
            send(ex, 400, anthropicError("invalid_request_error", "anthropic-version header and max_tokens are required"));
            return;
        }
        String model = req.optString("model");
        String answer = answer(model, userTurn(req.optJSONArray("messages"), "content"));
        JSONObject message = new JSONObject().put("id", "msg_1").put("type", "message").put("role", "assistant").put("model", model);
        if (!req.optBoolean("stream")) {
            send(ex, 200, message.put("content", new JSONArray().put(new JSONObject().put("type", "text").put("text", answer)))
                    .put("stop_reason", "end_turn"));
            return;
        }
        StringBuilder sse = new StringBuilder();
        event(sse, "message_start", new JSONObject().put("message", message.put("content", new JSONArray())));
        event(sse, "content_block_start", new JSONObject().put("index", 0).put("content_block", new JSONObject().put("type", "text").put("text", "")));
        for (String piece : pieces(answer)) {
            event(sse, "content_block_delta", new JSONObject().put("index", 0).put("delta", new JSONObject().put("type", "text_delta").put("text", piece)));
        }
        event(sse, "content_block_stop", new JSONObject().put("index", 0));
        event(sse, "message_delta", new JSONObject().put("delta", new JSONObject().put("stop_reason", "end_turn")));
        sendSse(ex, event(sse, "message_stop", new JSONObject()));
    }

    /** Gemini generateContent (model in the path); streamGenerateContent sends SSE with `alt=sse`, else a JSON array. */
    private void gemini(HttpExchange ex, String path, String query, JSONObject req) throws Exception {
        String key = ex.getRequestHeaders().getFirst("x-goog-api-key");
        if (key == null || key.isBlank()) {
            send(ex, 401, new JSONObject().put("error", new JSONObject().put("code", 401)
                    .put("message", "API key not valid. Please pass a valid API key.").put("status", "UNAUTHENTICATED")));
            return;
        }
        String model = path.substring(path.lastIndexOf("/models/") + 8, path.lastIndexOf(':'));
        String answer = answer(model, userTurn(req.optJSONArray("contents"), "parts"));
        if (path.endsWith(":generateContent")) {
            send(ex, 200, geminiReply(model, answer));
            return;
        }
        StringBuilder sse = new StringBuilder();
        JSONArray chunks = new JSONArray();
        for (String piece : pieces(answer)) {
            sse.append("data: ").append(geminiReply(model, piece)).append("\r\n\r\n");
            chunks.put(geminiReply(model, piece));
        }
        if (query.contains("alt=sse")) {
            sendSse(ex, sse);
        } else {
            send(ex, 200, chunks);
        }
    }

    private static JSONObject geminiReply(String model, String text) throws Exception {
        JSONObject content = new JSONObject().put("role", "model").put("parts", new JSONArray().put(new JSONObject().put("text", text)));
        return new JSONObject().put("candidates", new JSONArray().put(new JSONObject().put("content", content).put("index", 0)))
                .put("modelVersion", model);
    }

    private static JSONObject anthropicError(String type, String message) throws Exception {
        return new JSONObject().put("type", "error").put("error", new JSONObject().put("type", type).put("message", message));
    }

    /**
     * The last user turn of any format: its last text, and its image (mime and base64 length) as an
     * OpenAI data URL, an Anthropic base64 source or Gemini inlineData.
     */
    private static String[] userTurn(JSONArray turns, String partsKey) throws Exception {
        String[] turn = {"", null, "0"};
        for (int i = 0; turns != null && i < turns.length(); i++) {
            JSONObject t = turns.getJSONObject(i);
            if (!t.optString("role", "user").equals("user")) {
                continue;
            }
            Object content = t.opt(partsKey);
            JSONArray parts = content instanceof JSONArray ? (JSONArray) content : new JSONArray().put(new JSONObject().put("text", String.valueOf(content)));
            for (int j = 0; j < parts.length(); j++) {
                JSONObject p = parts.getJSONObject(j);
                String url = p.has("image_url") ? p.getJSONObject("image_url").optString("url") : "";
                JSONObject image = p.has("source") ? p.getJSONObject("source") : p.optJSONObject("inlineData");
                if (p.has("text")) {
                    turn[0] = p.getString("text");
                } else if (p.has("input_audio")) {
                    // An OpenAI input_audio part (MiMo ASR): the text is made from the audio's size.
                    JSONObject audio = p.getJSONObject("input_audio");
                    turn[0] = "识别 " + audio.optString("format") + " " + (Base64.getDecoder().decode(audio.optString("data")).length - 44) + " 字节";
                } else if (url.startsWith("data:")) {
                    turn[1] = url.substring(5, url.indexOf(';'));
                    turn[2] = String.valueOf(url.length() - url.indexOf(',') - 1);
                } else if (image != null) {
                    turn[1] = image.optString(image.has("media_type") ? "media_type" : "mimeType");
                    turn[2] = String.valueOf(image.optString("data").length());
                }
            }
        }
        return turn;
    }

    /** 【model】 and the user's text; with an image, the vision reply JSON in a code fence, as models often send it. */
    private String answer(String model, String[] turn) throws Exception {
        models.add(model);
        if (turn[1] == null) {
            return "【" + model + "】" + turn[0];
        }
        JSONObject json = new JSONObject().put("scenario", "其他").put("analysis", model + " " + turn[1] + " " + turn[2])
                .put("replies", new JSONArray().put("稳妥：" + turn[0]).put("进阶：" + turn[0]).put("巧思：" + turn[0]));
        return "```json\n" + json + "\n```";
    }

    private static java.util.List<String> pieces(String text) {
        java.util.List<String> pieces = new java.util.ArrayList<>();
        for (int i = 0; i < text.length(); i += 4) {
            pieces.add(text.substring(i, Math.min(text.length(), i + 4)));
        }
        return pieces;
    }

    private static StringBuilder event(StringBuilder sse, String type, JSONObject data) throws Exception {
        return sse.append("event: ").append(type).append("\ndata: ").append(data.put("type", type)).append("\n\n");
    }

    private static void sendSse(HttpExchange ex, CharSequence sse) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(sse.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized byte[] dictZip() throws IOException {
        if (dictZip == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("weike_pinyin.schema.yaml"));
                zip.write(DICT_SCHEMA.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("weike_pinyin.dict.yaml"));
                zip.write(DICT_TABLE.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("build/weike_pinyin.table.bin"));
                byte[] table = new byte[1_000_000];
                for (int i = 0; i < table.length; i++) {
                    table[i] = (byte) (i * 31 >> 3);
                }
                zip.write(table);
            }
            dictZip = bytes.toByteArray();
        }
        return dictZip;
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean vipNow(Account a) {
        return a.vip && a.vipExpiresAt > System.currentTimeMillis();
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") && h.length() > 7 ? h.substring(7) : null;
    }

    private Account userOf(HttpExchange ex) {
        String token = bearer(ex);
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    private static void send(HttpExchange ex, int code, Object json) throws Exception {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
