// Backend stand-in (test code): the in-memory state, seeded from stubs/server/seed.json.
package com.zalvatec.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Tables of Gson JsonObjects in the shapes of the app's entity classes (field names as Gson maps
 * them). Every table is a plain mutable list: add, remove, edit the objects in place. Handlers run
 * one at a time (Backend holds this object's lock), so no further locking is needed there; tests
 * that read state while the app runs should synchronize on it too.
 */
public class State {
    public static final File SEED = new File("stubs/server/seed.json");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Reply> files = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 10000;
    String baseUrl;

    State() {
    }

    /** Loads the seed file: { "<table>": [ {...}, ... ], ... }. */
    static State seeded() {
        State s = new State();
        try {
            String text = new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8);
            JsonObject root = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> rows = s.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    rows.add(o);
                    if (o.has("id") && o.get("id").isJsonPrimitive() && o.get("id").getAsJsonPrimitive().isNumber()) {
                        s.lastId = Math.max(s.lastId, o.get("id").getAsLong());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED.getAbsolutePath(), e);
        }
        return s;
    }

    public static Gson gson() {
        return GSON;
    }

    /** The table's rows (created empty when new). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** A fresh id, larger than every seeded id. */
    public synchronized long nextId() {
        return ++lastId;
    }

    /** Adds the row to the table, giving it a fresh "id" when it has none; returns the row. */
    public synchronized JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        table(table).add(row);
        return row;
    }

    /**
     * An unread message (table notices, see MessageApi) of kind for user to from user from, about the object
     * that the app opens it by; none for one's own actions or an unknown user. A null objectName, action or
     * content leaves that field to MessageApi's defaults.
     */
    public void notice(int to, int from, String kind, String objectName, int objectId, String action, String content) {
        if (to == 0 || to == from || user(to) == null) return;
        JsonObject n = new JsonObject();
        n.addProperty("user_id", to);
        n.addProperty("from_user_id", from);
        n.addProperty("kind", kind);
        n.addProperty("read", 0);
        if (objectName != null) {
            n.addProperty("object_name", objectName);
            n.addProperty("object_id", objectId);
        }
        if (action != null) n.addProperty("action_name", action);
        if (content != null) n.addProperty("content", content);
        n.addProperty("created_at", now());
        add("notices", n);
    }

    /** The row whose "id" is id, or null. */
    public synchronized JsonObject find(String table, long id) {
        for (JsonObject o : table(table)) {
            if (o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    /** The row whose "id" is id, or ApiError(404). */
    public synchronized JsonObject require(String table, long id) throws ApiError {
        JsonObject o = find(table, id);
        if (o == null) throw new ApiError(404, "不存在: " + table + " " + id);
        return o;
    }

    public synchronized boolean remove(String table, long id) {
        return table(table).removeIf(o -> o.has("id") && o.get("id").getAsLong() == id);
    }

    /** Rows matching the filter, in table order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (filter.test(o)) out.add(o);
        return out;
    }

    /** Rows whose field equals value (compared as strings). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        String v = String.valueOf(value);
        return where(table, o -> o.has(field) && !o.get(field).isJsonNull() && str(o, field).equals(v));
    }

    /** One page of list, from the request's page (1-based, default 1) and size (default 10). */
    public static <T> List<T> page(List<T> list, Req r) {
        return page(list, r.intParam("page", 1), r.intParam("size", 10));
    }

    public static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 10;
        int from = (page - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Newest first (by descending id). */
    public static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort((a, b) -> Long.compare(b.has("id") ? b.get("id").getAsLong() : 0, a.has("id") ? a.get("id").getAsLong() : 0));
        return out;
    }

    /** A deep copy (for answers that must not alias state). */
    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The age of a "yyyy-MM-dd HH:mm:ss" time: "刚刚", "5分钟前", "3小时前", "2天前" or the date. */
    public static String since(String time) {
        if (time == null) return "";
        try {
            long ms = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            long min = ms / 60000;
            if (min < 1) return "刚刚";
            if (min < 60) return min + "分钟前";
            if (min < 24 * 60) return (min / 60) + "小时前";
            if (min < 30 * 24 * 60) return (min / 60 / 24) + "天前";
            return time.substring(0, 10);
        } catch (ParseException e) {
            return time;
        }
    }

    // ---- accounts ----

    /** The account row (table "users", with its "password"), or null. */
    public synchronized JsonObject user(long id) {
        return find("users", id);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : table("users")) {
            if (phone != null && (phone.equals(str(u, "phone")) || phone.equals(str(u, "username")))) return u;
        }
        return null;
    }

    /** The account a token belongs to, or null. */
    public synchronized JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** A new token for the account; returns the public User JSON with token.token set. */
    public synchronized JsonObject login(JsonObject user) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, num(user, "id"));
        JsonObject out = publicUser(user);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("expire_at", (int) (System.currentTimeMillis() / 1000) + 30 * 24 * 3600);
        out.add("token", t);
        return out;
    }

    /** A copy of the account in entity.User's shape, without password. */
    public static JsonObject publicUser(JsonObject user) {
        if (user == null) return null;
        JsonObject out = user.deepCopy();
        out.remove("password");
        if (!out.has("dz_user_id")) out.addProperty("dz_user_id", num(user, "id")); // the forum (discuz) id is the account id here
        return out;
    }

    /** Brief user for embedding in other rows (id, nickname, avatar, is_doctor). */
    public synchronized JsonObject briefUser(long id) {
        JsonObject u = user(id);
        if (u == null) return null;
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "username", "nickname", "avatar", "gender", "is_doctor", "introduce"}) {
            if (u.has(k)) out.add(k, u.get(k));
        }
        out.addProperty("dz_user_id", num(u, "id"));
        return out;
    }

    /** Generates, keeps and returns a fresh 6-digit SMS code for the phone. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to the phone (what the user reads on the phone), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks and consumes the phone's SMS code. */
    public synchronized boolean takeSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- files ----

    /** Keeps the bytes and returns the URL they are served at (baseUrl + "files/<id>/<name>"). */
    public synchronized String storeFile(String name, String contentType, byte[] bytes) {
        String path = "files/" + nextId() + "/" + (name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(path, Reply.bytes(contentType == null ? "application/octet-stream" : contentType, bytes));
        return baseUrl + path;
    }

    /** The stored file at a path relative to baseUrl ("files/..."), or null. */
    public synchronized Reply file(String path) {
        return files.get(path);
    }

    public synchronized Map<String, Reply> files() {
        return Collections.unmodifiableMap(files);
    }
}
