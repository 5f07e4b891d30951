// Backend stand-in (test code): the endpoints of job area A (app shell) and the uploads every area needs.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tables: users (entity.User + "password"), basic_data (one row, entity.AppBaseData),
 * app_versions (entity.ApkInfo), notices ({id, user_id, kind, read}: kind one of booking, comment,
 * follow, like, message, system_message), slides (entity.Slide + "flag": home/forum/doctor),
 * home_feeds (entity.HomeFeed), forums (entity.Forum), threads (entity.ForumArticle with
 * "user_id" beside the embedded user), doings (entity.TalkEntity with "user_id").
 */
final class ShellApi {
    private ShellApi() {
    }

    static void register(Backend b) {
        State s = b.state();

        // ---- uploads: multipart "dir" + "file"; data = the URL the file is served at ----
        b.route("POST", "upload/oss", r -> {
            r.requireUser();
            Req.Upload f = r.file("file");
            if (f == null || f.bytes.length == 0) throw new ApiError(400, "没有文件");
            String dir = r.param("dir", "misc");
            return s.storeFile(dir + "-" + f.filename, f.contentType, f.bytes);
        });
        b.routePrefix("GET", "files/", r -> {
            Reply f = s.file(r.path);
            if (f == null) return Reply.text("not found").status(404);
            return f;
        });

        // ---- shell ----
        b.route("GET", "v1/home/basic-data", r -> {
            List<JsonObject> rows = s.table("basic_data");
            return rows.isEmpty() ? new JsonObject() : rows.get(0);
        });

        b.route("GET", "v1/my/get-latest-app", r -> {
            String platform = r.param("platform", "android");
            JsonObject latest = null;
            for (JsonObject v : s.where("app_versions", o -> platform.equalsIgnoreCase(State.str(o, "platform")))) {
                if (latest == null || State.num(v, "id") > State.num(latest, "id")) latest = v;
            }
            if (latest == null) throw new ApiError(404, "没有版本信息");
            return latest;
        });

        b.route("GET", "v1/my/notification-status", r -> MessageApi.unread(s, State.num(r.requireUser(), "id")));

        b.route("GET", "v1/feedBack/gen-tls-user-sig", r -> {
            JsonObject u = r.requireUser();
            Date now = new Date();
            Date expire = new Date(now.getTime() + 180L * 24 * 3600 * 1000);
            JsonObject sig = new JsonObject();
            // The user_sig here is plain readable text made of the user id and the current time in
            // hex. A real Tencent Cloud IM UserSig is an HMAC-SHA256-signed, compressed,
            // base64-encoded token, so the IM SDK would not accept this value in a login.
            sig.addProperty("user_sig", "sig-user-" + State.num(u, "id") + "-" + Long.toHexString(now.getTime()));
            sig.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            sig.addProperty("create_time", String.valueOf(now.getTime() / 1000));
            sig.addProperty("expire_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(expire));
            sig.addProperty("expire_time", String.valueOf(expire.getTime() / 1000));
            return sig;
        });

        // ---- the four tabs' first lists ----
        b.route("GET", "v1/home/slide-list", r -> {
            String flag = r.param("flag", "home");
            List<JsonObject> list = s.where("slides", o -> flag.equals(State.str(o, "flag")));
            list.sort((x, y) -> Integer.compare(State.num(x, "sort"), State.num(y, "sort")));
            return State.page(list, r);
        });

        Backend.Handler feeds = r -> {
            List<JsonObject> list = new ArrayList<>(s.table("home_feeds"));
            list.sort((x, y) -> State.num(x, "sort") != State.num(y, "sort")
                    ? Integer.compare(State.num(x, "sort"), State.num(y, "sort"))
                    : Integer.compare(State.num(y, "id"), State.num(x, "id")));
            return State.page(list, r);
        };
        b.route("GET", "v1/home/feed-list", feeds);
        b.route("GET", "v1/home/feed-list-v2", feeds);
        b.route("GET", "v1/home/feed-list-v3", feeds);

        b.route("GET", "v1/forum/forum-list", r -> s.table("forums"));

        b.route("GET", "v1/forum/thread-list", r -> {
            int forumId = r.intParam("forum_id", 0);
            String flag = r.param("flag", "new");
            List<JsonObject> list = s.where("threads", o -> ForumApi.inForum(s, o, forumId));
            if ("hot".equals(flag)) {
                list.sort((x, y) -> Integer.compare(State.num(y, "reply_num") + State.num(y, "like_num"),
                        State.num(x, "reply_num") + State.num(x, "like_num")));
            } else {
                list = State.newestFirst(list);
            }
            int uid = r.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : State.page(list, r)) out.add(ForumApi.threadOut(s, t, uid));
            return out;
        });

        b.route("GET", "v1/doing/doing-list-v2", r -> {
            int uid = r.userId();
            List<JsonObject> list = State.newestFirst(s.where("doings", o -> ForumApi.visible(o, uid)));
            JsonArray out = new JsonArray();
            for (JsonObject d : State.page(list, r)) {
                JsonObject m = new JsonObject();
                m.add("doing", ForumApi.doingOut(s, d, uid));
                out.add(m);
            }
            return out;
        });
    }

    /** A copy of a post row (threads, doings, ...) with "user" filled from its "user_id". */
    static JsonObject withUser(State s, JsonObject row, int viewerId) {
        JsonObject out = row.deepCopy();
        if (row.has("user_id")) out.add("user", s.briefUser(State.num(row, "user_id")));
        return out;
    }
}
