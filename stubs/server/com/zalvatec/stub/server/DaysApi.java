// Backend stand-in (test code): the endpoints of job area(s) P,R.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * P: each user's days-matter events ("brace_times": entity.TimmerEvent, time in seconds) and
 * categories ("brace_time_types": entity.TimmerEventType; user_id 0 = everyone's), and the shared
 * backgrounds ("brace_time_bgs": entity.TimerBackGroup).
 * R: doctor sign-up and profile (table "doctors", kept in step as the account's full "doctor"),
 * the certificates ("doctor_auths") and the doctor's own video articles ("doctor_articles", with
 * the seeded "doctor_videos").
 */
final class DaysApi {
    private DaysApi() {
    }

    static void register(Backend b) {
        State s = b.state();

        // ---- P: days-matter ----
        b.route("GET", "v1/brace_time/brace-time-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            int type = r.intParam("type_id", 0);
            List<JsonObject> list = s.where("brace_times", e -> State.num(e, "user_id") == uid
                    && (type == 0 || State.num(e, "type_id") == type));
            return State.page(State.newestFirst(list), r);
        });
        b.route("POST", "v1/brace_time/create-brace-time", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject e = new JsonObject();
            e.addProperty("user_id", uid);
            fillEvent(s, e, r, uid);
            return s.add("brace_times", e);
        });
        b.route("POST", "v1/brace_time/update-brace-time", r -> {
            JsonObject e = ownEvent(s, r);
            fillEvent(s, e, r, State.num(e, "user_id"));
            return e;
        });
        b.route("POST", "v1/brace_time/delete-brace-time", r -> {
            s.remove("brace_times", State.num(ownEvent(s, r), "id"));
            return null;
        });
        b.route("GET", "v1/brace_time/brace-time-for-cover", r -> {
            int uid = State.num(r.requireUser(), "id");
            for (JsonObject e : s.table("brace_times")) {
                if (State.num(e, "user_id") == uid && State.num(e, "is_cover") == 1) return e;
            }
            return null;
        });
        b.route("GET", "v1/brace_time/brace-time-type-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            return s.where("brace_time_types", t -> State.num(t, "user_id") == 0 || State.num(t, "user_id") == uid);
        });
        b.route("POST", "v1/brace_time/create-brace-time-type", r -> {
            int uid = State.num(r.requireUser(), "id");
            String name = r.param("name", "").trim();
            if (name.isEmpty()) throw new ApiError(400, "请输入分类名称");
            JsonObject t = new JsonObject();
            t.addProperty("name", name);
            t.addProperty("user_id", uid);
            int now = (int) (System.currentTimeMillis() / 1000);
            t.addProperty("created_at", now);
            t.addProperty("updated_at", now);
            return s.add("brace_time_types", t);
        });
        b.route("POST", "v1/brace_time/delete-brace-time-type", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject t = s.require("brace_time_types", r.intParam("id", 0));
            if (State.num(t, "user_id") != uid) throw new ApiError(403, "不能删除此分类");
            s.remove("brace_time_types", State.num(t, "id"));
            for (JsonObject e : s.where("brace_times", "type_id", State.num(t, "id"))) e.addProperty("type_id", 0);
            return null;
        });
        b.route("GET", "v1/brace_time/brace-time-bg-list", r -> backgrounds(s));

        // ---- R: doctor side ----
        // the seeded doctors' video articles join the doctors' article table
        for (JsonObject a : s.table("doctor_videos")) {
            if (s.find("doctor_articles", State.num(a, "id")) == null) s.table("doctor_articles").add(a.deepCopy());
        }
        for (JsonObject d : s.table("doctors")) syncAccount(s, d);

        // a doctor retrieves the account registered under the doctor's phone (after the SMS check);
        // a phone without a doctor leaves the caller as it is, to register as a doctor
        b.route("POST", "v1/booking/doctor-retrieve-v2", r -> {
            JsonObject me = r.requireUser();
            String phone = r.param("phone", "");
            if (!s.takeSmsCode(phone, r.param("code", ""))) throw new ApiError(400, "验证码错误");
            for (JsonObject d : s.where("doctors", "phone", phone)) {
                JsonObject account = s.user(State.num(d, "user_id"));
                if (account != null) {
                    syncAccount(s, d);
                    return s.login(account);
                }
            }
            return withToken(me, r);
        });
        b.route("POST", "v1/booking/doctor-register", r -> {
            JsonObject me = r.requireUser();
            String name = r.param("doctor_name", "").trim();
            if (name.isEmpty()) throw new ApiError(400, "请输入姓名");
            if (myDoctor(s, me) != null) throw new ApiError(400, "您已经是医生");
            JsonObject d = new JsonObject();
            d.addProperty("user_id", State.num(me, "id"));
            d.addProperty("nickname", name);
            d.addProperty("img", State.str(me, "avatar"));
            d.addProperty("email", r.param("email", ""));
            d.addProperty("phone", r.param("phone", ""));
            d.addProperty("title", r.param("doctor_title", ""));
            d.addProperty("province", r.param("province", ""));
            d.addProperty("city", r.param("city", ""));
            d.addProperty("region", r.param("region", ""));
            d.addProperty("hospital_id", r.intParam("hospital_id", 0));
            d.addProperty("hospital_name", r.param("hospital_name", ""));
            d.addProperty("status", 0);
            d.addProperty("audit_status", 0);
            d.addProperty("submit_audit_time", System.currentTimeMillis() / 1000);
            s.add("doctors", d);
            syncAccount(s, d);
            return d;
        });
        b.route("POST", "v1/booking/doctor-modify", r -> {
            JsonObject d = requireDoctor(s, r);
            String[][] fields = {{"email", "email"}, {"phone", "phone"}, {"doctor_name", "nickname"},
                    {"doctor_title", "title"}, {"province", "province"}, {"city", "city"}, {"region", "region"},
                    {"hospital_name", "hospital_name"}, {"doctor_department", "department"},
                    {"doctor_introduction", "introduction"}, {"doctor_worktime", "work_time"}, {"doctor_avatar", "img"}};
            for (String[] f : fields) {
                if (r.param(f[0]) != null) d.addProperty(f[1], r.param(f[0]));
            }
            String[][] numbers = {{"hospital_id", "hospital_id"}, {"doctor_is_order", "doctor_is_order"},
                    {"doctor_gender", "gender"}, {"doctor_age", "age"}};
            for (String[] f : numbers) {
                if (r.param(f[0]) != null) d.addProperty(f[1], r.intParam(f[0], 0));
            }
            syncAccount(s, d);
            return d;
        });
        b.route("POST", "v1/booking/doctor-auth", r -> {
            JsonObject d = requireDoctor(s, r);
            JsonObject a = new JsonObject();
            a.addProperty("doctor_id", State.num(d, "id"));
            for (String f : new String[]{"img_identity", "img_graduation", "img_education", "img_title", "img_license"}) {
                String v = r.param(f, "");
                if (v.isEmpty()) throw new ApiError(400, "请上传全部证件");
                a.addProperty(f, v);
            }
            a.addProperty("created_at", State.now());
            s.table("doctor_auths").removeIf(o -> State.num(o, "doctor_id") == State.num(d, "id"));
            s.add("doctor_auths", a);
            d.addProperty("audit_status", 1);
            d.addProperty("submit_audit_time", System.currentTimeMillis() / 1000);
            syncAccount(s, d);
            return null;
        });
        b.route("GET", "v1/my/doctor-article-list", r -> {
            JsonObject d = requireDoctor(s, r);
            boolean video = "video".equals(r.param("flag"));
            List<JsonObject> list = s.where("doctor_articles", a -> State.num(a, "doctor_id") == State.num(d, "id")
                    && (!video || State.num(a, "is_video") == 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : State.page(State.newestFirst(list), r)) out.add(DoctorApi.article(s, a, r.userId()));
            return out;
        });
        b.route("POST", "v1/booking/delete-doctor-article", r -> {
            s.remove("doctor_articles", State.num(ownArticle(s, r), "id"));
            return null;
        });
        b.route("POST", "v1/booking/post-doctor-video-article", r -> {
            JsonObject d = requireDoctor(s, r);
            JsonObject a = new JsonObject();
            a.addProperty("doctor_id", State.num(d, "id"));
            a.addProperty("author", State.str(d, "nickname"));
            a.addProperty("category", "video");
            a.addProperty("is_video", 1);
            a.addProperty("created_at", State.now());
            a.addProperty("time", State.now().substring(0, 10));
            a.addProperty("created_time", System.currentTimeMillis() / 1000);
            fillArticle(s, a, r);
            return DoctorApi.article(s, s.add("doctor_articles", a), r.userId());
        });
        b.route("POST", "v1/booking/modify-doctor-article", r -> {
            JsonObject a = ownArticle(s, r);
            fillArticle(s, a, r);
            return DoctorApi.article(s, a, r.userId());
        });
    }

    /** The backgrounds, each with a picture served at its url (made on first use). */
    private static List<JsonObject> backgrounds(State s) {
        for (JsonObject bg : s.table("brace_time_bgs")) {
            if (State.str(bg, "url") == null || State.str(bg, "url").isEmpty()) {
                bg.addProperty("url", s.storeFile("bg" + State.num(bg, "id") + ".png", "image/png", png(State.num(bg, "id"))));
            }
        }
        return s.table("brace_time_bgs");
    }

    /** A small square picture in a colour of its own, for a background's image. */
    private static byte[] png(int seed) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x36d5b5 * seed & 0xffffff);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The doctor row whose account is this user, or null. */
    private static JsonObject myDoctor(State s, JsonObject me) {
        List<JsonObject> mine = s.where("doctors", "user_id", State.num(me, "id"));
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject requireDoctor(State s, Req r) throws ApiError {
        JsonObject d = myDoctor(s, r.requireUser());
        if (d == null) throw new ApiError(400, "您还不是医生");
        return d;
    }

    /** Keeps the account's is_doctor and embedded "doctor" (entity.User.doctor) in step with the row. */
    private static void syncAccount(State s, JsonObject d) {
        JsonObject u = s.user(State.num(d, "user_id"));
        if (u == null) return;
        u.addProperty("is_doctor", 1);
        u.add("doctor", d.deepCopy());
    }

    /** The user as entity.User with the token the request came with. */
    private static JsonObject withToken(JsonObject me, Req r) {
        JsonObject out = State.publicUser(me);
        JsonObject t = new JsonObject();
        t.addProperty("token", r.header("Authorization-User"));
        t.addProperty("expire_at", (int) (System.currentTimeMillis() / 1000) + 30 * 24 * 3600);
        out.add("token", t);
        return out;
    }

    /** The caller's own article named by param "id". */
    private static JsonObject ownArticle(State s, Req r) throws ApiError {
        JsonObject d = requireDoctor(s, r);
        JsonObject a = s.require("doctor_articles", r.intParam("id", 0));
        if (State.num(a, "doctor_id") != State.num(d, "id")) throw new ApiError(403, "不能修改此文章");
        return a;
    }

    private static void fillArticle(State s, JsonObject a, Req r) throws ApiError {
        String title = r.param("title", "").trim();
        if (title.isEmpty()) throw new ApiError(400, "请输入标题");
        a.addProperty("title", title);
        a.addProperty("content", r.param("content", ""));
        if (r.param("cover") != null) a.addProperty("cover", r.param("cover"));
        if (r.param("vid") != null && !r.param("vid").equals(State.str(a, "vid"))) {
            JsonObject v = VideoApi.require(s, r.param("vid"), State.num(r.requireUser(), "id"));
            a.addProperty("vid", r.param("vid"));
            a.addProperty("video_url", State.str(v, "video_url"));
            a.addProperty("video_cover", State.str(v, "video_cover"));
            a.addProperty("video_size", State.num(v, "video_size"));
        }
        com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
        for (String tag : r.param("tag_list", "").split(",")) {
            if (!tag.trim().isEmpty()) tags.add(tag.trim());
        }
        a.add("tag_list", tags);
    }

    /** The caller's own event named by param "id" (404 if not there, 403 if someone else's). */
    private static JsonObject ownEvent(State s, Req r) throws ApiError {
        int uid = State.num(r.requireUser(), "id");
        JsonObject e = s.require("brace_times", r.intParam("id", 0));
        if (State.num(e, "user_id") != uid) throw new ApiError(403, "不能修改此事件");
        return e;
    }

    /** Sets the event's fields from the form; a cover event takes the cover from the user's others. */
    private static void fillEvent(State s, JsonObject e, Req r, int uid) throws ApiError {
        String title = r.param("title", "").trim();
        if (title.isEmpty()) throw new ApiError(400, "请输入事件名称");
        e.addProperty("title", title);
        e.addProperty("time", r.intParam("time", 0));
        String bg = r.param("bg_url", "");
        // an event without a picture of its own gets the first background
        e.addProperty("bg_url", bg.isEmpty() && !backgrounds(s).isEmpty() ? State.str(backgrounds(s).get(0), "url") : bg);
        e.addProperty("remark", r.param("remark", ""));
        e.addProperty("type_id", r.intParam("type_id", 0));
        e.addProperty("is_remind", r.intParam("is_remind", 0));
        e.addProperty("is_cover", r.intParam("is_cover", 0));
        e.addProperty("text_color", r.intParam("text_color", 0));
        if (State.num(e, "is_cover") == 1) {
            for (JsonObject o : s.where("brace_times", "user_id", uid)) {
                if (o != e) o.addProperty("is_cover", 0);
            }
        }
    }
}
