// Backend stand-in (test code): the endpoints of job area(s) M,N.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * M: science items (table sciences, entity.Science) and link articles (url_articles,
 * entity.UrlArtical), each with comments (science_comments {popular_science_id}, url_article_comments
 * {article_id}: user_id, content, image_urls, created_at) and replies (science_replies,
 * url_article_replies: comment_id, parent_reply_id, user_id, content, created_at), their H5 pages,
 * likes and keeps through Social (flags popularScience, url.article, popularScience.comment,
 * urlArticle.comment). N: user info, follow and fan lists (follows, written by DoctorApi's
 * attention-toggle), browsing history (browse_records {user_id, object_name, object_id, date_time},
 * written when a science item or a link article is opened) and the favourite lists of every kind.
 */
final class ScienceApi {
    private ScienceApi() {
    }

    /** One commentable kind: its URL prefix, tables, the comment's owner key and its Social flags. */
    private static final class Kind {
        final String prefix, items, comments, replies, owner, flag, commentFlag, browse;

        Kind(String prefix, String items, String comments, String replies, String owner, String flag, String commentFlag, String browse) {
            this.prefix = prefix;
            this.items = items;
            this.comments = comments;
            this.replies = replies;
            this.owner = owner;
            this.flag = flag;
            this.commentFlag = commentFlag;
            this.browse = browse;
        }
    }

    private static final Kind SCIENCE = new Kind("v1/popularScience/", "sciences", "science_comments", "science_replies",
            "popular_science_id", "popularScience", "popularScience.comment", "popular.science");
    private static final Kind URL = new Kind("v1/urlArticle/", "url_articles", "url_article_comments", "url_article_replies",
            "article_id", "url.article", "urlArticle.comment", "url.article");

    static void register(Backend b) {
        State s = b.state();

        // ---- science list, detail (counted and kept in the history) and H5 page ----
        b.route("GET", "v1/popularScience/list", r ->
                out(s, SCIENCE, State.page(State.newestFirst(s.table("sciences")), r), r.userId()));
        b.route("GET", "v1/popularScience/get-detail", r -> {
            JsonObject sc = s.require("sciences", r.intParam("id", 0));
            sc.addProperty("view_count", State.num(sc, "view_count") + 1);
            browsed(s, r.userId(), SCIENCE.browse, State.num(sc, "id"));
            return scienceOut(s, sc, r.userId());
        });
        b.route("GET", "v1/popularScience/detail-view", r -> {
            JsonObject sc = s.require("sciences", r.intParam("id", 0));
            return Reply.html(page(State.str(sc, "title"), State.str(sc, "sub_title"), State.str(sc, "content")));
        });

        // ---- link article detail, view (counted and kept in the history) and H5 page ----
        b.route("GET", "v1/urlArticle/get-detail", r -> urlOut(s, s.require("url_articles", r.intParam("id", 0)), r.userId()));
        b.route("GET", "v1/urlArticle/view-article", r -> {
            JsonObject a = s.require("url_articles", r.intParam("id", 0));
            a.addProperty("view_num", State.num(a, "view_num") + 1);
            browsed(s, r.userId(), URL.browse, State.num(a, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("view_num", State.num(a, "view_num"));
            return o;
        });
        b.routePrefix("GET", "h5/url-article/", r -> {
            JsonObject a = s.require("url_articles", Integer.parseInt(r.path.substring("h5/url-article/".length())));
            return Reply.html(page(State.str(a, "title"), "", State.str(a, "content")));
        });

        // ---- comments and replies of both kinds ----
        for (Kind k : new Kind[]{SCIENCE, URL}) comments(b, s, k);

        // ---- likes and keeps of both kinds and of their comments ({"is_like"}, {"is_favorite"}) ----
        for (Kind k : new Kind[]{SCIENCE, URL}) {
            b.routeParam("POST", "v1/my/like-toggle", "flag", k.flag, r -> toggle(s, r, "like", k.flag, k.items));
            b.routeParam("POST", "v1/my/favorite-toggle", "flag", k.flag, r -> toggle(s, r, "favorite", k.flag, k.items));
            b.routeParam("POST", "v1/my/like-toggle", "flag", k.commentFlag, r -> toggle(s, r, "like", k.commentFlag, k.comments));
        }

        // ---- a user's profile (a one-element list) ----
        b.route("GET", "v1/user/info", r -> {
            // one user per id, in the order asked: "author" or "author,replyTarget"
            List<JsonObject> out = new ArrayList<>();
            String ids = r.param("user_id") != null ? r.param("user_id") : r.param("dz_user_id", "");
            for (String id : ids.split(",")) {
                JsonObject u = id.trim().matches("\\d+") ? s.user(Integer.parseInt(id.trim())) : null;
                if (u != null) out.add(HomeApi.userOut(s, u, r.userId()));
            }
            return out;
        });

        // ---- whom I follow (flag follow) or who follows me (flag fans) ----
        b.route("GET", "v1/my/attention-list", r -> {
            int me = State.num(r.requireUser(), "id");
            boolean fans = "fans".equals(r.param("flag"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : State.page(State.newestFirst(s.where("follows", fans ? "follow_id" : "user_id", me)), r)) {
                JsonObject u = s.user(State.num(f, fans ? "user_id" : "follow_id"));
                if (u != null) out.add(HomeApi.userOut(s, u, me));
            }
            return out;
        });

        // ---- what I looked at, latest first ----
        b.route("GET", "v1/my/browse-record-list", r -> {
            int me = State.num(r.requireUser(), "id");
            List<JsonObject> mine = s.where("browse_records", "user_id", me);
            mine.sort((x, y) -> String.valueOf(State.str(y, "date_time")).compareTo(String.valueOf(State.str(x, "date_time"))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : State.page(mine, r)) {
                JsonObject o = rec.deepCopy();
                String name = State.str(rec, "object_name");
                String[] kind = BROWSE_KINDS.get(name);
                JsonObject obj = kind == null ? null : shape(s, kind[1], State.num(rec, "object_id"), me);
                o.addProperty("object_name_str", kind == null ? "" : kind[2]);
                if (kind != null) o.add(kind[0], obj);
                out.add(o);
            }
            return out;
        });

        // ---- my favourites of one kind, latest first ----
        b.route("GET", "v1/my/favorite-list", r -> {
            int me = State.num(r.requireUser(), "id");
            String flag = r.param("flag", "");
            String[] kind = FAVORITE_KINDS.get(flag);
            if (kind == null) throw new ApiError(400, "未知的收藏类型");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> mine = State.newestFirst(s.where("favorites", f -> State.num(f, "user_id") == me && flag.equals(State.str(f, "flag"))));
            for (JsonObject f : State.page(mine, r)) {
                JsonObject obj = shape(s, kind[1], State.num(f, "object_id"), me);
                if (obj == null) continue;
                JsonObject c = new JsonObject();
                c.addProperty("id", State.num(f, "id"));
                c.addProperty("flag", flag);
                c.add(kind[0], obj);
                out.add(c);
            }
            return out;
        });
    }

    /** Browse object_name -> {UserBrowser field, table, object_name_str}. */
    private static final java.util.Map<String, String[]> BROWSE_KINDS = new java.util.HashMap<>();
    /** Favourite flag -> {Collection field, table}. */
    private static final java.util.Map<String, String[]> FAVORITE_KINDS = new java.util.HashMap<>();

    static {
        BROWSE_KINDS.put("thread", new String[]{"thread", "threads", "帖子"});
        BROWSE_KINDS.put("note.book", new String[]{"note_book", "note_books", "日记"});
        BROWSE_KINDS.put("case", new String[]{"brace_case", "cases", "案例"});
        BROWSE_KINDS.put("ask", new String[]{"ask", "asks", "问答"});
        BROWSE_KINDS.put("popular.science", new String[]{"popular_science", "sciences", "科普"});
        BROWSE_KINDS.put("article", new String[]{"doctor_article", "doctor_articles", "文章"});
        BROWSE_KINDS.put("url.article", new String[]{"url_article", "url_articles", "链接"});
        FAVORITE_KINDS.put("thread", new String[]{"thread", "threads"});
        FAVORITE_KINDS.put("ask.answer", new String[]{"ask_answer", "ask_answers"});
        FAVORITE_KINDS.put("ask", new String[]{"ask", "asks"});
        FAVORITE_KINDS.put("case", new String[]{"brace_case", "cases"});
        FAVORITE_KINDS.put("url.article", new String[]{"url_article", "url_articles"});
        FAVORITE_KINDS.put("popularScience", new String[]{"popular_science", "sciences"});
        FAVORITE_KINDS.put("consult", new String[]{"consult", "consults"});
        FAVORITE_KINDS.put("article", new String[]{"article", "doctor_articles"});
    }

    /** A row of another area's table in its entity's shape, as that area answers it; null if gone. */
    private static JsonObject shape(State s, String table, int id, int uid) {
        JsonObject o = s.find(table, id);
        if (o == null) return null;
        switch (table) {
            case "threads":
                return ForumApi.threadOut(s, o, uid);
            case "note_books":
                return CaseApi.bookOut(s, o, uid);
            case "cases":
                return CaseApi.caseOut(s, o, uid);
            case "asks":
                return AskApi.askOut(s, o, uid);
            case "ask_answers":
                return AskApi.answerOut(s, o, uid, 0, true);
            case "consults":
                return AskApi.consultOut(s, o, uid);
            case "doctor_articles":
                return DoctorApi.article(s, o, uid);
            case "sciences":
                return scienceOut(s, o, uid);
            default:
                return urlOut(s, o, uid);
        }
    }

    /** Keeps one history row per user and object, dated now (nobody: nothing kept). */
    private static void browsed(State s, int uid, String name, int objectId) {
        if (uid == 0) return;
        s.table("browse_records").removeIf(o -> State.num(o, "user_id") == uid && name.equals(State.str(o, "object_name"))
                && State.num(o, "object_id") == objectId);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid);
        o.addProperty("object_name", name);
        o.addProperty("object_id", objectId);
        o.addProperty("date_time", State.now());
        s.add("browse_records", o);
    }

    private static Object toggle(State s, Req r, String kind, String flag, String table) throws ApiError {
        int me = State.num(r.requireUser(), "id");
        JsonObject row = s.require(table, r.intParam("object_id", 0));
        JsonObject o = new JsonObject();
        o.addProperty("is_" + kind, Social.toggle(s, kind, flag, State.num(row, "id"), me) ? 1 : 0);
        return o;
    }

    private static void comments(Backend b, State s, Kind k) {
        b.route("GET", k.prefix + "comment-list", r -> {
            int itemId = r.intParam(k.owner, 0);
            s.require(k.items, itemId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.page(State.newestFirst(s.where(k.comments, k.owner, itemId)), r)) out.add(commentOut(s, k, c, r.userId()));
            return out;
        });
        b.route("POST", k.prefix + "post-comment", r -> {
            int me = State.num(r.requireUser(), "id");
            JsonObject item = s.require(k.items, r.intParam(k.owner, 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容");
            JsonObject c = new JsonObject();
            c.addProperty(k.owner, State.num(item, "id"));
            c.addProperty("user_id", me);
            c.addProperty("content", content);
            c.add("image_urls", AskApi.list(r.param("image_urls", "")));
            c.addProperty("created_at", State.now());
            return commentOut(s, k, s.add(k.comments, c), me);
        });
        b.route("POST", k.prefix + "delete-comment", r -> {
            JsonObject c = s.require(k.comments, r.intParam("comment_id", 0));
            mayDelete(r, c);
            s.remove(k.comments, State.num(c, "id"));
            s.table(k.replies).removeIf(x -> State.num(x, "comment_id") == State.num(c, "id"));
            return null;
        });
        b.route("GET", k.prefix + "comment-reply-list", r -> {
            JsonObject c = s.require(k.comments, r.intParam("comment_id", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : State.page(s.where(k.replies, "comment_id", State.num(c, "id")), r)) out.add(replyOut(s, k, x));
            return out;
        });
        b.route("POST", k.prefix + "post-comment-reply", r -> {
            int me = State.num(r.requireUser(), "id");
            JsonObject c = s.require(k.comments, r.intParam("comment_id", 0));
            int parent = r.intParam("parent_reply_id", 0);
            if (parent != 0) s.require(k.replies, parent);
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容");
            JsonObject x = new JsonObject();
            x.addProperty("comment_id", State.num(c, "id"));
            x.addProperty("parent_reply_id", parent);
            x.addProperty("user_id", me);
            x.addProperty("content", content);
            x.addProperty("created_at", State.now());
            return replyOut(s, k, s.add(k.replies, x));
        });
        b.route("POST", k.prefix + "delete-comment-reply", r -> {
            JsonObject x = s.require(k.replies, r.intParam("comment_reply_id", 0));
            mayDelete(r, x);
            s.remove(k.replies, State.num(x, "id"));
            return null;
        });
    }

    /** Only the author or an admin deletes a comment or reply. */
    private static void mayDelete(Req r, JsonObject row) throws ApiError {
        JsonObject me = r.requireUser();
        if (State.num(me, "id") != State.num(row, "user_id") && State.num(me, "is_admin") != 1) throw new ApiError(403, "无权删除");
    }

    // ---- shapes ----

    private static List<JsonObject> out(State s, Kind k, List<JsonObject> rows, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(k == SCIENCE ? scienceOut(s, o, uid) : urlOut(s, o, uid));
        return out;
    }

    /** entity.Science: the row with its page, comment count and the viewer's like and keep. */
    static JsonObject scienceOut(State s, JsonObject sc, int uid) {
        JsonObject o = sc.deepCopy();
        int id = State.num(sc, "id");
        o.remove("content");
        o.addProperty("url", s.baseUrl + "v1/popularScience/detail-view?id=" + id);
        o.addProperty("comment_count", s.where("science_comments", "popular_science_id", id).size());
        o.addProperty("like_count", Social.count(s, "like", SCIENCE.flag, id));
        o.addProperty("favorite_count", Social.count(s, "favorite", SCIENCE.flag, id));
        o.addProperty("is_like", Social.has(s, "like", SCIENCE.flag, id, uid) ? 1 : 0);
        o.addProperty("is_favorite", Social.has(s, "favorite", SCIENCE.flag, id, uid) ? 1 : 0);
        return o;
    }

    /** entity.UrlArtical (and ArticleInfo): the row with its page, counts and the viewer's like and keep. */
    static JsonObject urlOut(State s, JsonObject a, int uid) {
        JsonObject o = a.deepCopy();
        int id = State.num(a, "id");
        o.remove("content");
        o.addProperty("url", s.baseUrl + "h5/url-article/" + id);
        o.addProperty("comment_num", s.where("url_article_comments", "article_id", id).size());
        o.addProperty("like_num", Social.count(s, "like", URL.flag, id));
        o.addProperty("favorite_num", Social.count(s, "favorite", URL.flag, id));
        o.addProperty("is_like", Social.has(s, "like", URL.flag, id, uid) ? 1 : 0);
        o.addProperty("is_favorite", Social.has(s, "favorite", URL.flag, id, uid) ? 1 : 0);
        return o;
    }

    /** ScienceComment / UrlArticalComment: author, likes, reply count and the first five replies. */
    private static JsonObject commentOut(State s, Kind k, JsonObject c, int uid) {
        JsonObject o = c.deepCopy();
        int id = State.num(c, "id");
        o.add("user", s.briefUser(State.num(c, "user_id")));
        o.addProperty("created_since", State.since(State.str(c, "created_at")));
        if (!o.has("image_urls")) o.add("image_urls", new JsonArray());
        o.add("image_min_urls", o.get("image_urls").deepCopy());
        o.addProperty("like_num", Social.count(s, "like", k.commentFlag, id));
        o.addProperty("is_like", Social.has(s, "like", k.commentFlag, id, uid) ? 1 : 0);
        List<JsonObject> rs = s.where(k.replies, "comment_id", id);
        o.addProperty("reply_num", rs.size());
        JsonArray list = new JsonArray();
        for (JsonObject x : State.page(rs, 1, 5)) list.add(replyOut(s, k, x));
        o.add("reply_list", list);
        return o;
    }

    /** ScienceReplayComment / UrlArtclaReplayComment: author and the author of the reply it answers. */
    private static JsonObject replyOut(State s, Kind k, JsonObject x) {
        JsonObject o = x.deepCopy();
        o.add("user", s.briefUser(State.num(x, "user_id")));
        JsonObject parent = s.find(k.replies, State.num(x, "parent_reply_id"));
        o.add("parent_reply_user", parent == null ? null : s.briefUser(State.num(parent, "user_id")));
        o.addProperty("created_since", State.since(State.str(x, "created_at")));
        o.add("image_urls", new JsonArray());
        o.add("image_min_urls", new JsonArray());
        return o;
    }

    private static String page(String title, String sub, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + (sub == null || sub.isEmpty() ? "" : "<h2>" + esc(sub) + "</h2>")
                + "<p>" + esc(content) + "</p></body></html>";
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
