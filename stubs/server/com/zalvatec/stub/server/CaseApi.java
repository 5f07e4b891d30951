// Backend stand-in (test code): the endpoints of job area(s) D,E.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: cases (entity.Case without the viewer's flags: "user_id", covers and image lists as
 * objects), case_comments (entity.CaseComment without user/reply_list), case_replies
 * (entity.CaseReplayComment without users), note_books (entity.DiaryBook), notes (entity.Diary +
 * "note_book_id"), note_comments (entity.DiaryComment + "note_id"), note_replies
 * (entity.DiaryReplayComment + "note_id"). Likes and favourites go through Social.
 * Reads braces_base_data (area K) for the brace names; releases and diary entries earn points
 * through missions and point_records (area L).
 */
final class CaseApi {
    private CaseApi() {
    }

    static void register(Backend b) {
        State s = b.state();

        // ---- cases ----
        b.route("GET", "v1/brace_case/case-list", r -> {
            int uid = r.userId();
            List<JsonObject> list = State.newestFirst(s.where("cases", o -> State.num(o, "is_release") == 1 && State.num(o, "is_public") == 1));
            return caseList(s, State.page(list, r), uid);
        });
        b.route("GET", "v1/brace_case/get-case", r -> {
            JsonObject c = visibleCase(s, r.intParam("id", 0), r.userId());
            c.addProperty("view_count", State.num(c, "view_count") + 1);
            return caseOut(s, c, r.userId());
        });
        b.route("GET", "v1/brace_case/case-view", r -> Reply.html(caseHtml(s, visibleCase(s, r.intParam("id", 0), r.userId()))));
        b.route("POST", "v1/brace_case/post-brace-case", r -> {
            int uid = State.num(r.requireUser(), "id");
            if (r.param("title", "").trim().isEmpty()) throw new ApiError(400, "请填写标题！");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("user_id", uid);
            c.addProperty("date_time", State.now());
            for (String k : new String[]{"is_release", "comment_count", "view_count"}) c.addProperty(k, 0);
            fillCase(c, r);
            s.add("cases", c);
            return released(s, c, uid, false);
        });
        b.route("POST", "v1/brace_case/modify-brace-case", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject c = s.require("cases", r.intParam("case_id", 0));
            if (State.num(c, "user_id") != uid) throw new ApiError(403, "只能修改自己的案例");
            boolean was = State.num(c, "is_release") == 1;
            fillCase(c, r);
            return released(s, c, uid, was);
        });

        b.routeParam("GET", "v1/my/post-list", "flag", "case", r -> {
            int uid = State.num(r.requireUser(), "id");
            return caseList(s, State.page(State.newestFirst(s.where("cases", "user_id", uid)), r), uid);
        });
        b.routeParam("GET", "v1/user/post-list", "flag", "case", r -> {
            int uid = r.userId();
            int owner = r.intParam("user_id", 0);
            List<JsonObject> list = s.where("cases", o -> State.num(o, "user_id") == owner
                    && (owner == uid || State.num(o, "is_release") == 1 && State.num(o, "is_public") == 1));
            return caseList(s, State.page(State.newestFirst(list), r), uid);
        });

        // ---- case comments ----
        b.route("GET", "v1/brace_case/case-comment-list", r -> {
            int uid = r.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.page(State.newestFirst(s.where("case_comments", "case_id", r.intParam("case_id", 0))), r)) {
                out.add(commentOut(s, c, "case_replies", "case.comment", uid));
            }
            return out;
        });
        b.route("POST", "v1/brace_case/post-case-comment", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject k = s.require("cases", r.intParam("case_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject c = new JsonObject();
            c.addProperty("case_id", State.num(k, "id"));
            c.addProperty("user_id", uid);
            c.addProperty("content", content);
            c.addProperty("created_at", State.now());
            JsonArray imgs = split(r.param("image_urls"));
            c.add("image_urls", imgs);
            c.add("image_min_urls", imgs.deepCopy());
            s.add("case_comments", c);
            k.addProperty("comment_count", State.num(k, "comment_count") + 1);
            s.notice(State.num(k, "user_id"), uid, "comment", "case.comment", State.num(k, "id"), null, content);
            return commentOut(s, c, "case_replies", "case.comment", uid);
        });
        b.route("GET", "v1/brace_case/case-comment-reply-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.page(s.where("case_replies", "comment_id", r.intParam("comment_id", 0)), r)) out.add(replyOut(s, c));
            return out;
        });
        b.route("POST", "v1/brace_case/post-case-comment-reply", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject c = s.require("case_comments", r.intParam("comment_id", 0));
            JsonObject reply = newReply(s, r, c, uid);
            reply.addProperty("case_id", State.num(c, "case_id"));
            reply.add("image_urls", new JsonArray());
            reply.add("image_min_urls", new JsonArray());
            s.add("case_replies", reply);
            return replyOut(s, reply);
        });
        b.route("POST", "v1/brace_case/delete-comment", r -> {
            JsonObject c = s.require("case_comments", r.intParam("comment_id", 0));
            mayDelete(r, c);
            s.remove("case_comments", State.num(c, "id"));
            s.table("case_replies").removeIf(o -> State.num(o, "comment_id") == State.num(c, "id"));
            JsonObject k = s.find("cases", State.num(c, "case_id"));
            if (k != null) k.addProperty("comment_count", Math.max(0, State.num(k, "comment_count") - 1));
            return null;
        });
        b.route("POST", "v1/brace_case/delete-comment-reply", r -> {
            JsonObject c = s.require("case_replies", r.intParam("comment_reply_id", 0));
            mayDelete(r, c);
            s.remove("case_replies", State.num(c, "id"));
            return null;
        });

        // ---- likes and favourites of cases and comments ----
        // flag, table, and the object the like notice opens (MessageLikeFragment): name, id field, text field
        String[][] likeable = {{"case", "cases", "case", "id", "title"}, {"case.comment", "case_comments", "case", "case_id", "content"},
                {"note.comment", "note_comments", "note.comment", "note_id", "content"}};
        for (String[] k : likeable) {
            b.routeParam("POST", "v1/my/like-toggle", "flag", k[0], r -> {
                int uid = State.num(r.requireUser(), "id");
                JsonObject row = s.require(k[1], r.intParam("object_id", 0));
                JsonObject o = new JsonObject();
                boolean on = Social.toggle(s, "like", k[0], State.num(row, "id"), uid);
                if (on) s.notice(State.num(row, "user_id"), uid, "like", k[2], State.num(row, k[3]), null, State.str(row, k[4]));
                o.addProperty("is_like", on ? 1 : 0);
                return o;
            });
        }
        b.routeParam("POST", "v1/my/favorite-toggle", "flag", "case", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject row = s.require("cases", r.intParam("object_id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("is_favorite", Social.toggle(s, "favorite", "case", State.num(row, "id"), uid) ? 1 : 0);
            return o;
        });

        // ---- diaries ----
        b.routeParam("GET", "v1/user/post-list", "flag", "note.book", r -> {
            int uid = r.userId();
            int owner = r.intParam("user_id", 0);
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> list = s.where("note_books", o -> State.num(o, "user_id") == owner && (owner == uid || State.num(o, "is_public") == 1));
            for (JsonObject book : State.page(State.newestFirst(list), r)) out.add(bookOut(s, book, uid));
            return out;
        });
        b.routeParam("GET", "v1/user/click-content", "object_name", "note.book", r -> {
            JsonObject book = s.require("note_books", r.intParam("object_id", 0));
            book.addProperty("view_count", State.num(book, "view_count") + 1);
            return null;
        });
        b.route("GET", "v1/note/note-list", r -> {
            int bookId = r.intParam("note_book_id", 0);
            JsonObject book = s.require("note_books", bookId);
            int uid = r.userId();
            if (State.num(book, "is_public") != 1 && State.num(book, "user_id") != uid) throw new ApiError(403, "私密日记本");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : State.page(State.newestFirst(s.where("notes", "note_book_id", bookId)), r)) out.add(noteOut(s, n));
            return out;
        });
        b.route("GET", "v1/note/get-note", r -> noteOut(s, s.require("notes", r.intParam("note_id", 0))));
        b.route("POST", "v1/note/post-note", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject book = s.require("note_books", r.intParam("note_book_id", 0));
            if (State.num(book, "user_id") != uid) throw new ApiError(403, "只能在自己的日记本里写日记");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容");
            JsonObject n = new JsonObject();
            n.addProperty("user_id", uid);
            n.addProperty("note_book_id", State.num(book, "id"));
            n.addProperty("content", content);
            n.addProperty("created_at", State.now());
            n.addProperty("note_date", r.param("note_date", State.now().substring(0, 10)));
            JsonArray imgs = split(r.param("image_urls"));
            n.add("image_urls", imgs);
            n.addProperty("cover", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
            n.add("tag_list", split(r.param("tag_list")));
            n.addProperty("city", r.param("city", ""));
            s.add("notes", n);
            return Reply.withMeta(noteOut(s, n), points(s, uid, "写日记", 6));
        });
        b.route("POST", "v1/note/delete-note", r -> {
            JsonObject n = s.require("notes", r.intParam("note_id", 0));
            mayDelete(r, n);
            s.remove("notes", State.num(n, "id"));
            s.table("note_comments").removeIf(o -> State.num(o, "note_id") == State.num(n, "id"));
            s.table("note_replies").removeIf(o -> State.num(o, "note_id") == State.num(n, "id"));
            return null;
        });
        b.route("GET", "v1/note/note-comment-list", r -> {
            int uid = r.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.page(State.newestFirst(s.where("note_comments", "note_id", r.intParam("note_id", 0))), r)) {
                out.add(commentOut(s, c, "note_replies", "note.comment", uid));
            }
            return out;
        });
        b.route("POST", "v1/note/post-note-comment", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject n = s.require("notes", r.intParam("note_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject c = new JsonObject();
            c.addProperty("note_id", State.num(n, "id"));
            c.addProperty("user_id", uid);
            c.addProperty("content", content);
            c.addProperty("created_at", State.now());
            c.add("image_urls", new JsonArray());
            c.add("image_min_urls", new JsonArray());
            s.add("note_comments", c);
            s.notice(State.num(n, "user_id"), uid, "comment", "note.comment", State.num(n, "id"), null, content);
            return commentOut(s, c, "note_replies", "note.comment", uid);
        });
        b.route("POST", "v1/note/delete-comment", r -> {
            JsonObject c = s.require("note_comments", r.intParam("comment_id", 0));
            mayDelete(r, c);
            s.remove("note_comments", State.num(c, "id"));
            s.table("note_replies").removeIf(o -> State.num(o, "comment_id") == State.num(c, "id"));
            return null;
        });
        b.route("GET", "v1/note/note-comment-reply-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.page(s.where("note_replies", "comment_id", r.intParam("comment_id", 0)), r)) out.add(replyOut(s, c));
            return out;
        });
        b.route("POST", "v1/note/post-note-comment-reply", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject c = s.require("note_comments", r.intParam("comment_id", 0));
            JsonObject reply = newReply(s, r, c, uid);
            reply.addProperty("note_id", State.num(c, "note_id"));
            s.add("note_replies", reply);
            return replyOut(s, reply);
        });
        b.route("POST", "v1/note/delete-comment-reply", r -> {
            JsonObject c = s.require("note_replies", r.intParam("comment_reply_id", 0));
            mayDelete(r, c);
            s.remove("note_replies", State.num(c, "id"));
            return null;
        });
    }

    // ---- cases ----

    /** The case when the viewer may see it (released and public, or the viewer's own), else 404. */
    private static JsonObject visibleCase(State s, int id, int uid) throws ApiError {
        JsonObject c = s.require("cases", id);
        if (State.num(c, "user_id") != uid && (State.num(c, "is_release") != 1 || State.num(c, "is_public") != 1)) {
            throw new ApiError(404, "案例不存在！");
        }
        return c;
    }

    private static final String[] CASE_TEXT = {"title", "begin_date", "reason", "doctor_name", "hospital_name", "doctor_phone",
            "doctor_wechat", "hospital_phone", "doctor_evaluation", "tooth_extraction", "bone_nail", "brace_face", "others", "thoughts"};
    private static final String[] CASE_INT = {"begin_age", "brace_type_id", "brace_material_id", "brace_brand_id", "is_complete",
            "brace_cost", "is_public"};

    /** Copies the params the request carries into the case (post and modify send the same names). */
    private static void fillCase(JsonObject c, Req r) {
        for (String k : CASE_TEXT) if (r.param(k) != null) c.addProperty(k, r.param(k));
        for (String k : CASE_INT) if (r.param(k) != null) c.addProperty(k, r.intParam(k, 0));
        if (r.param("tag_list") != null) c.add("tag_list", split(r.param("tag_list")));
        for (String k : new String[]{"cover_before", "cover_now"}) {
            if (r.param(k) != null) c.add(k, json(r.param(k)));
        }
        String[][] imgs = {{"brace_before_imgs", "imgs_before"}, {"bracing_imgs", "imgs_bracing"}, {"brace_after_imgs", "imgs_after"}};
        for (String[] k : imgs) {
            if (r.param(k[0]) != null) {
                JsonElement e = json(r.param(k[0]));
                c.add(k[1], e.isJsonArray() ? e : new JsonArray());
            }
        }
        if ("release".equals(r.param("flag"))) c.addProperty("is_release", 1);
    }

    /** The saved case for the app; releasing it earns the "发布案例" mission's points (meta). */
    private static Object released(State s, JsonObject c, int uid, boolean wasReleased) {
        JsonObject out = caseOut(s, c, uid);
        if (wasReleased || State.num(c, "is_release") != 1) return out;
        return Reply.withMeta(out, points(s, uid, "发布案例", 5));
    }

    /** Points of the mission with this code (table missions, area L) while its limit isn't reached. */
    private static JsonObject points(State s, int uid, String title, int code) {
        double point = 0;
        String today = java.time.LocalDate.now().toString();
        for (JsonObject m : s.where("missions", "code", code)) {
            boolean daily = State.num(m, "type") == 1;
            int done = s.where("point_records", o -> State.num(o, "user_id") == uid && State.num(o, "code") == code
                    && (!daily || today.equals(State.str(o, "date")))).size();
            if (done < State.num(m, "limit")) point = State.num(m, "point");
        }
        if (point > 0) ShopApi.record(s, uid, title, 1, point, 0, code);
        JsonObject meta = new JsonObject();
        meta.addProperty("point", point);
        meta.addProperty("points_sum", ShopApi.pointsSum(s, uid));
        return meta;
    }

    static List<JsonObject> caseList(State s, List<JsonObject> rows, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(caseOut(s, c, uid));
        return out;
    }

    /** A copy in entity.Case's shape for the viewer: author, brace names, likes and favourites. */
    static JsonObject caseOut(State s, JsonObject c, int uid) {
        JsonObject out = c.deepCopy();
        int id = State.num(c, "id");
        out.add("user", s.briefUser(State.num(c, "user_id")));
        out.addProperty("like_count", Social.count(s, "like", "case", id));
        out.addProperty("is_like", Social.has(s, "like", "case", id, uid) ? 1 : 0);
        out.addProperty("favorite_count", Social.count(s, "favorite", "case", id));
        out.addProperty("is_favorite", Social.has(s, "favorite", "case", id, uid) ? 1 : 0);
        for (JsonObject base : s.table("braces_base_data")) for (JsonElement e : base.getAsJsonArray("type_list")) {
            JsonObject t = e.getAsJsonObject();
            if (State.num(t, "id") != State.num(c, "brace_type_id")) continue;
            JsonObject type = new JsonObject();
            type.add("id", t.get("id"));
            type.add("name", t.get("name"));
            out.add("type", type);
            for (JsonElement ce : t.getAsJsonArray("child_list")) {
                JsonObject f = ce.getAsJsonObject();
                int fid = State.num(f, "id");
                if (fid != 0 && fid == State.num(c, "brace_material_id")) out.add("material", f);
                if (fid != 0 && fid == State.num(c, "brace_brand_id")) out.add("brand", f);
            }
        }
        return out;
    }

    /** The H5 page of a case (brace_case/case-view), made from its state. */
    private static String caseHtml(State s, JsonObject c) {
        JsonObject u = s.briefUser(State.num(c, "user_id"));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(State.str(c, "title"))).append("</title></head><body><h1>").append(esc(State.str(c, "title"))).append("</h1>");
        if (u != null) h.append("<p class=\"author\">").append(esc(State.str(u, "nickname"))).append("</p>");
        h.append("<p>开始年龄：").append(State.num(c, "begin_age")).append(" 开始日期：").append(esc(State.str(c, "begin_date")))
                .append(" 费用：").append(State.num(c, "brace_cost")).append("</p>");
        h.append("<p>矫正原因：").append(esc(State.str(c, "reason"))).append("</p>");
        h.append("<p>医生：").append(esc(State.str(c, "doctor_name"))).append(" 医院：").append(esc(State.str(c, "hospital_name"))).append("</p>");
        String[][] parts = {{"cover_before", null}, {"cover_now", null}, {"imgs_before", "矫正前"}, {"imgs_bracing", "矫正中"}, {"imgs_after", "矫正后"}};
        for (String[] p : parts) {
            JsonElement e = c.get(p[0]);
            if (e == null || e.isJsonNull()) continue;
            if (p[1] != null) h.append("<h2>").append(p[1]).append("</h2>");
            for (JsonElement img : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                JsonObject o = img.getAsJsonObject();
                h.append("<figure><img src=\"").append(esc(State.str(o, "url"))).append("\"><figcaption>")
                        .append(esc(State.str(o, "description"))).append("</figcaption></figure>");
            }
        }
        for (String k : new String[]{"tooth_extraction", "bone_nail", "brace_face", "others"}) {
            if (State.str(c, k) != null && !State.str(c, k).isEmpty()) h.append("<p>").append(esc(State.str(c, k))).append("</p>");
        }
        if (State.str(c, "thoughts") != null) h.append("<h2>感想</h2><p>").append(esc(State.str(c, "thoughts"))).append("</p>");
        return h.append("</body></html>").toString();
    }

    // ---- diaries ----

    static JsonObject noteOut(State s, JsonObject n) {
        JsonObject out = n.deepCopy();
        out.add("user", s.briefUser(State.num(n, "user_id")));
        JsonObject book = s.find("note_books", State.num(n, "note_book_id"));
        out.addProperty("note_book_title", book == null ? "" : State.str(book, "title"));
        out.addProperty("comment_count", s.where("note_comments", "note_id", State.num(n, "id")).size());
        return out;
    }

    /** A copy in entity.DiaryBook's shape; its user carries is_follow for the viewer. */
    static JsonObject bookOut(State s, JsonObject book, int uid) {
        JsonObject out = book.deepCopy();
        JsonObject u = s.briefUser(State.num(book, "user_id"));
        if (u != null) u.addProperty("is_follow", follows(s, uid, State.num(book, "user_id")) ? "1" : "0");
        out.add("user", u);
        return out;
    }

    // ---- comments (cases and diaries) ----

    /** A comment with its author, like state, reply count and first five replies. */
    private static JsonObject commentOut(State s, JsonObject c, String replies, String likeFlag, int uid) {
        JsonObject out = c.deepCopy();
        int id = State.num(c, "id");
        out.add("user", s.briefUser(State.num(c, "user_id")));
        out.addProperty("created_since", State.since(State.str(c, "created_at")));
        out.addProperty("like_num", Social.count(s, "like", likeFlag, id));
        out.addProperty("is_like", Social.has(s, "like", likeFlag, id, uid) ? 1 : 0);
        List<JsonObject> list = s.where(replies, "comment_id", id);
        out.addProperty("reply_num", list.size());
        JsonArray first = new JsonArray();
        for (JsonObject reply : State.page(list, 1, 5)) first.add(replyOut(s, reply));
        out.add("reply_list", first);
        return out;
    }

    private static JsonObject newReply(State s, Req r, JsonObject comment, int uid) throws ApiError {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", s.nextId());
        reply.addProperty("user_id", uid);
        reply.addProperty("comment_id", State.num(comment, "id"));
        reply.addProperty("parent_reply_id", r.intParam("parent_reply_id", 0));
        reply.addProperty("content", content);
        reply.addProperty("created_at", State.now());
        boolean onCase = comment.has("case_id");
        s.notice(State.num(comment, "user_id"), uid, "comment", onCase ? "case.comment.reply" : "note.comment.reply",
                State.num(comment, onCase ? "case_id" : "note_id"), null, content);
        return reply;
    }

    private static JsonObject replyOut(State s, JsonObject reply) {
        JsonObject out = reply.deepCopy();
        out.add("user", s.briefUser(State.num(reply, "user_id")));
        out.addProperty("created_since", State.since(State.str(reply, "created_at")));
        int parent = State.num(reply, "parent_reply_id");
        if (parent != 0) {
            JsonObject p = s.find("case_replies", parent);
            if (p == null) p = s.find("note_replies", parent);
            if (p != null) out.add("parent_reply_user", s.briefUser(State.num(p, "user_id")));
        }
        return out;
    }

    /** Only the author (or an admin) may delete. */
    private static void mayDelete(Req r, JsonObject row) throws ApiError {
        JsonObject u = r.requireUser();
        if (State.num(u, "id") != State.num(row, "user_id") && State.num(u, "is_admin") != 1) throw new ApiError(403, "只能删除自己的内容");
    }

    // ---- small helpers ----

    /** Whether the user follows the account (the "follows" table of the social endpoints). */
    private static boolean follows(State s, int user, int target) {
        return user != 0 && !s.where("follows", o -> State.num(o, "user_id") == user && State.num(o, "follow_id") == target).isEmpty();
    }

    /** "a,b,c" as a JSON array of strings; null or "" gives []. */
    private static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        if (csv != null) for (String p : csv.split(",")) if (!p.trim().isEmpty()) a.add(p.trim());
        return a;
    }

    private static JsonElement json(String text) {
        try {
            return text == null || text.trim().isEmpty() ? new JsonArray() : new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
