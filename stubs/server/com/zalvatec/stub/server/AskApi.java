// Backend stand-in (test code): the endpoints of job area(s) H,I.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Questions and answers (area H) and doctor consultations (area I).
 * Tables: asks (entity.HomeAsk as stored: id, user_id, content, user_age, city, image_urls,
 * tag_list, view_count, created_at), ask_answers (entity.AskComment / HomeAnswer: id, ask_id,
 * user_id, content, image_urls, created_at), ask_replies (entity.AskReplayComment: id, ask_id,
 * answer_id, user_id, parent_reply_id, content, created_at), ask_invites ({id, ask_id, user_id:
 * the inviter, invited_user_id}), consults (entity.DoctorConsultation as stored: id, doctor_id,
 * user_id, name, age, gender, phone, title, images, time, is_check), consult_comments
 * (entity.DoctorConsultComment as stored: id, consult_id, user_id, type "ask"/"answer", content,
 * time). Counts, flags, users and doctors are filled in when a row is answered.
 */
final class AskApi {
    private AskApi() {
    }

    /**
     * Adds the question, answer, reply, invitation, toggle and consultation routes. Every handler
     * closes over the same State, so a row one route writes is what the others read, shape and
     * delete.
     */
    static void register(Backend b) {
        State s = b.state();

        // ---- questions ----
        b.route("GET", "v1/ask/ask-list", r -> asks(s, State.newestFirst(s.table("asks")), r));

        // Shapes one question for the caller's id. This read leaves view_count as it is; within
        // this class only the click-content route raises it.
        b.route("GET", "v1/ask/get-ask-detail", r -> askOut(s, s.require("asks", r.intParam("id", 0)), r.userId()));

        b.route("POST", "v1/ask/post-ask", r -> {
            JsonObject me = r.requireUser();
            String content = r.param("content", "").trim();
            // Content and user_age are checked on trimmed text before anything is built, so a
            // refused request stores no row and sends no invitation.
            if (content.isEmpty()) throw new ApiError(400, "内容不能为空。");
            if (r.param("user_age", "").trim().isEmpty()) throw new ApiError(400, "年龄不能为空。");
            JsonObject a = new JsonObject();
            a.addProperty("user_id", State.num(me, "id"));
            a.addProperty("content", content);
            a.addProperty("user_age", r.intParam("user_age", 0));
            a.addProperty("city", r.param("city", ""));
            // image_urls and tag_list arrive as comma-separated text and are stored as JSON
            // arrays; for example "a.jpg, ,b.jpg" is stored as ["a.jpg","b.jpg"].
            a.add("image_urls", list(r.param("image_urls")));
            a.add("tag_list", list(r.param("tag_list")));
            a.addProperty("view_count", 0);
            a.addProperty("created_at", State.now());
            // The row is added before the invitations and askOut run, because both read the ask's
            // id and this code never sets that id itself.
            s.add("asks", a);
            // invite() skips a missing user or one already invited to this ask without an error,
            // unlike invite-answer. A missing or empty invite_user_id_list makes no invitations.
            for (JsonElement id : list(r.param("invite_user_id_list"))) {
                invite(s, a, State.num(me, "id"), Integer.parseInt(id.getAsString()));
            }
            return askOut(s, a, State.num(me, "id"));
        });

        b.route("POST", "v1/ask/delete-ask", r -> {
            JsonObject a = s.require("asks", r.intParam("ask_id", 0));
            // The permission check runs before any removal, so a refused delete changes no table.
            mayChange(r.requireUser(), a);
            int id = State.num(a, "id");
            // The delete cascades by ask_id: answers, replies and invitations of the ask go with
            // it. Replies can be matched here because post-answer-reply copies ask_id onto each
            // reply.
            s.remove("asks", id);
            s.table("ask_answers").removeIf(o -> State.num(o, "ask_id") == id);
            s.table("ask_replies").removeIf(o -> State.num(o, "ask_id") == id);
            s.table("ask_invites").removeIf(o -> State.num(o, "ask_id") == id);
            return null;
        });

        // ---- answers ----
        b.route("GET", "v1/ask/answer-list", r -> {
            int askId = r.intParam("ask_id", 0);
            // The returned row is not used; the call is made only for its check on the ask id.
            s.require("asks", askId);
            int uid = r.userId();
            List<JsonObject> list = new ArrayList<>();
            // Each answer is shaped with at most 4 embedded replies and without its ask. This
            // gives it like_count and reply_count for the sort below.
            for (JsonObject o : s.where("ask_answers", "ask_id", askId)) list.add(answerOut(s, o, uid, 4, false));
            // With sort=time, the highest id comes first. Otherwise answers are ordered by
            // like_count plus reply_count, descending, and ties go to the lower id. For example,
            // answer 3 (2 likes, 1 reply) and answer 5 (0 likes, 3 replies) both score 3, so 3
            // comes before 5.
            if ("time".equals(r.param("sort"))) {
                list.sort(Comparator.comparingInt((JsonObject o) -> State.num(o, "id")).reversed());
            } else {
                list.sort(Comparator.comparingInt((JsonObject o) -> State.num(o, "like_count") + State.num(o, "reply_count")).reversed()
                        .thenComparingInt(o -> State.num(o, "id")));
            }
            // All answers are sorted before the page is taken, so each page follows the chosen
            // order.
            return State.page(list, r);
        });

        // The detail embeds all replies (-1) and adds the ask, its content and its cover.
        b.route("GET", "v1/ask/get-answer-detail", r -> answerOut(s, s.require("ask_answers", r.intParam("id", 0)), r.userId(), -1, true));

        b.route("POST", "v1/ask/post-answer", r -> {
            JsonObject me = r.requireUser();
            JsonObject a = s.require("asks", r.intParam("ask_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject o = new JsonObject();
            o.addProperty("ask_id", State.num(a, "id"));
            o.addProperty("user_id", State.num(me, "id"));
            o.addProperty("content", content);
            o.add("image_urls", list(r.param("image_urls")));
            o.addProperty("created_at", State.now());
            // The answer is added before notice and answerOut, which read its id.
            s.add("ask_answers", o);
            s.notice(State.num(a, "user_id"), State.num(me, "id"), "comment", "ask.answer", State.num(o, "id"), "reply", content);
            return answerOut(s, o, State.num(me, "id"), 4, false);
        });

        b.route("POST", "v1/ask/delete-answer", r -> {
            JsonObject o = s.require("ask_answers", r.intParam("answer_id", 0));
            mayChange(r.requireUser(), o);
            int id = State.num(o, "id");
            // Only the answer's own replies go with it; the ask and the answer's likes and
            // favourites in Social are not touched here.
            s.remove("ask_answers", id);
            s.table("ask_replies").removeIf(x -> State.num(x, "answer_id") == id);
            return null;
        });

        // ---- replies to answers ----
        b.route("GET", "v1/ask/answer-reply-list", r -> {
            int answerId = r.intParam("answer_id", 0);
            s.require("ask_answers", answerId);
            // size defaults to 10 and page to 1. A size below 1 returns an empty array before
            // paging. Replies come in the order of the ask_replies table, with no sort.
            int size = r.intParam("size", 10);
            if (size < 1) return new JsonArray();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : State.page(s.where("ask_replies", "answer_id", answerId), r.intParam("page", 1), size)) {
                out.add(replyOut(s, o));
            }
            return out;
        });

        b.route("POST", "v1/ask/post-answer-reply", r -> {
            JsonObject me = r.requireUser();
            JsonObject answer = s.require("ask_answers", r.intParam("answer_id", 0));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            // parent_reply_id 0 means a reply to the answer itself. A nonzero id must name an
            // existing reply, or require is reached with it.
            int parentId = r.intParam("parent_reply_id", 0);
            JsonObject parent = parentId == 0 ? null : s.require("ask_replies", parentId);
            JsonObject o = new JsonObject();
            // ask_id is copied from the answer so that delete-ask can remove this reply by ask_id.
            o.addProperty("ask_id", State.num(answer, "ask_id"));
            o.addProperty("answer_id", State.num(answer, "id"));
            o.addProperty("user_id", State.num(me, "id"));
            o.addProperty("parent_reply_id", parentId);
            o.addProperty("content", content);
            o.addProperty("created_at", State.now());
            s.add("ask_replies", o);
            // The notice goes to the parent reply's author when there is a parent, and otherwise
            // to the answer's author. In both cases it carries the answer's id, not the reply's.
            s.notice(State.num(parent != null ? parent : answer, "user_id"), State.num(me, "id"), "comment",
                    parent != null ? "ask.answer.reply.reply" : "ask.answer.reply", State.num(answer, "id"), "reply", content);
            return replyOut(s, o);
        });

        b.route("POST", "v1/ask/delete-answer-reply", r -> {
            JsonObject o = s.require("ask_replies", r.intParam("answer_reply_id", 0));
            mayChange(r.requireUser(), o);
            // Only this reply row is removed; rows whose parent_reply_id names it stay.
            s.remove("ask_replies", State.num(o, "id"));
            return null;
        });

        // ---- inviting answerers ----
        b.route("GET", "v1/ask/get-my-invited-user", r -> {
            int askId = r.intParam("ask_id", 0);
            int uid = r.userId();
            List<JsonObject> users = new ArrayList<>();
            // Only the invitations the caller made for this ask are listed. An invitee whose
            // account no longer exists gives null from inviteUser and is dropped.
            for (JsonObject inv : State.newestFirst(s.where("ask_invites", o -> State.num(o, "ask_id") == askId && State.num(o, "user_id") == uid))) {
                JsonObject u = inviteUser(s, s.user(State.num(inv, "invited_user_id")), askId);
                if (u != null) users.add(u);
            }
            JsonObject out = new JsonObject();
            // invited_count counts the whole list before paging, so it can exceed the length of
            // user_list. For example, 25 invitees with a page size of 10 give invited_count 25 and
            // 10 entries.
            out.addProperty("invited_count", users.size());
            out.add("user_list", State.array(State.page(users, r)));
            return out;
        });

        b.route("POST", "v1/ask/invite-answer", r -> {
            JsonObject me = r.requireUser();
            JsonObject a = s.require("asks", r.intParam("ask_id", 0));
            int invited = r.intParam("invited_user_id", 0);
            // The checks run in order: the invitee must exist (404), must not be the caller (400),
            // and must not already be invited to this ask by anyone (400). invite() repeats the
            // first and last checks, so once these pass, it always adds the row.
            if (s.user(invited) == null) throw new ApiError(404, "用户不存在");
            if (invited == State.num(me, "id")) throw new ApiError(400, "不能邀请自己");
            if (invitedTo(s, State.num(a, "id"), invited)) throw new ApiError(400, "已邀请过该用户");
            invite(s, a, State.num(me, "id"), invited);
            return inviteUser(s, s.user(invited), State.num(a, "id"));
        });

        b.route("GET", "v1/ask/search-invite-user", r -> {
            String kw = r.param("keyword", "").trim();
            // An empty keyword matches every candidate. Otherwise it is a case-sensitive substring
            // match on the nickname or the doctor's hospital name; for example, "口腔" matches
            // "市口腔医院".
            return State.page(candidates(s, r, u -> kw.isEmpty() || contains(u, "nickname", kw)
                    || contains(u, "doctor_hospital_name", kw)), r);
        });

        b.route("GET", "v1/ask/get-recommend-user", r -> {
            List<JsonObject> list = candidates(s, r, u -> true);
            // List.sort is stable, so doctors (is_doctor 1) move ahead while each group keeps the
            // users table's order. The result is always cut to the first 10, whatever paging the
            // request asks for.
            list.sort(Comparator.comparingInt((JsonObject u) -> State.num(u, "is_doctor")).reversed());
            return State.page(list, 1, 10);
        });

        // ---- my and a user's questions, answers and consultations; views ----
        b.routeParam("GET", "v1/my/post-list", "flag", "ask", r ->
                asks(s, State.newestFirst(s.where("asks", "user_id", State.num(r.requireUser(), "id"))), r));
        // These registrations share one path and differ in their flag value. The "my" lists use
        // the logged-in caller, and the "user" lists below use the user_id parameter without a
        // login.
        b.routeParam("GET", "v1/my/post-list", "flag", "ask.answer", r -> answers(s, State.num(r.requireUser(), "id"), r));
        b.routeParam("GET", "v1/my/post-list", "flag", "consult", r ->
                consults(s, State.newestFirst(s.where("consults", "user_id", State.num(r.requireUser(), "id"))), r));
        b.routeParam("GET", "v1/user/post-list", "flag", "ask", r ->
                asks(s, State.newestFirst(s.where("asks", "user_id", r.intParam("user_id", 0))), r));
        b.routeParam("GET", "v1/user/post-list", "flag", "ask.answer", r -> answers(s, r.intParam("user_id", 0), r));
        // likes and favourites of questions, answers, consultations and their comments
        String[][] toggles = {{"like", "ask.answer", "ask_answers"}, {"like", "consult", "consults"},
                {"like", "consult.comment", "consult_comments"}, {"favorite", "ask", "asks"},
                {"favorite", "ask.answer", "ask_answers"}, {"favorite", "consult", "consults"}};
        // Each triple gives the kind, the object name used in Social, and the table the id must
        // exist in. For example, {"like","consult","consults"} becomes POST v1/my/like-toggle with
        // flag consult. Each loop pass declares a new t, so every lambda keeps its own triple.
        for (String[] t : toggles) {
            b.routeParam("POST", "v1/my/" + t[0] + "-toggle", "flag", t[1], r -> {
                int uid = State.num(r.requireUser(), "id");
                // The id is taken back from the required row, so a toggle is only recorded for an
                // object that exists.
                int id = State.num(s.require(t[2], r.intParam("object_id", 0)), "id");
                JsonObject out = new JsonObject();
                // The field is is_like or is_favorite, following t[0]. It is 1 when Social.toggle
                // returns true.
                out.addProperty("is_" + t[0], Social.toggle(s, t[0], t[1], id, uid) ? 1 : 0);
                return out;
            });
        }
        b.routeParam("GET", "v1/user/click-content", "object_name", "ask", r -> {
            JsonObject a = s.require("asks", r.intParam("object_id", 0));
            // Each call adds one view, with no check on who is viewing or how often.
            a.addProperty("view_count", State.num(a, "view_count") + 1);
            return null;
        });

        // ---- a doctor's answers ----
        b.route("GET", "v1/booking/doctor-ask-answer-list", r -> {
            JsonObject d = s.require("doctors", r.intParam("doctor_id", 0));
            // A doctor's answers are the ones written by the user account linked to the doctor
            // row.
            return answers(s, State.num(d, "user_id"), r);
        });

        // ---- consultations ----
        b.route("POST", "v1/booking/doctor-make-consult", r -> {
            JsonObject me = r.requireUser();
            JsonObject d = s.require("doctors", r.intParam("doctor_id", 0));
            String title = r.param("title", "").trim();
            // Title and age are required. name defaults to the caller's nickname and gender to
            // "1". gender and is_check are stored as text, while age is stored as a number.
            if (title.isEmpty() || r.param("age", "").trim().isEmpty()) throw new ApiError(400, "请填写年龄和问题");
            JsonObject c = new JsonObject();
            c.addProperty("doctor_id", State.num(d, "id"));
            c.addProperty("user_id", State.num(me, "id"));
            c.addProperty("name", r.param("name", State.str(me, "nickname")));
            c.addProperty("age", r.intParam("age", 0));
            c.addProperty("gender", r.param("gender", "1"));
            c.addProperty("phone", r.param("phone", ""));
            c.addProperty("title", title);
            c.add("images", list(r.param("image_urls")));
            c.addProperty("time", State.now());
            c.addProperty("is_check", "1");
            s.add("consults", c);
            // The doctor's user account is notified, with the new consultation's id and its title.
            s.notice(State.num(d, "user_id"), State.num(me, "id"), "comment", "consult", State.num(c, "id"), "create", title);
            return consultOut(s, c, State.num(me, "id"));
        });

        b.route("GET", "v1/booking/doctor-consult", r -> consultOut(s, s.require("consults", r.intParam("consult_id", 0)), r.userId()));

        b.route("GET", "v1/booking/doctor-consult-list", r -> {
            int doctorId = r.intParam("doctor_id", 0);
            return consults(s, State.newestFirst(s.where("consults", "doctor_id", doctorId)), r);
        });

        b.route("GET", "v1/booking/doctor-consult-comment-list", r -> {
            int consultId = r.intParam("consult_id", 0);
            s.require("consults", consultId);
            int uid = r.userId();
            List<JsonObject> out = new ArrayList<>();
            // A page of the consultation's comments in table order, each with like figures for the
            // caller.
            for (JsonObject o : State.page(s.where("consult_comments", "consult_id", consultId), r)) out.add(commentOut(s, o, uid));
            return out;
        });

        b.route("POST", "v1/booking/doctor-consult-comment", r -> {
            JsonObject me = r.requireUser();
            JsonObject c = s.require("consults", r.intParam("consult_id", 0));
            int uid = State.num(me, "id");
            JsonObject d = s.find("doctors", State.num(c, "doctor_id"));
            // If the doctor row is gone, doctorUser is 0, so only the consultation's author can
            // comment.
            int doctorUser = d == null ? 0 : State.num(d, "user_id");
            // Only the consultation's author or the doctor's own account may comment; anyone else
            // gets 403.
            if (uid != State.num(c, "user_id") && uid != doctorUser) throw new ApiError(403, "只有咨询者和医生可以评论");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) throw new ApiError(400, "请填写内容。");
            JsonObject o = new JsonObject();
            o.addProperty("consult_id", State.num(c, "id"));
            o.addProperty("user_id", uid);
            // A comment by the doctor's account is an "answer", and consultOut sets is_answered
            // from that type. When one account is both the author and the doctor, the comment
            // counts as an answer.
            o.addProperty("type", uid == doctorUser ? "answer" : "ask");
            o.addProperty("content", content);
            o.addProperty("time", State.now());
            s.add("consult_comments", o);
            // The notice goes to the other party: the author when the doctor writes, and the
            // doctor's account otherwise.
            s.notice(uid == doctorUser ? State.num(c, "user_id") : doctorUser, uid, "comment", "consult.comment", State.num(c, "id"), "reply", content);
            return commentOut(s, o, uid);
        });
    }

    // ---- lists shared with the post-list endpoints ----

    /** A page of asks in HomeAsk's shape. */
    static List<JsonObject> asks(State s, List<JsonObject> rows, Req r) {
        // The caller's id sets the per-viewer is_favorite flags. Paging happens before shaping, so
        // only the rows on the page are shaped.
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : State.page(rows, r)) out.add(askOut(s, a, uid));
        return out;
    }

    /** A page of the user's answers, newest first, in HomeAnswer's shape. */
    static List<JsonObject> answers(State s, int userId, Req r) {
        // uid is the viewer, used for the flags, while userId is the author whose answers are
        // listed. The two differ when a user's or a doctor's answers are shown.
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.page(State.newestFirst(s.where("ask_answers", "user_id", userId)), r)) {
            out.add(answerOut(s, o, uid, 4, true));
        }
        return out;
    }

    /** A page of consultations in DoctorConsultation's shape. */
    static List<JsonObject> consults(State s, List<JsonObject> rows, Req r) {
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : State.page(rows, r)) out.add(consultOut(s, c, uid));
        return out;
    }

    // ---- shapes ----

    static JsonObject askOut(State s, JsonObject a, int uid) {
        // The output is built on a deep copy, so the counts and names added below never get into
        // the stored row.
        JsonObject out = a.deepCopy();
        int id = State.num(a, "id");
        JsonObject u = s.user(State.num(a, "user_id"));
        // If the author's account is gone, the nickname and avatar are sent as "".
        out.addProperty("user_nickname", u == null ? "" : State.str(u, "nickname"));
        out.addProperty("user_avatar", u == null ? "" : State.str(u, "avatar"));
        out.addProperty("answer_count", s.where("ask_answers", "ask_id", id).size());
        out.addProperty("favorite_count", Social.count(s, "favorite", "ask", id));
        out.addProperty("is_favorite", Social.has(s, "favorite", "ask", id, uid) ? 1 : 0);
        JsonArray imgs = a.has("image_urls") ? a.getAsJsonArray("image_urls") : new JsonArray();
        // cover is the first image URL, or "" when there is none.
        out.addProperty("cover", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        // view_count is sent as a string, unlike the stored number.
        out.addProperty("view_count", String.valueOf(State.num(a, "view_count")));
        JsonArray invited = new JsonArray();
        // The nicknames of the invited users; invitations whose user no longer exists are skipped.
        for (JsonObject inv : s.where("ask_invites", "ask_id", id)) {
            JsonObject iu = s.user(State.num(inv, "invited_user_id"));
            if (iu != null) invited.add(State.str(iu, "nickname"));
        }
        out.add("invited_users", invited);
        return out;
    }

    /** replies: how many replies to embed (-1: all); withAsk: add ask_content, cover and ask. */
    static JsonObject answerOut(State s, JsonObject o, int uid, int replies, boolean withAsk) {
        JsonObject out = o.deepCopy();
        int id = State.num(o, "id");
        out.add("user", userOut(s, State.num(o, "user_id")));
        List<JsonObject> rs = s.where("ask_replies", "answer_id", id);
        out.addProperty("reply_count", rs.size());
        JsonArray list = new JsonArray();
        // reply_count counts all replies, while reply_list keeps the first ones in table order up
        // to the limit. For example, 6 replies with replies=4 give reply_count 6 and 4 entries; -1
        // embeds all 6.
        for (JsonObject x : rs) if (replies < 0 || list.size() < replies) list.add(replyOut(s, x));
        out.add("reply_list", list);
        out.addProperty("like_count", Social.count(s, "like", "ask.answer", id));
        out.addProperty("is_like", Social.has(s, "like", "ask.answer", id, uid) ? 1 : 0);
        out.addProperty("favorite_count", Social.count(s, "favorite", "ask.answer", id));
        out.addProperty("is_favorite", Social.has(s, "favorite", "ask.answer", id, uid) ? 1 : 0);
        // image_min_urls is a copy of image_urls, so both fields carry the same list.
        out.add("image_min_urls", o.has("image_urls") ? o.get("image_urls").deepCopy() : new JsonArray());
        out.addProperty("created_since", State.since(State.str(o, "created_at")));
        if (withAsk) {
            JsonObject a = s.find("asks", State.num(o, "ask_id"));
            // If the ask has been removed, ask_content, cover and ask are left out rather than
            // sent empty.
            if (a != null) {
                JsonObject ask = askOut(s, a, uid);
                out.addProperty("ask_content", State.str(a, "content"));
                out.addProperty("cover", State.str(ask, "cover"));
                out.add("ask", ask);
            }
        }
        return out;
    }

    static JsonObject replyOut(State s, JsonObject o) {
        JsonObject out = o.deepCopy();
        out.add("user", userOut(s, State.num(o, "user_id")));
        // parent_reply_id 0 means no parent, so parent_reply_user is sent as JSON null.
        JsonObject parent = State.num(o, "parent_reply_id") == 0 ? null : s.find("ask_replies", State.num(o, "parent_reply_id"));
        out.add("parent_reply_user", parent == null ? null : userOut(s, State.num(parent, "user_id")));
        out.addProperty("created_since", State.since(State.str(o, "created_at")));
        return out;
    }

    static JsonObject consultOut(State s, JsonObject c, int uid) {
        JsonObject out = c.deepCopy();
        int id = State.num(c, "id");
        JsonObject d = s.find("doctors", State.num(c, "doctor_id"));
        // The doctor is shaped by DoctorApi for the same viewer. It is null when the doctor row is
        // gone.
        out.add("doctor", d == null ? null : DoctorApi.doctor(s, d, uid));
        out.add("user", userOut(s, State.num(c, "user_id")));
        JsonArray imgs = c.has("images") ? c.getAsJsonArray("images") : new JsonArray();
        out.addProperty("image", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        boolean answered = false;
        // is_answered becomes 1 once any comment of type "answer" exists for this consultation.
        for (JsonObject x : s.where("consult_comments", "consult_id", id)) answered |= "answer".equals(State.str(x, "type"));
        out.addProperty("is_answered", answered ? 1 : 0);
        out.addProperty("like_num", Social.count(s, "like", "consult", id));
        out.addProperty("is_like", Social.has(s, "like", "consult", id, uid) ? 1 : 0);
        out.addProperty("favorite_num", Social.count(s, "favorite", "consult", id));
        out.addProperty("is_favorite", Social.has(s, "favorite", "consult", id, uid) ? 1 : 0);
        return out;
    }

    static JsonObject commentOut(State s, JsonObject o, int uid) {
        JsonObject out = o.deepCopy();
        int id = State.num(o, "id");
        out.addProperty("like_num", Social.count(s, "like", "consult.comment", id));
        out.addProperty("is_like", Social.has(s, "like", "consult.comment", id, uid) ? 1 : 0);
        return out;
    }

    /** The brief user with the doctor fields the ask screens read (doctor_id, audit status). */
    static JsonObject userOut(State s, int userId) {
        // Returns null for an unknown user; callers put that null into their output as is.
        JsonObject u = s.briefUser(userId);
        if (u == null) return null;
        JsonObject d = doctorOf(s, userId);
        // A user with no doctor row gets doctor_id 0 and doctor_audit_status 0.
        u.addProperty("doctor_id", d == null ? 0 : State.num(d, "id"));
        u.addProperty("doctor_audit_status", d == null ? 0 : State.num(d, "audit_status"));
        return u;
    }

    /** entity.InviteUser for the account, is_invited for the ask. */
    static JsonObject inviteUser(State s, JsonObject u, int askId) {
        // A null account gives null, which get-my-invited-user drops.
        if (u == null) return null;
        int id = State.num(u, "id");
        JsonObject d = doctorOf(s, id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("nickname", State.str(u, "nickname"));
        out.addProperty("avatar", State.str(u, "avatar"));
        out.addProperty("is_doctor", State.num(u, "is_doctor"));
        out.addProperty("doctor_id", d == null ? 0 : State.num(d, "id"));
        out.addProperty("doctor_audit_status", d == null ? 0 : State.num(d, "audit_status"));
        out.addProperty("doctor_hospital_name", d == null ? "" : State.str(d, "hospital_name"));
        out.addProperty("is_invited", invitedTo(s, askId, id) ? 1 : 0);
        return out;
    }

    // ---- helpers ----

    /** Everyone but the viewer and the ask's author, as InviteUsers matching the filter. */
    private static List<JsonObject> candidates(State s, Req r, java.util.function.Predicate<JsonObject> filter) {
        int askId = r.intParam("ask_id", 0);
        JsonObject a = s.find("asks", askId);
        // For ask_id 0 or an unknown ask, author is 0, so only the viewer's own id is excluded.
        int author = a == null ? 0 : State.num(a, "user_id");
        int uid = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.table("users")) {
            int id = State.num(u, "id");
            if (id == uid || id == author) continue;
            // The user is shaped before filtering, so the filter can test doctor_hospital_name,
            // which is not on the user row.
            JsonObject iu = inviteUser(s, u, askId);
            if (filter.test(iu)) out.add(iu);
        }
        return out;
    }

    private static JsonObject doctorOf(State s, int userId) {
        // The user's first doctors row, when there is more than one.
        List<JsonObject> ds = s.where("doctors", "user_id", userId);
        return ds.isEmpty() ? null : ds.get(0);
    }

    private static boolean invitedTo(State s, int askId, int userId) {
        // The check ignores who made the invitation, so a user can be invited to an ask only once
        // in total.
        return !s.where("ask_invites", o -> State.num(o, "ask_id") == askId && State.num(o, "invited_user_id") == userId).isEmpty();
    }

    private static void invite(State s, JsonObject ask, int by, int userId) {
        if (s.user(userId) == null || invitedTo(s, State.num(ask, "id"), userId)) return;
        JsonObject inv = new JsonObject();
        inv.addProperty("ask_id", State.num(ask, "id"));
        inv.addProperty("user_id", by);
        inv.addProperty("invited_user_id", userId);
        s.add("ask_invites", inv);
        s.notice(userId, by, "comment", "ask", State.num(ask, "id"), "invite", State.str(ask, "content"));
    }

    /** Only the row's author or an admin may delete it. */
    private static void mayChange(JsonObject me, JsonObject row) throws ApiError {
        // The row's author, or any user with is_admin 1, may change it; everyone else gets 403.
        if (State.num(me, "id") != State.num(row, "user_id") && State.num(me, "is_admin") != 1) {
            throw new ApiError(403, "没有权限");
        }
    }

    private static boolean contains(JsonObject o, String field, String kw) {
        String v = State.str(o, field);
        // A missing field never matches.
        return v != null && v.contains(kw);
    }

    /** "a,b" as a JSON array of the non-empty parts. */
    static JsonArray list(String csv) {
        JsonArray a = new JsonArray();
        // A null string gives an empty array. Parts are trimmed, and blank parts are dropped.
        if (csv != null) for (String p : csv.split(",")) if (!p.trim().isEmpty()) a.add(p.trim());
        return a;
    }
}
