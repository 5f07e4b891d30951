package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;


import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.BrandActivity;
import com.zalvatec.zalvatec.activity.ConsultSearchActivity2;
import com.zalvatec.zalvatec.activity.DentistryActivity;
import com.zalvatec.zalvatec.activity.DisCountActivity2;
import com.zalvatec.zalvatec.component.preferential.activity.Preferential;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.activity.MainActivity;
import com.zalvatec.zalvatec.activity.MoreSearchActivity;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.TalkTagSearchActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.science.ScienceActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.event.ContentHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home tab's banner, marquee, four feeds, shortcuts and searches. */
public class HomeJobsTest extends AppTestBase {
    /** The home banner pages through the "home" slides; a tap opens the slide's thread link. */
    @Test
    public void bannerOpensSlideLink() {
        ViewPager pager = (ViewPager) device.view(R.id.banner).findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        device.tap(pager.getChildAt(0));
        Intent intent = device.follow(ForumDetailsActivity.class).getIntent();
        assertEquals("1", intent.getStringExtra("thread_id"));
    }

    /** The marquee rotates through the promotions; a tap opens what the shown one promotes. */
    @Test
    public void marqueeOpensPromotion() {
        String shown = device.<TextView>view(R.id.marqueeTv).getText().toString();
        JsonObject promotion = backend.state().where("promotions", "title", shown).get(0);
        device.click(R.id.marqueeTv);
        Intent intent = device.follow().getIntent();
        String type = promotion.get("type").getAsString();
        Class<?> expected = "doctor".equals(type) ? DoctorActivityModify.class
                : "thread".equals(type) ? ForumDetailsActivity.class : HospitalActivity.class;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        String id = "doctor".equals(type) ? "" + intent.getIntExtra("doctor_id", 0) : intent.getStringExtra(type + "_id");
        assertEquals(promotion.get("object_id").getAsString(), id);
    }

    /** The recommended tab lists the home feed; a thread item opens that thread. */
    @Test
    public void recommendedFeedOpensThread() {
        assertTrue(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
        device.clickText("隐形矫正和传统牙套怎么选");
        ForumArticle article = (ForumArticle) device.follow(ForumDetailsActivity.class).getIntent().getSerializableExtra("forumArticle");
        assertEquals(2, article.id);
    }

    /**
     * Under 关注 a user who follows nobody gets users to follow; after following 大白 from there,
     * the tab shows 大白's posts, his talk with its photo.
     */
    @Test
    public void followedUsersFeed() {
        synchronized (backend.state()) {
            backend.state().find("doings", 2).getAsJsonArray("image_urls").add(backend.baseUrl() + "files/teeth.jpg");
            backend.state().find("doings", 2).getAsJsonArray("image_min_urls").add(backend.baseUrl() + "files/teeth.jpg");
        }
        followDabaiFromHome();
        assertEquals(1, backend.state().where("follows", "follow_id", 2).size());
        assertTrue(device.screen(), device.showsText("牙套磨嘴怎么办"));
        assertTrue(device.inRow("隐形牙套第十副，牙齿明显整齐了", R.id.img).isShown());
        assertFalse(device.screen(), device.showsText("今天复诊，换了新的钢丝"));
        device.clickText("聊聊");
        assertEquals("2", device.follow(TalkDetailActivity.class).getIntent().getStringExtra("doing_id"));
    }

    /** A 关注 feed that fails once leaves the tab blank only until it is tapped again, which brings 大白's posts. */
    @Test
    public void followedFeedAfterAFailure() {
        failOnce("v1/my/get-follow-user-dynamic", r -> true);
        followDabaiFromHome();
        assertEquals("服务器繁忙", device.lastToast());
        homeTab(0);
        assertTrue(device.screen(), device.showsText("牙套磨嘴怎么办"));
    }

    /** A second page of the recommended feed that fails once comes with the next scroll to the end. */
    @Test
    public void recommendedFeedSecondPageAfterAFailure() {
        synchronized (backend.state()) {
            for (int i = 0; i < 10; i++) {
                JsonObject feed = backend.state().find("home_feeds", 2).deepCopy();
                feed.addProperty("id", 901 + i);
                feed.addProperty("sort", 3 + i);
                feed.addProperty("title", "测试帖子" + (char) ('A' + i));
                feed.getAsJsonObject("thread").addProperty("subject", "测试帖子" + (char) ('A' + i));
                backend.state().add("home_feeds", feed);
            }
        }
        failOnce("v1/home/feed-list", r -> r.intParam("page", 1) == 2);
        homeTab(1);
        homeTab(1);
        assertTrue(device.screen(), device.reveal("测试帖子H"));
        flingToEnd();
        assertEquals("服务器繁忙", device.lastToast());
        flingToEnd();
        assertTrue(backend.calls().toString(), device.reveal("测试帖子J"));
    }

    /** The 问问 tab lists the questions, newest first; a tap opens the question. */
    @Test
    public void questionsFeedOpensQuestion() {
        homeTab(2);
        List<String> texts = device.screenTexts();
        assertTrue(device.screen(), texts.indexOf("拔牙矫正后会不会脸塌？") >= 0
                && texts.indexOf("拔牙矫正后会不会脸塌？") < texts.indexOf("戴牙套后牙齿酸痛正常吗？"));
        device.clickText("拔牙矫正后会不会脸塌？");
        assertEquals(9103, device.follow(AskDetailActivity.class).getIntent().getIntExtra("ask_id", 0));
    }

    /** The 医生 tab lists the doctors' articles, newest first; a tap opens the article page. */
    @Test
    public void doctorFeedOpensArticle() {
        List<JsonObject> articles = new ArrayList<>(backend.state().table("doctor_articles"));
        articles.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        String newest = articles.get(0).get("title").getAsString();
        homeTab(3);
        assertTrue(device.screen(), device.showsText(newest));
        assertTrue(device.screen(), device.showsText(articles.get(1).get("title").getAsString()));
        device.clickText(newest);
        DoctorArticle article = (DoctorArticle) device.follow(WebviewActivity.class).getIntent().getSerializableExtra("doctorArticle");
        assertEquals(articles.get(0).get("id").getAsInt(), article.id);
    }

    /**
     * Each shortcut of the home tab opens its screen; 科普 follows the cached base data's flag,
     * which Home reads when it is built (so from the second launch on).
     */
    @Test
    public void shortcutsOpenTheirScreens() {
        int[] ids = {R.id.caseLin, R.id.askLin, R.id.doctorLin, R.id.discountLin, R.id.brandLin, R.id.points_lin};
        Class<?>[] screens = {AllCaseDisplayActivity.class, ConsultSearchActivity2.class, DentistryActivity.class,
                DisCountActivity2.class, BrandActivity.class, IntergrationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            device.click(ids[i]);
            assertEquals(screens[i].getName(), device.follow().getClass().getName());
            device.back();
            device.current(MainActivity.class);
        }
        device.close();
        device.launch();
        device.advance(3500);
        device.follow(MainActivity.class);
        device.click(R.id.scienceLin);
        device.follow(ScienceActivity.class);
    }

    /** The search box on Home searches every kind of content, one tab each; an empty search is refused. */
    @Test
    public void homeSearchTabs() {
        device.click(R.id.home_search_main_lin);
        device.follow(HomeSearchActivity2.class);
        search("");
        assertEquals("请输入搜索内容", device.lastToast());
        search("隐形矫正");
        assertTrue(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
        assertFalse(device.screen(), device.showsText("牙套磨嘴怎么办"));
        device.clickText("案例");
        assertTrue(device.screen(), device.showsText("隐形矫正18个月全记录"));
        assertFalse(device.screen(), device.showsText("金属牙套拔牙矫正两年"));
        device.clickText("问问");
        assertTrue(device.screen(), device.showsText("隐形矫正需要每天戴多久？"));
        assertFalse(device.screen(), device.showsText("拔牙矫正后会不会脸塌？"));
    }

    /**
     * In the 医生 tab, a second page that fails once leaves the first ten doctors shown, and the
     * next scroll to the end brings the eleventh (page 2, not page 1 again).
     */
    @Test
    public void doctorSearchSecondPageAfterAFailure() {
        synchronized (backend.state()) {
            for (int i = 0; i < 11; i++) {
                JsonObject doctor = backend.state().find("doctors", 1).deepCopy();
                doctor.addProperty("id", 901 + i);
                doctor.addProperty("nickname", "测试医生" + (char) ('A' + i));
                backend.state().add("doctors", doctor);
            }
        }
        failOnce("v1/home/search-v2", r -> r.intParam("page", 1) == 2);
        device.click(R.id.home_search_main_lin);
        device.follow(HomeSearchActivity2.class);
        search("测试医生");
        device.clickText("医生");
        assertTrue(device.screen(), device.showsText("测试医生K"));
        flingToEnd();
        assertEquals("服务器繁忙", device.lastToast());
        assertTrue(device.screen(), device.showsText("测试医生B"));
        flingToEnd();
        assertTrue(backend.calls().toString(), device.reveal("测试医生A"));
    }

    /** Flings the shown list from a little above its end to its last row; load-more lists load their next page. */
    private void flingToEnd() {
        RecyclerView list = device.view(R.id.recycler_view);
        list.scrollBy(0, -100);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        device.advance(2000);
    }

    /** A tag in the 关注 feed opens the older search, which shows every kind of result for it. */
    @Test
    public void tagOpensOlderSearch() {
        openOlderSearch();
        assertTrue(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
        assertTrue(device.screen(), device.showsText("李明"));
        assertFalse(device.screen(), device.showsText("牙套磨嘴怎么办"));
        assertEquals("#隐形矫正", AppPrefs.getSearchHistory());
    }

    /** "more" of one section lists the results of that kind alone. */
    @Test
    public void moreResultsOfOneType() {
        openOlderSearch();
        device.click(R.id.doctorMoreRl);
        MoreSearchActivity more = device.follow(MoreSearchActivity.class);
        assertEquals("doctor", more.getIntent().getStringExtra("type"));
        assertTrue(device.screen(), device.showsText("李明"));
        assertTrue(backend.calls().toString(), backend.calls().toString().contains("category=doctor"));
    }

    /** "more" of the talks section searches the talks with that tag. */
    @Test
    public void talksByTag() {
        openOlderSearch();
        device.click(R.id.talkMoreRl);
        device.follow(TalkTagSearchActivity.class);
        assertTrue(device.screen(), device.showsText("隐形牙套第十副，牙齿明显整齐了"));
        assertFalse(device.screen(), device.showsText("今天复诊，换了新的钢丝"));
    }

    /**
     * When the customer-service tip dialog posts "home" (as the help screen's does), Home opens the
     * contact screen.
     */
    @Test
    public void customerServiceEventOpensContact() {
        ContentHolder holder = new ContentHolder();
        holder.content = "home";
        EventBus.getDefault().post(holder);
        device.follow(ContactActivity.class);
    }

    /** Both tiles open the offers screen: brace offers first, the group buys and promotions under 活动. */
    @Test
    public void payDiscountAndGroupBuy() {
        device.click(R.id.payDiscountLin);
        device.follow(Preferential.class);
        assertTrue(device.screen(), device.showsText("金属托槽") && device.showsText("9800"));
        device.back();
        device.click(R.id.groupBuyLin);
        device.follow(Preferential.class);
        device.clickText("活动");
        assertTrue(device.screen(), device.showsText("阳光齿科：青少年矫正分期0利息"));
        assertFalse(device.screen(), device.showsText("金属托槽"));
    }

    /** Logs in, opens Home › 关注, taps 大白 among the users to follow and follows him on his page. */
    private void followDabaiFromHome() {
        device.login("13800000001", "123456");
        homeTab(0);
        View row = textView("大白");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        device.tap(row.findViewById(R.id.mainNoFans));
        device.follow(UserDetailActivity.class);
        device.click(R.id.btn_follow);
        device.back();
        device.current(MainActivity.class);
    }

    private View textView(String text) {
        ArrayList<View> found = new ArrayList<>();
        device.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no \"" + text + "\" on " + device.screen());
    }

    /** Home › 关注 (following 大白) › the tag of 大白's talk. */
    private void openOlderSearch() {
        followDabaiFromHome();
        device.clickText("#隐形矫正");
        assertEquals("#隐形矫正", device.follow(HomeSearchActivity.class).getIntent().getStringExtra("tag"));
    }

    /** Taps the home tab's child tab (0 关注, 1 推荐, 2 问问, 3 医生). */
    private void homeTab(int index) {
        device.tap(device.<ViewGroup>view(R.id.indicatorHome).getChildAt(index));
    }

    private void search(String keyword) {
        device.type(R.id.search_keyword, keyword);
        device.<EditText>view(R.id.search_keyword).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.advance(500);
    }
}
