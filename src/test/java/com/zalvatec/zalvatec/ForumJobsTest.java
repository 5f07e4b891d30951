package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.activity.AddForumActivity;
import com.zalvatec.zalvatec.activity.AddTalkActivity2;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LocationInfo;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.guide.AddTalkGuideActivity;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.minepage.MyTalkListActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseForumActivity;
import com.zalvatec.zalvatec.component.ForumTopArticleView;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.thirdwrap.alivideo.video.AliyunVideoRecorder;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Forum threads and talks, each from Main's tabs. */
public class ForumJobsTest extends AppTestBase {
    /** The forum tab lists the threads, newest first, and keeps them in its cache. */
    @Test
    public void forumTabListsThreads() {
        device.click(R.id.tab_forum);
        assertTrue(device.screen(), device.showsText("牙套磨嘴怎么办")); // the newest first
        reveal("矫正第一个月的感受");
        assertFalse(device.screen(), device.showsText("牙套磨嘴怎么办"));
        assertTrue(AppPrefs.getForumArticleCache().contains("隐形矫正和传统牙套怎么选"));
    }

    /** Picking a section shows its threads (and its sub forums'), its pinned thread on top; leaving the new-thread form keeps the "all" entries. */
    @Test
    public void pickSectionFiltersList() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        device.click(R.id.btn_add_forum);
        device.follow(AddForumActivity.class);
        skipGuide();
        device.back();
        device.click(R.id.btn_pick_forum);
        device.clickText("全部"); // the first section's "all" entry: 矫正日常
        assertEquals("矫正日常", device.<TextView>view(R.id.forum_type).getText().toString());
        ViewGroup pinned = device.view(R.id.top_view);
        assertEquals(1, pinned.getChildCount());
        assertTrue(pinned.getChildAt(0) instanceof ForumTopArticleView);
        assertNotNull(device.screen(), findText(pinned, "矫正第一个月的感受"));
        assertTrue(device.screen(), device.showsText("牙套磨嘴怎么办")); // in the sub forum 牙套日常
        reveal("矫正第一个月的感受");
        assertFalse(device.screen(), device.showsText("新人报到，请多关照"));
        assertFalse(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
    }

    /** A comment on the pinned thread, opened from the header, leaves the first row's count alone. */
    @Test
    public void commentOnPinnedThreadLeavesOtherRows() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        device.click(R.id.btn_pick_forum);
        device.clickText("全部"); // 矫正日常: 牙套磨嘴怎么办 first, 矫正第一个月的感受 pinned
        assertEquals("0", ((TextView) device.inRow("牙套磨嘴怎么办", R.id.comment_count)).getText().toString());
        device.tap(device.<ViewGroup>view(R.id.top_view).getChildAt(0));
        device.follow(ForumDetailsActivity.class);
        device.click(R.id.btn_comment);
        device.type(R.id.comment_et, "我也是");
        device.click(R.id.btn_release);
        assertTrue(waitUntil(() -> !backend.state().where("thread_posts", "message", "我也是").isEmpty()));
        device.back();
        assertEquals("0", ((TextView) device.inRow("牙套磨嘴怎么办", R.id.comment_count)).getText().toString());
    }

    /** A thread opens with its page and comments; like and favourite are stored. */
    @Test
    public void readThreadLikeAndFavourite() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        reveal("隐形矫正和传统牙套怎么选");
        device.clickText("隐形矫正和传统牙套怎么选");
        ForumDetailsActivity detail = device.follow(ForumDetailsActivity.class);
        assertTrue(device.screen(), device.showsText("我选了隐形的"));
        WebView page = findWebView(detail.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("v1/forum/thread-detail-view2?thread_id=2"));
        device.click(R.id.btn_good);
        assertEquals("点赞成功。", device.lastToast());
        device.click(R.id.btn_collect);
        assertEquals("收藏成功。", device.lastToast());
        assertTrue(device.findView(R.id.btn_good).isSelected() && device.findView(R.id.btn_collect).isSelected());
        assertEquals("thread", backend.state().where("likes", "object_id", 2).get(0).get("flag").getAsString());
        assertEquals("thread", backend.state().where("favorites", "object_id", 2).get(0).get("flag").getAsString());
    }

    /** Logged in, opens 隐形矫正和传统牙套怎么选 and its comment box. */
    private void openThreadCommentBox() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        reveal("隐形矫正和传统牙套怎么选");
        device.clickText("隐形矫正和传统牙套怎么选");
        device.follow(ForumDetailsActivity.class);
        device.click(R.id.btn_comment);
    }

    /** An empty comment is refused; a written one is stored and listed under the thread. */
    @Test
    public void commentOnThread() {
        openThreadCommentBox();
        device.click(R.id.btn_release);
        assertTrue(waitUntil(() -> "请填写内容。".equals(device.lastToast())));
        device.type(R.id.comment_et, "隐形的多少钱？");
        device.click(R.id.btn_release);
        assertTrue(waitUntil(() -> !backend.state().where("thread_posts", "message", "隐形的多少钱？").isEmpty()));
        assertTrue(device.waitForText("隐形的多少钱？", 3000));
        assertEquals(2, backend.state().where("thread_posts", "thread_id", 2).size());
    }

    /** A comment's photo is deleted in the viewer; a second delete on the empty viewer changes nothing. */
    @Test
    public void deletePhotoTwiceInViewer() {
        openThreadCommentBox();
        pickPhotoFrom(device.findView(R.id.photo));
        device.tap(device.<ViewGroup>view(R.id.recycler_view).getChildAt(0));
        device.follow(com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity2.class);
        device.click(R.id.del);
        device.clickText("确定");
        device.click(R.id.del);
        device.clickText("确定");
        assertEquals("0/0", device.<TextView>view(R.id.indicator).getText().toString());
    }

    /** A new thread with a section, a photo and text is stored and heads the forum list. */
    @Test
    public void newThreadHeadsTheForumList() {
        postThread("我的第一篇帖子");
        JsonObject t = backend.state().where("threads", "subject", "我的第一篇帖子").get(0);
        assertEquals(1, t.get("forum_id").getAsInt());
        assertEquals(1, t.getAsJsonArray("image_urls").size());
        assertTrue(device.waitForText("我的第一篇帖子", 3000));
    }

    /** With the terms unticked the new thread is refused and nothing is posted. */
    @Test
    public void postThreadNeedsTerms() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        device.click(R.id.btn_add_forum);
        device.follow(AddForumActivity.class);
        skipGuide();
        device.type(R.id.forum_title, "未同意条款的帖子");
        device.type(R.id.content, "正文内容");
        device.clickText("矫正日常");
        pickPhotoFrom(device.findView(R.id.btn_add_photo));
        device.click(R.id.isAgreeRuleLin);
        device.click(R.id.righttv);
        assertEquals("请同意服务条款。", device.lastToast());
        device.idle();
        assertTrue(backend.state().where("threads", "subject", "未同意条款的帖子").isEmpty());
    }

    /** After a publish the points popup shows the points earned and the new total. */
    @Test
    public void pointsPopupAfterPublish() {
        postThread("积分帖子");
        assertTrue(device.screen(), device.showsText("当前") && device.showsText("积分"));
        assertTrue(device.screen(), device.screenTexts().contains("10"));
        assertTrue(device.screen(), device.showsText("当前" + (300 - 50 + 5 + 10) + "积分"));
    }

    /** Mine › my threads lists only my threads; deleting one removes it. */
    @Test
    public void myThreadsDelete() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.me_thread_lin);
        device.follow(ReleaseForumActivity.class);
        assertTrue(device.screen(), device.showsText("新人报到，请多关照") && device.showsText("矫正第一个月的感受"));
        assertFalse(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
        device.tap(device.inRow("新人报到，请多关照", R.id.del));
        device.clickText("删除");
        assertTrue(backend.state().where("threads", "subject", "新人报到，请多关照").isEmpty());
        assertFalse(device.screen(), device.showsText("新人报到，请多关照"));
    }

    /** A user's page, from a talk's avatar, lists the user's talks and threads. */
    @Test
    public void userThreads() {
        device.click(R.id.tab_talk);
        device.tap(device.inRow("隐形牙套第十副，牙齿明显整齐了", R.id.avatar));
        device.follow(UserDetailActivity.class);
        assertTrue(device.screen(), device.waitForText("隐形牙套第十副，牙齿明显整齐了", 2000)); // 说说 tab
        device.clickText("帖子");
        assertTrue(device.screen(), device.showsText("隐形矫正和传统牙套怎么选"));
        assertFalse(device.screen(), device.showsText("新人报到，请多关照"));
    }

    /** Mine › my posts holds my threads, my talks and my cases in three tabs. */
    @Test
    public void myPostsHub() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_release);
        device.follow(ReleaseActivity.class);
        assertTrue(device.screen(), device.showsText("矫正第一个月的感受"));
        device.clickText("说说");
        assertTrue(device.screen(), device.showsText("今天复诊，换了新的钢丝"));
        assertFalse(device.screen(), device.showsText("隐形牙套第十副，牙齿明显整齐了"));
    }

    /** The 案例 tab's first load fails; pulling the list down loads my cases. */
    @Test
    public void myCasesReloadAfterAFailedLoad() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_mine);
        failOnce("v1/my/post-list", r -> "case".equals(r.param("flag")));
        device.click(R.id.rl_release);
        device.follow(ReleaseActivity.class);
        device.clickText("案例");
        assertFalse(device.screen(), device.showsText("金属牙套拔牙矫正两年"));
        pullToRefresh();
        assertTrue(device.screen(), device.showsText("金属牙套拔牙矫正两年"));
    }

    /** The talk tab lists the talks, newest first, and keeps them in its cache. */
    @Test
    public void talkFeed() {
        device.click(R.id.tab_talk);
        List<String> texts = device.screenTexts();
        assertTrue(device.screen(), texts.indexOf("隐形牙套第十副，牙齿明显整齐了") >= 0
                && texts.indexOf("隐形牙套第十副，牙齿明显整齐了") < texts.indexOf("今天复诊，换了新的钢丝"));
        assertTrue(AppPrefs.getTalkCache().contains("今天复诊，换了新的钢丝"));
    }

    /** The talk of a cancelled account stays in the feed; a tap on its avatar opens nothing. */
    @Test
    public void talkOfACancelledAccount() {
        backend.state().remove("users", 2); // 大白 cancelled the account; the talk stays
        device.click(R.id.tab_talk);
        pullToRefresh();
        device.tap(device.inRow("隐形牙套第十副，牙齿明显整齐了", R.id.avatar));
        assertEquals(null, device.nextStarted());
    }

    /** Like someone's talk, comment on it, delete my own talk, open the share panel. */
    @Test
    public void likeCommentDeleteTalk() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        pullToRefresh(); // the feed was loaded before the login
        String other = "隐形牙套第十副，牙齿明显整齐了";
        device.tap(device.inRow(other, R.id.btn_good));
        assertEquals("2", ((TextView) device.inRow(other, R.id.good_count)).getText().toString());
        device.tap(device.inRow(other, R.id.btn_comment));
        device.type(R.id.comment_et, "加油！");
        device.click(R.id.btn_release);
        JsonObject talk = backend.state().find("doings", 2);
        assertEquals("加油！", talk.getAsJsonArray("comments").get(0).getAsJsonObject().get("message").getAsString());
        device.tap(device.inRow("今天复诊，换了新的钢丝", R.id.del));
        device.clickText("删除");
        assertEquals(null, backend.state().find("doings", 1));
        assertFalse(device.screen(), device.showsText("今天复诊，换了新的钢丝"));
        device.tap(device.inRow(other, R.id.shareIg));
        assertTrue(device.topDialog() instanceof ShareDialog);
    }

    /** A talk with a picked photo is stored and shows first in the talk feed. */
    @Test
    public void postTalkWithPhoto() {
        openAddTalk();
        device.type(R.id.content, "新牙套第一天");
        pickPhotoFrom(inRowOfAddTile());
        device.click(R.id.righttv);
        assertTrue(waitUntil(() -> !backend.state().where("doings", "message", "新牙套第一天").isEmpty()));
        device.idle();
        assertEquals(1, backend.state().where("doings", "message", "新牙套第一天").get(0).getAsJsonArray("image_urls").size());
        device.back(); // the points popup
        assertTrue(device.screen(), device.screenTexts().indexOf("新牙套第一天") >= 0
                && device.screenTexts().indexOf("新牙套第一天") < device.screenTexts().indexOf("隐形牙套第十副，牙齿明显整齐了"));
        backend.state().where("doings", "message", "新牙套第一天").get(0).addProperty("created_at", // two hours on, it reads its age
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - 2 * 3600 * 1000L)));
        pullToRefresh();
        assertEquals("2小时前", ((TextView) device.inRow("新牙套第一天", R.id.time)).getText().toString());
    }

    /** A video recorded by the camera app is uploaded (VOD) and the talk, with the served video, shows first in the feed. */
    @Test
    public void postTalkWithVideo() throws IOException {
        ResolveInfo camera = new ResolveInfo(); // the phone's camera app records the video
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.VideoCamera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/smile.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        openAddTalk();
        device.type(R.id.content, "第一次录视频");
        device.tap(inRowOfAddTile());
        device.clickText("拍摄视频");
        AliyunVideoRecorder recorder = device.follow(AliyunVideoRecorder.class);
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        device.idle();
        device.current(AddTalkActivity2.class);
        device.click(R.id.righttv);
        assertTrue(device.lastToast(), waitUntil(() -> !backend.state().where("doings", "message", "第一次录视频").isEmpty()));
        device.idle();
        JsonObject talk = backend.state().where("doings", "message", "第一次录视频").get(0);
        String url = talk.getAsJsonArray("videos").get(0).getAsJsonObject().get("video_url").getAsString();
        assertNotNull(url, backend.state().file(url.substring(backend.baseUrl().length())));
        device.back(); // the points popup
        assertTrue(device.screen(), device.screenTexts().indexOf("第一次录视频") >= 0
                && device.screenTexts().indexOf("第一次录视频") < device.screenTexts().indexOf("隐形牙套第十副，牙齿明显整齐了"));
    }

    /** A talk from the followed-users feed opens its detail. */
    @Test
    public void talkDetail() {
        JsonObject follow = new JsonObject(); // 小牙 already follows 大白
        follow.addProperty("user_id", 1);
        follow.addProperty("follow_id", 2);
        backend.state().add("follows", follow);
        backend.state().user(1).addProperty("follow_count", 1);
        device.login("13800000001", "123456");
        device.clickText("关注");
        device.tap(device.inRow("隐形牙套第十副，牙齿明显整齐了", R.id.mainTalk));
        device.follow(TalkDetailActivity.class);
        assertTrue(device.screen(), device.showsText("隐形牙套第十副，牙齿明显整齐了"));
        assertTrue(backend.calls().toString().contains("v1/doing/doing-detail?doing_id=2"));
    }

    /** The location screen shows the device's city and hands it back to the talk form. */
    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void chooseLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            slm.setProviderEnabled(provider, true);
            slm.setLastKnownLocation(provider, here);
        }
        openAddTalk();
        device.click(R.id.locationLin);
        device.follow(LocationInfo.class);
        assertTrue(device.screen() + " / " + device.lastToast(), device.waitForText("上海市", 3000));
        device.click(R.id.nowLocationRl);
        device.current(AddTalkActivity2.class);
        assertEquals("上海市", device.<TextView>view(R.id.city).getText().toString());
    }

    /** The city chosen on the location screen is posted with the talk. */
    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void chosenCityPostedWithTalk() {
        chooseLocation();
        device.type(R.id.content, "定位后发布");
        pickPhotoFrom(inRowOfAddTile());
        device.click(R.id.righttv);
        assertTrue(waitUntil(() -> !backend.state().where("doings", "message", "定位后发布").isEmpty()));
        assertEquals("上海市", backend.state().where("doings", "message", "定位后发布").get(0).get("city").getAsString());
    }

    /** Mine › my talks lists my talks only. */
    @Test
    public void myTalks() {
        device.login("13800000002", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.me_talk_lin);
        device.follow(MyTalkListActivity.class);
        device.advance(600); // the list loads after a short delay
        assertTrue(device.screen(), device.showsText("隐形牙套第十副，牙齿明显整齐了"));
        assertFalse(device.screen(), device.showsText("今天复诊，换了新的钢丝"));
    }

    /** The Talk tab's customer-service button opens the IM chat with the agent online, else a tip and the contact screen. */
    @Test
    public void customerService() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        device.click(R.id.kf_ig);
        assertEquals("user-2", device.follow(ChatActivity.class).getIntent().getStringExtra(ChatActivity.INTENT_DATA));
        device.back();
        synchronized (backend.state()) { // the agent goes offline
            backend.state().table("service_agents").get(0).addProperty("online", 0);
        }
        device.click(R.id.kf_ig);
        assertTrue(device.screen(), device.showsText("当前在线客服不在线"));
        device.advance(1000);
        device.follow(ContactActivity.class);
    }

    // ---- helpers ----

    /** The device's geocoder: every place is in Shanghai. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    /** Logs in, opens the new-thread form from the forum tab and publishes a thread with one photo. */
    private void postThread(String title) {
        device.login("13800000001", "123456");
        device.click(R.id.tab_forum);
        device.click(R.id.btn_add_forum);
        device.follow(AddForumActivity.class);
        skipGuide();
        device.type(R.id.forum_title, title);
        device.type(R.id.content, "正文内容");
        device.clickText("矫正日常");
        pickPhotoFrom(device.findView(R.id.btn_add_photo));
        device.click(R.id.righttv);
        assertTrue(device.lastToast() + " / " + device.screen() + " / " + backend.calls(),
                waitUntil(() -> !backend.state().where("threads", "subject", title).isEmpty()));
        device.idle();
    }

    private void openAddTalk() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        device.click(R.id.btn_add);
        device.follow(AddTalkActivity2.class);
        skipGuide();
    }

    /** The first-post guide opens over the form; "know" closes it. */
    private void skipGuide() {
        if (device.nextStarted() != null && device.nextStarted().getComponent() != null
                && device.nextStarted().getComponent().getClassName().equals(AddTalkGuideActivity.class.getName())) {
            device.follow(AddTalkGuideActivity.class);
            device.click(R.id.knowIg);
        }
    }

    /** Taps the add control, chooses "选取图片" if asked, and picks one photo in the picker. */
    private void pickPhotoFrom(View add) {
        File photo = new File(Environment.getExternalStorageDirectory(), "smile.png");
        try {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        device.tap(add);
        if (device.findView(R.id.takePhoto) != null) device.click(R.id.takePhoto);
        device.follow(ImgSelActivity.class);
        device.clickText("smile.png");
        device.clickText("确定(1/9)");
    }

    /** Pulls the shown list down to reload it. */
    private void pullToRefresh() {
        device.<LRecyclerView>view(R.id.recycler_view).refresh();
        device.idle();
    }

    /** Scrolls the shown list down until text shows. */
    private void reveal(String text) {
        for (int i = 0; i < 12 && !device.showsText(text); i++) device.scroll(R.id.recycler_view, 400);
        assertTrue(device.screen(), device.showsText(text));
    }

    /** The add tile of the talk form's photo grid. */
    private View inRowOfAddTile() {
        ViewGroup grid = device.view(R.id.img_list);
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Idles until the condition holds (uploads run on the uploader's own thread), up to 5 s. */
    private boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            device.idle();
            synchronized (backend.state()) {
                if (condition.getAsBoolean()) return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return false;
    }
}
