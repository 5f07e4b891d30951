package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.zalvatec.stub.host.Device;
import com.zalvatec.stub.server.Backend;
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
import com.zalvatec.zalvatec.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.List;

/** Areas K (offers, orders, payment) and L (points, sign-in, mall, gift packs): each job from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private Backend backend;
    private Device d;

    @Before
    public void boot() {
        backend = Backend.start();
        d = Device.boot(backend);
    }

    @After
    public void close() {
        d.close();
        backend.stop();
    }

    // ---- paths and checks ----

    private void shows(String text) {
        assertTrue("\"" + text + "\" not on screen: " + d.screen(), d.showsText(text));
    }

    private void showsNot(String text) {
        assertFalse("\"" + text + "\" on screen: " + d.screen(), d.showsText(text));
    }

    private JsonObject row(String table, int id) {
        synchronized (backend.state()) {
            return backend.state().find(table, id).deepCopy();
        }
    }

    private List<JsonObject> rows(String table, String field, Object value) {
        synchronized (backend.state()) {
            return backend.state().where(table, field, value);
        }
    }

    /** Taps the view with this id in the list row that shows rowText. */
    private void tapInRow(String rowText, int id) {
        View text = find(d.current().getWindow().getDecorView(), rowText);
        assertNotNull("no \"" + rowText + "\" on screen: " + d.screen(), text);
        for (View v = text; v.getParent() instanceof View; v = (View) v.getParent()) {
            View target = v.findViewById(id);
            if (target != null) {
                d.tap(target);
                return;
            }
        }
        throw new AssertionError("no view in the row of " + rowText);
    }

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
        d.login("13800000001", "123456");
    }

    /** Home › 优惠 (the 牙套 tab). */
    private void openOffers() {
        d.click(R.id.discountLin);
        d.follow(DisCountActivity2.class);
    }

    /** Home › 优惠 › the 陶瓷托槽 offer of 李明. */
    private void openOfferDetail() {
        openOffers();
        d.clickText("陶瓷托槽");
        d.follow(DisCountDetailActivity2.class);
    }

    /** Mine › 我的订单. */
    private void openOrders() {
        login();
        d.click(R.id.tab_mine);
        d.click(R.id.orderRl);
        d.follow(MineOrderListActivity.class);
    }

    /** Home › 积分 (the points centre). */
    private void openPoints() {
        login();
        d.click(R.id.points_lin);
        d.follow(IntergrationActivity.class);
    }

    /** Points centre › 积分商城. */
    private void openMall() {
        openPoints();
        d.click(R.id.detailMallLin);
        d.follow(IntergrationMall.class);
    }

    /** Mall › 正畸牙刷 › 立即兑换. */
    private void openExchange() {
        openMall();
        d.clickText("正畸牙刷");
        d.follow(IntergrationGoodsDetailActivity.class);
        d.clickText("立即兑换");
        d.follow(IntergrationExchangeDetailActivity.class);
    }

    /** Mine › 我的礼包. */
    private void openGifts() {
        login();
        d.click(R.id.tab_mine);
        d.click(R.id.rl_gift);
        d.follow(GiftStatusList.class);
    }

    // ---- K: offers ----

    // K1: Home › 优惠: the offers, then 牙套类型 › 隐形矫正 › 隐适美 › 确定, then 排序 › 价格从高到低
    @Test
    public void k1BrowseBraceOffersFilterAndSort() {
        openOffers();
        shows("金属托槽");
        shows("9800");
        d.clickText("牙套类型");
        d.clickText("隐形矫正");
        d.clickText("隐适美");
        d.clickText("确定 (1)");
        shows("隐适美");
        showsNot("金属托槽");
        d.clickText("排序");
        d.clickText("价格从高到低");
        assertTrue(backend.calls().get(backend.calls().size() - 1).contains("sort=2"));
        assertTrue(backend.calls().get(backend.calls().size() - 1).contains("brand_id=21"));
    }

    // K2: Home › more promotions: the 活动 tab lists them; a hospital's promotion opens the hospital
    @Test
    public void k2BrowsePromotions() {
        d.click(R.id.morePromotion);
        d.follow(DisCountActivity2.class);
        shows("晒矫正日记赢电动牙刷");
        d.clickText("微笑口腔：暑期正畸季立减3000");
        d.follow(HospitalActivity.class);
    }

    // K3: an offer's detail: doctor, explanation, the doctor's other offers; 预约 opens booking
    @Test
    public void k3BraceOfferDetail() {
        openOfferDetail();
        shows("陶瓷托槽");
        shows("李明");
        d.clickText("其他牙套");
        shows("隐适美");
        d.click(R.id.ok);
        d.follow(BookDoctorActivity.class);
    }

    // K4: offer › doctor › the doctor's price row › the older offer detail
    @Test
    public void k4OlderBraceOfferDetail() {
        openOfferDetail();
        d.click(R.id.infoRl);
        d.follow(DoctorActivityModify.class);
        d.clickText("¥9800起");
        d.follow(DisCountDetailActivity.class);
        shows("9800");
        shows("12800");
        shows("李明");
    }

    // K5: the older detail › the doctor's offers › another offer
    @Test
    public void k5DoctorOffers() {
        openOfferDetail();
        d.click(R.id.infoRl);
        d.follow(DoctorActivityModify.class);
        d.clickText("¥9800起");
        d.follow(DisCountDetailActivity.class);
        d.click(R.id.morePriceRl);
        d.follow(DiscountDoctorActivity.class);
        shows("陶瓷托槽");
        showsNot("时代天使");
        d.clickText("陶瓷托槽");
        d.follow(DisCountDetailActivity.class);
        shows("13800");
    }

    // ---- K: orders ----

    // K6: Mine › 我的订单: all orders, then the 待使用 tab
    @Test
    public void k6MyOrders() {
        openOrders();
        shows("微笑口腔 超声波洁牙");
        shows("阳光齿科 全景拍片");
        d.clickText("待使用");
        shows("微笑口腔 正畸面诊套餐");
        showsNot("阳光齿科 全景拍片");
    }

    // K7: an unpaid order: pay again (WeChat isn't installed: it stays unpaid), then cancel it
    @Test
    public void k7OrderDetailPayAgainOrCancel() {
        openOrders();
        d.clickText("微笑口腔 超声波洁牙");
        d.follow(OrderDetailActivity.class);
        shows("¥99.0");
        d.click(R.id.payAgain);
        shows("确认支付¥99.0");
        d.click(R.id.payBtn);
        assertEquals(1, State.num(row("orders", 1001), "status"));
        d.back();
        d.click(R.id.calOrder);
        d.clickText("确认取消");
        assertEquals("取消成功", d.lastToast());
        assertEquals(9, State.num(row("orders", 1001), "status"));
    }

    // K8: a paid order › 申请退款 › a reason › submit: the order is refunding; the 退款 tab shows its refund
    @Test
    public void k8AskForRefund() {
        openOrders();
        d.clickText("待使用");
        d.clickText("微笑口腔 正畸面诊套餐");
        d.follow(OrderDetailActivity.class);
        d.clickText("申请退款");
        d.follow(ApplyRefundActivity.class);
        d.clickText("预约不上");
        d.click(R.id.refundBtn);
        assertEquals("退款成功", d.lastToast());
        JsonObject order = row("orders", 1002);
        assertEquals(5, State.num(order, "status"));
        assertEquals("预约不上", State.str(order.getAsJsonObject("refund_info"), "reason_desc"));
        d.current(MineOrderListActivity.class);
        d.clickText("退款");
        d.clickText("微笑口腔 正畸面诊套餐");
        d.follow(OrderDetailActivity.class);
        shows("退款详情");
        shows("退款金额：199.0元");
    }

    // K9: 待使用 › the coupon's QR button: the dialog's image encodes the order's code
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void k9CouponQrCode() throws Exception {
        openOrders();
        d.clickText("待使用");
        d.click(R.id.couponCode);
        assertNotNull(d.topDialog());
        ImageView code = (ImageView) d.findView(R.id.code);
        Drawable drawable = code.getDrawable();
        for (int i = 0; i < 50 && !(drawable instanceof GlideBitmapDrawable); i++) {
            d.advance(100);
            drawable = code.getDrawable();
        }
        Bitmap bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("ZT1002886", text);
    }

    // ---- L: sign-in and points ----

    // L1: Home › 签到: the popup signs in once today
    @Test
    public void l1DailySignIn() {
        login();
        d.click(R.id.home_sign);
        shows("未签到");
        d.click(R.id.signTv);
        shows("今日已签到");
        assertEquals(1, rows("sign_days", "user_id", 1).size());
        assertEquals(LocalDate.now().toString(), State.str(rows("sign_days", "user_id", 1).get(0), "date"));
        assertEquals(DateUtils.getCurrentCompactDate(), AppPrefs.getSignDate());
    }

    // L2: Home › 积分: balance, tasks, goods; sign in there; a task opens its screen
    @Test
    public void l2PointsCentre() {
        openPoints();
        shows("255");
        shows("正畸牙刷");
        shows("发布说说");
        d.click(R.id.signTv);
        shows("今日已签到");
        shows("260");
        tapInRow("发布说说", R.id.toComplete);
        d.follow(AddTalkActivity2.class);
    }

    // L3: points centre › 积分明细
    @Test
    public void l3PointsHistory() {
        openPoints();
        d.click(R.id.detailLin);
        d.follow(IntergrationDetailActivity.class);
        shows("注册奖励");
        shows("+300");
        shows("兑换正畸蜡");
        shows("-50");
    }

    // L4: points centre › 查看更多任务: daily and other tasks; a task opens its screen
    @Test
    public void l4PointsTasks() {
        openPoints();
        d.clickText("查看更多任务");
        d.follow(IntergrationTask.class);
        shows("每日签到");
        shows("发布案例");
        tapInRow("发布帖子", R.id.toComplete);
        d.follow(AddForumActivity.class);
    }

    // L5: points centre › 排行: 大白 (310) before 小牙 (255, 2nd)
    @Test
    public void l5PointsRanking() {
        openPoints();
        d.click(R.id.rankingLin);
        d.follow(RankingActivity.class);
        shows("大白");
        shows("310");
        assertEquals("2", ((TextView) d.findView(R.id.rankingTv)).getText().toString());
    }

    // L6: points centre › 积分商城: the goods; the 生活好物 type lists only its goods
    @Test
    public void l6PointsMall() {
        openMall();
        shows("正畸牙刷");
        shows("便携冲牙器");
        d.clickText("生活好物");
        shows("保温杯");
        showsNot("正畸牙刷");
    }

    // L7: mall › goods: its detail; goods dearer than the balance point to the tasks
    @Test
    public void l7GoodsDetail() {
        openMall();
        d.clickText("便携冲牙器");
        d.follow(IntergrationGoodsDetailActivity.class);
        shows("三档水压，USB充电");
        d.clickText("积分不足，去做任务");
        d.follow(IntergrationTask.class);
    }

    // L8 + L10: exchange 正畸牙刷 to the default address: points spent, stock down, the result shown
    @Test
    public void l8ExchangeGoodsForPoints() {
        openExchange();
        shows("科技园1号");
        d.click(R.id.sureBtn);
        d.clickText("确认");
        d.follow(IntergrationExchangeCompleteActivity.class);
        shows("正畸牙刷");
        shows("120");
        assertEquals(49, State.num(row("mall_goods", 3001), "stock"));
        assertEquals(2, rows("exchanges", "user_id", 1).size());
        List<JsonObject> spent = rows("point_records", "title", "兑换正畸牙刷");
        assertEquals(1, spent.size());
    }

    // L9: exchange › the address › 新增 (region picked) › pick it: the exchange shows it
    @Test
    public void l9ChooseOrAddAddress() {
        openExchange();
        d.click(R.id.hasContactRl);
        d.follow(IntergrationChooseAdressActivity.class);
        shows("深南大道100号");
        d.click(R.id.addBtn);
        d.follow(IntergrationAddressAddActivity.class);
        d.type(R.id.name, "小牙妈妈");
        d.type(R.id.phone, "13800000009");
        d.advance(500);
        d.click(R.id.area_rl);
        d.clickText("确定");
        d.type(R.id.address, "人民路5号");
        d.click(R.id.save);
        d.popFinished();
        d.current(IntergrationChooseAdressActivity.class);
        shows("人民路5号");
        assertEquals(3, rows("contacts", "user_id", 1).size());
        d.clickText("人民路5号");
        d.click(R.id.btn_back);
        d.current(IntergrationExchangeDetailActivity.class);
        shows("小牙妈妈");
    }

    // L9, a harmless mistake: saving an address without the receiver's name stores nothing
    @Test
    public void l9AddressWithoutReceiverIsRefused() {
        openExchange();
        d.click(R.id.hasContactRl);
        d.follow(IntergrationChooseAdressActivity.class);
        d.click(R.id.addBtn);
        d.follow(IntergrationAddressAddActivity.class);
        d.type(R.id.phone, "13800000009");
        d.click(R.id.save);
        assertEquals("收货人不能为空！", d.lastToast());
        assertEquals(2, rows("contacts", "user_id", 1).size());
    }

    // L10: mall › 兑换记录 › a record: its result with the delivery
    @Test
    public void l10ExchangeRecords() {
        openMall();
        d.clickText("兑换记录");
        d.follow(IntergrationExchangeRecordActivity.class);
        shows("正畸蜡");
        d.clickText("正畸蜡");
        d.follow(IntergrationExchangeCompleteActivity.class);
        shows("SF1234567890");
        shows("顺丰速运");
    }

    // ---- L: gift packs ----

    // L11: Mine › 我的礼包: the applications
    @Test
    public void l11GiftApplications() {
        openGifts();
        shows("审核未通过");
        shows("已发货");
    }

    // L12: a refused application › 重新申请: another hospital and doctor › 提交: it waits for review again
    @Test
    public void l12ApplyForGiftPack() {
        openGifts();
        d.clickText("审核未通过");
        d.follow(GiftProcessDetail.class);
        d.clickText("重新申请");
        d.follow(GiftApplyDetailActivity.class);
        d.click(R.id.hospital);
        d.follow(HospitalSelectActivity.class);
        d.clickText("阳光齿科");
        d.current(GiftApplyDetailActivity.class);
        d.click(R.id.doctor);
        d.follow(DoctorSelectActivity.class);
        d.clickText("王芳");
        d.current(GiftApplyDetailActivity.class);
        d.type(R.id.wechat, "xiaoya2026");
        d.clickText("提交");
        JsonObject g = row("gift_applies", 6001);
        assertEquals(1, State.num(g, "status"));
        assertEquals("阳光齿科", State.str(g, "hospital_name"));
        assertEquals("王芳", State.str(g, "doctor_name"));
        assertEquals("xiaoya2026", State.str(g, "booking_wechat"));
    }

    // L13: a shipped gift › its progress with the delivery › 确认收货: completed
    @Test
    public void l13GiftProgress() {
        openGifts();
        d.clickText("已发货");
        d.follow(GiftProcessDetail.class);
        shows("SF2233445566");
        d.click(R.id.okBtn);
        assertEquals("确认成功", d.lastToast());
        assertEquals(5, State.num(row("gift_applies", 6002), "status"));
    }
}
