/*
 * Drives the case and diary screens from the main screen, then checks both what is shown and the
 * rows in backend.state() after each step. Tests first seed or change the state, sometimes under
 * its lock, then walk to a screen with the path helpers. The device helpers place photos in DCIM,
 * play the gallery picker and the crop app, reach views that plain id lookups would confuse with
 * list rows, and poll until work done off the test thread shows in the state. Assertions rely on
 * seeded ids: case 101 (大白's), draft case 103 (XIAOYA's), comments 201 and 202, reply 216, and
 * note books 301 and 302.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseAllComment;
import com.zalvatec.zalvatec.activity.casenew.CaseBaseInfoActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseCommentDetail;
import com.zalvatec.zalvatec.activity.casenew.CaseDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseIntroducation;
import com.zalvatec.zalvatec.activity.casenew.CaseModifyActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.diary.AddMyDiary;
import com.zalvatec.zalvatec.activity.diary.DiaryCommentDetail;
import com.zalvatec.zalvatec.activity.diary.DiaryDetail;
import com.zalvatec.zalvatec.activity.diary.DiaryMyAlbumList;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseCaseActivity;
import com.zalvatec.zalvatec.component.ImageBrowseCropActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Cases and diaries: each job from MainActivity's tabs, against the backend stand-in. */
public class CaseJobsTest extends AppTestBase {
    /**
     * Phone numbers are the login names. XIAOYA is user 1, which publishCaseStepOneWithPhotos
     * checks through the new case's user_id.
     */
    private static final String XIAOYA = "13800000001";
    private static final String DABAI = "13800000002";
    private static final String PASSWORD = "123456";
    /**
     * DABAI_CASE is released case 101. DRAFT is XIAOYA's unreleased case 103: it is kept off the
     * wall but listed in her own cases.
     */
    private static final String DABAI_CASE = "隐形矫正18个月全记录";
    private static final String DRAFT = "陶瓷托槽草稿";

    // ---- D. cases ----

    @Test
    public void caseWallShowsReleasedCases() {
        // A like inserted straight into the state, with flag case for object 101 from user 3, must
        // appear as a count of 1 on the wall row. No login is needed to view the wall.
        JsonObject like = new JsonObject();
        like.addProperty("flag", "case");
        like.addProperty("object_id", 101);
        like.addProperty("user_id", 3);
        backend.state().add("likes", like);
        openCaseWall();
        assertTrue(device.screen(), device.showsText(DABAI_CASE));
        assertEquals("1", ((TextView) device.inRow(DABAI_CASE, R.id.like_count)).getText().toString());
        assertTrue(device.screen(), device.showsText("金属牙套拔牙矫正两年"));
        assertFalse("a draft is not on the wall", device.showsText(DRAFT));
    }

    @Test
    public void viewCaseLikeAndComment() throws IOException {
        device.login(XIAOYA, PASSWORD);
        openCase(DABAI_CASE);
        // webView() reads CasePreView's private field. The page loads case-view?id=101 from the
        // backend's base URL, and fetch reads that same URL over HTTP to check the body text.
        String page = shadowOf(webView()).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "v1/brace_case/case-view?id=101", page);
        assertTrue(fetch(page).contains("牙齿不齐，有点龅牙"));
        assertTrue(device.screen(), device.showsText("补充一下：每周换一副牙套"));

        // A single tap on btn_good likes the case, so the count shows 1.
        device.click(R.id.btn_good);
        assertEquals("1", ((TextView) device.findView(R.id.good_count)).getText().toString());

        // barView skips list rows, so the tap hits the bottom bar's comment button rather than one
        // inside a comment row.
        device.tap(barView(R.id.btn_comment));
        device.type(R.id.comment_et, "效果真好，求医生联系方式");
        device.click(R.id.btn_release);
        // The comment can land after the tap returns, so waitUntil polls for it. The case's stored
        // comment_count then reads 3.
        waitUntil(() -> !backend.state().where("case_comments", "content", "效果真好，求医生联系方式").isEmpty());
        assertEquals(3, State.num(backend.state().find("cases", 101), "comment_count"));

        // Logging in as 大白 leaves other screens on top, so back presses unwind to MainActivity
        // before 消息 is opened. Both the comment message and the 点赞 entry must open CasePreView
        // with case 101 as its case extra.
        device.login(DABAI, PASSWORD); // 大白 reads the comment and the like in 消息, each opens the case
        while (!(device.current() instanceof MainActivity)) device.back();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_message);
        device.follow(MessageActivity.class);
        device.clickText("效果真好，求医生联系方式");
        assertEquals(101, ((Case) device.follow(CasePreView.class).getIntent().getSerializableExtra("case")).id);
        device.back();
        device.clickText("点赞");
        device.clickText(DABAI_CASE);
        assertEquals(101, ((Case) device.follow(CasePreView.class).getIntent().getSerializableExtra("case")).id);
    }

    @Test
    public void allCommentsReply() {
        device.login(DABAI, PASSWORD);
        openCase(DABAI_CASE);
        // The 全部评论 footer comes after the last comment, so the list is scrolled to its end before
        // footerTv is looked up and tapped.
        scrollToEnd();
        device.tap(device.findView(R.id.footerTv));
        device.follow(CaseAllComment.class);
        assertTrue(device.screen(), device.showsText("请问一共花了多少钱？"));

        // btn_comment on the all-comments screen opens a reply box; the stored reply is checked to
        // belong to comment 202.
        device.click(R.id.btn_comment);
        device.type(R.id.comment_et, "两万五，含保持器");
        device.click(R.id.btn_release);
        List<JsonObject> replies = backend.state().where("case_replies", "content", "两万五，含保持器");
        assertEquals(1, replies.size());
        assertEquals(202, State.num(replies.get(0), "comment_id"));
    }

    /** A full first page of comments keeps the one 全部评论 footer, after a pull too. */
    @Test
    public void fullCommentPageKeepsOneFooter() {
        // Three copies of comment 201, each with its id removed before add, fill the first page.
        // After a pull, the adapter must still hold exactly one footer.
        synchronized (backend.state()) {
            for (int i = 1; i <= 3; i++) {
                JsonObject comment = backend.state().find("case_comments", 201).deepCopy();
                comment.remove("id");
                backend.state().add("case_comments", comment);
            }
        }
        openCase(DABAI_CASE);
        LRecyclerView list = device.view(R.id.recycler_view);
        list.refresh();
        device.idle();
        assertEquals(1, ((LRecyclerViewAdapter) list.getAdapter()).getFooterViewsCount());
    }

    @Test
    public void replyAfterLoggingInFromTheReplyBox() {
        openCase(DABAI_CASE);
        scrollToEnd();
        device.tap(device.findView(R.id.footerTv));
        device.follow(CaseAllComment.class);
        device.clickText("两万五左右"); // a reply opens the reply box, logged in or not
        device.type(R.id.comment_et, "请问在哪家医院做的？");
        device.click(R.id.btn_release); // logged out: the box sends the user to log in first
        // The send leads to the login screen. fillLogin returns to CaseAllComment, and a second
        // send stores the reply under 201, the comment whose thread holds 两万五左右.
        device.follow();
        device.fillLogin(XIAOYA, PASSWORD);
        device.current(CaseAllComment.class);
        device.click(R.id.btn_release);
        List<JsonObject> replies = backend.state().where("case_replies", "content", "请问在哪家医院做的？");
        assertEquals(1, replies.size());
        assertEquals(201, State.num(replies.get(0), "comment_id"));
    }

    @Test
    public void commentThreadShowsEveryReply() {
        backend.state().find("case_replies", 216).addProperty("created_at", // three hours ago: each reads its age
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - 3 * 3600 * 1000L)));
        // 谢谢分享 is not on the case page; it shows only in the thread opened from 共6条回复. Reply 216,
        // moved three hours back, reads 3小时前, while an older reply keeps its date, 2020-04-02.
        openCase(DABAI_CASE);
        assertFalse(device.showsText("谢谢分享"));
        device.clickText("共6条回复");
        device.follow(CaseCommentDetail.class);
        assertTrue(device.screen(), device.showsText("谢谢分享"));
        assertTrue(device.screen(), device.showsText("两万五左右"));
        assertTrue(device.screen(), device.showsText("3小时前") && device.showsText("2020-04-02"));
    }

    @Test
    public void commentThreadKeepsRepliesOfACancelledAccount() {
        backend.state().remove("users", 1); // 小牙 cancelled her account; her replies stay
        // User 1's row is gone before the thread loads, yet both replies must still render.
        openCase(DABAI_CASE);
        device.clickText("共6条回复");
        device.follow(CaseCommentDetail.class);
        assertTrue(device.screen(), device.showsText("谢谢分享"));
        assertTrue(device.screen(), device.showsText("两万五左右"));
    }

    @Test
    public void publishIntroLeadsToStepOne() {
        // XIAOYA starts a case from createLin on 我的案例, and the intro's del button leads on to step
        // one.
        device.login(XIAOYA, PASSWORD);
        openMyCases();
        device.click(R.id.createLin);
        device.follow(CaseIntroducation.class);
        device.click(R.id.del);
        device.follow(CaseBaseInfoActivity.class);
    }

    @Test
    public void publishCaseStepOneWithPhotos() throws IOException {
        // Two blank PNGs go into DCIM first so that the picker can list them.
        photo("before.png");
        photo("after.png");
        device.login(XIAOYA, PASSWORD);
        openCaseWall();
        // The wall activity is kept so the test can later check that publishing returns to this
        // very instance.
        Activity wall = device.current();
        device.click(R.id.btn_add_case);
        device.follow(CaseIntroducation.class);
        device.click(R.id.del);
        device.follow(CaseBaseInfoActivity.class);

        device.type(R.id.titleEt, "隐适美一年");
        device.type(R.id.ageEt, "26");
        device.click(R.id.dateValTv);
        // The date picker is confirmed without a change. braceTv's list then picks 隐适美, which is
        // stored as brace_brand_id 21.
        device.clickText("确定");
        device.click(R.id.btn_yes);
        device.type(R.id.priceEt, "30000");
        device.type(R.id.setReason, "牙缝大");
        device.type(R.id.doctorNameEt, "李明");
        device.type(R.id.hospitalNameEt, "微笑口腔");
        device.click(R.id.braceTv);
        device.clickText("隐适美");
        device.click(R.id.ok);
        device.click(R.id.pic_front);
        pickAndCrop("before.png");
        device.click(R.id.pic_after);
        pickAndCrop("after.png");
        // Saving step one uploads both photos and creates the case with is_release 0. Polling is
        // needed because the upload finishes off the test thread; both cover URLs then point under
        // the backend's files/ path.
        device.click(R.id.ok);

        waitUntil(() -> !backend.state().where("cases", "title", "隐适美一年").isEmpty());
        device.follow(CaseDetailActivity.class);
        JsonObject c = backend.state().where("cases", "title", "隐适美一年").get(0);
        assertEquals(1, State.num(c, "user_id"));
        assertEquals(21, State.num(c, "brace_brand_id"));
        assertTrue(State.str(c.getAsJsonObject("cover_before"), "url").startsWith(backend.baseUrl() + "files/"));
        assertTrue(State.str(c.getAsJsonObject("cover_now"), "url").startsWith(backend.baseUrl() + "files/"));
        assertEquals(0, State.num(c, "is_release"));

        // the last step publishes: back on the one wall, which lists the case and shows the points
        device.click(R.id.feel);
        // next on the 感想 step asks for confirmation, and 确定 sets is_release to 1.
        device.click(R.id.next);
        device.clickText("确定");
        waitUntil(() -> State.num(backend.state().where("cases", "title", "隐适美一年").get(0), "is_release") == 1);
        // follow() with no class lands on the wall. assertSame proves it is the earlier instance,
        // with the points dialog on top.
        device.follow();
        assertSame(wall, device.current());
        assertNotNull("points popup", device.topDialog());
        assertTrue(device.screen(), device.reveal("隐适美一年"));
    }

    @Test
    public void stepOneAsksForTheTitle() {
        device.login(XIAOYA, PASSWORD);
        openMyCases();
        device.click(R.id.createLin);
        device.follow(CaseIntroducation.class);
        device.click(R.id.del);
        device.follow(CaseBaseInfoActivity.class);
        // Pressing ok with no title shows 请填写标题！ and leaves step one on screen.
        device.click(R.id.ok);
        assertEquals("请填写标题！", device.lastToast());
        assertTrue(device.current() instanceof CaseBaseInfoActivity);
    }

    @Test
    public void stepTwoStagePhotos() throws IOException {
        // Edits draft 103. The frontRl step adds one photo from the picker with a description,
        // which becomes the only entry of imgs_before, with its URL under files/.
        photo("stage.png");
        device.login(XIAOYA, PASSWORD);
        openMyCases();
        device.clickText(DRAFT);
        device.follow(CaseModifyActivity.class);
        device.click(R.id.frontRl);
        device.follow(CaseDetailActivity.class);
        device.click(R.id.addRl);
        device.follow(ImgSelActivity.class);
        device.clickText("stage.png");
        device.clickText("确定");
        device.type(R.id.add_content, "刚戴上");
        device.click(R.id.save1);
        waitUntil(() -> backend.state().find("cases", 103).getAsJsonArray("imgs_before").size() == 1);
        JsonObject img = backend.state().find("cases", 103).getAsJsonArray("imgs_before").get(0).getAsJsonObject();
        assertEquals("刚戴上", State.str(img, "description"));
        assertTrue(State.str(img, "url").startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void myCasesListsOwnCasesAndDrafts() {
        // 我的案例 lists both of XIAOYA's cases, the draft included, and none of 大白's.
        device.login(XIAOYA, PASSWORD);
        openMyCases();
        assertTrue(device.screen(), device.showsText(DRAFT));
        assertTrue(device.screen(), device.showsText("金属牙套拔牙矫正两年"));
        assertFalse(device.showsText(DABAI_CASE));
    }

    /** An expired login on 我的案例 opens the login screen. */
    @Test
    public void myCasesAfterTheLoginExpired() {
        device.login(XIAOYA, PASSWORD);
        User user = AppPrefs.getLoginUser();
        // The saved token is replaced by one the backend rejects. 我的案例's request then fails, and
        // the app must open LoginActivity.
        user.token.token = "expired";
        AppPrefs.saveLoginUser(user);
        openMyCases();
        device.follow(LoginActivity.class);
    }

    @Test
    public void editMenuPublishesFromTheLastStep() {
        // Publishing from the last step stores the thoughts, sets is_release to 1 and records one
        // 发布案例 points row. The app then lands on the wall, which now lists the draft's title.
        openDraftFeelStep();
        device.type(R.id.feel_et, "终于开始矫正了");
        device.click(R.id.next);
        device.clickText("确定");
        waitUntil(() -> State.num(backend.state().find("cases", 103), "is_release") == 1);
        device.follow(AllCaseDisplayActivity.class);
        JsonObject c = backend.state().find("cases", 103);
        assertEquals(1, State.num(c, "is_release"));
        assertEquals("终于开始矫正了", State.str(c, "thoughts"));
        assertEquals(1, backend.state().where("point_records", "title", "发布案例").size());
        assertTrue(device.screen(), device.showsText(DRAFT));
    }

    @Test
    public void cancelledReleaseIsNotSentWithTheNextSave() {
        openDraftFeelStep();
        device.type(R.id.feel_et, "还在考虑要不要发");
        device.click(R.id.next);
        // 取消 leaves the case unreleased. Moving to the front step saves the 感想 text, and that save
        // must keep is_release at 0.
        device.clickText("取消");
        device.click(R.id.front); // switching steps saves the page left
        waitUntil(() -> "还在考虑要不要发".equals(State.str(backend.state().find("cases", 103), "thoughts")));
        assertEquals(0, State.num(backend.state().find("cases", 103), "is_release"));
    }

    /** Xiaoya's public draft, opened at its last step (感想). */
    private void openDraftFeelStep() {
        device.login(XIAOYA, PASSWORD);
        openMyCases();
        device.clickText(DRAFT);
        device.follow(CaseModifyActivity.class);
        device.click(R.id.feelRl);
        device.follow(CaseDetailActivity.class);
    }

    @Test
    public void userPageListsTheirCases() {
        // 大白's 案例 tab lists case 101 but not XIAOYA's released case.
        openDabaiPage();
        device.clickText("案例");
        assertTrue(device.screen(), device.showsText(DABAI_CASE));
        assertFalse(device.showsText("金属牙套拔牙矫正两年"));
    }

    // ---- E. diaries ----

    @Test
    public void userPageListsDiaryBooks() {
        openDabaiPage();
        device.clickText("日记");
        assertTrue(device.screen(), device.showsText("大白的隐形矫正日记"));
        assertTrue(device.screen(), device.showsText("保持器阶段"));
    }

    /** 大白 keeps twelve books; when the second page fails once, the first page stays listed. */
    @Test
    public void userPageKeepsBooksWhenTheNextPageFails() {
        // Ten copies of book 302, titled 复诊记录1 to 复诊记录10, give 大白 twelve books, more than one
        // page. failOnce then fails only the page-2 request for note.book posts.
        synchronized (backend.state()) {
            for (int i = 1; i <= 10; i++) {
                JsonObject book = backend.state().find("note_books", 302).deepCopy();
                book.remove("id");
                book.addProperty("title", "复诊记录" + i);
                backend.state().add("note_books", book);
            }
        }
        failOnce("v1/user/post-list", r -> "note.book".equals(r.param("flag")) && "2".equals(r.param("page")));
        openDabaiPage();
        device.clickText("日记");
        assertTrue(device.screen(), device.showsText("复诊记录10"));
        RecyclerView list = device.view(R.id.recycler_view);
        // Scrolling toward the last item starts the next-page load, and advance(2000) lets it run.
        // The 500 shows as a toast, and the first page's rows, 复诊记录1 among them, stay in the list.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1); // a fling to the end
        device.advance(2000);
        assertEquals("服务器繁忙", device.lastToast());
        assertTrue(device.screen(), device.reveal("复诊记录1"));
    }

    @Test
    public void diaryBookListsEntries() {
        openDabaiBook();
        assertTrue(device.screen(), device.showsText("第一天戴隐形牙套，说话有点大舌头"));
        assertTrue(device.screen(), device.showsText("第一次复诊，换到第三副"));
    }

    @Test
    public void ownerWritesAnEntry() throws IOException {
        // day3.png goes into DCIM. The owner adds an entry with it, and the stored note belongs to
        // book 301, with its cover uploaded under files/.
        photo("day3.png");
        device.login(DABAI, PASSWORD);
        openDabaiBook();
        device.click(R.id.add_diary);
        device.follow(AddMyDiary.class);
        device.type(R.id.content, "第三副牙套有点紧");
        // The image slot sits inside img_list, so the tap goes to the img view found within that
        // list.
        device.tap(device.findView(R.id.img_list).findViewById(R.id.img));
        device.follow(ImgSelActivity.class);
        device.clickText("day3.png");
        device.clickText("确定");
        device.click(R.id.righttv);
        // The save returns to DiaryMyAlbumList once the upload completes. Waiting for that screen
        // is the sign that the note row exists.
        waitUntil(() -> device.current() instanceof DiaryMyAlbumList);
        JsonObject n = backend.state().where("notes", "content", "第三副牙套有点紧").get(0);
        assertEquals(301, State.num(n, "note_book_id"));
        assertTrue(State.str(n, "cover").startsWith(backend.baseUrl() + "files/"));
        assertTrue(device.screen(), device.showsText("第三副牙套有点紧"));
    }

    @Test
    public void entryDetailAndComment() {
        device.login(XIAOYA, PASSWORD);
        openDabaiBook();
        device.clickText("第一天戴隐形牙套，说话有点大舌头");
        device.follow(DiaryDetail.class);
        assertTrue(device.screen(), device.showsText("加油！坚持就是胜利"));
        // XIAOYA comments through the bottom bar's btn_comment rather than a comment row's button.
        // One note_comments row is stored, and the comment shows on the page.
        device.tap(barView(R.id.btn_comment));
        device.type(R.id.comment_et, "我也是隐形的");
        device.click(R.id.btn_release);
        assertEquals(1, backend.state().where("note_comments", "content", "我也是隐形的").size());
        assertTrue(device.screen(), device.showsText("我也是隐形的"));
    }

    @Test
    public void diaryCommentThread() {
        openDabaiBook();
        device.clickText("第一天戴隐形牙套，说话有点大舌头");
        device.follow(DiaryDetail.class);
        assertFalse(device.showsText("一起加油"));
        device.clickText("共6条回复");
        device.follow(DiaryCommentDetail.class);
        assertTrue(device.screen(), device.showsText("一起加油"));
        // After a pull on the reply thread, the adapter must hold a single footer, the 没有更多了 end
        // marker.
        LRecyclerView list = device.view(R.id.recycler_view);
        list.refresh();
        device.idle();
        assertEquals("one 没有更多了 footer", 1, ((LRecyclerViewAdapter) list.getAdapter()).getFooterViewsCount());
    }

    // ---- paths ----

    /** Main › Home › 案例 (caseLin). */
    private void openCaseWall() {
        device.click(R.id.caseLin);
        device.follow(AllCaseDisplayActivity.class);
    }

    private void openCase(String title) {
        openCaseWall();
        device.clickText(title);
        device.follow(CasePreView.class);
    }

    /** Main › Mine › 我的案例 (me_case_lin). */
    private void openMyCases() {
        device.click(R.id.tab_mine);
        device.click(R.id.me_case_lin);
        device.follow(ReleaseCaseActivity.class);
    }

    /** 大白's page: his case's comment list, his name on his own comment. */
    private void openDabaiPage() {
        openCase(DABAI_CASE);
        device.clickText("大白");
        device.follow(UserDetailActivity.class);
    }

    private void openDabaiBook() {
        openDabaiPage();
        device.clickText("日记");
        device.clickText("大白的隐形矫正日记");
        device.follow(DiaryMyAlbumList.class);
    }

    // ---- device helpers ----

    /** A photo in the phone's gallery folder. */
    private static void photo(String name) throws IOException {
        // Writes a blank 40 by 30 RGB image as PNG into DCIM on external storage. mkdirs creates
        // the folder when it is missing, and the write then proceeds either way.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
    }

    /** Picks the photo in the image picker, then plays the phone's crop app for the crop screen. */
    private void pickAndCrop(String name) throws IOException {
        device.follow(ImgSelActivity.class);
        device.clickText(name);
        device.clickText("确定");
        Activity crop = device.follow(ImageBrowseCropActivity.class);
        // The crop screen asks for com.android.camera.action.CROP for a result, and no crop app
        // answers under Robolectric. The test copies the photo to the name with crop before .png,
        // so before.png becomes beforecrop.png, then hands back RESULT_OK itself.
        ShadowActivity.IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        File original = new File(new File(Environment.getExternalStorageDirectory(), "DCIM"), name);
        File cropped = new File(original.getParent(), name.replace(".png", "crop.png"));
        java.nio.file.Files.copy(original.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(crop).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        device.idle();
    }

    /** The case page's WebView (the comment list's header). */
    private WebView webView() {
        try {
            // The private webView field is read from the current activity by reflection. Any
            // lookup failure becomes an AssertionError carrying the cause.
            java.lang.reflect.Field f = CasePreView.class.getDeclaredField("webView");
            f.setAccessible(true);
            return (WebView) f.get(device.current());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's own view with this id (its bottom bar), not the one in each list row. */
    private View barView(int id) {
        // Walks breadth first from the decor view without entering RecyclerViews, so a view with
        // this id inside a row is never returned. The first match in level order wins.
        List<View> all = new ArrayList<>();
        all.add(device.current().getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.getId() == id) return v;
            if (v instanceof android.view.ViewGroup && !(v instanceof RecyclerView)) {
                for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) all.add(((android.view.ViewGroup) v).getChildAt(k));
            }
        }
        throw new AssertionError("no view " + id + " outside the lists");
    }

    /** What the WebView receives for the URL. */
    private static String fetch(String url) throws IOException {
        // Reads the whole response body as UTF-8. try-with-resources closes the stream even when
        // the read throws.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Scrolls the screen's list to its end, as a finger does. */
    private void scrollToEnd() {
        RecyclerView list = (RecyclerView) device.findView(R.id.recycler_view);
        // Jumps straight to the last adapter position rather than scrolling step by step. The idle
        // lets layout and any load this starts run to completion.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.idle();
    }

    /** Runs the device until cond holds (uploads run on their own thread), up to 10 s. */
    private void waitUntil(BooleanSupplier cond) {
        // Polls every 20 ms for up to 10 s of wall time, idling the device each round so
        // main-thread work moves on. The condition runs under the state lock because rows change
        // while requests are served. On timeout, the error carries the screen and the last toast.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            device.idle();
            synchronized (backend.state()) {
                if (cond.getAsBoolean()) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen " + device.screen() + ", toast " + device.lastToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
