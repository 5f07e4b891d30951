// Backend stand-in (test code): the endpoints of job area C (home feeds and search).
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The followed users' dynamics (entity.HomeFocus), recommended users, the doctor feed
 * (entity.DoctorFeed) and the home searches (entity.HomeSearch). No tables of its own: it reads
 * threads, doings, cases, doctors, hospitals, doctor_articles, asks, consults, sciences, users and
 * follows, and answers them in the shapes their areas give (ForumApi, CaseApi, AskApi, DoctorApi,
 * ScienceApi).
 * The banner, the recommended feed, the marquee (promotions) and the questions list are served by
 * ShellApi, ShopApi and AskApi.
 */
final class HomeApi {
    private HomeApi() {
    }

    /** Search categories (HomeSearch lists) with their tab names, in the search screen's order. */
    private static final String[][] CATEGORIES = {{"thread", "帖子"}, {"doing", "说说"}, {"brace_case", "案例"},
            {"popular_science", "科普"}, {"ask", "问问"}, {"consult", "咨询"}, {"doctor", "医生"}, {"hospital", "医院"},
            {"user", "用户"}};

    static void register(Backend b) {
        State s = b.state();

        // what the users I follow posted, newest first
        b.route("GET", "v1/my/get-follow-user-dynamic", r -> {
            int uid = State.num(r.requireUser(), "id");
            Set<Integer> followed = new HashSet<>();
            for (JsonObject f : s.where("follows", "user_id", uid)) followed.add(State.num(f, "follow_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : s.table("threads")) {
                if (followed.contains(State.num(t, "user_id"))) {
                    list.add(dynamic(t, "thread", "发布了帖子", State.str(t, "time"), ForumApi.threadOut(s, t, uid)));
                }
            }
            for (JsonObject d : s.table("doings")) {
                if (followed.contains(State.num(d, "user_id")) && ForumApi.visible(d, uid)) {
                    list.add(dynamic(d, "doing", "发布了说说", State.str(d, "created_at"), ForumApi.doingOut(s, d, uid)));
                }
            }
            for (JsonObject c : s.table("cases")) {
                if (followed.contains(State.num(c, "user_id")) && visibleCase(c)) {
                    list.add(dynamic(c, "case.update", "更新了案例", State.str(c, "date_time"), CaseApi.caseOut(s, c, uid)));
                }
            }
            list.sort((x, y) -> String.valueOf(State.str(y, "created_at")).compareTo(String.valueOf(State.str(x, "created_at"))));
            return State.page(list, r);
        });

        // users to follow (not me, not followed yet), most fans first
        b.route("GET", "v1/user/get-recommend-users", r -> {
            int uid = r.userId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : s.table("users")) {
                int id = State.num(u, "id");
                if (id != uid && !Social.follows(s, uid, id)) list.add(userOut(s, u, uid));
            }
            list.sort((x, y) -> Integer.compare(State.num(y, "fans_count"), State.num(x, "fans_count")));
            return State.page(list, 1, 10);
        });

        // doctors' articles and the cases doctors posted, newest first
        b.route("GET", "v1/home/doctor-feed-list", r -> {
            int uid = r.userId();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.table("doctor_articles")) {
                JsonObject d = s.find("doctors", State.num(a, "doctor_id"));
                if (d == null) continue;
                JsonObject f = new JsonObject();
                f.addProperty("type", "article");
                f.add("doctor", DoctorApi.doctor(s, d, uid));
                f.add("article", a.deepCopy());
                f.addProperty("time", State.str(a, "created_at"));
                list.add(f);
            }
            for (JsonObject c : s.table("cases")) {
                List<JsonObject> ds = s.where("doctors", "user_id", State.num(c, "user_id"));
                if (ds.isEmpty() || !visibleCase(c)) continue;
                JsonObject f = new JsonObject();
                f.addProperty("type", "brace_case");
                f.add("doctor", DoctorApi.doctor(s, ds.get(0), uid));
                f.add("brace_case", CaseApi.caseOut(s, c, uid));
                f.addProperty("time", State.str(c, "date_time"));
                list.add(f);
            }
            list.sort((x, y) -> String.valueOf(State.str(y, "time")).compareTo(String.valueOf(State.str(x, "time"))));
            return State.page(list, r);
        });

        // home searches (and the question, consultation and science searches): one category or "all"
        Backend.Handler search = r -> {
            String category = r.param("category", "all");
            String kw = r.param("keyword", "").trim().replaceFirst("^#+", "").trim().toLowerCase();
            int uid = r.userId();
            JsonObject out = new JsonObject();
            JsonArray tabs = new JsonArray();
            for (String[] c : CATEGORIES) {
                List<JsonObject> found = kw.isEmpty() ? new ArrayList<>() : matches(s, c[0], kw, uid);
                JsonObject tab = new JsonObject();
                tab.addProperty("category", c[0]);
                tab.addProperty("tab_name", c[1]);
                tab.addProperty("count", found.size());
                tabs.add(tab);
                JsonArray page = new JsonArray();
                if ("all".equals(category) || c[0].equals(category)) {
                    for (JsonObject o : State.page(found, r)) page.add(shape(s, c[0], o, uid));
                }
                out.add(c[0] + "_list", page);
            }
            out.add("tab_list", tabs);
            return out;
        };
        b.route("GET", "v1/home/search", search);
        b.route("GET", "v1/home/search-v2", search);

        // the topic tags the posts carry whose name holds the keyword (TopicTagDialog), most used first
        b.route("GET", "v1/topic/tag-list", r -> {
            String kw = r.param("keyword", "").trim().toLowerCase();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String table : new String[]{"threads", "doings", "cases", "asks", "notes"}) {
                for (JsonObject o : s.table(table)) {
                    if (!o.has("tag_list") || !o.get("tag_list").isJsonArray()) continue;
                    for (JsonElement t : o.getAsJsonArray("tag_list")) {
                        if (t.getAsString().toLowerCase().contains(kw)) counts.merge(t.getAsString(), 1, Integer::sum);
                    }
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("name", e.getKey());
                t.addProperty("post_count", e.getValue());
                out.add(t);
            }
            out.sort((x, y) -> Integer.compare(State.num(y, "post_count"), State.num(x, "post_count")));
            return State.page(out, r);
        });
    }

    /** The rows of a category whose text fields or tags hold the keyword, newest first. */
    private static List<JsonObject> matches(State s, String category, String kw, int uid) {
        switch (category) {
            case "thread":
                return find(s, "threads", kw, o -> true, "subject", "content");
            case "doing":
                return find(s, "doings", kw, o -> ForumApi.visible(o, uid), "message");
            case "brace_case":
                return find(s, "cases", kw, HomeApi::visibleCase, "title", "reason", "doctor_name", "hospital_name");
            case "popular_science":
                return find(s, "sciences", kw, o -> true, "title", "sub_title");
            case "ask":
                return find(s, "asks", kw, o -> true, "content");
            case "consult":
                return find(s, "consults", kw, o -> true, "title");
            case "doctor":
                return find(s, "doctors", kw, o -> State.num(o, "recommended_by") == 0, "nickname", "hospital_name", "title", "introduction");
            case "hospital":
                return find(s, "hospitals", kw, o -> true, "name", "address", "introduce");
            default:
                return find(s, "users", kw, o -> true, "nickname");
        }
    }

    private static List<JsonObject> find(State s, String table, String kw, java.util.function.Predicate<JsonObject> visible, String... fields) {
        return State.newestFirst(s.where(table, o -> {
            if (!visible.test(o)) return false;
            for (String f : fields) {
                String v = State.str(o, f);
                if (v != null && v.toLowerCase().contains(kw)) return true;
            }
            if (o.has("tag_list") && o.get("tag_list").isJsonArray()) {
                for (JsonElement t : o.getAsJsonArray("tag_list")) {
                    if (t.isJsonPrimitive() && t.getAsString().toLowerCase().contains(kw)) return true;
                }
            }
            return false;
        }));
    }

    /** A found row in its entity's shape, as the other areas' lists give it. */
    private static JsonObject shape(State s, String category, JsonObject o, int uid) {
        switch (category) {
            case "thread":
                return ForumApi.threadOut(s, o, uid);
            case "doing":
                return ForumApi.doingOut(s, o, uid);
            case "brace_case":
                return CaseApi.caseOut(s, o, uid);
            case "ask":
                return AskApi.askOut(s, o, uid);
            case "consult":
                return AskApi.consultOut(s, o, uid);
            case "doctor":
                return DoctorApi.doctor(s, o, uid);
            case "popular_science":
                return ScienceApi.scienceOut(s, o, uid);
            case "user":
                return userOut(s, o, uid);
            default:
                return o.deepCopy();
        }
    }

    /** entity.HomeFocus for one post. */
    private static JsonObject dynamic(JsonObject row, String objectName, String action, String time, JsonObject object) {
        JsonObject f = new JsonObject();
        f.addProperty("id", State.num(row, "id"));
        f.addProperty("user_id", State.num(row, "user_id"));
        f.addProperty("object_id", State.num(row, "id"));
        f.addProperty("object_name", objectName);
        f.addProperty("action_name", action);
        f.addProperty("created_at", time);
        f.add("thread".equals(objectName) ? "thread" : "doing".equals(objectName) ? "doing" : "brace_case", object);
        return f;
    }

    /** entity.User as others see it: counts from the state, is_follow for the viewer, the doctor record. */
    static JsonObject userOut(State s, JsonObject u, int viewer) {
        JsonObject out = State.publicUser(u);
        out.remove("phone");
        int id = State.num(u, "id");
        out.addProperty("thread_count", s.where("threads", "user_id", id).size());
        out.addProperty("doing_count", s.where("doings", "user_id", id).size());
        out.addProperty("fans_count", s.where("follows", "follow_id", id).size());
        out.addProperty("follow_count", s.where("follows", "user_id", id).size());
        out.addProperty("is_follow", Social.follows(s, viewer, id) ? "1" : "0");
        List<JsonObject> ds = s.where("doctors", "user_id", id);
        if (!ds.isEmpty()) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"id", "nickname", "img", "title", "hospital_name"}) d.add(k, ds.get(0).get(k));
            out.add("doctor", d);
        }
        return out;
    }

    private static boolean visibleCase(JsonObject c) {
        return State.num(c, "is_release") == 1 && State.num(c, "is_public") == 1;
    }
}
