/*
 * Robolectric UI tests that drive the app through the shared `device` and `backend` from
 * AppTestBase. Each test logs in, taps through screens, and then checks one or more of: the stub
 * server's tables, the local greenDAO store, scheduled alarms, notifications or preference flags.
 * The private helpers at the bottom build the common paths (open the countdown list, add an event,
 * claim a doctor account, log a doctor in past the guide). Other helpers poll for work that
 * finishes off the main looper. Tests depend on seeded backend rows such as brace_times 1–3,
 * doctors 1 and 2, hospitals 4 and doctor_articles 9102.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.AddForumActivity;
import com.zalvatec.zalvatec.activity.DoctorAlreadyState;
import com.zalvatec.zalvatec.activity.DoctorAuthening;
import com.zalvatec.zalvatec.activity.DoctorAuthentication;
import com.zalvatec.zalvatec.activity.DoctorInScuessState;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.MipushTestActivity;
import com.zalvatec.zalvatec.activity.PubActivityModify;
import com.zalvatec.zalvatec.activity.PubDoctorActivity;
import com.zalvatec.zalvatec.activity.VadioScienceActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterBackgroupActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterClassifyActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterDetailActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterEventActivity;
import com.zalvatec.zalvatec.activity.guide.AddTalkGuideActivity;
import com.zalvatec.zalvatec.activity.guide.PubGuideHomeDoctorActivity;
import com.zalvatec.zalvatec.activity.guide.PubVideoGuideActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorDetialActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorFindBackActivity2;
import com.zalvatec.zalvatec.activity.minepage.DoctorMyArticleActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorRegisterActivity2;
import com.zalvatec.zalvatec.activity.select.HospitalAddSelectActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.thirdwrap.alivideo.video.AliyunVideoRecorder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** Days-matter, the doctor side, publish menus and guides. */
public class DaysJobsTest extends AppTestBase {
    /**
     * Phone of the seeded doctor account used by the doctor-side helpers; every login in this
     * class uses the same password.
     */
    private static final String DOCTOR = "13800000101";
    // ---- P: days-matter ----

    /** The list shows the user's events of the chosen category under the cover event's header; a row is deleted. */
    @Test
    public void countdownListByCategory() {
        // The list opens filtered to the cover event's category: the header shows that event's
        // title and its category, and a row of another category is absent.
        openDays();
        assertEquals("开始戴牙套", device.<TextView>view(R.id.title).getText().toString());
        assertEquals("戴牙套", device.<TextView>view(R.id.recordType).getText().toString());
        Set<String> rows = listTexts();
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("拆牙套", "开始戴牙套")));
        assertFalse(rows.toString(), rows.contains("结婚纪念日"));

        // The category picker's all option widens the list, yet one seeded title stays absent, so
        // the list is limited to the logged-in user's events and is not only filtered by category.
        device.click(R.id.typeRl);
        device.clickText("全部");
        rows = listTexts();
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("拆牙套", "开始戴牙套", "结婚纪念日")));
        assertFalse(rows.toString(), rows.contains("第一次复诊"));

        device.click(R.id.typeRl);
        device.clickText("纪念日");
        rows = listTexts();
        assertTrue(rows.toString(), rows.contains("结婚纪念日"));
        assertFalse(rows.toString(), rows.contains("拆牙套"));

        // The swipe-menu delete only marks the row; nothing reaches the server until save is
        // clicked, after which row 3 must be gone both remotely and on screen.
        device.tap(rowView("结婚纪念日", R.id.btnDelete));
        device.click(R.id.save);
        assertNull(backend.state().find("brace_times", 3));
        assertFalse(device.screen(), device.showsText("结婚纪念日"));
    }

    /** A new event with reminder, cover and white text is stored remotely and locally; an empty title saves nothing. */
    @Test
    public void addEventWithReminderAndCover() {
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        // Saving with an empty title must leave the editor open and post nothing, which the
        // recorded call list confirms by lacking the create endpoint.
        device.click(R.id.ok);
        device.current(DaysMatterEventActivity.class);
        assertFalse(backend.calls().toString().contains("create-brace-time"));

        addEvent("第一次拆托槽");
        // newest takes the last row, so it is the event just created as long as the stub appends
        // new rows.
        JsonObject e = newest("brace_times");
        assertEquals("第一次拆托槽", State.str(e, "title"));
        assertEquals(1, State.num(e, "is_remind"));
        assertEquals(1, State.num(e, "is_cover"));
        assertEquals(1, State.num(e, "text_color"));
        // Seeded event 1 drops its cover flag once the new event takes the cover.
        assertEquals(0, State.num(backend.state().find("brace_times", 1), "is_cover"));
        // The server keeps time in seconds; multiplying by 1000 gives milliseconds for Date, and
        // formatting with the same pattern as today() compares only the calendar day.
        assertEquals(today(), new SimpleDateFormat("yyyy-MM-dd").format(new Date(State.num(e, "time") * 1000L)));
        // The local row is matched by myId against the server id, so exactly one local copy must
        // exist.
        List<DaysMatterEvent> local = dao().queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(State.num(e, "id"))).list();
        assertEquals(1, local.size());
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        assertTrue(device.screen(), device.waitForText("第一次拆托槽", 2000));
        // Because addEvent keeps today's date, the elapsed-days label shows the today text instead
        // of a number.
        assertEquals("今日", device.<TextView>view(R.id.use_yatao_time).getText().toString());
    }

    /** A row opens its card; editing it from the card updates the server. */
    @Test
    public void eventDetailCard() {
        openDays();
        device.clickText("拆牙套");
        device.follow(DaysMatterDetailActivity.class);
        assertTrue(device.screen(), device.showsText("拆牙套"));
        // The detail card shows the seeded date of event 2, not a computed one.
        assertTrue(device.screen(), device.showsText("2029-12-31"));
        device.click(R.id.moreLin);
        device.follow(DaysMatterEventActivity.class);
        device.type(R.id.titleEt, "拆牙套啦");
        device.click(R.id.ok);
        // The edit goes to the existing server row 2 through the update endpoint, not a new
        // create.
        assertEquals("拆牙套啦", State.str(backend.state().find("brace_times", 2), "title"));
        assertTrue(backend.calls().toString(), backend.calls().toString().contains("POST v1/brace_time/update-brace-time"));
    }

    /** An event deleted offline is deleted on the server at the list's next online visit. */
    @Test
    public void offlineDeleteReachesTheServerLater() {
        openDays();
        device.clickText("拆牙套");
        device.follow(DaysMatterDetailActivity.class);
        device.click(R.id.moreLin);
        device.follow(DaysMatterEventActivity.class);
        // The current network info is saved so the same object can be restored after the offline
        // step.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so the delete on the next line
        // cannot reach the server.
        shadowOf(network).setActiveNetworkInfo(null);
        device.click(R.id.del);
        // While offline, server row 2 must still exist, proving the delete was only kept locally.
        assertNotNull(backend.state().find("brace_times", 2));
        shadowOf(network).setActiveNetworkInfo(online);
        while (!(device.current() instanceof MainActivity)) device.back();
        // Reopening the list from Mine is what triggers the pending delete; waitUntil polls
        // because the request completes off the main looper.
        device.click(R.id.rl_matter);
        device.follow(DaysMatterActivity.class);
        waitUntil(() -> backend.state().find("brace_times", 2) == null);
    }

    /** A background picked from the server's list is saved with the event. */
    @Test
    public void chooseBackground() {
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        device.click(R.id.chooseBackgroupRl);
        device.follow(DaysMatterBackgroupActivity.class);
        // The expected URL is read from background row 2 and must point at the stub server, so the
        // final check compares against a URL the app received from it.
        String url = State.str(backend.state().find("brace_time_bgs", 2), "url");
        assertTrue(url, url.startsWith(backend.baseUrl()));
        // Tapping child index 1 picks the second background in the grid, which the final check
        // expects to be row 2.
        device.tap(((android.support.v7.widget.RecyclerView) device.view(R.id.img_list)).getChildAt(1));
        device.click(R.id.backLin);
        // The return to the editor can lag behind the back click, so the test idles until it
        // arrives before asserting the screen.
        device.idleUntil(() -> device.current() instanceof DaysMatterEventActivity, 5000);
        device.current(DaysMatterEventActivity.class);
        addEvent("换个背景");
        assertEquals(url, State.str(newest("brace_times"), "bg_url"));
    }

    /** A background picked from the gallery is uploaded; the event keeps the URL that serves it. */
    @Test
    public void backgroundFromGallery() throws IOException {
        // The image must exist before the gallery screen scans storage, or the selector would not
        // list it.
        String image = imageOnDevice();
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        device.click(R.id.chooseBackgroupRl);
        device.follow(DaysMatterBackgroupActivity.class);
        device.click(R.id.gallery);
        device.follow(ImgSelActivity.class);
        // Picking the file by name returns straight to the editor; no confirm button is pressed on
        // this path.
        device.clickText(new File(image).getName());
        device.current(DaysMatterEventActivity.class);
        // Only title and date are set rather than calling addEvent, whose immediate return check
        // does not allow for the upload; the 10 s idle below covers it.
        device.type(R.id.titleEt, "自拍背景");
        device.click(R.id.date);
        device.clickText("确定");
        device.click(R.id.ok);
        device.idleUntil(() -> device.current() instanceof DaysMatterActivity, 10000);
        String url = State.str(newest("brace_times"), "bg_url");
        // Stripping the base URL leaves the path under which the stub stored the upload; a
        // non-null file proves the gallery image was actually uploaded.
        assertNotNull(url, backend.state().file(url.substring(backend.baseUrl().length())));
    }

    /** With no backgrounds on the server the new event comes back without one and is stored locally under its server id. */
    @Test
    public void addEventWithoutAnyBackground() {
        // The clear runs while holding the state's monitor, serializing it with any other code
        // that synchronizes on the same state object.
        synchronized (backend.state()) {
            backend.state().table("brace_time_bgs").clear();
        }
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        addEvent("无背景事件");
        JsonObject e = newest("brace_times");
        // With no backgrounds the server returns an empty string for bg_url, not a missing field.
        assertEquals("", State.str(e, "bg_url"));
        List<DaysMatterEvent> local = dao().queryBuilder().where(DaysMatterEventDao.Properties.title.eq("无背景事件")).list();
        assertEquals(1, local.size());
        // The local copy is found by title and must carry the server id as its owner id.
        assertEquals(State.num(e, "id"), local.get(0).getOwnerId().longValue());
    }

    /** A photo cancelled in the camera sets no background; the event keeps the server's default one. */
    @Test
    public void cancelledPhotoSetsNoBackground() {
        // Granting storage and camera permissions up front lets the background screen launch the
        // camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        device.click(R.id.chooseBackgroupRl);
        DaysMatterBackgroupActivity bg = device.follow(DaysMatterBackgroupActivity.class);
        device.click(R.id.takephoto);
        // Robolectric records the camera intent instead of launching it, so the test reads it back
        // and answers it itself.
        ShadowActivity.IntentForResult capture = shadowOf(bg).getNextStartedActivityForResult();
        assertNotNull(capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // RESULT_CANCELED with null data simulates backing out of the camera; the background
        // screen must stay open afterwards.
        shadowOf(bg).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        device.idle();
        device.current(DaysMatterBackgroupActivity.class);
        device.back();
        device.current(DaysMatterEventActivity.class);
        addEvent("不换背景");
        JsonObject e = newest("brace_times");
        DaysMatterEvent local = dao().queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(State.num(e, "id"))).unique();
        String bgUrl = State.str(e, "bg_url");
        // The local record's eventDate must end with the last path segment of the server's bg_url;
        // for example a bg_url ending in /bg/1.png requires eventDate to end with "/1.png", slash
        // included.
        assertTrue(local.getEventDate(), local.getEventDate().endsWith(bgUrl.substring(bgUrl.lastIndexOf("/"))));
    }

    /** A new category is created on the server (an empty name is refused); the chosen one comes back. */
    @Test
    public void manageCategories() {
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        device.click(R.id.typeRl);
        device.follow(DaysMatterClassifyActivity.class);
        device.clickText("新增分类");
        // Saving an empty category name is refused with a toast, compared by its exact text.
        device.click(R.id.ok);
        assertEquals("新增类型名称不能为空!", device.lastToast());
        device.type(R.id.typeEt, "复查");
        device.click(R.id.ok);
        // The new category must exist once and belong to user_id 1, the logged-in user.
        assertEquals(1, backend.state().where("brace_time_types", t -> "复查".equals(State.str(t, "name"))
                && State.num(t, "user_id") == 1).size());
        assertTrue(device.screen(), device.showsText("复查"));
        // The settings label switches the list into edit mode, where each row's swipe button
        // deletes that category on the server immediately.
        device.clickText("设置");
        device.tap(rowView("复查", R.id.btnDelete));
        assertEquals(0, backend.state().where("brace_time_types", "name", "复查").size());
        assertFalse(device.screen(), device.showsText("复查"));
        // After leaving edit mode, picking an existing category and going back returns it to the
        // editor's type field.
        device.clickText("完成");
        device.clickText("生活");
        device.back();
        device.current(DaysMatterEventActivity.class);
        assertEquals("生活", device.<TextView>view(R.id.typeTv).getText().toString());
        addEvent("周末爬山");
        // The picked category is seeded with type_id 2, so the created event must carry that id.
        assertEquals(2, State.num(newest("brace_times"), "type_id"));
    }

    /** The reminder alarm shows a notification that opens the countdown list. */
    @Test
    public void reminderNotification() throws Exception {
        openDays();
        device.click(R.id.recordTypeEventBtn);
        device.follow(DaysMatterEventActivity.class);
        addEvent("复诊提醒");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the alarm's PendingIntent runs its target at once instead of waiting for the
        // alarm time; idle lets the posted work finish.
        alarm.operation.send();
        device.idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull("no notification", n);
        // The notification's saved content intent must target the countdown list; starting it must
        // show the new event.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DaysMatterActivity.class.getName(), open.getComponent().getClassName());
        device.start(open);
        device.current(DaysMatterActivity.class);
        assertTrue(listTexts().contains("复诊提醒"));
    }

    // ---- R: doctor side ----

    /** The doctor's SMS check on the doctor's phone retrieves the doctor's account. */
    @Test
    public void doctorJoinClaimsAccount() {
        // Logged in as user 2, claiming the doctor phone switches the login to user 102, whose
        // account carries doctor 2.
        claimDoctor("13800000102");
        device.current(DoctorAlreadyState.class);
        assertEquals(102, AppPrefs.getLoginUser().id);
        assertEquals(1, AppPrefs.getLoginUser().is_doctor);
        assertEquals(2, AppPrefs.getLoginUser().doctor.id);
        assertEquals("王芳", AppPrefs.getLoginUser().doctor.nickname);
    }

    /** After a mistyped number is refused, the send button is back for the corrected one. */
    @Test
    public void sendCodeAgainAfterAMistypedPhone() {
        device.login("13800000002", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_doctor_register);
        device.follow(DoctorFindBackActivity2.class);
        // A ten-digit number fails the format check.
        device.type(R.id.phone_view, "1380000010");
        device.click(R.id.btn_send_code);
        assertEquals("手机号格式不正确", device.lastToast());
        TextView send = device.view(R.id.btn_send_code);
        // After the refusal the send button must be enabled again and show its original label, so
        // a countdown did not start.
        assertTrue(send.isEnabled());
        assertEquals(device.current().getString(R.string.register_send_sms), send.getText().toString());
    }

    /** An account without a doctor registers one with region and hospital. */
    @Test
    public void registerAsDoctor() {
        // The logged-in user's own phone has no doctor record, so the claim leads to the
        // registration form instead of the status screen.
        claimDoctor("13800000002");
        device.current(DoctorRegisterActivity2.class);
        device.type(R.id.email, "dabai@example.com");
        device.type(R.id.code, "abc123");
        device.type(R.id.make_sure_code, "abc123");
        device.type(R.id.name, "大白医生");
        device.type(R.id.job, "主治医师");
        // The region picker depends on data loaded on the app's own threads, so the button is
        // clicked repeatedly until a dialog shows.
        waitUntil(() -> {
            device.click(R.id.btn_choose_region);
            return device.topDialog() != null;
        });
        // Confirming keeps the picker's default selection, which the later check expects to be the
        // seeded district.
        device.clickText("确定");
        device.click(R.id.btn_choose_hosptial);
        device.follow(HospitalAddSelectActivity.class);
        // The hospital name is read from backend row 4 so the click matches whatever name is
        // seeded.
        String hospital = State.str(backend.state().find("hospitals", 4), "name");
        device.clickText(hospital);
        device.current(DoctorRegisterActivity2.class);
        device.click(R.id.righttv);
        device.follow(DoctorInScuessState.class);
        List<JsonObject> mine = backend.state().where("doctors", "user_id", 2);
        assertEquals(1, mine.size());
        assertEquals("大白医生", State.str(mine.get(0), "nickname"));
        assertEquals(4, State.num(mine.get(0), "hospital_id"));
        // Both region and hospital chosen in the form reach the new doctors row for user 2.
        assertEquals("东城区", State.str(mine.get(0), "region"));
        assertEquals(1, AppPrefs.getLoginUser().is_doctor);
    }

    /** Leaving the status screen turns Mine's entry into the doctor's profile, under the claimed doctor's name. */
    @Test
    public void doctorStatusScreens() {
        claimDoctor("13800000102");
        device.current(DoctorAlreadyState.class);
        // Leaving the status screen returns to MainActivity, where Mine now shows the doctor
        // profile entry and the claimed doctor's name.
        device.click(R.id.righttv);
        device.idleUntil(() -> device.current() instanceof MainActivity, 3000);
        device.current(MainActivity.class);
        assertTrue(device.screen(), device.showsText("医生资料"));
        assertTrue(device.screen(), device.showsText("王芳"));
    }

    /** A doctor edits the profile; the server keeps it. */
    @Test
    public void doctorProfileViewAndEdit() {
        openDoctorProfile();
        assertTrue(device.screen(), device.showsText("李明"));
        // The first right-button click enters edit mode and the second saves, followed by a
        // confirm dialog.
        device.click(R.id.righttv);
        device.type(R.id.introduction, "专注隐形矫正。");
        device.click(R.id.righttv);
        device.clickText("确定");
        assertEquals("专注隐形矫正。", State.str(backend.state().find("doctors", 1), "introduction"));
        assertEquals("保存成功", device.lastToast());
    }

    /** The five certificates are uploaded and sent for review. */
    @Test
    public void uploadDoctorCertificates() throws IOException {
        String image = imageOnDevice();
        // Both copies of the audit status, the doctors row and the doctor object nested in user
        // 101, are reset to 0 before login so the certification entry opens the upload screen.
        backend.state().find("doctors", 1).addProperty("audit_status", 0);
        backend.state().user(101).getAsJsonObject("doctor").addProperty("audit_status", 0);
        openDoctorProfile();
        device.click(R.id.authenticationRl);
        device.follow(DoctorAuthentication.class);
        // Each of the five upload slots goes through the image selector and its confirm, returning
        // to the certification screen each time.
        int[] buttons = {R.id.btn_add_photo, R.id.btn_add_photo2, R.id.btn_add_photo3, R.id.btn_add_photo4, R.id.btn_add_photo5};
        for (int button : buttons) {
            device.click(button);
            device.follow(ImgSelActivity.class);
            device.clickText(new File(image).getName());
            device.clickText("确定");
            device.current(DoctorAuthentication.class);
        }
        device.click(R.id.righttv);
        // Submitting uploads all five images before the next screen starts, hence the 10 s wait
        // for a started activity.
        device.idleUntil(() -> device.nextStarted() != null, 10000);
        device.follow(DoctorAuthening.class);
        List<JsonObject> auths = backend.state().table("doctor_auths");
        assertEquals(1, auths.size());
        String license = State.str(auths.get(0), "img_license");
        // The license URL, minus the base URL, must map to a file the stub stored.
        assertNotNull(license, backend.state().file(license.substring(backend.baseUrl().length())));
        // Submission moves the doctor to audit_status 1.
        assertEquals(1, State.num(backend.state().find("doctors", 1), "audit_status"));
    }

    /** The doctor's video articles list; one is deleted. */
    @Test
    public void myVideoArticles() {
        openMyArticles();
        assertTrue(device.screen(), device.showsText("三分钟看懂隐形牙套"));
        assertTrue(device.screen(), device.showsText("矫正期间怎么刷牙"));
        // The first delete button on the list is expected to belong to article 9102, which must
        // vanish from server and screen.
        device.click(R.id.del);
        device.clickText("确定");
        assertNull(backend.state().find("doctor_articles", 9102));
        assertFalse(device.screen(), device.showsText("矫正期间怎么刷牙"));
    }

    /** Editing a video article saves it; a new one records a video, uploads it (VOD) and lists with the others. */
    @Test
    public void recordOrUploadDoctorVideoArticle() throws IOException {
        openMyArticles();
        // The first alter button opens article 9102 for editing, the same article whose title is
        // checked after publishing.
        device.click(R.id.alter);
        device.follow(VadioScienceActivity.class);
        device.type(R.id.titleEt, "矫正期间如何刷牙");
        device.clickText("发布");
        device.current(DoctorMyArticleActivity.class);
        assertEquals("矫正期间如何刷牙", State.str(backend.state().find("doctor_articles", 9102), "title"));

        device.click(R.id.righttv);
        device.follow(VadioScienceActivity.class);
        device.type(R.id.titleEt, "牙套清洁");
        device.type(R.id.content, "每天清洁两次。");
        // the phone's camera app records the video
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.VideoCamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/brushing.mp4");
        video.getParentFile().mkdirs();
        // A few bytes are written to the video file, and a frame is registered for its path so
        // thumbnail extraction returns an 8×8 bitmap.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        device.click(R.id.takeVidaoLin);
        AliyunVideoRecorder recorder = device.follow(AliyunVideoRecorder.class);
        // The recorder hands off to the system camera; the test captures that request and answers
        // it with RESULT_OK and the file's URI.
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        device.idle();
        // The editor must show the returned file's name before publishing.
        assertTrue(device.screen(), device.showsText("brushing.mp4"));
        device.clickText("发布");
        // Publishing includes the video upload, so the test polls until the article list shows the
        // new title.
        waitUntil(() -> device.current() instanceof DoctorMyArticleActivity && device.showsText("牙套清洁"));
        String url = State.str(newest("doctor_articles"), "video_url");
        // The new article's video_url must resolve to a file stored by the stub, proving the
        // upload happened.
        assertNotNull(url, backend.state().file(url.substring(backend.baseUrl().length())));
    }

    // ---- A: publish menus and guides ----

    /** The ordinary publish menu shows the cover event from the local DB and opens the list. */
    @Test
    public void publishMenuOrdinaryUser() {
        openDays();
        // backLin leaves the countdown list for MainActivity, whose publish button opens the
        // ordinary menu.
        device.click(R.id.backLin);
        device.current(MainActivity.class);
        device.click(R.id.nav_item_tweet_pub);
        device.follow(PubActivityModify.class);
        // The menu's cover-event text comes from the local store populated when the list was
        // opened.
        assertTrue(device.screen(), device.showsText("开始戴牙套已经"));
        device.click(R.id.fr_matter);
        device.follow(DaysMatterActivity.class);
    }

    /** A doctor's publish menu shows the video guide once, then opens the video articles. */
    @Test
    public void publishMenuDoctor() {
        loginDoctor();
        device.click(R.id.nav_item_tweet_pub);
        device.follow(PubDoctorActivity.class);
        // The video guide opens on top of the doctor's publish menu; knowIg dismisses it back to
        // the menu.
        device.follow(PubVideoGuideActivity.class);
        device.click(R.id.knowIg);
        device.current(PubDoctorActivity.class);
        device.click(R.id.ll_pub_video);
        device.follow(DoctorMyArticleActivity.class);
        assertTrue(device.screen(), device.showsText("三分钟看懂隐形牙套"));
    }

    /** A doctor's first login shows the home guide; its button opens the doctor's publish menu. */
    @Test
    public void doctorHomeGuide() {
        device.login(DOCTOR, "123456");
        // A doctor's first login starts the home guide directly; afterwards the first-time flag
        // must be cleared.
        device.follow(PubGuideHomeDoctorActivity.class);
        device.click(R.id.nav_item_tweet_pub);
        device.follow(PubDoctorActivity.class);
        assertFalse(AppPrefs.isFirstHomeDoctor());
    }

    /** The first post shows the posting guide once. */
    @Test
    public void postingGuideOverlay() {
        device.login("13800000001", "123456");
        device.click(R.id.nav_item_tweet_pub);
        device.follow(PubActivityModify.class);
        device.click(R.id.ll_pub_send);
        device.follow(AddForumActivity.class);
        // The posting guide opens on top of the new-post screen; after dismissing it the flag is
        // cleared and no further screen starts.
        device.follow(AddTalkGuideActivity.class);
        device.click(R.id.knowIg);
        device.current(AddForumActivity.class);
        assertFalse(AppPrefs.isFirstThread());
        assertNull(device.nextStarted());
    }

    /** Tapping a question's push (the push service opens MipushTestActivity) opens that question. */
    @Test
    public void pushClickOpensQuestion() {
        // The push body's JSON extra carries type ask and the question id, which must open that
        // question's detail.
        device.start(new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class)
                .putExtra("body", "{\"extra\":{\"type\":\"ask\",\"ask_id\":\"9102\"}}"));
        device.follow(AskDetailActivity.class);
        // The question text arrives asynchronously, so the test waits up to 2 s for it.
        assertTrue(device.screen(), device.waitForText("隐形矫正需要每天戴多久？", 2000));
    }

    // ---- helpers ----

    /** Logged in as 小牙, Mine › the countdown entry opens the list. */
    private void openDays() {
        // Logs in as the ordinary user who owns the seeded events.
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_matter);
        device.follow(DaysMatterActivity.class);
    }

    /** On the add/edit screen: title, today's date, reminder and cover on, white text, save. */
    private void addEvent(String title) {
        device.type(R.id.titleEt, title);
        device.click(R.id.date);
        // Confirming the date picker without changing it keeps today's date.
        device.clickText("确定");
        device.check(R.id.warningBtn, true);
        device.check(R.id.backgroupBtn, true);
        device.click(R.id.btn_white);
        device.click(R.id.ok);
        // addEvent ends by requiring the list screen, so it only suits saves that return without
        // delay.
        device.current(DaysMatterActivity.class);
    }

    /** Logged in as 大白, Mine › doctor join: the SMS code sent to the phone is checked. */
    private void claimDoctor(String phone) {
        device.login("13800000002", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_doctor_register);
        device.follow(DoctorFindBackActivity2.class);
        device.type(R.id.phone_view, phone);
        device.click(R.id.btn_send_code);
        // smsCode reads the code the stub recorded for that phone when the send button was
        // clicked.
        device.type(R.id.code_view, backend.state().smsCode(phone));
        device.click(R.id.btn_register);
        // follow with no class accepts whichever screen opens next, since it depends on whether
        // the phone already has a doctor.
        device.follow();
    }

    /** The doctor 李明 logs in and passes the first-time home guide. */
    private void loginDoctor() {
        device.login(DOCTOR, "123456");
        // A pending started activity after login is the first-time home guide; going back
        // dismisses it. On later logins nothing is pending.
        if (device.nextStarted() != null) {
            device.follow(PubGuideHomeDoctorActivity.class);
            device.back();
        }
        device.current(MainActivity.class);
    }

    /**
     * For a doctor account the same Mine entry used to join opens the doctor profile.
     */
    private void openDoctorProfile() {
        loginDoctor();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_doctor_register);
        device.follow(DoctorDetialActivity.class);
    }

    /**
     * Logs the doctor in and opens the doctor's article list from Mine.
     */
    private void openMyArticles() {
        loginDoctor();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_radio_science);
        device.follow(DoctorMyArticleActivity.class);
    }

    /** Every text the event list shows while it is scrolled through. */
    private Set<String> listTexts() {
        // A LinkedHashSet keeps first-seen order and drops texts repeated between scroll
        // positions.
        Set<String> texts = new LinkedHashSet<>(device.screenTexts());
        // Twelve scrolls of 120 px cover about 1440 px of list.
        for (int i = 0; i < 12; i++) {
            device.scroll(R.id.recycler_view, 120);
            texts.addAll(device.screenTexts());
        }
        // Scrolling back by 10000 px returns to the top so later taps find the first rows.
        device.scroll(R.id.recycler_view, -10000);
        return texts;
    }

    /** The view with this id in the shown list row that has the text (e.g. its swipe-menu button). */
    private android.view.View rowView(String text, int id) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Every view whose text contains the given text is collected; for each, ancestors are
        // walked upward until one contains the requested id.
        device.current().getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) {
            for (android.view.ViewParent p = v.getParent(); p instanceof android.view.View; p = p.getParent()) {
                android.view.View button = ((android.view.View) p).findViewById(id);
                // The nearest ancestor holding the id wins, which is the row itself when the id is
                // a row child.
                if (button != null) return button;
            }
        }
        // No match fails the test with a dump of the current screen.
        throw new AssertionError("no row " + text + " on " + device.screen());
    }

    /** Idles until the condition holds (work on the app's own threads, e.g. the region data). */
    private void waitUntil(java.util.function.BooleanSupplier condition) {
        // Polls for at most 10 s, sleeping 20 ms and idling the main looper between checks so work
        // posted back from other threads runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen " + device.screen());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
            device.idle();
        }
    }

    private JsonObject newest(String table) {
        List<JsonObject> rows = backend.state().table(table);
        // An empty table makes rows.get(-1) throw.
        return rows.get(rows.size() - 1);
    }

    private static DaysMatterEventDao dao() {
        // The DAO comes from the application's DaoSession, the same store the app writes to.
        return MyApplication.getInstance().getDaoSession().getDaysMatterEventDao();
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    private static String today() {
        // Formats today in the default time zone with the same pattern the event-time check uses.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A photo in the device's storage, where the gallery finds it. */
    private static String imageOnDevice() throws IOException {
        // Writes a 64×64 PNG to DCIM/license.png, where the gallery selector lists it by file
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/license.png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
