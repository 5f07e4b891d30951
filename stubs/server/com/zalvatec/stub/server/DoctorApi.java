// Backend stand-in (test code): the endpoints of job area(s) J.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctors, hospitals, brands, the city list, doctor articles, bookings and bound doctors.
 * Tables: cities, hospitals, doctors (hospital_ids, brand_ids, price; "recommended_by" for the
 * ones users recommend), brands, doctor_articles, bookings, doctor_bindings. Reads braces and
 * braces_base_data (area K); likes, keeps and follows through Social.
 */
final class DoctorApi {
    private DoctorApi() {
    }

    static void register(Backend b) {
        final State s = b.state();
        // every doctor has an account, so follows and bookings reach a user
        for (JsonObject d : s.table("doctors")) {
            int uid = State.num(d, "user_id");
            if (uid != 0 && s.user(uid) == null) {
                JsonObject u = new JsonObject();
                u.addProperty("id", uid);
                u.addProperty("username", State.str(d, "phone"));
                u.addProperty("phone", State.str(d, "phone"));
                u.addProperty("password", "123456");
                u.addProperty("nickname", State.str(d, "nickname"));
                u.addProperty("avatar", State.str(d, "img"));
                u.addProperty("gender", State.num(d, "gender"));
                u.addProperty("is_doctor", 1);
                u.addProperty("doctor_id", State.num(d, "id"));
                u.addProperty("doctor_audit_status", State.num(d, "audit_status"));
                u.addProperty("doctor_hospital_name", State.str(d, "hospital_name"));
                u.addProperty("introduce", State.str(d, "introduction"));
                JsonObject brief = new JsonObject();
                for (String k : new String[]{"id", "user_id", "nickname", "img", "title", "hospital_id", "hospital_name", "audit_status"}) {
                    brief.add(k, d.get(k));
                }
                u.add("doctor", brief);
                s.table("users").add(u);
            }
        }

        // the dentistry screen's banners (slide-list flag "doctor", table slides of ShellApi)
        if (s.where("slides", "flag", "doctor").isEmpty()) {
            String[][] slides = {{"李明医生：隐形矫正面诊", "zalvatec://doctor?doctor_id=1"}, {"阳光齿科：青少年矫正", "zalvatec://hospital?hospital_id=2"}};
            for (int i = 0; i < slides.length; i++) {
                JsonObject slide = new JsonObject();
                slide.addProperty("flag", "doctor");
                slide.addProperty("cover", "");
                slide.addProperty("title", slides[i][0]);
                slide.addProperty("url", slides[i][1]);
                slide.addProperty("sort", i + 1);
                s.add("slides", slide);
            }
        }

        b.route("GET", "v1/booking/area-list", r -> {
            JsonObject all = new JsonObject();
            for (JsonObject c : s.table("cities")) {
                String letter = State.str(c, "letter");
                if (!all.has(letter)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("name", letter);
                    group.addProperty("value", letter);
                    group.add("city_list", new JsonArray());
                    all.add(letter, group);
                }
                JsonObject city = new JsonObject();
                city.addProperty("name", State.str(c, "name"));
                city.addProperty("value", State.str(c, "name"));
                all.getAsJsonObject(letter).getAsJsonArray("city_list").add(city);
            }
            return all;
        });

        // Dentistry, search and a hospital's doctors: area (city), hospital_id, name (keyword)
        b.route("GET", "v1/booking/doctor-list", r ->
                doctors(s, State.page(s.where("doctors", d -> listed(d) && matches(d, r)), r), r.userId()));

        // picking a doctor to bind: with_my_doctor=1 adds the ones this user recommended
        b.route("GET", "v1/booking/doctor-list-for-select", r -> {
            final int me = r.userId();
            final boolean mine = r.intParam("with_my_doctor", 0) == 1;
            List<JsonObject> list = s.where("doctors", d -> (listed(d) || mine && me != 0 && State.num(d, "recommended_by") == me)
                    && matches(d, r));
            return doctors(s, State.page(list, r), me);
        });

        b.route("GET", "v1/booking/doctor-detail", r -> {
            JsonObject d = s.require("doctors", r.intParam("doctor_id", 0));
            return doctor(s, d, r.userId());
        });

        // follow a user or a doctor's account (a doctor's page, and the user pages and fan lists):
        // {"is_attention": 0|1}; table follows {user_id, follow_id}, read by Social and ScienceApi
        b.route("POST", "v1/my/attention-toggle", r -> {
            int me = State.num(r.requireUser(), "id");
            int other = r.intParam("user_id", 0);
            if (s.user(other) == null) throw new ApiError(404, "用户不存在");
            if (other == me) throw new ApiError(400, "不能关注自己");
            boolean on = !s.table("follows").removeIf(f -> State.num(f, "user_id") == me && State.num(f, "follow_id") == other);
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", me);
                f.addProperty("follow_id", other);
                f.addProperty("created_at", State.now());
                s.add("follows", f);
                s.notice(other, me, "follow", null, 0, null, null);
            }
            s.user(me).addProperty("follow_count", s.where("follows", "user_id", me).size());
            s.user(other).addProperty("fans_count", s.where("follows", "follow_id", other).size());
            for (JsonObject d : s.where("doctors", "user_id", other)) d.addProperty("fans_count", s.where("follows", "follow_id", other).size());
            JsonObject o = new JsonObject();
            o.addProperty("is_attention", on ? 1 : 0);
            return o;
        });

        b.route("GET", "v1/booking/hospital-list", r -> {
            final String area = r.param("area");
            final String name = r.param("name");
            List<JsonObject> list = s.where("hospitals", h -> inArea(h, area) && (empty(name) || has(h, "name", name)));
            return State.page(list, r);
        });

        b.route("GET", "v1/booking/hospital-detail", r -> s.require("hospitals", r.intParam("hospital_id", 0)));

        b.route("GET", "v1/booking/doctor-article-list", r -> {
            List<JsonObject> list = State.newestFirst(s.where("doctor_articles", "doctor_id", r.intParam("doctor_id", 0)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : State.page(list, r)) out.add(article(s, a, r.userId()));
            return out;
        });

        // like / keep a doctor article (WebviewActivity's flag "article"): {"is_like": 0|1}, {"is_favorite": 0|1}
        b.routeParam("POST", "v1/my/like-toggle", "flag", "article", r -> {
            JsonObject me = r.requireUser();
            JsonObject a = s.require("doctor_articles", r.intParam("object_id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("is_like", Social.toggle(s, "like", "article", State.num(a, "id"), State.num(me, "id")) ? 1 : 0);
            return o;
        });
        b.routeParam("POST", "v1/my/favorite-toggle", "flag", "article", r -> {
            JsonObject me = r.requireUser();
            JsonObject a = s.require("doctor_articles", r.intParam("object_id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("is_favorite", Social.toggle(s, "favorite", "article", State.num(a, "id"), State.num(me, "id")) ? 1 : 0);
            return o;
        });

        b.routePrefix("GET", "h5/doctor-article/", r -> {
            JsonObject a = s.require("doctor_articles", idAfter(r.path, "h5/doctor-article/"));
            JsonObject d = s.find("doctors", State.num(a, "doctor_id"));
            return Reply.html(page(State.str(a, "title"),
                    (d == null ? "" : "<p>" + esc(State.str(d, "nickname")) + " " + esc(State.str(d, "title")) + "</p>")
                            + "<p>" + esc(State.str(a, "content")) + "</p>"));
        });

        b.route("GET", "v1/brand/brand-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject brand : State.page(s.table("brands"), r)) out.add(brand(s, brand));
            return out;
        });

        b.routePrefix("GET", "h5/brand/", r -> {
            JsonObject brand = s.require("brands", idAfter(r.path, "h5/brand/"));
            return Reply.html(page(State.str(brand, "name"), "<p>" + esc(State.str(brand, "introduction")) + "</p>"));
        });

        b.route("GET", "v1/brand/brand-doctor-list", r -> {
            final int brand = r.intParam("brand_id", 0);
            final String area = r.param("area");
            List<JsonObject> list = s.where("doctors", d -> listed(d) && ids(d, "brand_ids").contains(brand) && inArea(d, area));
            int sort = r.intParam("sort", 0);
            if (sort == 1) list.sort((x, y) -> Integer.compare(State.num(x, "price"), State.num(y, "price")));
            if (sort == 2) list.sort((x, y) -> Integer.compare(State.num(y, "price"), State.num(x, "price")));
            return doctors(s, State.page(list, r), r.userId());
        });

        // ---- bookings ----
        b.route("POST", "v1/booking/doctor-make-appoint", r -> {
            JsonObject u = r.requireUser();
            JsonObject d = s.require("doctors", r.intParam("doctor_id", 0));
            JsonObject bk = new JsonObject();
            bk.addProperty("user_id", State.num(u, "id"));
            bk.addProperty("doctor_id", State.num(d, "id"));
            bk.addProperty("status", 0);
            bk.addProperty("name", r.param("name"));
            bk.addProperty("phone", r.param("phone"));
            bk.addProperty("age", r.intParam("age", 0));
            String g = r.param("gender", "");
            bk.addProperty("gender", "male".equals(g) || "1".equals(g) ? 1 : "female".equals(g) || "2".equals(g) ? 2 : 0);
            bk.addProperty("province", r.param("province"));
            bk.addProperty("city", r.param("city"));
            bk.addProperty("region", r.param("region"));
            bk.addProperty("time", r.param("time"));
            bk.addProperty("introduction", r.param("introduction"));
            bk.addProperty("is_expired", 0);
            bk.addProperty("created_at", State.now());
            s.add("bookings", bk);
            d.addProperty("booking_count", State.num(d, "booking_count") + 1);
            notice(s, State.num(d, "user_id"), State.num(u, "id"), bk);
            return booking(s, bk);
        });

        b.route("GET", "v1/my/booking-list", r -> {
            JsonObject u = r.requireUser();
            final int me = State.num(u, "id");
            final String status = r.param("status", "");
            List<JsonObject> list = State.newestFirst(s.where("bookings", bk -> {
                if (!involves(s, bk, me)) return false;
                int st = State.num(bk, "status");
                boolean expired = State.num(bk, "is_expired") == 1;
                if ("pending".equals(status)) return st == 0 && !expired;
                if ("accept".equals(status)) return st == 1;
                if ("reject".equals(status)) return st == 2 || st == 3 || st == 0 && expired;
                return true;
            }));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bk : State.page(list, r)) out.add(booking(s, bk));
            return out;
        });

        b.route("GET", "v1/booking/booking-detail", r -> {
            JsonObject u = r.requireUser();
            JsonObject bk = s.require("bookings", r.intParam("booking_id", 0));
            if (!involves(s, bk, State.num(u, "id"))) throw new ApiError(403, "无权查看该预约");
            return booking(s, bk);
        });

        b.route("POST", "v1/booking/change-appoint-status", r -> {
            JsonObject u = r.requireUser();
            int me = State.num(u, "id");
            JsonObject bk = s.require("bookings", r.intParam("booking_id", 0));
            int status = r.intParam("status", -1);
            JsonObject d = s.find("doctors", State.num(bk, "doctor_id"));
            boolean patient = State.num(bk, "user_id") == me;
            boolean doctor = d != null && State.num(d, "user_id") == me;
            if (status == 3 ? !patient : (status == 1 || status == 2) ? !doctor : true) throw new ApiError(403, "不能进行该操作");
            if (State.num(bk, "status") != 0) throw new ApiError(400, "预约状态已变更");
            bk.addProperty("status", status);
            bk.addProperty("reason", r.param("reason"));
            bk.addProperty("updated_at", State.now());
            notice(s, patient ? (d == null ? 0 : State.num(d, "user_id")) : State.num(bk, "user_id"), me, bk);
            return booking(s, bk);
        });

        // ---- bound doctors ----
        b.route("GET", "v1/my/doctor-list", r -> {
            JsonObject u = r.requireUser();
            List<JsonObject> list = State.newestFirst(s.where("doctor_bindings", "user_id", State.num(u, "id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bind : State.page(list, r)) out.add(bound(s, bind, State.num(u, "id")));
            return out;
        });

        b.route("POST", "v1/my/bind-doctor", r -> {
            JsonObject u = r.requireUser();
            int me = State.num(u, "id");
            JsonObject d = s.require("doctors", r.intParam("doctor_id", 0));
            if (binding(s, me, State.num(d, "id")) != null) throw new ApiError(400, "医生已关联");
            JsonObject bind = new JsonObject();
            bind.addProperty("user_id", me);
            bind.addProperty("doctor_id", State.num(d, "id"));
            bind.addProperty("hospital_name", r.param("hospital_name", State.str(d, "hospital_name")));
            bind.addProperty("province", r.param("province"));
            bind.addProperty("city", r.param("city"));
            bind.addProperty("region", r.param("region"));
            bind.addProperty("created_at", State.now());
            braceFields(bind, r);
            s.add("doctor_bindings", bind);
            u.addProperty("bind_doctor_count", State.num(u, "bind_doctor_count") + 1);
            return bound(s, bind, me);
        });

        b.route("POST", "v1/my/modify-bind-doctor", r -> {
            JsonObject u = r.requireUser();
            int me = State.num(u, "id");
            JsonObject bind = binding(s, me, r.intParam("doctor_id", 0));
            if (bind == null) throw new ApiError(404, "未关联该医生");
            braceFields(bind, r);
            return bound(s, bind, me);
        });

        b.route("POST", "v1/booking/recommend-doctor", r -> {
            JsonObject u = r.requireUser();
            if (empty(r.param("doctor_name")) || empty(r.param("hospital_name"))) throw new ApiError(400, "请填写医生姓名和医院");
            JsonObject d = new JsonObject();
            d.addProperty("nickname", r.param("doctor_name"));
            d.addProperty("hospital_name", r.param("hospital_name"));
            d.addProperty("province", r.param("province"));
            d.addProperty("city", r.param("city"));
            d.addProperty("region", r.param("region"));
            d.addProperty("phone", r.param("phone"));
            d.addProperty("wx_number", r.param("wx_number"));
            d.addProperty("audit_status", 0);
            d.addProperty("recommended_by", State.num(u, "id"));
            d.addProperty("created_at", State.now());
            s.add("doctors", d);
            return doctor(s, d, State.num(u, "id"));
        });

        b.route("GET", "v1/user/get-user-doctor-list", r -> {
            int uid = r.intParam("user_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bind : State.newestFirst(s.where("doctor_bindings", "user_id", uid))) {
                if (State.num(bind, "is_public") == 1) out.add(bound(s, bind, r.userId()));
            }
            return out;
        });
    }

    // ---- shapes ----

    /** entity.Doctor: the row with hospital_list, brand_list, brace_list and the viewer's flags. */
    static JsonObject doctor(State s, JsonObject d, int viewer) {
        JsonObject o = d.deepCopy();
        int id = State.num(d, "id");
        JsonArray hospitals = new JsonArray();
        for (int h : ids(d, "hospital_ids")) {
            JsonObject row = s.find("hospitals", h);
            if (row != null) hospitals.add(row);
        }
        o.add("hospital_list", hospitals);
        JsonArray brands = new JsonArray();
        for (int br : ids(d, "brand_ids")) {
            JsonObject row = s.find("brands", br);
            if (row != null) brands.add(brand(s, row));
        }
        o.add("brand_list", brands);
        o.add("brace_list", State.array(s.where("braces", "doctor_id", id)));
        o.addProperty("is_follow", Social.follows(s, viewer, State.num(d, "user_id")) ? "1" : "0");
        o.addProperty("is_my_doctor", viewer != 0 && binding(s, viewer, id) != null ? 1 : 0);
        o.addProperty("article_count", s.where("doctor_articles", "doctor_id", id).size());
        return o;
    }

    /** entity.DoctorArticle: the row with its H5 page and the likes and keeps users added. */
    static JsonObject article(State s, JsonObject a, int viewer) {
        JsonObject o = a.deepCopy();
        int id = State.num(a, "id");
        if (empty(State.str(o, "share_url"))) o.addProperty("share_url", s.baseUrl + "h5/doctor-article/" + id);
        o.addProperty("like_num", State.num(a, "like_num") + Social.count(s, "like", "article", id));
        o.addProperty("favorite_num", State.num(a, "favorite_num") + Social.count(s, "favorite", "article", id));
        o.addProperty("is_like", Social.has(s, "like", "article", id, viewer) ? 1 : 0);
        o.addProperty("is_favorite", Social.has(s, "favorite", "article", id, viewer) ? 1 : 0);
        return o;
    }

    /** entity.Brand with its intro page. */
    static JsonObject brand(State s, JsonObject brand) {
        JsonObject o = brand.deepCopy();
        if (empty(State.str(o, "introduction_url"))) o.addProperty("introduction_url", s.baseUrl + "h5/brand/" + State.num(brand, "id"));
        return o;
    }

    static List<JsonObject> doctors(State s, List<JsonObject> rows, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) out.add(doctor(s, d, viewer));
        return out;
    }

    /** The bound doctor with its relation (brace type, material or brand, public flag). */
    static JsonObject bound(State s, JsonObject bind, int viewer) {
        JsonObject d = s.find("doctors", State.num(bind, "doctor_id"));
        JsonObject o = d == null ? new JsonObject() : doctor(s, d, viewer);
        JsonObject rel = new JsonObject();
        rel.addProperty("id", State.num(bind, "id"));
        rel.addProperty("hospital_name", State.str(bind, "hospital_name"));
        rel.addProperty("is_public", State.num(bind, "is_public"));
        int type = State.num(bind, "brace_type_id");
        rel.addProperty("brace_type_id", type);
        rel.addProperty("brace_material_id", State.num(bind, "brace_material_id"));
        rel.addProperty("brace_brand_id", State.num(bind, "brace_brand_id"));
        for (JsonObject base : s.table("braces_base_data")) for (JsonElement e : base.getAsJsonArray("type_list")) {
            JsonObject t = e.getAsJsonObject();
            if (State.num(t, "id") != type) continue;
            JsonObject facing = new JsonObject();
            facing.addProperty("id", type);
            facing.addProperty("name", State.str(t, "name"));
            rel.add("type", facing);
            for (JsonElement c : t.getAsJsonArray("child_list")) {
                int cid = State.num(c.getAsJsonObject(), "id");
                if (cid != 0 && cid == State.num(bind, "brace_material_id")) rel.add("material", c);
                if (cid != 0 && cid == State.num(bind, "brace_brand_id")) rel.add("brand", c);
            }
        }
        o.add("relation", rel);
        o.addProperty("is_my_doctor", 1);
        return o;
    }

    /** entity.Booking with its doctor and user. */
    static JsonObject booking(State s, JsonObject bk) {
        JsonObject o = bk.deepCopy();
        JsonObject d = s.find("doctors", State.num(bk, "doctor_id"));
        if (d != null) o.add("doctor", d.deepCopy());
        o.add("user", s.briefUser(State.num(bk, "user_id")));
        String[] dict = {"申请中", "已转接", "已拒绝", "已取消"};
        int st = State.num(bk, "status");
        o.addProperty("status_dict", st >= 0 && st < dict.length ? dict[st] : "");
        return o;
    }

    // ---- helpers ----

    /** A booking's notice (State.notice): it opens the booking and names the other party and the time. */
    private static void notice(State s, int to, int from, JsonObject bk) {
        JsonObject d = s.find("doctors", State.num(bk, "doctor_id"));
        s.notice(to, from, "booking", "appoint", State.num(bk, "id"), null,
                (to == State.num(bk, "user_id") && d != null ? State.str(d, "nickname") : State.str(bk, "name")) + " " + State.str(bk, "time"));
    }

    private static boolean involves(State s, JsonObject bk, int me) {
        if (State.num(bk, "user_id") == me) return true;
        JsonObject d = s.find("doctors", State.num(bk, "doctor_id"));
        return d != null && State.num(d, "user_id") == me;
    }

    private static JsonObject binding(State s, int user, int doctor) {
        for (JsonObject bind : s.where("doctor_bindings", "user_id", user)) {
            if (State.num(bind, "doctor_id") == doctor) return bind;
        }
        return null;
    }

    private static void braceFields(JsonObject bind, Req r) {
        bind.addProperty("brace_type_id", r.intParam("brace_type_id", 0));
        bind.addProperty("brace_material_id", r.intParam("brace_material_id", 0));
        bind.addProperty("brace_brand_id", r.intParam("brace_brand_id", 0));
        bind.addProperty("is_public", r.intParam("is_public", 1));
    }

    /** The doctor is in the request's area and hospital and its name or hospital has the keyword. */
    private static boolean matches(JsonObject d, Req r) {
        String hospital = r.param("hospital_id");
        String name = r.param("name");
        return inArea(d, r.param("area"))
                && (empty(hospital) || ids(d, "hospital_ids").contains(Integer.parseInt(hospital.trim())))
                && (empty(name) || has(d, "nickname", name) || has(d, "hospital_name", name));
    }

    /** Doctors users recommended are not listed until audited. */
    private static boolean listed(JsonObject d) {
        return State.num(d, "recommended_by") == 0;
    }

    /** No area, "全国", or the row's province, city or region names it ("广州" matches "广州市"). */
    private static boolean inArea(JsonObject row, String area) {
        if (empty(area) || "全国".equals(area)) return true;
        String a = area.trim().replaceAll("[市省]$", "");
        return has(row, "city", a) || has(row, "province", a) || has(row, "region", a);
    }

    private static boolean has(JsonObject row, String field, String text) {
        String v = State.str(row, field);
        return v != null && v.contains(text.trim());
    }

    private static List<Integer> ids(JsonObject row, String field) {
        List<Integer> out = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            for (JsonElement e : row.getAsJsonArray(field)) out.add(e.getAsInt());
        }
        return out;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static long idAfter(String path, String prefix) throws ApiError {
        try {
            return Long.parseLong(path.substring(prefix.length()).replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "页面不存在");
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
