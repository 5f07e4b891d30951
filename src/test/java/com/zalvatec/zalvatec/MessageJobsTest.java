/*
 * Drives the app through the simulated device from Main's tabs and checks both the screen and the
 * backend stub's stored state. Most tests log in as 小牙 through openMessages and open one notice.
 * notice(id) then checks that the notices row for it now has read = 1. tab and textViews search
 * the current window's view tree for a tab label by its text.
 */
package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.BookingDetailActivity;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.TestActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.gift.GiftProcessDetail;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageSystemActivity;
import com.zalvatec.zalvatec.activity.minepage.SettingActivity;

import org.junit.Test;

/** Messages, IM, settings, contact, help, sharing and the QR test: each job from Main's tabs. */
public class MessageJobsTest extends AppTestBase {
    @Test
    public void messageCentreTabsAndUnreadDots() {
        openMessages();
        for (String tab : new String[]{"回复", "点赞", "关注", "预约", "客服", "系统"}) {
            assertTrue(device.screen(), device.showsText(tab));
        }
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the unread dot sits,
        // so non-null means the tab has unread notices.
        assertNotNull("回复 has an unread dot", tab("回复").getCompoundDrawables()[2]);
        assertNull("客服 has no dot", tab("客服").getCompoundDrawables()[2]);
        assertTrue(device.screen(), device.showsText("大白 回复了你的帖子"));
    }

    @Test
    public void replyOpensThreadAndIsRead() {
        openMessages();
        device.clickText("大白 回复了你的帖子");
        device.follow(ForumDetailsActivity.class);
        assertTrue(device.screen(), device.showsText("坚持住，第二个月就不疼了"));
        // Opening the reply must flag notice 1 as read in the backend: State.num reads the field
        // as a number, 1 for read.
        assertEquals(1, State.num(notice(1), "read"));
    }

    /** 大白 answers 小牙's question and comments on her talk; her 回复 tab shows his name and text, each opens its post. */
    @Test
    public void repliesFromAnotherAccountOpenTheirPosts() {
        // Logs in as 大白 to post the answer and the comment. openMessages later logs back in as 小牙
        // to see them as replies.
        device.login("13800000002", "123456");
        device.clickText("问问");
        device.waitForText("戴牙套后牙齿酸痛正常吗？", 2000);
        device.clickText("戴牙套后牙齿酸痛正常吗？");
        device.follow(AskDetailActivity.class);
        device.click(R.id.answerTv);
        device.type(R.id.comment_et, "多喝温水");
        device.click(R.id.btn_release);
        device.back();
        device.click(R.id.tab_talk);
        // inRow picks the comment button inside the row of that talk, so the comment targets it
        // and not another row.
        device.tap(device.inRow("今天复诊，换了新的钢丝", R.id.btn_comment));
        device.type(R.id.comment_et, "换完钢丝疼吗？");
        device.click(R.id.btn_release);

        openMessages();
        assertEquals("大白 回复了你", ((TextView) device.inRow("多喝温水", R.id.name)).getText().toString());
        device.clickText("多喝温水");
        // The answer's id is looked up in ask_answers, because it is only assigned when the answer
        // above is posted.
        int answer = State.num(backend.state().where("ask_answers", "content", "多喝温水").get(0), "id");
        assertEquals(answer, device.follow(AnswerDetailActivity.class).getIntent().getIntExtra("answer_id", 0));
        device.back();
        device.clickText("换完钢丝疼吗？");
        // doing_id is carried as a String extra while answer_id is an int, so each is compared in
        // its own type.
        assertEquals("1", device.follow(TalkDetailActivity.class).getIntent().getStringExtra("doing_id"));
    }

    @Test
    public void likeOpensThreadAndIsRead() {
        openMessages();
        device.clickText("大白 回复了你的帖子");
        device.follow(ForumDetailsActivity.class);
        device.back();
        device.clickText("点赞");
        assertTrue(device.screen(), device.showsText("牙友 赞了你的说说"));
        // Reading the reply notice must not clear the like notice's newPic marker, so the marker
        // is checked after returning from that thread.
        assertEquals("still unread after reading a reply", View.VISIBLE, device.row("大白 赞了你的帖子").findViewById(R.id.newPic).getVisibility());
        device.clickText("大白 赞了你的帖子");
        device.follow(ForumDetailsActivity.class);
        assertEquals(1, State.num(notice(4), "read"));
    }

    @Test
    public void followOpensTheFollower() {
        openMessages();
        device.clickText("关注");
        assertTrue(device.screen(), device.showsText("牙友 关注了你"));
        device.clickText("大白 关注了你");
        device.follow(UserDetailActivity.class);
        // The profile name is waited for up to 3000 ms.
        assertTrue(device.screen(), device.waitForText("大白", 3000));
        assertEquals(1, State.num(notice(6), "read"));
    }

    @Test
    public void bookingOpensTheBooking() {
        openMessages();
        device.clickText("预约");
        assertTrue(device.screen(), device.showsText("医生已确认你的预约"));
        device.clickText("你的预约已提交，等待医生确认");
        BookingDetailActivity a = device.follow(BookingDetailActivity.class);
        // booking_id is passed as a String extra, so it is compared with "1", not the number 1.
        assertEquals("1", a.getIntent().getStringExtra("booking_id"));
        assertEquals(1, State.num(notice(8), "read"));
    }

    @Test
    public void systemNoticeDetail() {
        openMessages();
        device.clickText("系统");
        assertTrue(device.screen(), device.showsText("你的礼包申请未通过审核，请查看原因"));
        device.clickText("你的帖子《低价转让牙套》已被管理员删除");
        device.follow(MessageSystemActivity.class);
        assertTrue(device.screen(), device.showsText("违规类型：广告"));
        assertTrue(device.screen(), device.showsText("帖子中含有商品买卖信息"));
        assertEquals(1, State.num(notice(2), "read"));
    }

    /** The gift notice's page whose gift failed to load ignores taps on its photos and button. */
    @Test
    public void giftNoticeWhoseGiftFailedToLoad() {
        // The r -> true predicate matches any request on the gift-pack detail path.
        failOnce("v1/gift-packs/gift-packs-detail", r -> true);
        openMessages();
        device.clickText("系统");
        device.clickText("你的礼包申请未通过审核，请查看原因");
        device.follow(GiftProcessDetail.class);
        assertEquals("服务器繁忙", device.lastToast());
        // Taps on the front photo and the confirm button must neither crash nor leave the page,
        // which current then confirms.
        device.click(R.id.pic_front);
        device.click(R.id.okBtn);
        device.current(GiftProcessDetail.class);
    }

    @Test
    public void settingsVersionAndShareApp() {
        device.click(R.id.tab_mine);
        device.click(R.id.rl_setting);
        device.follow(SettingActivity.class);
        // The settings page shows the app version as text.
        assertTrue(device.screen(), device.showsText("3.9.5"));
        device.click(R.id.rl_version);
        assertEquals("已经是最新版本，无需更新", device.lastToast());
        device.click(R.id.rl_share);
        assertNotNull(device.findView(R.id.weixin));
    }

    @Test
    public void contactUsCopyAndDial() {
        device.click(R.id.tab_mine);
        device.click(R.id.rl_contact);
        device.follow(ContactActivity.class);
        assertTrue(device.screen(), device.showsText("工作日 9:00-18:00 在线，其余时间请留言，我们会尽快回复。"));
        assertTrue(device.screen(), device.showsText("zalvatec_kf"));
        device.tap(device.inRow("zalvatec_kf", R.id.copyTv));
        // The clipboard is read through the current activity's system service. The 复制成功 check
        // below confirms the copy was acknowledged on screen.
        ClipboardManager c = (ClipboardManager) device.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zalvatec_kf", c.getText().toString());
        assertTrue(device.screen(), device.showsText("复制成功"));
        device.back();
        device.clickText("4008001234");
        // The dial intent is inspected, not followed: ACTION_DIAL with a tel: URI only opens the
        // dialer with the number filled in.
        Intent dial = device.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void termsOpenInBrowser() {
        device.click(R.id.tab_mine);
        device.click(R.id.rl_help);
        Intent view = device.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the path suffix is compared, so the check holds whatever base URL the backend stub
        // runs on.
        assertTrue(view.getDataString(), view.getDataString().endsWith("v1/page/terms-of-service-view"));
    }

    /** The Umeng share stand-in reports the platform app as not installed: the app says so, nothing is reported. */
    @Test
    public void shareThreadToWechat() {
        device.click(R.id.tab_forum);
        device.clickText("牙套磨嘴怎么办");
        device.follow(ForumDetailsActivity.class);
        device.click(R.id.btn_right);
        device.click(R.id.weixin);
        assertEquals("没有安装应用,请先安装", device.lastToast());
        // An empty shares table shows the failed install check stopped the share before anything
        // reached the backend.
        assertTrue(backend.state().table("shares").isEmpty());
    }

    @Test
    public void qrTestScreen() {
        device.click(R.id.tab_mine);
        device.click(R.id.testTv);
        device.follow(TestActivity.class);
        assertNotNull(device.findView(R.id.ig));
    }

    // ---- helpers ----

    /** Logged in as 小牙, Mine tab → 消息. */
    private void openMessages() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_message);
        device.follow(MessageActivity.class);
    }

    /**
     * Returns the first TextView whose text equals title, skipping R.id.title so the page heading
     * is not taken for a tab. If none matches, it fails with the view dump.
     */
    private TextView tab(String title) {
        for (TextView t : textViews(device.current().getWindow().getDecorView())) {
            if (title.contentEquals(t.getText()) && t.getId() != R.id.title) return t;
        }
        throw new AssertionError("no tab " + title + "\n" + device.dump());
    }

    /**
     * Depth-first and parent before children, so a group holding two TextViews yields them in
     * child order after any TextView above them.
     */
    private static java.util.List<TextView> textViews(android.view.View v) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Reads under the state object's own lock, the same monitor used elsewhere for backend state,
     * so the lookup does not interleave with code holding it.
     */
    private JsonObject notice(int id) {
        synchronized (backend.state()) {
            return backend.state().find("notices", id);
        }
    }
}
