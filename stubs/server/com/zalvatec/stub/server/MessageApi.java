// Backend stand-in (test code): the endpoints of job area(s) O,Q.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are the rows of table "notices" ({id, user_id (to whom), from_user_id, kind, read}; other
 * areas add them when users reply, like, follow or book), answered as entity.Message. Rows may carry
 * object_name, object_id, action_name, title, content, created_at and the violations_* fields; what a
 * row lacks is filled on output. Tables: home_contact ({introduction, contact_list: [entity.Contact]}),
 * shares ({user_id, action_name, object_name, object_id, created_at}).
 */
final class MessageApi {
    private MessageApi() {
    }

    private static final String[] KINDS = {"booking", "comment", "follow", "like", "message", "system_message"};

    static void register(Backend b) {
        State s = b.state();

        // flag: comment | like | follow | booking | system (the tabs of the message centre)
        b.route("GET", "v1/my/message-list-v2", r -> {
            int uid = State.num(r.requireUser(), "id");
            String kind = "system".equals(r.param("flag")) ? "system_message" : r.param("flag", "");
            List<JsonObject> rows = State.newestFirst(s.where("notices", o -> State.num(o, "user_id") == uid
                    && kind.equals(State.str(o, "kind"))));
            for (JsonObject n : rows) if (!n.has("created_at")) n.addProperty("created_at", State.now());
            rows.sort((a, c) -> State.str(c, "created_at").compareTo(State.str(a, "created_at")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : State.page(rows, r)) out.add(message(s, n));
            return out;
        });

        b.route("GET", "v1/my/message-detail", r -> message(s, own(s, r, r.param("message_id"))));

        // flag=messageId + message_id: that message is read; answers the new unread counts.
        b.route("POST", "v1/my/change-message-status", r -> {
            int uid = State.num(r.requireUser(), "id");
            if (!"messageId".equals(r.param("flag"))) throw new ApiError(400, "参数错误");
            own(s, r, r.param("message_id")).addProperty("read", 1);
            return unread(s, uid);
        });

        b.route("GET", "v1/feedBack/get-home-contact-data", r -> {
            List<JsonObject> rows = s.table("home_contact");
            if (rows.isEmpty()) throw new ApiError(404, "暂无联系方式");
            return rows.get(0);
        });

        // user_id_list: "user-2,3" (IM ids or plain ids)
        b.route("GET", "v1/feedBack/get-user-info", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String p : r.param("user_id_list", "").split(",")) {
                String id = p.replaceAll("[^0-9]", "");
                JsonObject u = id.isEmpty() ? null : s.user(Long.parseLong(id));
                if (u != null) out.add(State.publicUser(u));
            }
            return out;
        });

        b.route("POST", "v1/home/share-success", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", r.userId());
            o.addProperty("action_name", r.param("action_name"));
            o.addProperty("object_name", r.param("object_name"));
            o.addProperty("object_id", r.intParam("object_id", 0));
            o.addProperty("created_at", State.now());
            s.add("shares", o);
            return null;
        });

        b.route("GET", "v1/page/terms-of-service-view", r -> Reply.html("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h1>用户协议</h1><p>欢迎使用本应用。使用前请阅读并同意本协议及隐私政策。</p></body></html>"));
    }

    /** The caller's own notice with the given id (404 for another's or none). */
    private static JsonObject own(State s, Req r, String id) throws ApiError {
        int uid = State.num(r.requireUser(), "id");
        JsonObject n = null;
        try {
            n = s.find("notices", Long.parseLong(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            // no such message
        }
        if (n == null || State.num(n, "user_id") != uid) throw new ApiError(404, "消息不存在");
        return n;
    }

    /** The unread counts by kind (entity.MessageState); message_unread counts all unread. */
    static JsonObject unread(State s, int uid) {
        JsonObject st = new JsonObject();
        int all = 0;
        for (String kind : KINDS) {
            int n = 0;
            for (JsonObject o : s.where("notices", "user_id", uid)) {
                if (kind.equals(State.str(o, "kind")) && State.num(o, "read") == 0) n++;
            }
            st.addProperty(kind + "_unread", n);
            if (!"message".equals(kind)) all += n;
        }
        st.addProperty("message_unread", State.num(st, "message_unread") + all);
        return st;
    }

    /** A notice as entity.Message, its sender embedded as "user". */
    private static JsonObject message(State s, JsonObject n) {
        JsonObject m = State.copy(n);
        int from = State.num(n, "from_user_id");
        JsonObject user = from == 0 ? null : s.briefUser(from);
        String kind = State.str(n, "kind");
        m.remove("kind");
        m.remove("read");
        m.remove("from_user_id");
        m.addProperty("user_id", from);
        m.addProperty("to_user_id", State.num(n, "user_id"));
        m.addProperty("is_read", State.num(n, "read"));
        if (!m.has("object_name")) m.addProperty("object_name", "follow".equals(kind) && from != 0 ? "user" : "");
        if (!m.has("object_id")) m.addProperty("object_id", "follow".equals(kind) ? from : 0);
        if (!m.has("action_name")) m.addProperty("action_name", kind);
        if (!m.has("title")) m.addProperty("title", title("invite".equals(State.str(m, "action_name")) ? "invite" : kind, user));
        if (!m.has("content")) m.addProperty("content", "");
        if (!n.has("created_at")) n.addProperty("created_at", State.now());
        m.addProperty("created_at", State.str(n, "created_at"));
        if (user != null) m.add("user", user);
        return m;
    }

    private static String title(String kind, JsonObject user) {
        String who = user == null ? "有人" : State.str(user, "nickname");
        switch (kind == null ? "" : kind) {
            case "comment":
                return who + " 回复了你";
            case "like":
                return who + " 赞了你";
            case "invite":
                return who + " 邀请你回答问题";
            case "follow":
                return who + " 关注了你";
            case "booking":
                return "你的预约有新进展";
            default:
                return "系统通知";
        }
    }
}
