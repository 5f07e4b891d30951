/*
 * Drives the app on a simulated device from MainActivity through finding dentists, doctors' pages,
 * brands, bookings and bound doctors, then checks both the screen and the stub backend's stored
 * rows. The helpers build on each other: openDoctorLiMing logs in, then calls openDentistry and
 * pickCity, and openMine logs in and opens a 我的 entry. The row and rows helpers, and the seeding
 * in findADentistByCity, read and change backend tables only while holding the lock on
 * backend.state(). Most tests finish by asserting a toast and the row that the backend stored for
 * the action.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.BookDoctorActivity;
import com.zalvatec.zalvatec.activity.BookingDetailActivity;
import com.zalvatec.zalvatec.activity.BookingDetailPendingActivity;
import com.zalvatec.zalvatec.activity.BrandActivity;
import com.zalvatec.zalvatec.activity.BrandDoctorActivityModify;
import com.zalvatec.zalvatec.activity.DentistryActivity;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.PicWebviewActivity;
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.activity.SearchActivity;
import com.zalvatec.zalvatec.activity.UserBindDoctor;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.binddoctor.AddMineBindDoctorActivity;
import com.zalvatec.zalvatec.activity.binddoctor.BindSelectDoctorActivity;
import com.zalvatec.zalvatec.activity.binddoctor.MyBindDoctor;
import com.zalvatec.zalvatec.activity.guide.PubGuideHomeDoctorActivity;
import com.zalvatec.zalvatec.activity.minepage.BookingListActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;

import org.junit.Test;

import java.util.List;

/** Doctors, hospitals, brands, booking and bound doctors, each job from MainActivity. */
public class DoctorJobsTest extends AppTestBase {
    // ---- paths the user takes ----

    /** Main › Home › 找牙医 (doctorLin); the lists start with 广州. */
    private void openDentistry() {
        device.click(R.id.doctorLin);
        // follow moves the test onto the DentistryActivity that the click started; later clicks
        // and searches act on that screen.
        device.follow(DentistryActivity.class);
        // Advances the simulated clock 1500 ms so that work the screen schedules after opening has
        // run before callers inspect its lists.
        device.advance(1500);
    }

    /** The dentistry screen › city picker › city. */
    private void pickCity(String city) {
        device.click(R.id.btn_region);
        // Checking that the city is shown before clicking gives a failure message with the screen
        // dump, instead of a failed click with no context.
        assertTrue(device.screen(), device.showsText(city));
        device.clickText(city);
    }

    /** Logged in as 小牙 (user 1), then Home › 找牙医 › 深圳 › 李明: the doctor's page. */
    private void openDoctorLiMing() {
        device.login("13800000001", "123456");
        openDentistry();
        pickCity("深圳");
        device.clickText("李明");
        device.follow(DoctorActivityModify.class);
    }

    /** Logged in as 小牙, Main › 我的 › the entry with this id. */
    private void openMine(int entry) {
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        device.click(entry);
        // follow() is called without a class, so it accepts whichever screen the entry starts;
        // callers then pin it down with device.current.
        device.follow();
    }

    /** Taps row index (0-based, after the list's refresh header) of the list with this id. */
    private void tapRow(int listId, int index) {
        RecyclerView list = (RecyclerView) device.findView(listId);
        // Adds one to skip the refresh header at adapter position 0, so tapRow(list, 0) taps
        // position 1, the first data row. The row must already be laid out, because
        // findViewHolderForAdapterPosition returns null otherwise.
        device.tap(list.findViewHolderForAdapterPosition(index + 1).itemView);
    }

    /** The confirm button of the picker dialog on top. */
    private void confirmPicker() {
        device.clickText("确定");
    }

    private JsonObject row(String table, long id) {
        // Holds the same lock that the tests take when they change rows, so a read never overlaps
        // a write made under that lock.
        synchronized (backend.state()) {
            return backend.state().find(table, id);
        }
    }

    private List<JsonObject> rows(String table, String field, Object value) {
        // Returns every row of the table whose field equals the value; tests check its size or use
        // its first element.
        synchronized (backend.state()) {
            return backend.state().where(table, field, value);
        }
    }


    @Test
    public void findADentistByCity() {
        // The seeding is done before the screen opens, so the list loads doctor 4 with zero
        // counts. The calls to row take the same lock again inside this block, which works because
        // Java monitors are reentrant.
        synchronized (backend.state()) {
            row("doctors", 4).addProperty("fans_count", 0);
            row("doctors", 4).addProperty("consult_count", 0);
        }
        // With the default city 广州, the list shows 王芳 and 陈刚 but not 张伟, who is only listed under
        // 上海.
        openDentistry();
        assertTrue(device.screen(), device.showsText("王芳"));
        assertTrue(device.showsText("陈刚"));
        assertFalse(device.showsText("张伟"));
        // The hospital tab is filtered by the same city: 广州's clinic is shown and 上海's is not.
        device.click(R.id.btn_hospital);
        assertTrue(device.screen(), device.showsText("广州齿科门诊部"));
        assertFalse(device.showsText("上海正畸中心"));
        // 张伟 has no followers or consultations: his row shows no counts (none left from 王芳's)
        device.click(R.id.btn_doctor);
        // Switching back to the doctor tab first means the city pick reloads the doctor list,
        // whose rows may reuse views that showed 王芳's counts.
        pickCity("上海");
        assertFalse(device.screen(), device.row("张伟").findViewById(R.id.focusCount).isShown());
        assertFalse(device.screen(), device.row("张伟").findViewById(R.id.askCount).isShown());
    }

    @Test
    public void searchDoctorsByKeyword() {
        openDentistry();
        device.click(R.id.rl_search);
        device.follow(SearchActivity.class);
        device.type(R.id.keyword, "张");
        ((TextView) device.findView(R.id.keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key is simulated by calling onEditorAction directly; idle then
        // runs the queued work so that the results are on screen.
        device.idle();
        assertTrue(device.screen(), device.showsText("张伟"));
        assertFalse(device.showsText("王芳"));
    }

    @Test
    public void searchWithNoKeywordAsksForOne() {
        openDentistry();
        device.click(R.id.rl_search);
        device.follow(SearchActivity.class);
        ((TextView) device.findView(R.id.keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.idle();
        // An empty keyword only shows this toast, and the same screen then handles a real search
        // normally.
        assertEquals("请输入医生名字", device.lastToast());
        device.type(R.id.keyword, "张");
        ((TextView) device.findView(R.id.keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.idle();
        assertTrue(device.screen(), device.showsText("张伟"));
    }

    @Test
    public void pickACity() {
        openDentistry();
        pickCity("上海");
        assertEquals("上海", ((TextView) device.findView(R.id.region)).getText().toString());
        assertTrue(device.screen(), device.showsText("张伟"));
        assertFalse(device.showsText("王芳"));
    }

    /** After one city's doctor list fails to load, picking another city still lists its doctors. */
    @Test
    public void pickACityAfterAListFailed() {
        // Keeps the backend's original handler so that the replacement route below can hand every
        // other request on to it.
        com.zalvatec.stub.server.Backend.Handler doctors = backend.handler("GET", "v1/booking/doctor-list");
        backend.route("GET", "v1/booking/doctor-list", r -> {
            // Only requests for area 深圳 fail, with a 500 error whose message the app must show as
            // a toast.
            if ("深圳".equals(r.param("area"))) throw new com.zalvatec.stub.server.ApiError(500, "服务器繁忙");
            return doctors.handle(r);
        });
        openDentistry();
        pickCity("深圳");
        assertEquals("服务器繁忙", device.lastToast());
        // Proves that the failed load left the picker and the list working: the next city lists
        // its doctors.
        pickCity("上海");
        assertTrue(device.screen(), device.showsText("张伟"));
        assertFalse(device.showsText("王芳"));
    }

    @Test
    public void doctorProfileAndFollow() {
        openDoctorLiMing();
        assertTrue(device.screen(), device.showsText("主任医师"));
        assertTrue(device.showsText("微笑口腔(南山店)"));
        assertTrue(device.showsText("时代天使"));
        device.click(R.id.follow_text);
        assertEquals("关注成功。", device.lastToast());
        // The stored follow must point at user 101, the account that logs in as 李明 in
        // cancelAPendingBooking. get(0) assumes user 1 starts with no other follow rows.
        assertEquals(101, State.num(rows("follows", "user_id", 1).get(0), "follow_id"));
    }

    @Test
    public void followWhenLoggedOutOpensLoginOnly() {
        openDentistry();
        pickCity("深圳");
        device.clickText("李明");
        device.follow(DoctorActivityModify.class);
        device.click(R.id.follow_text);
        device.follow(LoginActivity.class);
        // The recorded backend calls are searched as text: a logged-out tap must open the login
        // screen without sending the follow request.
        assertFalse(backend.calls().toString(), backend.calls().toString().contains("v1/my/attention-toggle"));
    }

    @Test
    public void doctorsArticles() {
        openDoctorLiMing();
        device.clickText("文章");
        // The articles tab fills in after opening, so the test waits up to 2000 ms. The second
        // assertion shows that an article from elsewhere is not listed.
        assertTrue(device.screen(), device.waitForText("矫正期间如何刷牙", 2000));
        assertFalse(device.showsText("青少年矫正的最佳时机"));
    }

    @Test
    public void readADoctorArticleAndLikeIt() {
        openDoctorLiMing();
        device.clickText("文章");
        device.waitForText("矫正期间如何刷牙", 2000);
        device.clickText("矫正期间如何刷牙");
        WebviewActivity page = device.follow(WebviewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The article's id, 2, goes into the path of the page that the web view loads.
        assertEquals(backend.baseUrl() + "h5/doctor-article/2", shadowOf(web).getLastLoadedUrl());
        device.click(R.id.likeLin);
        assertEquals("点赞成功。", device.lastToast());
        assertEquals("4", ((TextView) device.findView(R.id.likeCount)).getText().toString());
        assertEquals(1, rows("likes", "flag", "article").size());
    }

    @Test
    public void hospitalGiftPage() {
        openDoctorLiMing();
        device.click(R.id.has_gift);
        PicWebviewActivity page = device.follow(PicWebviewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The gift link loads a backend page under v1/page, not an h5 path.
        assertEquals(backend.baseUrl() + "v1/page/gift-packs-view", url);
    }

    @Test
    public void hospitalProfile() {
        openDentistry();
        device.click(R.id.btn_hospital);
        device.clickText("广州齿科门诊部");
        device.follow(HospitalActivity.class);
        assertTrue(device.screen(), device.showsText("广州市越秀区中山五路8号"));
        assertTrue(device.waitForText("陈刚", 2000));
    }

    @Test
    public void browseBrands() {
        device.click(R.id.brandLin);
        device.follow(BrandActivity.class);
        // The third brand, at index 2, only shows an "online soon" toast and opens nothing. The
        // first brand, at index 0, opens its doctors' screen.
        tapRow(R.id.recycler_view, 2);
        assertEquals("上线中......", device.lastToast());
        tapRow(R.id.recycler_view, 0);
        device.follow(BrandDoctorActivityModify.class);
        assertTrue(device.screen(), device.showsText("时代天使简介"));
    }

    @Test
    public void aBrandsDoctorsByPrice() {
        device.click(R.id.brandLin);
        device.follow(BrandActivity.class);
        tapRow(R.id.recycler_view, 0);
        device.follow(BrandDoctorActivityModify.class);
        assertTrue(device.screen(), device.showsText("王芳"));
        device.clickText("排序");
        device.clickText("价格从高到低");
        List<String> texts = device.screenTexts();
        // The contains check makes sure 李明 is shown, so his index is not -1. The order check then
        // requires 张伟 to sit above 李明 when sorted by price from high to low.
        assertTrue(texts.toString(), texts.contains("李明") && texts.indexOf("张伟") < texts.indexOf("李明"));
        device.clickText("地区");
        // The region filter applies on top of the brand, leaving 王芳 and dropping 张伟.
        device.clickText("广州");
        assertTrue(device.screen(), device.showsText("王芳"));
        assertFalse(device.showsText("张伟"));
        device.clickText("时代天使简介");
        WebviewActivity intro = device.follow(WebviewActivity.class);
        // The brand's intro page is loaded with the brand id, 1, in its path.
        assertEquals(backend.baseUrl() + "h5/brand/1", shadowOf((WebView) intro.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void bookADoctor() {
        openDoctorLiMing();
        device.click(R.id.book_doctor);
        device.follow(BookDoctorActivity.class);
        device.type(R.id.name, "小牙");
        device.type(R.id.age, "20");
        device.type(R.id.question, "想做隐形矫正");
        device.click(R.id.btn_choose_region);
        // The region and date pickers are each confirmed with their default selection. The date
        // text is then read back from the form, because the stored booking must hold exactly that
        // value.
        confirmPicker();
        device.click(R.id.btn_choose_date_time);
        confirmPicker();
        String chosen = ((TextView) device.findView(R.id.date_time)).getText().toString();
        device.click(R.id.righttv);
        assertEquals("预约成功", device.lastToast());
        // The booking is found by its question text, which the backend stores in the introduction
        // field.
        List<JsonObject> mine = rows("bookings", "introduction", "想做隐形矫正");
        assertEquals(1, mine.size());
        assertEquals(1, State.num(mine.get(0), "doctor_id"));
        // A new booking is stored with status 0; cancelAPendingBooking expects 3 after a cancel.
        assertEquals(0, State.num(mine.get(0), "status"));
        assertEquals(chosen, State.str(mine.get(0), "time"));
    }

    @Test
    public void myBookings() {
        openMine(R.id.rl_book);
        device.current(BookingListActivity.class);
        assertTrue(device.screen(), device.showsText("预约中"));
        assertTrue(device.showsText("李明"));
        // The 成功 tab lists a different booking, the one with 陈刚.
        device.clickText("成功");
        assertTrue(device.screen(), device.showsText("陈刚"));
    }

    @Test
    public void cancelAPendingBooking() {
        openMine(R.id.rl_book);
        device.clickText("李明");
        device.follow(BookingDetailPendingActivity.class);
        device.click(R.id.btn_cancel);
        device.type(R.id.reason_et, "时间不方便");
        device.click(R.id.btn_ok);
        // After the cancel, the pending detail screen gives way to the plain detail screen, and
        // booking 1 holds status 3 and the typed reason.
        device.follow(BookingDetailActivity.class);
        assertEquals(3, State.num(row("bookings", 1), "status"));
        assertEquals("时间不方便", State.str(row("bookings", 1), "reason"));

        device.login("13800000101", "123456"); // 李明 reads it in 消息 › 预约 and opens the booking
        // Logging in as the doctor may open a guide screen first; it is followed only if one was
        // started.
        if (device.nextStarted() != null) device.follow(PubGuideHomeDoctorActivity.class);
        while (!(device.current() instanceof MainActivity)) device.back();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_message);
        device.follow(MessageActivity.class);
        device.clickText("预约");
        // The message row's text is the booking user's name followed by the booking time.
        device.clickText("小牙 2026-12-20 10:00:00");
        // The opened detail carries booking_id "1", tying the doctor's message to the booking
        // cancelled above.
        assertEquals("1", device.follow(BookingDetailActivity.class).getIntent().getStringExtra("booking_id"));
    }

    @Test
    public void bookingDetail() {
        openMine(R.id.rl_book);
        device.clickText("成功");
        device.clickText("陈刚");
        device.follow(BookingDetailActivity.class);
        assertTrue(device.screen(), device.showsText("已完成"));
        assertTrue(device.showsText("复诊调整钢丝"));
    }

    @Test
    public void myBoundDoctors() {
        openMine(R.id.mDoctor);
        device.current(MyBindDoctor.class);
        assertTrue(device.screen(), device.showsText("李明"));
        assertTrue(device.showsText("王芳"));
        device.clickText("李明");
        device.follow(DoctorActivityModify.class);
        // A doctor reached from the bound list shows the 已关联 label on his page.
        assertTrue(device.screen(), device.showsText("已关联"));
    }

    @Test
    public void editABoundDoctor() {
        openMine(R.id.mDoctor);
        device.click(R.id.btnEdit);
        device.follow(AddMineBindDoctorActivity.class);
        assertTrue(device.screen(), device.showsText("编辑信息"));
        device.click(R.id.braceTv);
        device.clickText("陶瓷托槽");
        device.click(R.id.ok);
        device.click(R.id.righttv);
        assertEquals("保存成功", device.lastToast());
        JsonObject bind = rows("doctor_bindings", "doctor_id", 2).get(0);
        // The brace choice made in the picker is saved into the binding of doctor 2.
        assertEquals(12, State.num(bind, "brace_material_id"));
    }

    @Test
    public void pickADoctorAndBindHim() {
        openMine(R.id.mDoctor);
        device.click(R.id.righttv);
        device.follow(AddMineBindDoctorActivity.class);
        device.click(R.id.doctor);
        device.follow(BindSelectDoctorActivity.class);
        device.type(R.id.search_et, "陈");
        ((TextView) device.findView(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for 陈 filters the picker, so 王芳 is gone. Picking 陈刚 returns to the form
        // without a new screen, with his name filled in.
        device.idle();
        assertFalse(device.screen(), device.showsText("王芳"));
        device.clickText("陈刚");
        device.current(AddMineBindDoctorActivity.class);
        assertEquals("陈刚", ((TextView) device.findView(R.id.doctor)).getText().toString());
        device.type(R.id.hospital, "广州齿科门诊部");
        device.click(R.id.braceTv);
        device.clickText("金属托槽");
        device.click(R.id.ok);
        device.click(R.id.righttv);
        // Exactly one binding is stored for doctor 3, and the form then goes back to the
        // bound-doctor list, which shows him.
        assertEquals(1, rows("doctor_bindings", "doctor_id", 3).size());
        device.current(MyBindDoctor.class);
        assertTrue(device.screen(), device.showsText("陈刚"));
    }

    @Test
    public void recommendADoctor() {
        openMine(R.id.mDoctor);
        device.click(R.id.righttv);
        device.follow(AddMineBindDoctorActivity.class);
        device.click(R.id.recomandTv);
        device.follow(RecomdDoctorActivity.class);
        device.click(R.id.address);
        // The address picker is confirmed with its default; the recommendation then creates a
        // doctors row, and its name comes back into the form's doctor field.
        confirmPicker();
        device.type(R.id.name, "赵医生");
        device.type(R.id.hospital, "新开口腔诊所");
        device.click(R.id.righttv);
        assertEquals("推荐成功", device.lastToast());
        assertEquals(1, rows("doctors", "nickname", "赵医生").size());
        device.current(AddMineBindDoctorActivity.class);
        assertEquals("赵医生", ((TextView) device.findView(R.id.doctor)).getText().toString());
    }

    @Test
    public void aUsersBoundDoctors() {
        // Runs without logging in. Another viewer of 小牙's bound doctors sees 李明 but not 王芳,
        // although 小牙's own list in myBoundDoctors holds both.
        device.click(R.id.tab_talk);
        device.clickText("小牙");
        device.follow(UserDetailActivity.class);
        device.click(R.id.bindDoctorTv);
        device.follow(UserBindDoctor.class);
        assertTrue(device.screen(), device.showsText("李明"));
        assertFalse(device.showsText("王芳"));
    }
}
