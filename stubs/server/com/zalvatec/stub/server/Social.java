// Backend stand-in (test code): likes, favourites and follows, shared by the areas whose rows users like or keep.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

/**
 * Tables: likes and favorites ({id, user_id, flag, object_id, created_at}: flag is the app's
 * object name, e.g. "thread", "doing", "case", "ask.answer"), follows ({id, user_id, follow_id}).
 */
final class Social {
    private Social() {
    }

    private static String table(String kind) {
        return "like".equals(kind) ? "likes" : "favorites";
    }

    /** How many users like (kind "like") or keep (kind "favorite") the object. */
    static int count(State s, String kind, String flag, int objectId) {
        return s.where(table(kind), o -> flag.equals(State.str(o, "flag")) && State.num(o, "object_id") == objectId).size();
    }

    /** Whether the user likes / keeps the object (false for nobody, uid 0). */
    static boolean has(State s, String kind, String flag, int objectId, int uid) {
        return uid != 0 && !s.where(table(kind), o -> flag.equals(State.str(o, "flag"))
                && State.num(o, "object_id") == objectId && State.num(o, "user_id") == uid).isEmpty();
    }

    /** Likes / keeps the object, or undoes it; returns the new state. */
    static boolean toggle(State s, String kind, String flag, int objectId, int uid) {
        String t = table(kind);
        if (s.table(t).removeIf(o -> flag.equals(State.str(o, "flag")) && State.num(o, "object_id") == objectId
                && State.num(o, "user_id") == uid)) {
            return false;
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid);
        o.addProperty("flag", flag);
        o.addProperty("object_id", objectId);
        o.addProperty("created_at", State.now());
        s.add(t, o);
        return true;
    }

    /** Whether user uid follows user other. */
    static boolean follows(State s, int uid, int other) {
        return uid != 0 && !s.where("follows", o -> State.num(o, "user_id") == uid && State.num(o, "follow_id") == other).isEmpty();
    }
}
