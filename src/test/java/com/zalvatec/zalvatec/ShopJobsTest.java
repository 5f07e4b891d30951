/*
 * Runs the shop and points jobs end to end from MainActivity against the stub backend and device
 * that AppTestBase provides. It covers brace offers and their filters, orders with payment,
 * cancel, refund and coupon QR code, daily sign-in, the points centre, mall, exchanges and
 * addresses, and gift-pack applications. Private helpers at the top navigate to each screen and
 * check texts, with the failing screen in their messages. row and rows read backend tables while
 * holding the State's monitor. Each test asserts both what the screen shows and how the backend
 * rows changed.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.AddForumActivity;
import com.zalvatec.zalvatec.activity.AddTalkActivity2;
import com.zalvatec.zalvatec.activity.BookDoctorActivity;
import com.zalvatec.zalvatec.activity.DisCountActivity2;
import com.zalvatec.zalvatec.activity.DisCountDetailActivity;
import com.zalvatec.zalvatec.activity.DisCountDetailActivity2;
import com.zalvatec.zalvatec.activity.DiscountDoctorActivity;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.gift.GiftApplyDetailActivity;
import com.zalvatec.zalvatec.activity.gift.GiftProcessDetail;
import com.zalvatec.zalvatec.activity.gift.GiftStatusList;
import com.zalvatec.zalvatec.activity.groupbuy.ApplyRefundActivity;
import com.zalvatec.zalvatec.activity.groupbuy.OrderDetailActivity;
import com.zalvatec.zalvatec.activity.minepage.MineOrderListActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationAddressAddActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationChooseAdressActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationDetailActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeCompleteActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeDetailActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeRecordActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationGoodsDetailActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationMall;
import com.zalvatec.zalvatec.activity.points.IntergrationTask;
import com.zalvatec.zalvatec.activity.points.RankingActivity;
import com.zalvatec.zalvatec.activity.select.DoctorSelectActivity;
import com.zalvatec.zalvatec.activity.select.HospitalSelectActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.List;

/** Offers, orders, payment, points, sign-in, the mall and gift packs: each job from MainActivity. */
public class ShopJobsTest extends AppTestBase {
    // ---- paths and checks ----

    private void shows(String text) {
        // The failure message carries the whole screen dump, so a miss shows what was there
        // instead.
        assertTrue("\"" + text + "\" not on screen: " + device.screen(), device.showsText(text));
    }

    private void showsNot(String text) {
        assertFalse("\"" + text + "\" on screen: " + device.screen(), device.showsText(text));
    }

    /**
     * Deep-copied while holding the state's lock, so the assertions that follow read a snapshot
     * that later requests from the app cannot change.
     */
    private JsonObject row(String table, int id) {
        synchronized (backend.state()) {
            return backend.state().find(table, id).deepCopy();
        }
    }

    /**
     * Takes the same lock as row; callers count the matches or read them at once.
     */
    private List<JsonObject> rows(String table, String field, Object value) {
        synchronized (backend.state()) {
            return backend.state().where(table, field, value);
        }
    }

    /** Taps the view with this id in the list row that shows rowText. */
    private void tapInRow(String rowText, int id) {
        // Finds the visible TextView whose text equals rowText exactly, then climbs its ancestors,
        // searching each one's subtree for id. The nearest ancestor that holds one wins, so the
        // button tapped is the one in that row and not another row's copy with the same id.
        View text = find(device.current().getWindow().getDecorView(), rowText);
        assertNotNull("no \"" + rowText + "\" on screen: " + device.screen(), text);
        for (View v = text; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null) {
                device.tap(target);
                return;
            }
        }
        // Reached only when no ancestor up to the root contains a view with that id.
        throw new AssertionError("no view in the row of " + rowText);
    }

    /**
     * Depth-first search in child order that returns the first match or null. A view that is not
     * VISIBLE cuts off its whole subtree, so hidden text never matches.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void login() {
        // Signs in with the fixed test account whose backend user id is 1, as the sign-in,
        // exchange and contact checks expect.
        device.login("13800000001", "123456");
    }

    /** The intent WeChat sends the app's WXPayEntryActivity after a payment, built as its SDK does. */
    private static Intent wechatPayResp() {
        // Bundles an empty PayResp with the token, content, SDK version and sender package extras
        // that the entry activity reads. It carries no payment result, and the test that uses it
        // expects the order to stay unpaid.
        Bundle resp = new Bundle();
        new PayResp().toBundle(resp);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Uses the SDK's own version constant, so the extras match the library linked into the
        // app.
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(resp)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, version)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }

    /** The sign-in week (dateRy) lays its seven days out side by side. */
    private void showsWeek() {
        // Checks layout, not text. There must be exactly seven children, and their left edges must
        // increase strictly, so they lie in one row rather than stacked. The seventh must end
        // inside the container's width.
        ViewGroup week = device.view(R.id.dateRy);
        assertEquals(7, week.getChildCount());
        for (int i = 1; i < 7; i++) assertTrue(week.getChildAt(i).getLeft() > week.getChildAt(i - 1).getLeft());
        assertTrue(week.getChildAt(6).getRight() <= week.getWidth());
    }

    /** Home › 优惠 (the 牙套 tab). */
    private void openOffers() {
        device.click(R.id.discountLin);
        device.follow(DisCountActivity2.class);
    }

    /** Home › 优惠 › the 陶瓷托槽 offer of 李明. */
    private void openOfferDetail() {
        openOffers();
        device.clickText("陶瓷托槽");
        device.follow(DisCountDetailActivity2.class);
    }

    /** Mine › 我的订单. */
    private void openOrders() {
        // The orders list belongs to a signed-in user, so login comes before the mine tab.
        login();
        device.click(R.id.tab_mine);
        device.click(R.id.orderRl);
        device.follow(MineOrderListActivity.class);
    }

    /** Home › 积分 (the points centre). */
    private void openPoints() {
        // Points screens need the signed-in user, whose balance starts at 255 in the tests below.
        login();
        device.click(R.id.points_lin);
        device.follow(IntergrationActivity.class);
    }

    /** Points centre › 积分商城. */
    private void openMall() {
        openPoints();
        device.click(R.id.detailMallLin);
        device.follow(IntergrationMall.class);
    }

    /** Mall › 正畸牙刷 › 立即兑换. */
    private void openExchange() {
        openMall();
        device.clickText("正畸牙刷");
        device.follow(IntergrationGoodsDetailActivity.class);
        // The exchange screen is reached from the goods detail, so every exchange test starts from
        // the same 正畸牙刷 goods.
        device.clickText("立即兑换");
        device.follow(IntergrationExchangeDetailActivity.class);
    }

    /** Mine › 我的礼包. */
    private void openGifts() {
        login();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_gift);
        device.follow(GiftStatusList.class);
    }

    // ---- K: offers ----

    // Home › 优惠: the offers, then 牙套类型 › 隐形矫正 › 隐适美 › 确定, then 排序 › 价格从高到低
    @Test
    public void browseBraceOffersFilterAndSort() {
        openOffers();
        shows("金属托槽");
        shows("9800");
        // Picks one brand in the type filter; the confirm button's label then counts the choice as
        // (1).
        device.clickText("牙套类型");
        device.clickText("隐形矫正");
        device.clickText("隐适美");
        device.clickText("确定 (1)");
        shows("隐适美");
        showsNot("金属托槽");
        device.clickText("排序");
        device.clickText("价格从高到低");
        // The last recorded request is the re-sort. It must carry sort=2 and still carry
        // brand_id=21 from the filter chosen earlier.
        assertTrue(backend.calls().get(backend.calls().size() - 1).contains("sort=2"));
        assertTrue(backend.calls().get(backend.calls().size() - 1).contains("brand_id=21"));
    }

    // Home › more promotions: the 活动 tab lists them; a hospital's promotion opens the hospital
    @Test
    public void browsePromotions() {
        device.click(R.id.morePromotion);
        device.follow(DisCountActivity2.class);
        shows("晒矫正日记赢电动牙刷");
        device.clickText("微笑口腔：暑期正畸季立减3000");
        device.follow(HospitalActivity.class);
    }

    // The 活动 list's first load fails; a tap on its empty view loads page 1 again
    @Test
    public void promotionsRetryAfterAFailedLoad() {
        // The predicate accepts every request to the promotion list, so the first load is the one
        // that fails.
        failOnce("v1/promotion/promotion-list", r -> true);
        device.click(R.id.morePromotion);
        device.follow(DisCountActivity2.class);
        // After the failure none of the list's items shows.
        showsNot("晒矫正日记赢电动牙刷");
        // The retry listener is on the image inside the no-data view, so the tap goes to that
        // child.
        device.tap(device.view(R.id.no_data_lin).findViewById(R.id.noNetImg));
        shows("晒矫正日记赢电动牙刷");
    }

    // An offer's detail: doctor, explanation, the doctor's other offers; 预约 opens booking
    @Test
    public void braceOfferDetail() {
        openOfferDetail();
        shows("陶瓷托槽");
        shows("李明");
        device.clickText("其他牙套");
        shows("隐适美");
        // R.id.ok is the booking button on this detail.
        device.click(R.id.ok);
        device.follow(BookDoctorActivity.class);
    }

    // Offer › doctor › the doctor's price row › the older offer detail
    @Test
    public void olderBraceOfferDetail() {
        openOfferDetail();
        device.click(R.id.infoRl);
        device.follow(DoctorActivityModify.class);
        device.clickText("¥9800起");
        device.follow(DisCountDetailActivity.class);
        shows("9800");
        shows("12800");
        shows("李明");
    }

    // The older detail › the doctor's offers › another offer
    @Test
    public void doctorOffers() {
        openOfferDetail();
        device.click(R.id.infoRl);
        device.follow(DoctorActivityModify.class);
        device.clickText("¥9800起");
        device.follow(DisCountDetailActivity.class);
        // morePriceRl leads from the older detail to the list of this doctor's offers.
        device.click(R.id.morePriceRl);
        device.follow(DiscountDoctorActivity.class);
        shows("陶瓷托槽");
        showsNot("时代天使");
        device.clickText("陶瓷托槽");
        device.follow(DisCountDetailActivity.class);
        // The other 陶瓷托槽 offer opens the older detail with its own price, 13800.
        shows("13800");
    }

    // ---- K: orders ----

    // Mine › 我的订单: all orders, then the 待使用 tab
    @Test
    public void myOrders() {
        openOrders();
        shows("微笑口腔 超声波洁牙");
        shows("阳光齿科 全景拍片");
        // The 待使用 tab keeps only orders still to be used; the unpaid cleaning order and the scan
        // order drop out.
        device.clickText("待使用");
        shows("微笑口腔 正畸面诊套餐");
        showsNot("阳光齿科 全景拍片");
    }

    // An unpaid order: pay again (WeChat isn't installed: it stays unpaid), then cancel it
    @Test
    public void orderDetailPayAgainOrCancel() {
        openOrders();
        device.clickText("微笑口腔 超声波洁牙");
        device.follow(OrderDetailActivity.class);
        // Amounts are shown with one decimal, as 99.0, both on the detail and on the pay button.
        shows("¥99.0");
        device.click(R.id.payAgain);
        shows("确认支付¥99.0");
        device.click(R.id.payBtn);
        // The payment response is delivered by hand. The app must come back to the order detail,
        // toast that it is unpaid and leave the order row at status 1.
        device.start(wechatPayResp());
        device.current(OrderDetailActivity.class);
        assertEquals("订单未支付", device.lastToast());
        assertEquals(1, State.num(row("orders", 1001), "status"));
        // Leaves the pay sheet so the cancel button on the detail can be reached.
        device.back();
        device.click(R.id.calOrder);
        device.clickText("确认取消");
        assertEquals("取消成功", device.lastToast());
        // After confirming the cancel, the same order row holds status 9.
        assertEquals(9, State.num(row("orders", 1001), "status"));
    }

    // A paid order › 申请退款 › a reason › submit: the order is refunding; the 退款 tab shows its refund
    @Test
    public void askForRefund() {
        openOrders();
        device.clickText("待使用");
        device.clickText("微笑口腔 正畸面诊套餐");
        device.follow(OrderDetailActivity.class);
        device.clickText("申请退款");
        device.follow(ApplyRefundActivity.class);
        device.clickText("预约不上");
        device.click(R.id.refundBtn);
        assertEquals("退款成功", device.lastToast());
        JsonObject order = row("orders", 1002);
        // Submitting sets the order's status to 5 and stores the chosen reason under
        // refund_info.reason_desc.
        assertEquals(5, State.num(order, "status"));
        assertEquals("预约不上", State.str(order.getAsJsonObject("refund_info"), "reason_desc"));
        // The app returns to the orders list, where the 退款 tab now lists the order.
        device.current(MineOrderListActivity.class);
        device.clickText("退款");
        device.clickText("微笑口腔 正畸面诊套餐");
        device.follow(OrderDetailActivity.class);
        shows("退款详情");
        // The refund is for the full 199.0 that order 1002 cost.
        shows("退款金额：199.0元");
    }

    // 待使用 › the coupon's QR button: the dialog's image encodes the order's code
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couponQrCode() throws Exception {
        openOrders();
        device.clickText("待使用");
        device.click(R.id.couponCode);
        assertNotNull(device.topDialog());
        ImageView code = (ImageView) device.findView(R.id.code);
        Drawable drawable = code.getDrawable();
        // Glide loads on its own schedule, so this polls up to 50 times, advancing 100 ms each (5
        // s in all), until the drawable is a GlideBitmapDrawable. If that never happens, the cast
        // below throws ClassCastException.
        for (int i = 0; i < 50 && !(drawable instanceof GlideBitmapDrawable); i++) {
            device.advance(100);
            drawable = code.getDrawable();
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        // getPixels fills ARGB ints row by row with stride equal to the width. RGBLuminanceSource
        // turns them into luminance, and HybridBinarizer thresholds that for QRCodeReader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must equal order 1002's coupon code exactly.
        assertEquals("ZT1002886", text);
    }

    // ---- L: sign-in and points ----

    // Home › 签到: the popup signs in once today
    @Test
    public void dailySignIn() {
        login();
        device.click(R.id.home_sign);
        // The popup starts unsigned for today, with the week laid out before the tap.
        shows("未签到");
        showsWeek();
        device.click(R.id.signTv);
        shows("今日已签到");
        // Exactly one sign_days row for user 1, dated today in ISO form (LocalDate.toString gives
        // yyyy-MM-dd), and the compact form of the date saved in AppPrefs.
        assertEquals(1, rows("sign_days", "user_id", 1).size());
        assertEquals(LocalDate.now().toString(), State.str(rows("sign_days", "user_id", 1).get(0), "date"));
        assertEquals(DateUtils.getCurrentCompactDate(), AppPrefs.getSignDate());
    }

    // Home › 积分: balance, tasks, goods; sign in there; a task opens its screen
    @Test
    public void pointsCentre() {
        openPoints();
        showsWeek();
        // The balance before signing in; 260 after it means a sign-in here adds 5 points.
        shows("255");
        shows("正畸牙刷");
        shows("发布说说");
        device.click(R.id.signTv);
        shows("今日已签到");
        shows("260");
        // Every task row has its own toComplete button, so the tap is aimed through the row's
        // text.
        tapInRow("发布说说", R.id.toComplete);
        device.follow(AddTalkActivity2.class);
    }

    // Points centre › 积分明细
    @Test
    public void pointsHistory() {
        openPoints();
        device.click(R.id.detailLin);
        device.follow(IntergrationDetailActivity.class);
        shows("注册奖励");
        // Records show signed amounts: +300 for the registration reward and -50 for the 正畸蜡
        // exchange.
        shows("+300");
        shows("兑换正畸蜡");
        shows("-50");
    }

    // Points centre › 查看更多任务: daily and other tasks; a task opens its screen
    @Test
    public void pointsTasks() {
        openPoints();
        device.clickText("查看更多任务");
        device.follow(IntergrationTask.class);
        shows("每日签到");
        shows("发布案例");
        // Tasks share the toComplete id here as well, and 发布帖子 leads to the forum post screen.
        tapInRow("发布帖子", R.id.toComplete);
        device.follow(AddForumActivity.class);
    }

    // Points centre › 排行: 大白 (310) before 小牙 (255, 2nd); 大白's row opens his page
    @Test
    public void pointsRanking() {
        openPoints();
        device.click(R.id.rankingLin);
        device.follow(RankingActivity.class);
        shows("大白");
        shows("310");
        // rankingTv shows the signed-in user's own place, 2, behind 大白's 310.
        assertEquals("2", ((TextView) device.findView(R.id.rankingTv)).getText().toString());
        device.tap(device.row("大白"));
        // The user page gets 大白's id as the String extra "2".
        assertEquals("2", device.follow(UserDetailActivity.class).getIntent().getStringExtra("user_id"));
    }

    // Points centre › 积分商城: the goods; the 生活好物 type lists only its goods
    @Test
    public void pointsMall() {
        openMall();
        shows("正畸牙刷");
        shows("便携冲牙器");
        device.clickText("生活好物");
        shows("保温杯");
        showsNot("正畸牙刷");
    }

    // The mall fetches the goods types itself when the points centre left none cached
    @Test
    public void pointsMallLoadsUncachedTypes() {
        openPoints();
        // Clears the goods types that the points centre cached, so the mall has to request them
        // itself.
        DataCache.getInstance().setGoodsTypes(null);
        device.click(R.id.detailMallLin);
        device.follow(IntergrationMall.class);
        device.clickText("生活好物");
        shows("保温杯");
        showsNot("正畸牙刷");
    }

    // Ten goods fill the first page exactly; the empty second page keeps them listed
    @Test
    public void pointsMallEmptyLastPageKeepsGoods() {
        // Adds six copies of goods 3001 with ids 3101 to 3106 and distinct names. With the seeded
        // goods that makes ten, exactly one page, so the request for page 2 returns nothing.
        synchronized (backend.state()) {
            for (int i = 0; i < 6; i++) {
                JsonObject g = backend.state().find("mall_goods", 3001).deepCopy();
                g.addProperty("id", 3101 + i);
                g.addProperty("name", "牙线" + i);
                backend.state().add("mall_goods", g);
            }
        }
        openMall();
        RecyclerView list = device.view(R.id.recycler_view);
        // Scrolling to the last item triggers loading more, and 2000 ms lets the scroll and the
        // request finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        device.advance(2000);
        assertTrue(backend.calls().toString(), backend.calls().toString().contains("page=2"));
        // The empty page must neither hide the list nor bring up the no-goods view.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNull(device.findView(R.id.no_goods_rl));
    }

    // Mall › goods: its detail; goods dearer than the balance point to the tasks
    @Test
    public void goodsDetail() {
        openMall();
        device.clickText("便携冲牙器");
        device.follow(IntergrationGoodsDetailActivity.class);
        shows("三档水压，USB充电");
        device.clickText("积分不足，去做任务");
        device.follow(IntergrationTask.class);
    }

    // Goods on sale whose sale price (200) fits the balance (255), though the full price (2000) doesn't, can be exchanged
    @Test
    public void discountedGoodsExchangeAtSalePrice() {
        // Unix seconds, matching how the backend stores the discount window. The window runs from
        // an hour ago to a day ahead, so the sale is active during the test.
        int now = (int) (System.currentTimeMillis() / 1000);
        synchronized (backend.state()) {
            // Changed in place, without deepCopy, so the stored goods row itself carries the
            // discount.
            JsonObject g = backend.state().find("mall_goods", 3002);
            g.addProperty("is_discount", 1);
            g.addProperty("discount_point", 200);
            g.addProperty("discount_start_date", now - 3600);
            g.addProperty("discount_end_date", now + 86400);
        }
        openMall();
        device.clickText("便携冲牙器");
        device.follow(IntergrationGoodsDetailActivity.class);
        // With the sale price of 200 within the balance of 255, the not-enough-points button must
        // not appear.
        showsNot("积分不足，去做任务");
        device.clickText("立即兑换");
        device.follow(IntergrationExchangeDetailActivity.class);
        device.click(R.id.sureBtn);
        device.clickText("确认");
        device.follow(IntergrationExchangeCompleteActivity.class);
        // Stock falls by one to 9, and the points record is titled after the goods.
        assertEquals(9, State.num(row("mall_goods", 3002), "stock"));
        assertEquals(1, rows("point_records", "title", "兑换便携冲牙器").size());
    }

    // Exchange 正畸牙刷 to the default address: points spent, stock down, the result shown
    @Test
    public void exchangeGoodsForPoints() {
        openExchange();
        // The default address is filled in before any choice.
        shows("科技园1号");
        device.click(R.id.sureBtn);
        device.clickText("确认");
        device.follow(IntergrationExchangeCompleteActivity.class);
        shows("正畸牙刷");
        shows("120");
        assertEquals(49, State.num(row("mall_goods", 3001), "stock"));
        // user 1's exchanges, with this new one counted.
        assertEquals(2, rows("exchanges", "user_id", 1).size());
        List<JsonObject> spent = rows("point_records", "title", "兑换正畸牙刷");
        assertEquals(1, spent.size());
    }

    // Exchange › the address › 新增 (region picked) › pick it: the exchange shows it
    @Test
    public void chooseOrAddAddress() {
        openExchange();
        device.click(R.id.hasContactRl);
        device.follow(IntergrationChooseAdressActivity.class);
        shows("深南大道100号");
        device.click(R.id.addBtn);
        device.follow(IntergrationAddressAddActivity.class);
        device.type(R.id.name, "小牙妈妈");
        device.type(R.id.phone, "13800000009");
        device.advance(500);
        device.click(R.id.area_rl);
        device.clickText("确定");
        device.type(R.id.address, "人民路5号");
        device.click(R.id.save);
        // Saving closes the add screen and returns to the address chooser.
        device.popFinished();
        device.current(IntergrationChooseAdressActivity.class);
        shows("人民路5号");
        // Two contacts before this test, as the next test also asserts, plus the new one.
        assertEquals(3, rows("contacts", "user_id", 1).size());
        device.clickText("人民路5号");
        // Back hands the picked address to the exchange screen, which then shows its receiver.
        device.click(R.id.btn_back);
        device.current(IntergrationExchangeDetailActivity.class);
        shows("小牙妈妈");
    }

    // A harmless mistake: saving an address without the receiver's name stores nothing
    @Test
    public void addressWithoutReceiverIsRefused() {
        openExchange();
        device.click(R.id.hasContactRl);
        device.follow(IntergrationChooseAdressActivity.class);
        device.click(R.id.addBtn);
        device.follow(IntergrationAddressAddActivity.class);
        device.type(R.id.phone, "13800000009");
        device.click(R.id.save);
        // The empty receiver is rejected with a toast and no request, so user 1 keeps exactly two
        // contacts.
        assertEquals("收货人不能为空！", device.lastToast());
        assertEquals(2, rows("contacts", "user_id", 1).size());
    }

    // Mall › 兑换记录 › a record: its result with the delivery
    @Test
    public void exchangeRecords() {
        openMall();
        device.clickText("兑换记录");
        device.follow(IntergrationExchangeRecordActivity.class);
        shows("正畸蜡");
        device.clickText("正畸蜡");
        device.follow(IntergrationExchangeCompleteActivity.class);
        shows("SF1234567890");
        shows("顺丰速运");
    }

    // ---- L: gift packs ----

    // Mine › 我的礼包: the applications
    @Test
    public void giftApplications() {
        openGifts();
        shows("审核未通过");
        shows("已发货");
    }

    // A refused application › 重新申请: another hospital and doctor › 提交: it waits for review again
    @Test
    public void applyForGiftPack() {
        openGifts();
        device.clickText("审核未通过");
        device.follow(GiftProcessDetail.class);
        device.clickText("重新申请");
        device.follow(GiftApplyDetailActivity.class);
        device.click(R.id.hospital);
        device.follow(HospitalSelectActivity.class);
        // Picking a hospital closes the selector and returns to the form, and the doctor is picked
        // the same way.
        device.clickText("阳光齿科");
        device.current(GiftApplyDetailActivity.class);
        device.click(R.id.doctor);
        device.follow(DoctorSelectActivity.class);
        device.clickText("王芳");
        device.current(GiftApplyDetailActivity.class);
        device.type(R.id.wechat, "xiaoya2026");
        device.clickText("提交");
        JsonObject g = row("gift_applies", 6001);
        // Resubmitting puts application 6001 back at status 1 with the new hospital, doctor and
        // booking WeChat id.
        assertEquals(1, State.num(g, "status"));
        assertEquals("阳光齿科", State.str(g, "hospital_name"));
        assertEquals("王芳", State.str(g, "doctor_name"));
        assertEquals("xiaoya2026", State.str(g, "booking_wechat"));
    }

    // A shipped gift › its progress with the delivery › 确认收货: completed
    @Test
    public void giftProgress() {
        openGifts();
        device.clickText("已发货");
        device.follow(GiftProcessDetail.class);
        shows("SF2233445566");
        device.click(R.id.okBtn);
        assertEquals("确认成功", device.lastToast());
        // Confirming receipt sets application 6002 to status 5 and returns to the list.
        assertEquals(5, State.num(row("gift_applies", 6002), "status"));
        device.current(GiftStatusList.class);
        // The list reloads on its own, so this waits up to 2000 ms for the new status text.
        assertTrue(device.screen(), device.waitForText("已完成", 2000));
    }
}
