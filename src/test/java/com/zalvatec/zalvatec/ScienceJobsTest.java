package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zalvatec.stub.server.State;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.UrlArticleAllComment;
import com.zalvatec.zalvatec.activity.UrlArticleCommentDetail;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.UserBrowserActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.minepage.CollectionActivity;
import com.zalvatec.zalvatec.activity.minepage.FansFollowsActivity;
import com.zalvatec.zalvatec.activity.science.ScienceActivity;
import com.zalvatec.zalvatec.activity.science.ScienceAllComment;
import com.zalvatec.zalvatec.activity.science.ScienceCommentDetail;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.activity.science.ScienceSearchActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

/** Science and link articles, users, follows, history and favourites: each job from MainActivity. */
public class ScienceJobsTest extends AppTestBase {
    private static final String XIAOYA = "13800000001"; // user 1
    private static final String FOOD = "戴牙套期间能吃什么";     // science 7001: 6 comments, the newest with 6 replies
    private static final String BRUSH = "正确刷牙的三个要点";     // science 7002
    private static final String CARE = "矫正期间的口腔护理指南";   // link article 7501: 6 comments, the newest with 6 replies
    private static final String FITTING = "隐形牙套的佩戴技巧";    // link article 7502, kept by 小牙

    // ---- paths the user takes ----

    /** Main › Home › 科普: the science list (Home reads the entry's flag from the base data the first launch keeps, so a second launch). */
    private void openScienceList() {
        device.launch();
        device.advance(3500);
        device.follow(MainActivity.class);
        device.click(R.id.scienceLin);
        device.follow(ScienceActivity.class);
    }

    /** Main › Home › 科普 › the item: its page with comments. */
    private void openScience(String title) {
        openScienceList();
        device.clickText(title);
        device.follow(SciencePreView.class);
    }

    /** Main › 我的 › the entry with this id. */
    private void openMine(int entry) {
        device.click(R.id.tab_mine);
        device.click(entry);
        device.follow();
    }

    /** Main › 我的 › 浏览记录 › the link article: its page with comments. */
    private void openLinkArticle() {
        device.login(XIAOYA, "123456");
        openMine(R.id.mBrowse);
        device.clickText(CARE);
        device.follow(UrlArticlePreView2.class);
        assertTrue(device.screen(), device.showsText("牙线用不好容易出血"));
    }

    /** Taps the "see all comments" footer under a page's comments. */
    private void tapAllComments() {
        device.scroll(R.id.recycler_view, 5000);
        View footer = device.findView(R.id.footerTv);
        assertNotNull(device.dump(), footer);
        device.tap((View) footer.getParent());
    }

    /** The page's own view with this id (not one of a list row's). */
    private View pageView(int id) {
        View v = outsideLists(device.current().getWindow().getDecorView(), id);
        assertNotNull(device.dump(), v);
        return v;
    }

    private static View outsideLists(View v, int id) {
        if (v.getId() == id) return v;
        if (!(v instanceof ViewGroup) || v instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = outsideLists(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** The TextView in v whose text contains part, or null. */
    private static android.widget.TextView textIn(View v, String part) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(part)) return (android.widget.TextView) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.TextView f = textIn(((ViewGroup) v).getChildAt(i), part);
            if (f != null) return f;
        }
        return null;
    }

    /** Types into the comment dialog the screen opened and sends it. */
    private void send(String text) {
        device.type(R.id.comment_et, text);
        device.click(R.id.btn_release);
    }

    private List<JsonObject> rows(String table, String field, Object value) {
        synchronized (backend.state()) {
            return backend.state().where(table, field, value);
        }
    }

    private void add(String table, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        synchronized (backend.state()) {
            backend.state().add(table, o);
        }
    }

    // ---- M: science and link articles ----

    /** 科普 lists the science items; an item opens its page with its comments. */
    @Test
    public void scienceListOpensItem() {
        openScienceList();
        assertTrue(device.screen(), device.showsText(FOOD) && device.showsText(BRUSH) && device.showsText("保持器的清洁方法"));
        device.clickText(FOOD);
        device.follow(SciencePreView.class);
        assertTrue(device.screen(), device.showsText("第一周只能喝粥，太难了") && device.showsText("共6条评论"));
    }

    /** The list's search finds the items whose title holds the keyword; a result opens. */
    @Test
    public void searchScience() {
        openScienceList();
        device.click(R.id.btn_right);
        device.follow(ScienceSearchActivity.class);
        device.type(R.id.keyword, "刷牙");
        device.click(R.id.search);
        assertTrue(device.screen(), device.showsText(BRUSH));
        assertFalse(device.screen(), device.showsText(FOOD));
        device.clickText(BRUSH);
        device.follow(SciencePreView.class);
        assertTrue(device.screen(), device.showsText("正畸牙刷真的好用"));
    }

    /** A logged-in reader comments on a science item and keeps it. */
    @Test
    public void commentAndKeepScience() {
        device.login(XIAOYA, "123456");
        openScience(BRUSH);
        device.tap(pageView(R.id.btn_comment));
        send("每天早晚各刷一次");
        assertTrue(device.idleUntil(() -> !rows("science_comments", "content", "每天早晚各刷一次").isEmpty(), 5000));
        device.idle();
        assertEquals("回复成功", device.lastToast());
        assertTrue(device.screen(), device.waitForText("每天早晚各刷一次", 2000));
        assertEquals(1, State.num(rows("science_comments", "content", "每天早晚各刷一次").get(0), "user_id"));
        device.click(R.id.faviorRl);
        assertEquals("收藏成功。", device.lastToast());
        assertEquals(1, rows("favorites", "flag", "popularScience").stream().filter(f -> State.num(f, "object_id") == 7002).count());
    }

    /** A logged-in reader likes a comment on the item's page; it shows one like, which is kept. */
    @Test
    public void likeCommentOnSciencePage() {
        device.login(XIAOYA, "123456");
        openScience(FOOD);
        device.tap(device.inRow("第一周只能喝粥，太难了", R.id.btn_like));
        assertEquals("点赞成功", device.lastToast());
        assertEquals("1", ((android.widget.TextView) device.inRow("第一周只能喝粥，太难了", R.id.like_count)).getText().toString());
        assertEquals(7106, State.num(rows("likes", "flag", "popularScience.comment").get(0), "object_id"));
    }

    /** A harmless mistake: an empty comment is refused on the spot; nothing is sent. */
    @Test
    public void emptyCommentRefused() {
        device.login(XIAOYA, "123456");
        openScience(BRUSH);
        device.tap(pageView(R.id.btn_comment));
        send("");
        assertEquals("请填写内容。", device.lastToast());
        assertEquals(1, rows("science_comments", "popular_science_id", 7002).size());
    }

    /** A logged-out reader taps the name a reply answers on the item's page: the name shows, nothing opens. */
    @Test
    public void loggedOutTapsRepliedToName() {
        synchronized (backend.state()) {
            rows("science_replies", "id", 7202).get(0).addProperty("parent_reply_id", 7201); // 大白 answers 小牙
        }
        openScience(FOOD);
        android.widget.TextView reply = textIn(device.row("大白 回复 小牙"), "大白 回复 小牙");
        android.text.Spanned text = (android.text.Spanned) reply.getText();
        int name = text.toString().indexOf("小牙");
        text.getSpans(name, name + 1, android.text.style.ClickableSpan.class)[0].onClick(reply);
        assertEquals("小牙", device.lastToast());
        assertTrue(device.nextStarted() == null);
    }

    /** All comments of an item; the reader deletes his own reply there. */
    @Test
    public void allCommentsDeleteOwnReply() {
        device.login(XIAOYA, "123456");
        openScience(FOOD);
        tapAllComments();
        device.follow(ScienceAllComment.class);
        assertTrue(device.screen(), device.showsText("第一周只能喝粥，太难了"));
        device.clickText("坚持住，第二周就好了");
        device.clickText("删除");
        assertEquals("删除成功！", device.lastToast());
        assertTrue(rows("science_replies", "content", "坚持住，第二周就好了").isEmpty());
    }

    /** A comment's thread lists every reply; the reader replies in it. */
    @Test
    public void commentThreadReply() {
        device.login(XIAOYA, "123456");
        openScience(FOOD);
        device.clickText("共6条回复");
        device.follow(ScienceCommentDetail.class);
        assertTrue(device.screen(), device.showsText("谢谢大家的鼓励"));
        device.tap(device.inRow("第一周只能喝粥，太难了", R.id.btn_comment));
        send("加油");
        assertEquals(7106, State.num(rows("science_replies", "content", "加油").get(0), "comment_id"));
    }

    /** The reply box opened on a reply and closed unsent; a reply to another comment then answers that comment. */
    @Test
    public void replyToCommentAfterClosingReplyBox() {
        device.login(XIAOYA, "123456");
        openScience(FOOD);
        tapAllComments();
        device.follow(ScienceAllComment.class);
        device.clickText("我也是这样");
        device.click(R.id.close);
        device.tap(device.inRow("蒸蛋又软又有营养", R.id.btn_comment));
        send("蒸蛋加肉末也不错");
        assertTrue(device.idleUntil(() -> !rows("science_replies", "content", "蒸蛋加肉末也不错").isEmpty(), 5000));
        JsonObject reply = rows("science_replies", "content", "蒸蛋加肉末也不错").get(0);
        assertEquals(7105, State.num(reply, "comment_id"));
        assertEquals(0, State.num(reply, "parent_reply_id"));
    }

    /** A logged-out reader answers a reply in a thread, is sent to log in, comes back and sends: the reply is posted. */
    @Test
    public void replyAfterLoggingInFromTheReplyBox() {
        openScience(FOOD);
        device.clickText("共6条回复");
        device.follow(ScienceCommentDetail.class);
        device.clickText("谢谢大家的鼓励");
        send("登录后再回复");
        device.follow();
        device.fillLogin(XIAOYA, "123456");
        device.current(ScienceCommentDetail.class);
        device.click(R.id.btn_release);
        assertTrue(device.idleUntil(() -> !rows("science_replies", "content", "登录后再回复").isEmpty(), 5000));
        assertEquals(7106, State.num(rows("science_replies", "content", "登录后再回复").get(0), "comment_id"));
    }

    /** A link article from the history: its page loads, the reader comments and keeps it. */
    @Test
    public void commentAndKeepLinkArticle() {
        openLinkArticle();
        assertTrue(backend.calls().toString(), backend.calls().stream().anyMatch(c -> c.startsWith("GET v1/urlArticle/view-article")));
        device.tap(pageView(R.id.btn_comment));
        send("学到了");
        assertTrue(device.idleUntil(() -> !rows("url_article_comments", "content", "学到了").isEmpty(), 5000));
        device.idle();
        assertTrue(device.screen(), device.waitForText("学到了", 2000));
        device.click(R.id.favor_rl);
        assertEquals("收藏成功。", device.lastToast());
        assertEquals(1, rows("favorites", "flag", "url.article").stream().filter(f -> State.num(f, "object_id") == 7501).count());
    }

    /** All comments of a link article; the reader deletes his own reply there. */
    @Test
    public void allLinkCommentsDeleteOwnReply() {
        openLinkArticle();
        tapAllComments();
        device.follow(UrlArticleAllComment.class);
        assertTrue(device.screen(), device.showsText("牙线用不好容易出血"));
        device.clickText("慢慢就熟练了");
        device.clickText("删除");
        assertEquals("删除成功！", device.lastToast());
        assertTrue(rows("url_article_replies", "content", "慢慢就熟练了").isEmpty());
    }

    /** A link comment's thread lists every reply; the reader replies in it. */
    @Test
    public void linkCommentThreadReply() {
        openLinkArticle();
        device.clickText("共6条回复");
        device.follow(UrlArticleCommentDetail.class);
        assertTrue(device.screen(), device.showsText("谢谢建议"));
        device.tap(device.inRow("牙线用不好容易出血", R.id.btn_comment));
        send("我用牙线棒");
        assertEquals(7606, State.num(rows("url_article_replies", "content", "我用牙线棒").get(0), "comment_id"));
    }

    /** A kept link opens in the in-app web page, which loads it; the reader likes it there. */
    @Test
    public void webPageLoadsAndLikes() {
        device.login(XIAOYA, "123456");
        openMine(R.id.rl_collect);
        device.clickText("链接");
        device.clickText(FITTING);
        WebviewActivity web = device.follow(WebviewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(backend.baseUrl() + "h5/url-article/7502", Shadows.shadowOf(view).getLastLoadedUrl());
        device.click(R.id.likeLin);
        assertEquals("点赞成功。", device.lastToast());
        assertEquals(7502, State.num(rows("likes", "flag", "url.article").get(0), "object_id"));
    }

    // ---- N: users, follows, history, favourites ----

    /** A commenter's name opens his profile; the reader follows him there. */
    @Test
    public void followFromProfile() {
        device.login(XIAOYA, "123456");
        openScience(BRUSH);
        device.tap(device.inRow("正畸牙刷真的好用", R.id.user_name));
        device.follow(UserDetailActivity.class);
        assertTrue(device.screen(), device.showsText("大白"));
        device.click(R.id.btn_follow);
        assertEquals("关注成功。", device.lastToast());
        assertEquals(2, State.num(rows("follows", "user_id", 1).get(0), "follow_id"));
    }

    /** Logged out, 关注 on a profile asks for the login first; logging in leaves the fan count as it was. */
    @Test
    public void followFromProfileAfterLogin() {
        openScience(BRUSH);
        device.tap(device.inRow("正畸牙刷真的好用", R.id.user_name));
        device.follow(UserDetailActivity.class);
        String fans = device.<TextView>view(R.id.fans_count).getText().toString();
        device.click(R.id.btn_follow);
        device.follow();
        device.fillLogin(XIAOYA, "123456");
        device.current(UserDetailActivity.class);
        assertEquals(fans, device.<TextView>view(R.id.fans_count).getText().toString());
    }

    /** Whom I follow and who follows me; unfollowing from the list. */
    @Test
    public void followsAndFans() {
        add("follows", "user_id", 1, "follow_id", 2);
        add("follows", "user_id", 2, "follow_id", 1);
        device.login(XIAOYA, "123456");
        openMine(R.id.focus_count);
        device.current(FansFollowsActivity.class);
        device.advance(600);
        assertTrue(device.screen(), device.showsText("大白"));
        device.tap(device.inRow("大白", R.id.btn_cancel_follow));
        device.clickText("确定");
        assertTrue(rows("follows", "user_id", 1).isEmpty());
        device.clickText("粉丝");
        device.advance(600);
        assertTrue(device.screen(), device.showsText("大白"));
    }

    /** An unfollow from the list counts once, in the kept account and on 我的. */
    @Test
    public void unfollowCountsOnce() {
        add("follows", "user_id", 1, "follow_id", 2);
        backend.state().user(1).addProperty("follow_count", 1);
        device.login(XIAOYA, "123456");
        openMine(R.id.focus_count);
        device.current(FansFollowsActivity.class);
        device.advance(600);
        device.tap(device.inRow("大白", R.id.btn_cancel_follow));
        device.clickText("确定");
        assertEquals("取消关注成功。", device.lastToast());
        assertEquals(0, com.zalvatec.zalvatec.data.AppPrefs.getLoginUser().follow_count);
        device.back();
        device.current(MainActivity.class);
        assertEquals("0", ((android.widget.TextView) device.view(R.id.focus_count)).getText().toString());
    }

    /** The history lists what I looked at, of every kind; a science item opens again. */
    @Test
    public void browsingHistory() {
        device.login(XIAOYA, "123456");
        openMine(R.id.mBrowse);
        device.current(UserBrowserActivity.class);
        for (String t : new String[]{BRUSH, CARE, "隐形矫正和传统牙套怎么选", "隐形矫正18个月全记录"}) {
            assertTrue(t + ": " + device.screen(), device.showsText(t));
        }
        device.clickText(BRUSH);
        device.follow(SciencePreView.class);
        assertTrue(device.screen(), device.showsText("正畸牙刷真的好用"));
    }

    /** Each of the eight favourite tabs lists what I kept of its kind. */
    @Test
    public void favouritesOfEveryKind() {
        Object[][] kept = {{"thread", 2}, {"ask.answer", 9202}, {"ask", 9102}, {"case", 101}, {"consult", 9501}, {"article", 2}};
        for (Object[] k : kept) add("favorites", "user_id", 1, "flag", k[0], "object_id", k[1]);
        device.login(XIAOYA, "123456");
        openMine(R.id.rl_collect);
        device.current(CollectionActivity.class);
        String[][] tabs = {{"帖子", "隐形矫正和传统牙套怎么选"}, {"回答", "我当时也疼了三四天。"}, {"提问", "隐形矫正需要每天戴多久？"},
                {"案例", "隐形矫正18个月全记录"}, {"链接", FITTING}, {"科普", "保持器的清洁方法"},
                {"咨询", "下牙不齐，适合隐形矫正吗？"}, {"文章", "矫正期间如何刷牙"}};
        for (String[] t : tabs) {
            device.clickText(t[0]);
            assertTrue(t[0] + ": " + device.screen(), device.waitForText(t[1], 2000));
        }
    }

    /** The 文章 favourites fail to load once (the server answers 500); a tap on the empty page's image loads them. */
    @Test
    public void favouriteArticlesAfterAFailedLoad() {
        add("favorites", "user_id", 1, "flag", "article", "object_id", 2);
        com.zalvatec.stub.server.Backend.Handler favourites = backend.handler("GET", "v1/my/favorite-list");
        boolean[] failed = {false};
        backend.route("GET", "v1/my/favorite-list", r -> {
            if ("article".equals(r.param("flag")) && !failed[0]) {
                failed[0] = true;
                throw new IllegalStateException("服务器繁忙");
            }
            return favourites.handle(r);
        });
        device.login(XIAOYA, "123456");
        openMine(R.id.rl_collect);
        device.current(CollectionActivity.class);
        device.clickText("文章");
        assertTrue(failed[0]);
        assertFalse(device.screen(), device.showsText("矫正期间如何刷牙"));
        for (android.support.v4.app.Fragment f : device.current(CollectionActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zalvatec.zalvatec.fragment.DoctorArticleCollectionFragment) device.tap(f.getView().findViewById(R.id.noNetImg));
        }
        assertTrue(device.screen(), device.waitForText("矫正期间如何刷牙", 2000));
    }
}
