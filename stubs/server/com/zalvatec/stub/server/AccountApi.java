// Backend stand-in (test code): the endpoints of job area(s) B.
package com.zalvatec.stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Account endpoints of area B on table "users" (entity.User + "password", and "flag"/"openid"
 * plus "union_id" for accounts made by a social login). The app sends the fields of login_v3 and
 * register_v3, and the phone of send-sms-v3, Base64-encoded (Base64.DEFAULT: wrapped, trailing
 * newline); login_by_sms_v3, send-sms and bind-phone send them plain.
 * Every code "sent" is printed to stdout as the phone would show it.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend b) {
        State s = b.state();

        b.route("POST", "v1/message/send-sms", r -> sendSms(s, r.param("phone")));
        b.route("POST", "v1/message/send-sms-v3", r -> sendSms(s, decode(r.param("phone"))));

        b.route("POST", "v1/user/login_v3", r -> {
            JsonObject u = s.userByPhone(decode(r.param("username")));
            if (u == null || !String.valueOf(decode(r.param("password"))).equals(State.str(u, "password"))) {
                throw new ApiError(400, "用户名或密码错误");
            }
            return session(s, u);
        });

        b.route("POST", "v1/user/login_by_sms_v3", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.isEmpty()) throw new ApiError(400, "请输入手机号");
            if (!s.takeSmsCode(phone, r.param("code"))) throw new ApiError(400, "验证码错误");
            JsonObject u = s.userByPhone(phone);
            if (u == null) u = newUser(s, phone);
            return session(s, u);
        });

        // Sign-up, and the password recovery screen (the same screen and call): with a valid code
        // the phone's password is set, on a new account or on the phone's existing one.
        b.route("POST", "v1/user/register_v3", r -> {
            String phone = decode(r.param("username"));
            String password = decode(r.param("password"));
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            if (password == null || password.length() < 6) throw new ApiError(400, "密码至少6位");
            if (!s.takeSmsCode(phone, decode(r.param("code")))) throw new ApiError(400, "验证码错误");
            JsonObject u = s.userByPhone(phone);
            if (u == null) u = newUser(s, phone);
            u.addProperty("password", password);
            return session(s, u);
        });

        // Social login: the account of this platform's union id, made on first use (no phone yet,
        // so the app goes on to bind one).
        b.route("POST", "v1/user/oauth-login", r -> {
            String flag = r.param("flag");
            String unionId = r.param("union_id");
            if (flag == null || unionId == null || unionId.isEmpty()) throw new ApiError(400, "授权信息不完整");
            JsonObject u = null;
            for (JsonObject o : s.where("users", "flag", flag)) {
                if (unionId.equals(State.str(o, "union_id"))) u = o;
            }
            if (u == null) {
                u = new JsonObject();
                u.addProperty("username", flag + "_" + unionId);
                u.addProperty("phone", "");
                u.addProperty("flag", flag);
                u.addProperty("union_id", unionId);
                u.addProperty("openid", r.param("open_id", ""));
                u.addProperty("nickname", r.param("nickname", flag + "用户"));
                u.addProperty("avatar", r.param("avatar", ""));
                blankProfile(u);
                s.add("users", u);
            }
            return session(s, u);
        });

        b.route("POST", "v1/my/bind-phone", r -> {
            JsonObject u = r.requireUser();
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            JsonObject other = s.userByPhone(phone);
            if (other != null && other != u) throw new ApiError(400, "该手机号已绑定其他账号");
            if (!s.takeSmsCode(phone, r.param("code"))) throw new ApiError(400, "验证码错误");
            u.addProperty("phone", phone);
            return null;
        });

        b.route("GET", "v1/my/get-profile", r -> profile(s, r.requireUser()));

        // Profile edit (sign-up completion and Mine's edit screen): the fields sent are stored;
        // "district" is the user's "region".
        b.route("POST", "v1/my/profile", r -> {
            JsonObject u = r.requireUser();
            String phone = r.param("phone");
            if (phone != null && !phone.isEmpty()) {
                JsonObject other = s.userByPhone(phone);
                if (other != null && other != u) throw new ApiError(400, "该手机号已绑定其他账号");
                u.addProperty("phone", phone);
            }
            for (String f : new String[]{"avatar", "nickname", "age", "birthday", "province", "city", "introduce"}) {
                if (r.param(f) != null) u.addProperty(f, r.param(f));
            }
            if (r.param("district") != null) u.addProperty("region", r.param("district"));
            if (r.param("gender") != null) u.addProperty("gender", r.intParam("gender", 0));
            u.addProperty("is_new", 0);
            return profile(s, u);
        });

        // Account cancellation: the account (by its token) is removed; its logins end with it.
        b.route("POST", "v1/my/delete-account", r -> {
            JsonObject u = r.user() != null ? r.user() : s.userByToken(r.param("access_token"));
            if (u == null) throw new ApiError(401, "请先登录");
            int id = State.num(u, "id");
            s.remove("users", id);
            s.table("doctor_bindings").removeIf(o -> State.num(o, "user_id") == id);
            return null;
        });
    }

    /** Keeps a fresh code for the phone and shows it as the phone would receive it. */
    private static Object sendSms(State s, String phone) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        String code = s.newSmsCode(phone);
        System.out.println("[短信 " + phone + "] 【正畸】您的验证码是" + code + "，5分钟内有效。");
        return Reply.withMsg(null, "验证码已发送");
    }

    /** The text a Base64 field carries (null stays null). */
    static String decode(String v) {
        if (v == null) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(v.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private static JsonObject newUser(State s, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("username", phone);
        u.addProperty("phone", phone);
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        blankProfile(u);
        return s.add("users", u);
    }

    /** A new account: empty profile fields, to be completed (is_new 1). */
    private static void blankProfile(JsonObject u) {
        u.addProperty("gender", 0);
        u.addProperty("is_doctor", 0);
        u.addProperty("introduce", "");
        u.addProperty("age", "");
        u.addProperty("birthday", "");
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("region", "");
        u.addProperty("is_new", 1);
    }

    /** A new token for the account, with the user's profile. */
    private static JsonObject session(State s, JsonObject u) {
        return complete(s, u, s.login(u));
    }

    private static JsonObject profile(State s, JsonObject u) {
        return complete(s, u, State.publicUser(u));
    }

    /** The user as the app reads it: unset profile texts are "", and the count of bound doctors. */
    private static JsonObject complete(State s, JsonObject u, JsonObject out) {
        for (String f : new String[]{"age", "birthday", "province", "city", "region", "introduce"}) {
            if (State.str(out, f) == null) out.addProperty(f, "");
        }
        out.addProperty("bind_doctor_count", bindCount(s, u));
        return out;
    }

    private static int bindCount(State s, JsonObject u) {
        return s.where("doctor_bindings", "user_id", State.num(u, "id")).size();
    }
}
