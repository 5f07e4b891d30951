/*
 * Drives the app through the question-and-answer and doctor-consultation screens and checks both
 * what each screen shows and the rows left in the backend state. Each test starts on the main
 * screen that the base class boots. Private path helpers chain taps and screen changes so that
 * tests share routes: openQuestion builds on openQuestions, and openDoctorLiMing builds on
 * openQuestion. The rows and row helpers read the backend state under that object's lock, so a
 * query cannot overlap a write the backend makes while it serves the app. Assertions rely on
 * seeded ids: users 1 and 2, asks 9101 to 9103, answers 9201 and 9202, consultation 9501 and
 * invited user 102.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonObject;
import com.zalvatec.zalvatec.activity.ConsultDoctorActivity;
import com.zalvatec.zalvatec.activity.ConsultSearchActivity2;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.ask.InviteDoctorFromAsker;
import com.zalvatec.zalvatec.activity.ask.InviteDoctorFromUser;
import com.zalvatec.zalvatec.activity.guide.PubGuideHomeDoctorActivity;
import com.zalvatec.zalvatec.activity.minepage.AskActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleseWenWenActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Ask and answer, and doctor consultations: each job from MainActivity. */
public class AskJobsTest extends AppTestBase {
    /**
     * Phone numbers are also the login names. The trailing notes tie each account to the seeded
     * ids that assertions check, such as user_id 1 or 2 and the deletions of 9103 and 9202.
     */
    private static final String XIAOYA = "13800000001";   // user 1, asked 9101
    private static final String DABAI = "13800000002";    // user 2, asked 9102/9103, answered 9202, consulted 9501
    /**
     * ASK_1 is seeded ask 9101, and ASK_2 is one of 大白's asks. Seeing ASK_1 on screen is how
     * openQuestions knows the list has loaded.
     */
    private static final String ASK_1 = "戴牙套后牙齿酸痛正常吗？";
    private static final String ASK_2 = "隐形矫正需要每天戴多久？";
    /**
     * DOCTOR_ANSWER is 李明's answer, so a reply to it is stored with answer_id 9201. USER_ANSWER is
     * 大白's answer 9202, the one that answerDetailReplyAndDelete removes.
     */
    private static final String DOCTOR_ANSWER = "前一周酸痛是正常的，可以先吃软食。";
    private static final String USER_ANSWER = "我当时也疼了三四天。";

    // ---- paths the user takes ----

    /** Main › Home › 问问: the questions list. */
    private void openQuestions() {
        // Waits up to 2 s so callers can tap a row right away. device.screen() is the assertion
        // message, so a failure prints what was actually shown.
        device.clickText("问问");
        assertTrue(device.screen(), device.waitForText(ASK_1, 2000));
    }

    /** Main › Home › 问问 › the question: its detail screen. */
    private void openQuestion(String content) {
        openQuestions();
        device.clickText(content);
        device.follow(AskDetailActivity.class);
    }

    /** The first question's page › 李明's avatar on his answer: the doctor's page. */
    private void openDoctorLiMing() {
        openQuestion(ASK_1);
        // inRow looks for the avatar inside the row that shows DOCTOR_ANSWER. The tap therefore
        // opens that answer's author and not the asker's page.
        device.tap(device.inRow(DOCTOR_ANSWER, R.id.avatar));
        device.follow(DoctorActivityModify.class);
    }

    /** Main › Home › the ask/search button: the consultation and question search. */
    private void openSearch() {
        device.click(R.id.btn_ask);
        device.follow(ConsultSearchActivity2.class);
    }

    private void search(String keyword) {
        // The search is fired by the keyboard's search action rather than a button, so
        // onEditorAction is called directly with IME_ACTION_SEARCH. The idle afterwards lets the
        // results load before callers check them.
        device.type(R.id.keyword, keyword);
        ((TextView) device.findView(R.id.keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.idle();
    }

    /** Main › 我的 › the entry with this id. */
    private void openMine(int entry) {
        device.click(R.id.tab_mine);
        device.click(entry);
        // follow() is called with no class because each entry opens its own screen. Callers check
        // the type afterwards with device.current(X.class).
        device.follow();
    }

    /** Logged in as the doctor with this phone (past the first-login guide), Main › 我的 › 消息. */
    private void openDoctorsMessages(String phone) {
        device.login(phone, "123456");
        // A doctor's first login may start the guide screen; if something was started, it is
        // followed. Back presses then unwind until MainActivity is on top, whatever screens the
        // login left open.
        if (device.nextStarted() != null) device.follow(PubGuideHomeDoctorActivity.class);
        while (!(device.current() instanceof MainActivity)) device.back();
        device.click(R.id.tab_mine);
        device.click(R.id.rl_message);
        device.follow(MessageActivity.class);
    }

    /**
     * Collects every visible RecyclerView under v, depth first. A hidden view ends the descent, so
     * lists on hidden tabs or pages are left out. The delete test uses it to scroll every shown
     * list to the top.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * where returns every row whose field equals value, which the size checks below depend on. The
     * lock is the state object itself.
     */
    private List<JsonObject> rows(String table, String field, Object value) {
        synchronized (backend.state()) {
            return backend.state().where(table, field, value);
        }
    }

    /**
     * find gives null when no row has the id, which the deletion checks assert with assertNull.
     */
    private JsonObject row(String table, long id) {
        synchronized (backend.state()) {
            return backend.state().find(table, id);
        }
    }

    // ---- H: ask and answer ----

    @Test
    public void askAQuestion() {
        device.login(XIAOYA, "123456");
        openQuestions();
        device.click(R.id.wenwenIg);
        device.follow(AddQuestionActivity.class);
        device.type(R.id.askContent, "矫正多久复诊一次？");
        device.type(R.id.ageEt, "26");
        device.click(R.id.addTagLin); // the tag search finds a tag the posts carry
        device.type(R.id.tagEt, "疼");
        device.clickText("疼痛");
        device.click(R.id.del);
        device.click(R.id.righttv);
        assertTrue(device.screen(), device.waitForText("矫正多久复诊一次？", 2000));
        List<JsonObject> mine = rows("asks", "content", "矫正多久复诊一次？");
        assertEquals(1, mine.size());
        // tag_list is kept as a JSON array, so its toString must match the serialized form holding
        // just the one picked tag.
        assertEquals("[\"疼痛\"]", mine.get(0).get("tag_list").toString());
        // The question is stored under user 1, the XIAOYA login, and the age typed as text "26" is
        // stored as a number.
        assertEquals(1, mine.get(0).get("user_id").getAsInt());
        assertEquals(26, mine.get(0).get("user_age").getAsInt());
    }

    @Test
    public void askWithoutAgeIsRefused() {
        device.login(XIAOYA, "123456");
        openQuestions();
        device.click(R.id.wenwenIg);
        device.follow(AddQuestionActivity.class);
        device.type(R.id.askContent, "矫正多久复诊一次？");
        device.click(R.id.righttv);
        // The age field is left empty. The post is refused with this toast, and no asks row is
        // written, which the empty content match confirms.
        assertEquals("年龄不能为空。", device.lastToast());
        assertTrue(rows("asks", "content", "矫正多久复诊一次？").isEmpty());
    }

    @Test
    public void inviteAnswerersWhileAsking() {
        device.login(XIAOYA, "123456");
        openQuestions();
        device.click(R.id.wenwenIg);
        device.follow(AddQuestionActivity.class);
        device.click(R.id.invitation);
        device.follow(InviteDoctorFromAsker.class);
        // Tapping invite in 王芳's row flips its label to 已邀请. Back on the form, the invitation list
        // holds that one doctor, and posting writes one ask_invites row for the new ask with
        // invited_user_id 102.
        device.tap(device.inRow("王芳", R.id.inviteTv));
        assertEquals("已邀请", ((TextView) device.inRow("王芳", R.id.inviteTv)).getText().toString());
        device.click(R.id.back);
        device.current(AddQuestionActivity.class);
        assertEquals(1, ((RecyclerView) device.findView(R.id.invitationRecycler)).getAdapter().getItemCount());
        device.type(R.id.askContent, "可以请医生看看我的咬合吗？");
        device.type(R.id.ageEt, "26");
        device.click(R.id.righttv);
        device.waitForText("可以请医生看看我的咬合吗？", 2000);
        // If the post never landed, get(0) throws here, so the unchecked wait above still fails
        // the test.
        JsonObject ask = rows("asks", "content", "可以请医生看看我的咬合吗？").get(0);
        List<JsonObject> invites = rows("ask_invites", "ask_id", ask.get("id").getAsInt());
        assertEquals(1, invites.size());
        assertEquals(102, invites.get(0).get("invited_user_id").getAsInt());
    }

    @Test
    public void readAQuestionAndLikeAnAnswer() {
        device.login(XIAOYA, "123456");
        openQuestion(ASK_1);
        assertTrue(device.screen(), device.waitForText(DOCTOR_ANSWER, 2000));
        // 2人回答 counts the two seeded answers on 9101. reveal is needed for the lower answer and
        // for the reply 谢谢医生！, which are not in view at first.
        assertTrue(device.showsText("2人回答"));
        assertTrue(device.screen(), device.reveal("谢谢医生！"));
        assertTrue(device.screen(), device.reveal(USER_ANSWER));
        // Liking USER_ANSWER sets its count to 1. focusLin then favourites the question itself,
        // adding one favorites row with object_id 9101.
        device.tap(device.inRow(USER_ANSWER, R.id.btn_like));
        assertEquals("点赞成功", device.lastToast());
        assertEquals("1", ((TextView) device.inRow(USER_ANSWER, R.id.like_count)).getText().toString());
        device.click(R.id.focusLin);
        assertEquals("收藏成功。", device.lastToast());
        assertEquals(1, rows("favorites", "object_id", 9101).size());
    }

    @Test
    public void answerReplyAndDeleteOnAQuestion() {
        device.login(XIAOYA, "123456");
        openQuestion(ASK_1);
        device.click(R.id.answerTv);
        device.type(R.id.comment_et, "补充：已经第三天了。");
        device.click(R.id.btn_release);
        // The new answer brings 9101 to three answers, so waiting for 3人回答 confirms that the list
        // reloaded after the post.
        device.waitForText("3人回答", 3000);
        assertTrue(device.screen(), device.reveal("补充：已经第三天了。"));
        assertEquals(1, rows("ask_answers", "content", "补充：已经第三天了。").size());

        // Replying from DOCTOR_ANSWER's own row links the reply to answer 9201, not to the
        // question.
        device.tap(device.inRow(DOCTOR_ANSWER, R.id.btn_comment));
        device.type(R.id.comment_et, "好的，我试试");
        device.click(R.id.btn_release);
        List<JsonObject> replies = rows("ask_replies", "content", "好的，我试试");
        assertEquals(1, replies.size());
        assertEquals(9201, replies.get(0).get("answer_id").getAsInt());

        // Every visible list is scrolled back to the top so that the question's 删除 is on screen.
        // The first 删除 tap opens the confirmation, and the second tap confirms it.
        for (RecyclerView rv : lists(device.current().getWindow().getDecorView(), new ArrayList<RecyclerView>())) rv.scrollToPosition(0);
        device.idle();
        device.clickText("删除");
        device.clickText("删除");
        assertEquals("删除成功", device.lastToast());
        // Deleting the question removes its row and every answer under it. The app then shows a
        // list that still has ASK_2 but not ASK_1.
        assertNull(row("asks", 9101));
        assertTrue(rows("ask_answers", "ask_id", 9101).isEmpty());
        assertTrue(device.screen(), device.waitForText(ASK_2, 2000));
        assertFalse(device.showsText(ASK_1));
    }

    @Test
    public void inviteOthersToAnswer() {
        // 大白, user 2, invites 王芳 to ASK_1. The invite row records user_id 2 as the inviter, ask
        // 9101 and invited user 102, and the counter beside the button reads 1.
        device.login(DABAI, "123456");
        openQuestion(ASK_1);
        device.click(R.id.invateLin);
        device.follow(InviteDoctorFromUser.class);
        device.tap(device.inRow("王芳", R.id.inviteTv));
        assertEquals("1", ((TextView) device.findView(R.id.inviteCountTv)).getText().toString());
        List<JsonObject> invites = rows("ask_invites", "invited_user_id", 102);
        assertEquals(1, invites.size());
        assertEquals(9101, invites.get(0).get("ask_id").getAsInt());
        assertEquals(2, invites.get(0).get("user_id").getAsInt());
        // Only the first load of the invited list answers 500. refresh pulls the list again, and
        // the route's normal answer then lists 王芳.
        failOnce("v1/ask/get-my-invited-user", r -> true); // the invite list fails once, then a pull brings it
        device.click(R.id.chooseRecyle);
        LRecyclerView invited = device.topDialog().findViewById(R.id.recycler_view);
        invited.refresh();
        device.idle();
        ArrayList<View> found = new ArrayList<>();
        invited.findViewsWithText(found, "王芳", View.FIND_VIEWS_WITH_TEXT);
        // isShown together with a non-empty text search shows that 王芳 is listed inside a dialog
        // that is actually on screen.
        assertTrue(invited.isShown() && !found.isEmpty());
        device.topDialog().dismiss();
        // 王芳 logs in with her own phone. Her messages name 大白 as the inviter, and opening the
        // entry must pass ask_id 9101 to the detail screen.
        openDoctorsMessages("13800000102"); // 王芳 reads the invite in 回复 and opens the question
        assertTrue(device.screen(), device.showsText("大白 邀请你回答问题"));
        device.clickText(ASK_1);
        assertEquals(9101, device.follow(AskDetailActivity.class).getIntent().getIntExtra("ask_id", 0));
    }

    @Test
    public void answerDetailReplyAndDelete() {
        device.login(DABAI, "123456");
        openQuestion(ASK_1);
        device.reveal(USER_ANSWER);
        device.clickText(USER_ANSWER);
        device.follow(AnswerDetailActivity.class);
        assertTrue(device.screen(), device.showsText(USER_ANSWER));
        assertTrue(device.showsText(ASK_1));
        assertTrue(device.screen(), device.reveal("疼的时候吃什么？"));
        // On the answer detail, the answer itself is also a row, so inRow with USER_ANSWER finds
        // its comment and delete buttons.
        device.tap(device.inRow(USER_ANSWER, R.id.btn_comment));
        device.type(R.id.comment_et, "后来就不疼了");
        device.click(R.id.btn_release);
        assertTrue(device.screen(), device.reveal("后来就不疼了"));
        // The reply is linked to 9202, the answer this page shows.
        assertEquals(9202, rows("ask_replies", "content", "后来就不疼了").get(0).get("answer_id").getAsInt());

        device.tap(device.inRow(USER_ANSWER, R.id.del));
        device.clickText("删除");
        // This delete toast ends in a full-width mark, unlike the question delete's 删除成功, so the
        // exact string matters.
        assertEquals("删除成功！", device.lastToast());
        assertNull(row("ask_answers", 9202));
    }

    @Test
    public void searchQuestions() {
        // No login happens here: a guest can search. The 问问 tab switches the results to questions,
        // and 隐形 matches ASK_2 only; its detail then shows a seeded answer.
        openSearch();
        device.clickText("问问");
        search("隐形");
        assertTrue(device.screen(), device.showsText(ASK_2));
        assertFalse(device.showsText(ASK_1));
        device.clickText(ASK_2);
        device.follow(AskDetailActivity.class);
        assertTrue(device.screen(), device.waitForText("每天至少戴22小时。", 2000));
    }

    @Test
    public void myQuestionsAndAnswers() {
        device.login(DABAI, "123456");
        // rl_wenwen opens 大白's posts, starting with his answers. aksTv switches to his questions,
        // where ask 9103 is deleted through its row and the confirmation and then leaves the list.
        openMine(R.id.rl_wenwen);
        device.current(ReleseWenWenActivity.class);
        assertTrue(device.screen(), device.showsText(USER_ANSWER));
        device.click(R.id.aksTv);
        assertTrue(device.screen(), device.showsText("拔牙矫正后会不会脸塌？"));
        assertTrue(device.showsText(ASK_2));
        assertFalse(device.showsText(ASK_1));
        device.tap(device.inRow("拔牙矫正后会不会脸塌？", R.id.btnDelete));
        device.clickText("删除");
        assertNull(row("asks", 9103));
        assertFalse(device.screen(), device.showsText("拔牙矫正后会不会脸塌？"));
    }

    @Test
    public void aUsersQuestionsAndAnswers() {
        // Without a login, the asker on ASK_2's page leads to that user's page. Its 提问 tab lists
        // both of 大白's asks but not XIAOYA's, and 回答 lists his answer.
        openQuestion(ASK_2);
        device.click(R.id.avatarLin);
        device.follow(UserDetailActivity.class);
        device.clickText("提问");
        assertTrue(device.screen(), device.showsText(ASK_2));
        assertTrue(device.showsText("拔牙矫正后会不会脸塌？"));
        assertFalse(device.showsText(ASK_1));
        device.clickText("回答");
        assertTrue(device.screen(), device.showsText(USER_ANSWER));
    }

    @Test
    public void aDoctorsAnswers() {
        // 李明's 回答 tab lists his answer on ASK_1 but not the answer text shown under ASK_2. Opening
        // his answer shows its reply thread.
        openDoctorLiMing();
        device.clickText("回答");
        assertTrue(device.screen(), device.showsText(DOCTOR_ANSWER));
        assertFalse(device.showsText("每天至少戴22小时。"));
        device.clickText(DOCTOR_ANSWER);
        device.follow(AnswerDetailActivity.class);
        assertTrue(device.screen(), device.showsText("谢谢医生！"));
    }

    // ---- I: doctor consultations ----

    @Test
    public void consultADoctor() {
        device.login(DABAI, "123456");
        openDoctorLiMing();
        // askRl on the doctor page opens the form. The stored consult carries the typed name,
        // doctor_id 1, user_id 2 and the login phone 13800000002, since no phone is typed.
        device.click(R.id.askRl);
        device.follow(ConsultDoctorActivity.class);
        device.type(R.id.name, "王小明");
        device.type(R.id.age, "28");
        device.type(R.id.question, "戴了保持器还会反弹吗？");
        device.click(R.id.righttv);
        assertEquals("咨询成功。", device.lastToast());
        JsonObject c = rows("consults", "title", "戴了保持器还会反弹吗？").get(0);
        assertEquals("王小明", c.get("name").getAsString());
        assertEquals(1, c.get("doctor_id").getAsInt());
        assertEquals(2, c.get("user_id").getAsInt());
        assertEquals("13800000002", c.get("phone").getAsString());
        // 李明 logs in with his phone and finds the consult in his messages. The detail receives the
        // id as a string extra, so the stored id is compared with getAsString.
        openDoctorsMessages("13800000101"); // 李明 reads it in 回复 and opens it
        device.clickText("戴了保持器还会反弹吗？");
        assertEquals(c.get("id").getAsString(), device.follow(DoctorConsultDetailsActivity.class).getIntent().getStringExtra("consult_id"));
    }

    @Test
    public void consultationDetailAndComment() {
        device.login(DABAI, "123456");
        openDoctorLiMing();
        // This opens 大白's seeded consult 9501 from the doctor page. Favouriting adds one favorites
        // row with object_id 9501, and the asker's follow-up comment is stored with type ask.
        device.clickText("下牙不齐，适合隐形矫正吗？");
        device.follow(DoctorConsultDetailsActivity.class);
        assertTrue(device.screen(), device.showsText("可以先来面诊拍片评估。"));
        assertTrue(device.showsText("好的，谢谢医生。"));
        device.click(R.id.collectionRl);
        assertEquals("收藏成功。", device.lastToast());
        assertEquals(1, rows("favorites", "object_id", 9501).size());
        device.click(R.id.btn_comment);
        device.type(R.id.comment_et, "周六可以去吗？");
        device.click(R.id.btn_release);
        assertTrue(device.screen(), device.reveal("周六可以去吗？"));
        JsonObject c = rows("consult_comments", "content", "周六可以去吗？").get(0);
        assertEquals("ask", c.get("type").getAsString());
        assertEquals(9501, c.get("consult_id").getAsInt());
    }

    @Test
    public void myConsultations() {
        // XIAOYA's consult list shows her two consults but not 大白's 9501.
        device.login(XIAOYA, "123456");
        openMine(R.id.rl_ask);
        device.current(AskActivity.class);
        assertTrue(device.screen(), device.showsText("矫正期间可以洗牙吗？"));
        assertTrue(device.showsText("保持器要戴多久？"));
        assertFalse(device.showsText("下牙不齐，适合隐形矫正吗？"));
        device.clickText("保持器要戴多久？");
        device.follow(DoctorConsultDetailsActivity.class);
        assertTrue(device.screen(), device.showsText("保持器要戴多久？"));
    }

    @Test
    public void aDoctorsConsultations() {
        // 李明's 咨询 tab lists only consults addressed to him. 保持器要戴多久？ belongs to XIAOYA but is not
        // his, so it stays out.
        openDoctorLiMing();
        device.clickText("咨询");
        assertTrue(device.screen(), device.showsText("下牙不齐，适合隐形矫正吗？"));
        assertTrue(device.showsText("矫正期间可以洗牙吗？"));
        assertFalse(device.showsText("保持器要戴多久？"));
    }

    @Test
    public void searchConsultations() {
        // No tab is picked, and the search returns consultations: 洗牙 matches one of XIAOYA's two
        // consults, and its detail opens.
        openSearch();
        search("洗牙");
        assertTrue(device.screen(), device.showsText("矫正期间可以洗牙吗？"));
        assertFalse(device.showsText("保持器要戴多久？"));
        device.clickText("矫正期间可以洗牙吗？");
        device.follow(DoctorConsultDetailsActivity.class);
        assertTrue(device.screen(), device.showsText("矫正期间可以洗牙吗？"));
    }
}
