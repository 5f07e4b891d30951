// Backend stand-in (test code): the endpoints of job area(s) F,G.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Forum threads (area F) and talks (area G).
 * Tables: forums (entity.Forum; a forum's children are its "sub" forums), threads (entity.ForumArticle
 * as stored: id, user_id, forum_id, subject, content, image, image_urls, tag_list, city, time,
 * last_post_time, like_num, reply_num, view_num, is_top), thread_posts (entity.ForumComment as stored:
 * id, thread_id, forum_id, user_id, message, image_list, reply_post_id, reply_to, reply_message,
 * dateline), doings (entity.TalkEntity as stored, with user_id; its comments are entity.Comment rows
 * with user_id, kept inside the talk), service_agents ({id, user_id, online}: the customer-service
 * accounts). Users, forums, counts and the viewer's like and favourite are filled in on output;
 * stored like_num counts likes from before the seed, the likes table adds the rest.
 */
final class ForumApi {
    private ForumApi() {
    }

    static void register(Backend b) {
        State s = b.state();

        // ---- threads (F) ----
        b.route("GET", "v1/forum/top-thread-list", r -> {
            int forumId = r.intParam("forum_id", 0);
            return threads(s, State.newestFirst(s.where("threads",
                    o -> State.num(o, "is_top") == 1 && inForum(s, o, forumId))), r);
        });

        b.route("GET", "v1/forum/thread-detail", r -> {
            JsonObject t = s.require("threads", r.intParam("thread_id", 0));
            t.addProperty("view_num", State.num(t, "view_num") + 1);
            return threadOut(s, t, r.userId());
        });

        b.route("GET", "v1/forum/thread-detail-view2", r -> {
            JsonObject t = threadOut(s, s.require("threads", r.intParam("thread_id", 0)), r.userId());
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(esc(State.str(t, "subject"))).append("</title></head><body><h1>")
                    .append(esc(State.str(t, "subject"))).append("</h1><p>")
                    .append(esc(State.str(t, "dz_user_nickname"))).append(" · ").append(esc(State.str(t, "time")))
                    .append("</p><div>").append(esc(State.str(t, "content"))).append("</div>");
            for (JsonElement e : arr(t, "image_urls")) h.append("<img src=\"").append(esc(e.getAsString())).append("\"/>");
            return Reply.html(h.append("</body></html>").toString());
        });

        b.route("GET", "v1/forum/thread-post-list", r -> {
            int tid = r.intParam("thread_id", 0);
            s.require("threads", tid);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : State.page(s.where("thread_posts", "thread_id", tid), r)) out.add(postOut(s, p));
            return out;
        });

        b.route("POST", "v1/forum/create-thread-post", r -> {
            JsonObject me = r.requireUser();
            JsonObject t = s.require("threads", r.intParam("thread_id", 0));
            String message = r.param("message", "").trim();
            if (message.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject p = new JsonObject();
            p.addProperty("thread_id", State.num(t, "id"));
            p.addProperty("forum_id", State.num(t, "forum_id"));
            p.addProperty("user_id", State.num(me, "id"));
            p.addProperty("message", message);
            p.add("image_list", split(r.param("image_urls")));
            p.addProperty("reply_post_id", r.intParam("reply_post_id", 0));
            p.addProperty("reply_to", r.param("reply_user", ""));
            p.addProperty("reply_message", r.param("reply_message", ""));
            p.addProperty("dateline", State.now());
            s.add("thread_posts", p);
            t.addProperty("reply_num", State.num(t, "reply_num") + 1);
            t.addProperty("last_post_time", State.now());
            s.notice(r.intParam("push_user_id", State.num(t, "user_id")), State.num(me, "id"), "comment", "thread.comment", State.num(t, "id"), null, message);
            return postOut(s, p);
        });

        b.route("POST", "v1/forum/create-thread", r -> {
            JsonObject me = r.requireUser();
            int uid = State.num(me, "id");
            JsonObject forum = forum(s, r.intParam("forum_id", 0));
            String title = r.param("title", "").trim();
            String message = r.param("message", "").trim();
            if (title.isEmpty()) throw new ApiError(400, "标题不能为空。");
            if (forum == null) throw new ApiError(400, "请选择版块。");
            if (message.isEmpty()) throw new ApiError(400, "内容不能为空。");
            JsonObject t = new JsonObject();
            t.addProperty("user_id", uid);
            t.addProperty("forum_id", State.num(forum, "id"));
            t.addProperty("subject", title);
            t.addProperty("content", message);
            JsonArray images = split(r.param("image_urls"));
            t.add("image_urls", images);
            t.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : "");
            t.add("tag_list", split(r.param("tag_list")));
            t.addProperty("city", r.param("city", ""));
            t.addProperty("time", State.now());
            t.addProperty("last_post_time", State.now());
            t.addProperty("like_num", 0);
            t.addProperty("reply_num", 0);
            t.addProperty("view_num", 0);
            t.addProperty("is_top", 0);
            s.add("threads", t);
            me.addProperty("thread_count", s.where("threads", "user_id", uid).size());
            return Reply.withMeta(threadOut(s, t, uid), points(s, uid, "发布帖子", 3));
        });

        b.route("POST", "v1/forum/delete-thread", r -> {
            JsonObject me = r.requireUser();
            JsonObject t = s.require("threads", r.intParam("thread_id", 0));
            mayDelete(me, State.num(t, "user_id"));
            s.remove("threads", State.num(t, "id"));
            s.table("thread_posts").removeIf(p -> State.num(p, "thread_id") == State.num(t, "id"));
            me.addProperty("thread_count", s.where("threads", "user_id", State.num(me, "id")).size());
            return null;
        });

        // ---- like / favourite a thread or a talk ({"is_like": 0|1}, {"is_favorite": 0|1}) ----
        for (String flag : new String[]{"thread", "doing"}) {
            String table = "thread".equals(flag) ? "threads" : "doings";
            b.routeParam("POST", "v1/my/like-toggle", "flag", flag, r -> {
                JsonObject me = r.requireUser();
                JsonObject row = s.require(table, r.intParam("object_id", 0));
                boolean on = Social.toggle(s, "like", flag, State.num(row, "id"), State.num(me, "id"));
                if (on) s.notice(State.num(row, "user_id"), State.num(me, "id"), "like", flag, State.num(row, "id"), null,
                        "thread".equals(flag) ? State.str(row, "subject") : State.str(row, "message"));
                JsonObject o = new JsonObject();
                o.addProperty("is_like", on ? 1 : 0);
                return o;
            });
            b.routeParam("POST", "v1/my/favorite-toggle", "flag", flag, r -> {
                JsonObject me = r.requireUser();
                JsonObject row = s.require(table, r.intParam("object_id", 0));
                JsonObject o = new JsonObject();
                o.addProperty("is_favorite", Social.toggle(s, "favorite", flag, State.num(row, "id"), State.num(me, "id")) ? 1 : 0);
                return o;
            });
        }

        b.routeParam("GET", "v1/my/post-list", "flag", "thread", r ->
                threads(s, State.newestFirst(s.where("threads", "user_id", State.num(r.requireUser(), "id"))), r));

        b.routeParam("GET", "v1/user/post-list", "flag", "thread", r -> {
            int owner = r.intParam("dz_user_id", r.intParam("user_id", 0));
            return threads(s, State.newestFirst(s.where("threads", "user_id", owner)), r);
        });

        // ---- talks (G) ----
        b.route("GET", "v1/doing/doing-detail", r -> {
            JsonObject d = s.require("doings", r.intParam("doing_id", 0));
            if (!visible(d, r.userId())) throw new ApiError(403, "该说说仅作者可见");
            return doingOut(s, d, r.userId());
        });

        b.route("POST", "v1/doing/create-doing", r -> {
            JsonObject me = r.requireUser();
            int uid = State.num(me, "id");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "内容不能为空。");
            String vid = r.param("vid", "");
            JsonArray images = split(r.param("image_urls"));
            if (images.size() == 0 && vid.isEmpty()) throw new ApiError(400, "相片或视频不能为空。");
            JsonObject d = new JsonObject();
            d.addProperty("id", s.nextId());
            d.addProperty("user_id", uid);
            d.addProperty("message", content);
            d.addProperty("city", r.param("city", ""));
            d.addProperty("created_at", State.now());
            d.addProperty("is_public", r.intParam("is_public", 1));
            d.addProperty("is_video", vid.isEmpty() ? 0 : 1);
            d.addProperty("reply_num", 0);
            d.addProperty("like_num", 0);
            d.add("comments", new JsonArray());
            d.add("image_urls", images);
            d.add("image_min_urls", images.deepCopy());
            d.add("tag_list", split(r.param("tag_list")));
            JsonArray videos = new JsonArray();
            if (!vid.isEmpty()) {
                JsonObject uploaded = VideoApi.require(s, vid, uid);
                JsonObject v = new JsonObject();
                v.addProperty("id", s.nextId());
                v.addProperty("vid", vid);
                v.addProperty("video_cover", State.str(uploaded, "video_cover"));
                v.addProperty("video_url", State.str(uploaded, "video_url"));
                v.addProperty("video_size", State.num(uploaded, "video_size"));
                videos.add(v);
            }
            d.add("videos", videos);
            d.addProperty("share_url", s.baseUrl + "h5/doing/" + State.num(d, "id"));
            s.add("doings", d);
            me.addProperty("doing_count", s.where("doings", "user_id", uid).size());
            return Reply.withMeta(doingOut(s, d, uid), points(s, uid, "发布说说", 2));
        });

        b.routePrefix("GET", "h5/doing/", r -> {
            JsonObject d = s.find("doings", parseId(r.path.substring("h5/doing/".length())));
            if (d == null || !visible(d, 0)) return Reply.html("<html><body>说说不存在</body></html>").status(404);
            JsonObject u = s.user(State.num(d, "user_id"));
            return Reply.html("<html><head><meta charset=\"utf-8\"></head><body><p>" + esc(u == null ? "" : State.str(u, "nickname"))
                    + "</p><div>" + esc(State.str(d, "message")) + "</div></body></html>");
        });

        b.route("POST", "v1/doing/delete-doing", r -> {
            JsonObject me = r.requireUser();
            JsonObject d = s.require("doings", r.intParam("doing_id", 0));
            mayDelete(me, State.num(d, "user_id"));
            s.remove("doings", State.num(d, "id"));
            JsonObject owner = s.user(State.num(d, "user_id"));
            if (owner != null) owner.addProperty("doing_count", s.where("doings", "user_id", State.num(owner, "id")).size());
            return null;
        });

        b.route("POST", "v1/doing/create-doing-comment", r -> {
            JsonObject me = r.requireUser();
            JsonObject d = s.require("doings", r.intParam("doing_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("doing_id", State.num(d, "id"));
            c.addProperty("user_id", State.num(me, "id"));
            c.addProperty("message", content);
            c.addProperty("created_at", State.now());
            c.addProperty("reply_to", r.param("reply_user", ""));
            JsonObject replied = comment(d, r.intParam("reply_post_id", 0));
            if (replied != null) {
                JsonObject rc = replied.deepCopy();
                rc.remove("reply");
                c.add("reply", rc);
            }
            arr(d, "comments").add(c);
            d.addProperty("reply_num", State.num(d, "reply_num") + 1);
            s.notice(r.intParam("push_user_id", State.num(d, "user_id")), State.num(me, "id"), "comment", "doing.comment", State.num(d, "id"), null, content);
            return commentOut(s, c);
        });

        b.route("POST", "v1/doing/delete-doing-comment", r -> {
            JsonObject me = r.requireUser();
            int cid = r.intParam("do_comment_id", 0);
            for (JsonObject d : s.table("doings")) {
                JsonObject c = comment(d, cid);
                if (c == null) continue;
                if (State.num(d, "user_id") != State.num(me, "id")) mayDelete(me, State.num(c, "user_id"));
                arr(d, "comments").remove(c);
                d.addProperty("reply_num", Math.max(0, State.num(d, "reply_num") - 1));
                return null;
            }
            throw new ApiError(404, "评论不存在");
        });

        b.routeParam("GET", "v1/my/post-list", "flag", "doing", r -> {
            int uid = State.num(r.requireUser(), "id");
            return doings(s, State.newestFirst(s.where("doings", "user_id", uid)), r);
        });

        b.routeParam("GET", "v1/user/post-list", "flag", "doing", r -> {
            int owner = r.intParam("user_id", r.intParam("dz_user_id", 0));
            int uid = r.userId();
            return doings(s, State.newestFirst(s.where("doings",
                    o -> State.num(o, "user_id") == owner && visible(o, uid))), r);
        });

        b.route("GET", "v1/my/check-token", r -> {
            r.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("valid", 1);
            return o;
        });

        b.route("GET", "v1/home/get-video-upload-auth", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject a = new JsonObject();
            // The key id, secret and security token are built locally from the user id and the
            // state's id counter rather than issued by an STS service as real temporary
            // credentials are, so they carry no upload rights of their own; the stub's VOD upload
            // (VideoApi) can check them only against the copy kept in vod_auths below.
            a.addProperty("AccessKeyId", "STS.standin." + uid);
            a.addProperty("AccessKeySecret", Long.toHexString(s.nextId() * 7919L));
            a.addProperty("SecurityToken", "token-" + uid + "-" + s.nextId());
            a.addProperty("Expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
            a.addProperty("categoryId", "doing".equals(r.param("category")) ? 1 : 2);
            JsonObject issued = a.deepCopy(); // remembered for the VOD upload (VideoApi)
            issued.addProperty("user_id", uid);
            s.table("vod_auths").add(issued);
            return a;
        });

        // The customer-service IM id ("user-<id>") of an agent who is online, or null.
        b.route("GET", "v1/feedBack/get-custom-service-tls-user-id", r -> {
            for (JsonObject a : s.table("service_agents")) {
                if (State.num(a, "online") == 1) return "user-" + State.num(a, "user_id");
            }
            return null;
        });
    }

    // ---- lists shared with ShellApi (thread-list, doing-list-v2) ----

    /** A page of threads in ForumArticle's shape. */
    static List<JsonObject> threads(State s, List<JsonObject> rows, Req r) {
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : State.page(rows, r)) out.add(threadOut(s, t, uid));
        return out;
    }

    /** A page of talks in TalkEntity's shape. */
    static List<JsonObject> doings(State s, List<JsonObject> rows, Req r) {
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : State.page(rows, r)) out.add(doingOut(s, d, uid));
        return out;
    }

    /** Whether the thread is in the forum or one of its sub forums (any forum for 0). */
    static boolean inForum(State s, JsonObject thread, int forumId) {
        if (forumId == 0) return true;
        int f = State.num(thread, "forum_id");
        if (f == forumId) return true;
        JsonObject parent = forum(s, forumId);
        if (parent == null) return false;
        for (JsonElement c : arr(parent, "children")) {
            if (State.num(c.getAsJsonObject(), "id") == f) return true;
        }
        return false;
    }

    /** Talks set to "only me" (is_public 0) are shown to their author only. */
    static boolean visible(JsonObject doing, int viewerId) {
        return !doing.has("is_public") || State.num(doing, "is_public") != 0 || State.num(doing, "user_id") == viewerId;
    }

    // ---- shapes ----

    static JsonObject threadOut(State s, JsonObject t, int uid) {
        JsonObject out = t.deepCopy();
        int id = State.num(t, "id");
        int owner = State.num(t, "user_id");
        JsonObject u = s.briefUser(owner);
        out.add("user", u);
        out.addProperty("dz_user_id", owner);
        out.addProperty("dz_user_nickname", u == null ? "" : State.str(u, "nickname"));
        JsonObject f = forum(s, State.num(t, "forum_id"));
        if (f != null) {
            JsonObject fo = new JsonObject();
            fo.addProperty("id", State.num(f, "id"));
            fo.addProperty("name", State.str(f, "name"));
            fo.addProperty("type", State.str(f, "type"));
            out.add("forum", fo);
        }
        out.addProperty("like_num", State.num(t, "like_num") + Social.count(s, "like", "thread", id));
        out.addProperty("is_like", Social.has(s, "like", "thread", id, uid) ? 1 : 0);
        out.addProperty("is_favorite", Social.has(s, "favorite", "thread", id, uid) ? 1 : 0);
        return out;
    }

    static JsonObject postOut(State s, JsonObject p) {
        JsonObject out = p.deepCopy();
        int owner = State.num(p, "user_id");
        JsonObject u = s.briefUser(owner);
        out.add("user", u);
        out.addProperty("dz_user_id", owner);
        out.addProperty("dz_user_name", u == null ? "" : State.str(u, "nickname"));
        out.addProperty("dz_user_avatar", u == null ? "" : State.str(u, "avatar"));
        return out;
    }

    static JsonObject doingOut(State s, JsonObject d, int uid) {
        JsonObject out = ShellApi.withUser(s, d, uid);
        int id = State.num(d, "id");
        JsonObject u = out.has("user") && out.get("user").isJsonObject() ? out.getAsJsonObject("user") : null;
        out.addProperty("dz_user_id", State.num(d, "user_id"));
        out.addProperty("dz_user_name", u == null ? "" : State.str(u, "nickname"));
        out.addProperty("dz_user_avatar", u == null ? "" : State.str(u, "avatar"));
        JsonArray comments = new JsonArray();
        for (JsonElement c : arr(d, "comments")) comments.add(commentOut(s, c.getAsJsonObject()));
        out.add("comments", comments);
        out.addProperty("created_since", State.since(State.str(d, "created_at")));
        out.addProperty("reply_num", comments.size());
        out.addProperty("like_num", State.num(d, "like_num") + Social.count(s, "like", "doing", id));
        out.addProperty("is_like", Social.has(s, "like", "doing", id, uid) ? 1 : 0);
        if (!out.has("share_url")) out.addProperty("share_url", s.baseUrl + "h5/doing/" + id);
        return out;
    }

    static JsonObject commentOut(State s, JsonObject c) {
        JsonObject out = c.deepCopy();
        int owner = State.num(c, "user_id");
        JsonObject u = s.briefUser(owner);
        out.add("user", u);
        out.addProperty("dz_user_id", owner);
        out.addProperty("dz_user_name", u == null ? "" : State.str(u, "nickname"));
        out.addProperty("created_since", State.since(State.str(c, "created_at")));
        if (c.has("reply") && c.get("reply").isJsonObject()) out.add("reply", commentOut(s, c.getAsJsonObject("reply")));
        return out;
    }

    // ---- helpers ----

    /** The forum or sub forum with the id, or null. */
    static JsonObject forum(State s, int id) {
        for (JsonObject f : s.table("forums")) {
            if (State.num(f, "id") == id) return f;
            for (JsonElement c : arr(f, "children")) {
                if (State.num(c.getAsJsonObject(), "id") == id) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject comment(JsonObject doing, int id) {
        if (id == 0) return null;
        for (JsonElement c : arr(doing, "comments")) {
            if (State.num(c.getAsJsonObject(), "id") == id) return c.getAsJsonObject();
        }
        return null;
    }

    private static void mayDelete(JsonObject me, int ownerId) throws ApiError {
        if (State.num(me, "id") != ownerId && State.num(me, "is_admin") != 1) throw new ApiError(403, "只能删除自己发布的内容");
    }

    /** Points for a publish (mission code), while today's count is under the mission's limit. */
    private static JsonObject points(State s, int uid, String title, int code) {
        double point = 0;
        for (JsonObject m : s.where("missions", "code", code)) {
            String today = java.time.LocalDate.now().toString();
            int done = s.where("point_records", o -> State.num(o, "user_id") == uid && State.num(o, "code") == code
                    && today.equals(State.str(o, "date"))).size();
            if (done < State.num(m, "limit")) point = State.num(m, "point");
        }
        if (point > 0) ShopApi.record(s, uid, title, 1, point, 0, code);
        JsonObject meta = new JsonObject();
        meta.addProperty("point", point);
        meta.addProperty("points_sum", ShopApi.pointsSum(s, uid));
        return meta;
    }

    static JsonArray arr(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    /** "a,b" as ["a","b"] (empty parts dropped). */
    private static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        if (csv != null) {
            for (String p : csv.split(",")) if (!p.trim().isEmpty()) a.add(p.trim());
        }
        return a;
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
