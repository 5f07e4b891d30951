// Backend stand-in (test code): the endpoints of job area(s) K,L.
package com.zalvatec.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: braces_base_data (one row, entity.BaseData), braces (entity.Braces with "doctor_id" and
 * "hospital_id"; the embedded doctor/hospital is replaced by the doctors/hospitals row when one
 * exists), promotions (entity.PromotionEntity + "hospital_id"), orders (entity.CouponBuySate +
 * "user_id"; status 1 unpaid, 7 to use, 8 used, 5 refunding, 6 refunded, 9 cancelled),
 * point_records (entity.IntergrationDetail + "user_id", "code": the mission it counts for, "date"),
 * sign_rules ({day, point, extra_point}), sign_days ({user_id, date}), missions (entity.TaskPerDay
 * without the per-user counts), goods_types, mall_goods (entity.MallGoods), contacts
 * (entity.IntergrationAddress + "user_id"), exchanges (entity.ExchangeComplete + "user_id"),
 * gift_applies (entity.GiftStatus), gift_packs ({title, content}: the gift page's items).
 */
final class ShopApi {
    private ShopApi() {
    }

    static final Map<Integer, String> ORDER_STATUS = new LinkedHashMap<>();

    static {
        ORDER_STATUS.put(1, "待支付");
        ORDER_STATUS.put(7, "待使用");
        ORDER_STATUS.put(8, "已使用");
        ORDER_STATUS.put(5, "退款中");
        ORDER_STATUS.put(6, "已退款");
        ORDER_STATUS.put(9, "已取消");
    }

    static final String[] GIFT_STATUS = {"", "审核中", "审核未通过", "审核通过", "已发货", "已完成"};

    static void register(Backend b) {
        State s = b.state();

        // ---- K: brace offers and promotions ----
        b.route("GET", "v1/booking/braces-base-data", r -> {
            List<JsonObject> rows = s.table("braces_base_data");
            return rows.isEmpty() ? new JsonObject() : rows.get(0);
        });

        b.route("GET", "v1/booking/braces-list", r -> {
            int doctorId = r.intParam("doctor_id", 0);
            int exceptId = r.intParam("except_id", 0);
            int typeId = r.intParam("type_id", 0);
            Set<String> materials = ids(r.param("material_id"));
            Set<String> brands = ids(r.param("brand_id"));
            String area = city(r.param("area", ""));
            List<JsonObject> list = s.where("braces", o -> {
                if (doctorId != 0 && State.num(o, "doctor_id") != doctorId) return false;
                if (exceptId != 0 && State.num(o, "id") == exceptId) return false;
                if (typeId != 0 && facingId(o, "type") != typeId) return false;
                if (!materials.isEmpty() || !brands.isEmpty()) {
                    boolean m = materials.contains(String.valueOf(facingId(o, "material")));
                    boolean br = brands.contains(String.valueOf(facingId(o, "brand")));
                    if (!m && !br) return false;
                }
                return area.isEmpty() || area.equals(city(State.str(o, "city"))) || area.equals(city(State.str(o, "province")));
            });
            int sort = r.intParam("sort", 0);
            if (sort == 1 || sort == 2) {
                list.sort((x, y) -> Double.compare(price(x), price(y)) * (sort == 1 ? 1 : -1));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : State.page(list, r)) out.add(brace(s, o));
            return out;
        });

        b.route("GET", "v1/booking/braces-detail", r -> {
            JsonObject o = s.require("braces", r.intParam("id", 0));
            JsonObject out = brace(s, o);
            // the same kind of brace at other difficulties, from the offers of the same doctor
            JsonArray same = new JsonArray();
            for (JsonObject x : s.where("braces", y -> State.num(y, "doctor_id") == State.num(o, "doctor_id")
                    && facingId(y, "type") == facingId(o, "type") && facingId(y, "material") == facingId(o, "material")
                    && facingId(y, "brand") == facingId(o, "brand"))) {
                JsonObject t = new JsonObject();
                t.addProperty("id", State.num(x, "id"));
                t.addProperty("difficulty", State.num(x, "difficulty"));
                t.addProperty("difficulty_str", "难度" + State.num(x, "difficulty"));
                t.addProperty("price_min", State.str(x, "price"));
                t.addProperty("price_max", State.str(x, "price"));
                t.addProperty("original_price_min", State.str(x, "original_price"));
                t.addProperty("original_price_max", State.str(x, "original_price"));
                same.add(t);
            }
            out.add("same_type_brace_list", same);
            return out;
        });

        b.route("GET", "v1/promotion/promotion-list", r -> {
            String area = city(r.param("area", ""));
            int hospitalId = r.intParam("hospital_id", 0);
            List<JsonObject> list = s.where("promotions", o -> (hospitalId == 0 || State.num(o, "hospital_id") == hospitalId)
                    && (area.isEmpty() || State.str(o, "city") == null || area.equals(city(State.str(o, "city")))));
            list.sort((x, y) -> Integer.compare(State.num(x, "sort"), State.num(y, "sort")));
            return State.page(list, r);
        });

        // ---- K: orders (payment goes through WeChat, which answers unpaid here) ----
        b.route("GET", "v1/my/order-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            int status = r.intParam("status", 0);
            List<JsonObject> list = s.where("orders", o -> State.num(o, "user_id") == uid && (status == 0
                    || (status == 11 ? State.num(o, "status") == 5 || State.num(o, "status") == 6 : State.num(o, "status") == status)));
            return State.page(State.newestFirst(list), r);
        });

        b.route("GET", "v1/shopping/get-order-detail", r -> order(s, r));
        b.route("GET", "v1/shopping/pay-refund-query", r -> {
            JsonObject o = order(s, r);
            if (!o.has("refund_info") || o.get("refund_info").isJsonNull()) throw new ApiError(400, "该订单没有退款");
            return o;
        });
        // The trade state comes from the stored order status instead of a WeChat Pay order query.
        // Any status other than 1 or 9 gives SUCCESS here, including refunding (5) and refunded
        // (6) orders, for which WeChat Pay reports REFUND instead.
        b.route("GET", "v1/shopping/pay-order-query", r -> {
            JsonObject o = order(s, r);
            JsonObject wx = new JsonObject();
            boolean paid = State.num(o, "status") != 1 && State.num(o, "status") != 9;
            wx.addProperty("return_code", "SUCCESS");
            wx.addProperty("result_code", "SUCCESS");
            wx.addProperty("trade_state", paid ? "SUCCESS" : "NOTPAY");
            wx.addProperty("trade_state_desc", paid ? "支付成功" : "订单未支付");
            JsonObject out = o.deepCopy();
            out.add("wx_pay_result", wx);
            return out;
        });

        b.route("POST", "v1/shopping/make-order", r -> {
            // pays an unpaid order again: a fresh prepay for WeChat; the order stays unpaid until it pays
            JsonObject o = order(s, r);
            if (State.num(o, "status") != 1) throw new ApiError(400, "该订单不是待支付订单");
            long prepay = s.nextId();
            o.addProperty("prepay_id", "wx" + prepay);
            JsonObject pay = new JsonObject();
            pay.addProperty("order_id", State.num(o, "id"));
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("partnerid", "1900000109");
            pay.addProperty("prepayid", "wx" + prepay);
            // The nonce is derived from the prepay id, so it repeats whenever the id does, while
            // WeChat Pay expects a random string. The sign is the uppercased hex String.hashCode
            // of the prepay id alone. WeChat Pay signs all the sorted parameters together with the
            // merchant key using MD5 or HMAC-SHA256, so the WeChat SDK would reject this request.
            pay.addProperty("noncestr", Long.toHexString(prepay * 7919));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", Integer.toHexString(("wx" + prepay).hashCode()).toUpperCase());
            return pay;
        });

        b.route("POST", "v1/shopping/cancel-order", r -> {
            JsonObject o = order(s, r);
            if (State.num(o, "status") != 1) throw new ApiError(400, "只能取消待支付的订单");
            setOrderStatus(o, 9);
            return null;
        });

        b.route("POST", "v1/shopping/order-refund", r -> {
            JsonObject o = order(s, r);
            if (State.num(o, "status") != 7) throw new ApiError(400, "该订单不能退款");
            JsonObject info = new JsonObject();
            int reasonId = r.intParam("reason_id", 0);
            String other = r.param("other_reason", "");
            if (reasonId == 0 && other.trim().isEmpty()) throw new ApiError(400, "请选择退款原因");
            info.addProperty("reason_id", reasonId);
            info.addProperty("reason_desc", reasonId == 0 ? "其他" : reasonDesc(s, reasonId));
            info.addProperty("other_reason", other);
            info.addProperty("refund_fee", total(o));
            info.addProperty("refund_account", "微信零钱");
            info.addProperty("refund_create_date", State.now());
            info.addProperty("refund_latest_arrive_date", LocalDate.now().plusDays(3).toString());
            info.addProperty("refund_arrive_date", "");
            info.addProperty("status", 5);
            info.addProperty("status_str", "退款中");
            o.add("refund_info", info);
            setOrderStatus(o, 5);
            return null;
        });

        // the hospitals a gift application may name (reads hospitals, area J's table)
        b.route("GET", "v1/booking/hospital-list-for-select", r -> {
            String area = city(r.param("area", ""));
            String name = r.param("name", "");
            boolean audited = r.intParam("is_only_audit", 0) == 1;
            return State.page(s.where("hospitals", h -> (area.isEmpty() || area.equals(city(State.str(h, "city"))))
                    && (name.isEmpty() || String.valueOf(State.str(h, "name")).contains(name))
                    && (!audited || State.num(h, "audit_status") == 3)), r);
        });

        // ---- L: sign-in and points ----
        b.route("GET", "v1/points/user-sign-data-v2", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject out = new JsonObject();
            out.addProperty("sign_rank", streak(s, uid));
            out.add("sign_list", signList(s, uid));
            return out;
        });

        b.route("POST", "v1/points/user-sign", r -> {
            int uid = State.num(r.requireUser(), "id");
            String today = LocalDate.now().toString();
            if (!s.where("sign_days", o -> State.num(o, "user_id") == uid && today.equals(State.str(o, "date"))).isEmpty()) {
                throw new ApiError(400, "今日已签到");
            }
            JsonObject day = new JsonObject();
            day.addProperty("user_id", uid);
            day.addProperty("date", today);
            s.add("sign_days", day);
            int n = (streak(s, uid) - 1) % 7 + 1;
            JsonObject rule = rule(s, n);
            record(s, uid, "签到", 1, State.num(rule, "point"), State.num(rule, "extra_point"), 1);
            JsonObject out = new JsonObject();
            out.addProperty("sign_rank", streak(s, uid));
            out.addProperty("points_sum", pointsSum(s, uid));
            out.add("sign_list", signList(s, uid));
            return out;
        });

        b.route("GET", "v1/points/sign-point-list", r -> {
            JsonObject rules = new JsonObject();
            for (JsonObject o : s.table("sign_rules")) {
                rules.addProperty("第" + State.num(o, "day") + "天", "+" + State.num(o, "point") + "积分"
                        + (State.num(o, "extra_point") > 0 ? "，连续签到额外+" + State.num(o, "extra_point") + "积分" : ""));
            }
            return rules;
        });

        b.route("GET", "v1/points/user-points-center-data", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject out = new JsonObject();
            out.addProperty("points_sum", pointsSum(s, uid));
            out.addProperty("sign_rank", streak(s, uid));
            out.add("sign_list", signList(s, uid));
            out.add("goods_list", State.array(State.page(s.where("mall_goods", o -> State.num(o, "status") == 1), 1, 6)));
            out.add("mission_list", missions(s, uid));
            return out;
        });

        b.route("GET", "v1/points/record-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            return State.page(State.newestFirst(s.where("point_records", "user_id", uid)), r);
        });

        b.route("GET", "v1/points/user-mission-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : missions(s, uid)) list.add(e.getAsJsonObject());
            return State.page(list, r);
        });

        b.route("GET", "v1/points/points-rank", r -> {
            int uid = State.num(r.requireUser(), "id");
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject u : s.table("users")) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", State.num(u, "id"));
                o.addProperty("nickname", State.str(u, "nickname"));
                o.addProperty("avatar", State.str(u, "avatar"));
                o.addProperty("point", pointsSum(s, State.num(u, "id")));
                ranks.add(o);
            }
            ranks.sort((x, y) -> Double.compare(y.get("point").getAsDouble(), x.get("point").getAsDouble()));
            JsonObject self = new JsonObject();
            for (int i = 0; i < ranks.size(); i++) {
                ranks.get(i).addProperty("rank", i + 1);
                if (State.num(ranks.get(i), "user_id") == uid) {
                    self.addProperty("user_id", uid);
                    self.addProperty("rank", i + 1);
                    self.add("point", ranks.get(i).get("point"));
                }
            }
            JsonObject out = new JsonObject();
            out.add("self_rank", self);
            out.add("points_rank", State.array(State.page(ranks, 1, 50)));
            return out;
        });

        // ---- L: the points mall ----
        b.route("GET", "v1/points/goods-type-list", r -> s.table("goods_types"));

        b.route("GET", "v1/points/goods-list", r -> {
            int typeId = r.intParam("type_id", 0);
            return State.page(s.where("mall_goods", o -> typeId == 0 || State.num(o, "type_id") == typeId), r);
        });

        b.route("GET", "v1/points/goods-detail", r -> s.require("mall_goods", r.intParam("goods_id", 0)));

        b.route("POST", "v1/points/exchange-goods", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject goods = s.require("mall_goods", r.intParam("goods_id", 0));
            JsonObject contact = s.find("contacts", r.intParam("contact_id", 0));
            if (contact == null || State.num(contact, "user_id") != uid) throw new ApiError(400, "请选择收货地址");
            int count = r.intParam("count", 0);
            if (count < 1) throw new ApiError(400, "兑换数量不能小于1");
            if (State.num(goods, "status") != 1) throw new ApiError(400, "商品已下架");
            if (State.num(goods, "stock") < count) throw new ApiError(400, "商品库存不足");
            double unit = State.num(goods, "is_discount") == 1 ? goods.get("discount_point").getAsDouble() : goods.get("point").getAsDouble();
            double cost = unit * count;
            if (pointsSum(s, uid) < cost) throw new ApiError(400, "积分不足");
            goods.addProperty("stock", State.num(goods, "stock") - count);
            record(s, uid, "兑换" + State.str(goods, "name"), -1, cost, 0, 0);
            JsonObject ex = new JsonObject();
            ex.addProperty("user_id", uid);
            ex.add("goods", goods.deepCopy());
            ex.addProperty("count", String.valueOf(count));
            ex.addProperty("point", cost);
            ex.addProperty("time", State.now());
            ex.addProperty("status", 1);
            ex.addProperty("status_str", "待发货");
            ex.add("contact", contact.deepCopy());
            ex.addProperty("remark", "");
            ex.addProperty("logistics", "");
            ex.addProperty("logistics_num", "");
            return s.add("exchanges", ex);
        });

        b.route("GET", "v1/points/goods-exchange-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            return State.page(State.newestFirst(s.where("exchanges", "user_id", uid)), r);
        });

        b.route("GET", "v1/points/goods-exchange-detail", r -> mine(s, "exchanges", r.intParam("id", 0), r));

        // ---- L: delivery addresses ----
        b.route("GET", "v1/points/user-contact-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            return State.page(State.newestFirst(s.where("contacts", "user_id", uid)), r);
        });

        b.route("GET", "v1/points/user-default-contact", r -> {
            int uid = State.num(r.requireUser(), "id");
            List<JsonObject> list = s.where("contacts", o -> State.num(o, "user_id") == uid && State.num(o, "is_default") == 1);
            return list.isEmpty() ? null : list.get(0);
        });

        b.route("POST", "v1/points/create-user-contact", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", uid);
            fillContact(s, c, r, uid);
            return s.add("contacts", c);
        });

        b.route("POST", "v1/points/modify-user-contact", r -> {
            JsonObject c = mine(s, "contacts", r.intParam("id", 0), r);
            fillContact(s, c, r, State.num(c, "user_id"));
            return c;
        });

        b.route("POST", "v1/points/delete-user-contact", r -> {
            JsonObject c = mine(s, "contacts", r.intParam("id", 0), r);
            s.remove("contacts", State.num(c, "id"));
            return null;
        });

        // ---- L: gift packs ----
        b.route("GET", "v1/my/gift-packs-apply-list", r -> {
            int uid = State.num(r.requireUser(), "id");
            return State.page(State.newestFirst(s.where("gift_applies", "user_id", uid)), r);
        });

        b.route("GET", "v1/gift-packs/gift-packs-detail", r -> mine(s, "gift_applies", r.intParam("id", 0), r));

        b.route("POST", "v1/gift-packs/apply-gift-packs", r -> {
            int uid = State.num(r.requireUser(), "id");
            JsonObject g = new JsonObject();
            g.addProperty("user_id", uid);
            g.addProperty("created_since", State.now());
            fillGift(s, g, r, uid);
            return s.add("gift_applies", g);
        });

        b.route("POST", "v1/gift-packs/modify-apply-gift-packs", r -> {
            JsonObject g = mine(s, "gift_applies", r.intParam("id", 0), r);
            if (State.num(g, "status") != 2) throw new ApiError(400, "只能修改未通过审核的申请");
            fillGift(s, g, r, State.num(g, "user_id"));
            return g;
        });

        b.route("POST", "v1/gift-packs/complete-apply-gift-packs", r -> {
            JsonObject g = mine(s, "gift_applies", r.intParam("id", 0), r);
            if (State.num(g, "status") != 4) throw new ApiError(400, "礼包尚未发货");
            g.addProperty("status", 5);
            g.addProperty("status_str", GIFT_STATUS[5]);
            return null;
        });

        // ---- H5 pages of these areas ----
        b.route("GET", "v1/page/gift-packs-view", r -> {
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>正畸大礼包</title></head><body><h1>正畸大礼包</h1><ul>");
            for (JsonObject o : s.table("gift_packs")) {
                h.append("<li><b>").append(esc(State.str(o, "title"))).append("</b> ").append(esc(State.str(o, "content"))).append("</li>");
            }
            return Reply.html(h.append("</ul></body></html>").toString());
        });

        b.route("GET", "v1/page/points-regulation-view", r -> {
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>积分规则</title></head><body><h1>积分规则</h1><h2>签到</h2><ul>");
            for (JsonObject o : s.table("sign_rules")) {
                h.append("<li>连续第").append(State.num(o, "day")).append("天 +").append(State.num(o, "point")).append("积分</li>");
            }
            h.append("</ul><h2>任务</h2><ul>");
            for (JsonObject o : s.table("missions")) {
                h.append("<li>").append(esc(State.str(o, "title"))).append(" +").append(State.num(o, "point"))
                        .append("积分，每日").append(State.num(o, "limit")).append("次</li>");
            }
            return Reply.html(h.append("</ul></body></html>").toString());
        });
    }

    // ---- helpers ----

    private static Set<String> ids(String csv) {
        Set<String> out = new HashSet<>();
        if (csv != null) {
            for (String x : csv.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("0")) out.add(x.trim());
        }
        return out;
    }

    /** "深圳市" and "深圳" are the same city; "全国" means any. */
    private static String city(String name) {
        if (name == null || name.equals("全国")) return "";
        return name.endsWith("市") || name.endsWith("省") ? name.substring(0, name.length() - 1) : name;
    }

    private static int facingId(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || !e.isJsonObject() ? 0 : State.num(e.getAsJsonObject(), "id");
    }

    private static double price(JsonObject o) {
        try {
            return Double.parseDouble(State.str(o, "price"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A brace answer: the doctors/hospitals rows (when there) in place of the stored summaries. */
    private static JsonObject brace(State s, JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject d = s.hasTable("doctors") ? s.find("doctors", State.num(o, "doctor_id")) : null;
        if (d != null) {
            JsonObject doc = d.deepCopy();
            doc.remove("brace_list");
            if (out.has("doctor") && out.get("doctor").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : out.getAsJsonObject("doctor").entrySet()) {
                    if (!doc.has(e.getKey())) doc.add(e.getKey(), e.getValue());
                }
            }
            out.add("doctor", doc);
        }
        JsonObject h = s.hasTable("hospitals") ? s.find("hospitals", State.num(o, "hospital_id")) : null;
        if (h != null) out.add("hospital", h.deepCopy());
        return out;
    }

    /** The request's order (order_id) of the logged-in user, or 401/404. */
    private static JsonObject order(State s, Req r) throws ApiError {
        return mine(s, "orders", r.intParam("order_id", 0), r);
    }

    /** The row of the logged-in user, or 401 (no user) / 404 (none, or someone else's). */
    private static JsonObject mine(State s, String table, int id, Req r) throws ApiError {
        int uid = State.num(r.requireUser(), "id");
        JsonObject o = s.find(table, id);
        if (o == null || State.num(o, "user_id") != uid) throw new ApiError(404, "记录不存在");
        return o;
    }

    private static void setOrderStatus(JsonObject o, int status) {
        o.addProperty("status", status);
        o.addProperty("status_str", ORDER_STATUS.get(status));
        for (JsonElement e : o.getAsJsonArray("item_list")) {
            e.getAsJsonObject().addProperty("status", status);
            e.getAsJsonObject().addProperty("status_str", ORDER_STATUS.get(status));
        }
    }

    private static String total(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("item_list")) {
            sum += Double.parseDouble(State.str(e.getAsJsonObject(), "price")) * State.num(e.getAsJsonObject(), "count");
        }
        return String.valueOf(sum);
    }

    private static String reasonDesc(State s, int id) {
        for (JsonObject base : s.table("basic_data")) {
            if (base.has("refund_reason_list")) {
                for (JsonElement e : base.getAsJsonArray("refund_reason_list")) {
                    if (State.num(e.getAsJsonObject(), "id") == id) return State.str(e.getAsJsonObject(), "desc");
                }
            }
        }
        return "";
    }

    static double pointsSum(State s, int uid) {
        double sum = 0;
        for (JsonObject o : s.where("point_records", "user_id", uid)) {
            sum += o.get("point").getAsDouble() * State.num(o, "type") + State.num(o, "extra_point");
        }
        return sum;
    }

    /** Adds a points record (type 1 earned, -1 spent); code is the mission it counts for (0 none). */
    static JsonObject record(State s, int uid, String title, int type, double point, int extra, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid);
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("point", point);
        o.addProperty("extra_point", extra);
        o.addProperty("code", code);
        o.addProperty("time", State.now());
        o.addProperty("date", LocalDate.now().toString());
        return s.add("point_records", o);
    }

    private static Set<String> signDates(State s, int uid) {
        Set<String> out = new HashSet<>();
        for (JsonObject o : s.where("sign_days", "user_id", uid)) out.add(State.str(o, "date"));
        return out;
    }

    /** Days signed in a row, up to today (or up to yesterday when today isn't signed yet). */
    private static int streak(State s, int uid) {
        Set<String> dates = signDates(s, uid);
        LocalDate d = LocalDate.now();
        if (!dates.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (dates.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static JsonObject rule(State s, int day) {
        for (JsonObject o : s.table("sign_rules")) if (State.num(o, "day") == day) return o;
        JsonObject o = new JsonObject();
        o.addProperty("day", day);
        return o;
    }

    /** The 7 days of the current sign-in week: which are signed, which is today. */
    private static JsonArray signList(State s, int uid) {
        boolean today = signDates(s, uid).contains(LocalDate.now().toString());
        int k = streak(s, uid);
        int before = (today ? k - 1 : k) % 7;
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            JsonObject rule = rule(s, i);
            JsonObject o = new JsonObject();
            o.addProperty("day", i);
            o.addProperty("point", State.num(rule, "point"));
            o.addProperty("extra_point", State.num(rule, "extra_point"));
            o.addProperty("has_sign", i <= before || (today && i == before + 1) ? 1 : 0);
            o.addProperty("is_today", i == before + 1 ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** The missions with the user's count of today's records for each. */
    private static JsonArray missions(State s, int uid) {
        String today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        for (JsonObject m : s.table("missions")) {
            int code = State.num(m, "code");
            int done = s.where("point_records", o -> State.num(o, "user_id") == uid && State.num(o, "code") == code
                    && today.equals(State.str(o, "date"))).size();
            JsonObject o = m.deepCopy();
            o.addProperty("complete_num", done);
            o.addProperty("is_complete", done >= State.num(m, "limit") ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static void fillContact(State s, JsonObject c, Req r, int uid) throws ApiError {
        for (String k : Arrays.asList("receiver", "phone", "province", "city", "region", "address")) {
            String v = r.param(k, State.str(c, k));
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "请填写完整的收货信息");
            c.addProperty(k, v);
        }
        int isDefault = r.intParam("is_default", State.num(c, "is_default"));
        if (s.where("contacts", o -> State.num(o, "user_id") == uid && o != c).isEmpty()) isDefault = 1;
        if (isDefault == 1) {
            for (JsonObject o : s.where("contacts", "user_id", uid)) o.addProperty("is_default", 0);
        }
        c.addProperty("is_default", isDefault);
    }

    private static JsonObject facing(State s, int typeId, int childId) {
        for (JsonObject base : s.table("braces_base_data")) {
            for (JsonElement t : base.getAsJsonArray("type_list")) {
                JsonObject type = t.getAsJsonObject();
                if (State.num(type, "id") != typeId) continue;
                if (childId < 0) return brief(type);
                for (JsonElement c : type.getAsJsonArray("child_list")) {
                    if (State.num(c.getAsJsonObject(), "id") == childId) return brief(c.getAsJsonObject());
                }
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject o) {
        JsonObject f = new JsonObject();
        f.addProperty("id", State.num(o, "id"));
        f.addProperty("name", State.str(o, "name"));
        return f;
    }

    /** Fills (or refills) a gift application from the form; it then waits for review. */
    private static void fillGift(State s, JsonObject g, Req r, int uid) throws ApiError {
        for (String k : Arrays.asList("booking_name", "booking_phone", "booking_wechat", "province", "city", "region",
                "total_price", "payment_document_img", "wear_brace_img")) {
            String v = r.param(k, State.str(g, k));
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "请填写完整的申请信息");
            g.addProperty(k, v);
        }
        JsonObject contact = s.find("contacts", r.intParam("contact_id", 0));
        if (contact == null || State.num(contact, "user_id") != uid) throw new ApiError(400, "请填写联系方式");
        g.add("contact", contact.deepCopy());
        int hospitalId = r.intParam("hospital_id", State.num(g, "hospital_id"));
        JsonObject h = embedded(s, "hospitals", "hospital", hospitalId);
        if (h == null) throw new ApiError(400, "请选择牙科");
        g.addProperty("hospital_id", hospitalId);
        g.addProperty("hospital_name", State.str(h, "name"));
        g.addProperty("hospital_cover", State.str(h, "cover"));
        int doctorId = r.intParam("doctor_id", State.num(g, "doctor_id"));
        JsonObject d = embedded(s, "doctors", "doctor", doctorId);
        if (d == null) throw new ApiError(400, "请选择医生");
        g.addProperty("doctor_id", doctorId);
        g.addProperty("doctor_name", State.str(d, "nickname"));
        int typeId = r.intParam("brace_type_id", 0);
        int materialId = r.intParam("brace_material_id", 0);
        int brandId = r.intParam("brace_brand_id", 0);
        if (facing(s, typeId, -1) == null) throw new ApiError(400, "所选项目不能为空");
        g.addProperty("brace_type_id", typeId);
        g.addProperty("brace_material_id", materialId);
        g.addProperty("brace_brand_id", brandId);
        g.add("type", facing(s, typeId, -1));
        g.add("material", materialId == 0 ? null : facing(s, typeId, materialId));
        g.add("brand", brandId == 0 ? null : facing(s, typeId, brandId));
        g.addProperty("status", 1);
        g.addProperty("status_str", GIFT_STATUS[1]);
        g.addProperty("failed_reason", "");
    }

    /** The doctors/hospitals row, or else the copy embedded in an offer. */
    private static JsonObject embedded(State s, String table, String field, int id) {
        JsonObject o = s.find(table, id);
        if (o != null || id == 0) return o;
        for (JsonObject b : s.table("braces")) {
            if (b.get(field).isJsonObject() && State.num(b.getAsJsonObject(field), "id") == id) return b.getAsJsonObject(field);
        }
        return null;
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
