/*
 * Hosts the app's four-page main screen: a ViewPager filled by MainPagerAdapter, a row of tab
 * views kept in the same order, and a publish button that opens a doctor or a general publishing
 * screen. init wires the tabs and pager, then starts independent requests for an update check,
 * message state, app config and, when a login user is saved, an IM signature that is either read
 * from preferences or fetched before logging in to the IM service. Results and cross-screen
 * signals travel over EventBus, which this activity joins in onStart and leaves in onDestroy. The
 * static instance field is set in init and cleared in onDestroy, and the static logout path uses
 * it as its Context.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.guide.PubGuideHomeDoctorActivity;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TabItemView;
import com.zalvatec.zalvatec.component.guideview.GuideBuilder;
import com.zalvatec.zalvatec.component.guideview.GuideController;
import com.zalvatec.zalvatec.component.guideview.HighlightItem;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ApkInfo;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.UserSig;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.EnabledHolder;
import com.zalvatec.zalvatec.event.LoadingHolder;
import com.zalvatec.zalvatec.event.MarkerHolder;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.event.PositionHolder;
import com.zalvatec.zalvatec.event.SpacerHolder;
import com.zalvatec.zalvatec.event.UserHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.fragment.ForumPage;
import com.zalvatec.zalvatec.fragment.HomePage5;
import com.zalvatec.zalvatec.fragment.MinePageNew;
import com.zalvatec.zalvatec.fragment.TalkPage2;
import com.zalvatec.zalvatec.thirdpush.ThirdPushManager;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.VersionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_home)
    TabItemView tabHome;
    @BindView(R.id.tab_forum)
    TabItemView tabForum;
    @BindView(R.id.tab_dentistry)
    TabItemView tabDentistry;
    @BindView(R.id.tab_talk)
    TabItemView tabTalk;
    @BindView(R.id.tab_mine)
    TabItemView tabMine;

    @BindView(R.id.nav_item_tweet_pub)
    ImageView imgPub;

    /**
     * Tab views in page order. An index into this list is also the ViewPager position, so it must
     * stay aligned with the fragment order in MainPagerAdapter: home, forum, talk, mine.
     */
    private List<TabItemView> tabs = new ArrayList<>();
    private Context context = this;
    /**
     * Latest MainActivity, read by logout, unregisterPush and clearSocialAuth as their Context. It
     * is null before init and after onDestroy, so logout works only while a main screen exists.
     */
    private static MainActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reports the app start to the push SDK each time this activity is created, before the
        // layout or base class setup runs.
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        // Views must be bound before anything below touches them, because the tabs list and all
        // listeners read the bound fields.
        ButterKnife.bind(this);
        instance = this;

        tabs.add(tabHome);
        tabs.add(tabForum);
        tabs.add(tabTalk);
        tabs.add(tabMine);

        // Each tab's listener looks up its own position in tabs to pick both the page and its
        // scroll-to-top flag.
        for (final TabItemView view : tabs) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the current tab scrolls its page back to the top
                    if (tabs.indexOf(v) == 0) {
                        // Each of the first three tabs has its own armed flag. A tap arms it, the
                        // next tap on the same tab posts the scroll event and disarms it, and a
                        // tap on any other tab disarms the rest. Example: Home, Home posts
                        // scrollUp; Home, Forum, Home posts nothing, because the Forum tap cleared
                        // the Home flag.
                        if (homeScrollArmed){
                            EventBus.getDefault().post("scrollUp");
                            homeScrollArmed = false;
                        } else {
                            homeScrollArmed = true;
                        }
                        forumScrollArmed = false;
                        talkScrollArmed = false;
                    } else if (tabs.indexOf(v) == 1) {
                        if (forumScrollArmed){
                            EventBus.getDefault().post("scrollForumUp");
                            forumScrollArmed = false;
                        } else {
                            forumScrollArmed = true;
                        }
                        homeScrollArmed = false;
                        talkScrollArmed = false;
                    } else if (tabs.indexOf(v) == 2) {
                        if (talkScrollArmed){
                            EventBus.getDefault().post("scrollTalkUp");
                            talkScrollArmed = false;
                        } else {
                            talkScrollArmed = true;
                        }
                        homeScrollArmed = false;
                        forumScrollArmed = false;
                    } else {
                        homeScrollArmed = false;
                        forumScrollArmed = false;
                        talkScrollArmed = false;
                    }
                    // The page change is animated, and onPageSelected then updates the tab
                    // highlight, so the click handler never sets selection itself.
                    mViewPager.setCurrentItem(tabs.indexOf(v), true);
                }
            });
        }

        imgPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doctors get the doctor publishing screen. Everyone else, including the case
                // where no user is saved, gets the general one.
                User user =  AppPrefs.getLoginUser();
                if (user != null && user.doctor != null) {
                    PubDoctorActivity.start(MainActivity.this);
                } else {
                    PubActivityModify.start3(MainActivity.this);
                }

                MobclickAgent.onEvent(context,getResources().getString(R.string.main_release));
            }
        });

        // With four pages the farthest page is 3 positions away, so a limit of 4 keeps every page
        // fragment alive and none is rebuilt when switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every tab is cleared before the selected one is highlighted, so exactly one tab
                // shows as selected whether the change came from a tap, a swipe or a
                // PositionHolder event.
                for (TabItemView tabView : tabs) {
                    tabView.setSelected(false);
                }
                tabs.get(i).setSelected(true);
                if(i == 0){
                    MobclickAgent.onEvent(context,getResources().getString(R.string.main_home));
                    // When the home page shows, its subscribers are told whether today's sign-in
                    // is already recorded. enabled is true only when the saved sign date equals
                    // today's compact date string.
                    String signDate =  AppPrefs.getSignDate();
                    EnabledHolder enabledHolder = new EnabledHolder();
                    if(signDate.equals(DateUtils.getCurrentCompactDate())){
                        enabledHolder.enabled = true;
                    }else {
                        enabledHolder.enabled = false;
                    }
                    EventBus.getDefault().post(enabledHolder);
                }else if(i == 1){
                    MobclickAgent.onEvent(context,getResources().getString(R.string.main_forum));
                }else if(i == 2){
                    MobclickAgent.onEvent(context,getResources().getString(R.string.main_talk));
                }else if(i == 3){
                    MobclickAgent.onEvent(context,getResources().getString(R.string.main_mine));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        // Setting the adapter does not fire onPageSelected for page 0, so the home tab is
        // highlighted here by hand.
        tabHome.setSelected(true);
        // These three requests run independently. Each one reports its own failure with a toast,
        // and none of them waits for another.
        checkUpdate();
        fetchMessageState();
        fetchAppBaseData();
        // Only a saved login user gets an IM login. A cached sig is reused unless
        // DateUtils.compareDateTimes, given its expire_date and the current time formatted as
        // yyyy-MM-dd HH:mm, returns 1. In that case, as when nothing is cached, a fresh sig is
        // fetched, stored and used.
        User user =  AppPrefs.getLoginUser();
        if (user!=null) {
            String sigCache =  AppPrefs.getImSig();
            if (!TextUtils.isEmpty(sigCache)) {
                Gson gson = new Gson();
                // The cached string is the JSON that fetchUserSig writes after a successful
                // request.
                UserSig gabSig = gson.fromJson(sigCache,new TypeToken<UserSig>(){}.getType());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                int dateCompare = DateUtils.compareDateTimes(gabSig.expire_date,simpleDateFormat.format(curDate));
                if(dateCompare == 1){
                    fetchUserSig();
                }else {
                    loginWithSig(gabSig);
                }
            } else {
                fetchUserSig();
            }
        }

        if (user==null || user.doctor == null) {
            initPlaceholder();
        }
    }

    private void initPlaceholder(){
    }

    private void loginWithSig(UserSig sig) {
        // The IM identifier is the saved user's id with a user- prefix, the same string
        // unregisterPush removes as the push alias. This reads the saved login user, so one must
        // exist when the sig arrives.
        loginTim("user-" + AppPrefs.getLoginUser().id, sig.user_sig);
    }

    private void loginTim(String identifier, String userSig) {
        // On success, the IM flag is set, the profile is pushed, and reply notifications are
        // routed to showReplyNotification. Third-party push is then marked as IM-logged-in and
        // registered. On failure, only the flag is cleared and the error is logged.
        TUIKit.login(identifier, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d("MyApplication", "登录im成功");
                ImFlags.setFlag(true);
                syncImProfile();
                // This listener stays registered until onDestroy clears it, so incoming replies
                // can raise notifications while this activity exists.
                C2CChatManager.getInstance().setOnNotifyListen(new C2CChatManager.OnNotifyLikeListen() {
                    @Override
                    public void onNotify(String string, final String str, final int resId) {
                        showReplyNotification(string, str, resId);
                    }
                });
                ThirdPushManager.getInstance().setImLoggedIn(true);
                ThirdPushManager.getInstance().registerPush();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ImFlags.setFlag(false);
                Log.d("MyApplication", "登录im失败"+errMsg+":"+errCode);
            }
        });
    }

    private void syncImProfile(){
        User user =  AppPrefs.getLoginUser();
        HashMap<String, Object> profileMap = new HashMap<String, Object>();

        // With a saved user, the IM profile mirrors the app avatar and nickname. Otherwise a
        // launcher drawable id and a fixed nickname are sent. A failed update is only logged, and
        // the IM login still counts as done.
        if(user!=null){
            profileMap.put("Tag_Profile_IM_Image", user.avatar);
            profileMap.put("Tag_Profile_IM_Nick", user.nickname);
        }else {
            profileMap.put("Tag_Profile_IM_Image", R.drawable.ic_launcher);
            profileMap.put("Tag_Profile_IM_Nick", "示例应用");
        }

        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d("im修改用户信息",code+",,,,"+desc);
            }

            @Override
            public void onSuccess() {
                //修改成功
            }
        });
    }

    private void showReplyNotification(final String reply, final String from, final int resId) {
        // The sender name from the IM message is looked up to show a nickname. If the search
        // returns no users, the raw name goes into the title. A failed search shows a toast and
        // raises no notification.
        YataoApiClient.getInstance().searchUsersByName(from, new HttpSubscriber<List<User>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<User> users, String message) {
                Intent intent = new Intent(TUIKit.getAppContext(), ChatActivity.class);
                intent.putExtra("IS_GROUP", false);
                intent.putExtra("INTENT_DATA", from);
                // resId is both the PendingIntent request code and the notification id. A later
                // reply with the same resId therefore replaces the earlier notification, and
                // FLAG_UPDATE_CURRENT puts the new extras into the existing PendingIntent. Tapping
                // the notification opens a one-to-one chat with the sender.
                PendingIntent contentIntent = PendingIntent.getActivity(TUIKit.getAppContext(), resId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(MainActivity.this)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle((users == null || users.isEmpty() ? from : users.get(0).nickname) +"回复了你消息：")
                                .setContentIntent(contentIntent)
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setContentText(reply);
                notificationManager.notify(resId, notificationBuilder.build());
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable e) {

            }
        });

    }

    private void fetchMessageState() {
        // The result is posted as a MessageStateHolder, so every subscriber, including onRefreshUi
        // here, updates its unread marks from this one request.
        YataoApiClient.getInstance().getMessageState(new HttpSubscriber<MessageState>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(MessageState messageState, String message) {
                MessageStateHolder holder = new MessageStateHolder();
                holder.state = messageState;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

        });
    }

    private GuideController guideView;

    /**
     * Shows an overlay pinned to the publish button. It cannot be cancelled, is not dismissed
     * automatically, ignores outside taps, and its listener callbacks do nothing.
     */
    public void noteFragmentStateNotSaved() {
        AssetUtils.getDimen(R.dimen.dp_10);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(imgPub)
                .setShape(1)
                .setAlpha(150)
                .setOverlay(false)
                .setAutoDismiss(false)
                .setOutsideCancel(false);

            builder.setGuideListener(new GuideBuilder.GuideListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {

                }
            });
            builder.addHighlightItem(new HighlightItem(0, 0, R.layout.layer_add_pub, 2, "mainactivity", this));
        guideView = builder.build();
        guideView.setCancelable(false);
        guideView.show(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A doctor is sent to the home-doctor guide only once. The first-time flag is cleared
        // before the guide starts, so the same check in both onLoginSuccess handlers does not open
        // it again.
        User user =  AppPrefs.getLoginUser();
        if (user!=null && user.doctor != null) {
            boolean isFirstHomeDoctor =  AppPrefs.isFirstHomeDoctor();
            if(isFirstHomeDoctor){
                 AppPrefs.setFirstHomeDoctor(false);
                Intent intent = new Intent();
                intent.setClass(this, PubGuideHomeDoctorActivity.class);
                startActivity(intent);
            }
        }
    }

    private void checkUpdate() {
        YataoApiClient.getInstance().checkUpdate(new HttpSubscriber<ApkInfo>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(ApkInfo apkInfo, String message) {
                String versionName = VersionUtils.getVersionName(context);
                // The update dialog opens only when the installed version name is lower than
                // app_version, comparing the dot-separated parts as numbers.
                if (compareVersions(versionName, apkInfo.app_version) < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("apkInfo", apkInfo);
                    intent.setClass(MainActivity.this,
                            UpdateActivityDialog.class);
                    startActivity(intent);
                }
            }

            @Override
            protected void onUnauthorized(String message) {
                // The login screen opens unless it is already on top, so repeated unauthorized
                // replies do not stack copies of it.
                if(!TopActivityChecker.isActivityOnTop(MainActivity.this,"LoginActivity")){
                    Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts numerically from left to right, with a
     * missing part counting as 0. Example: 1.9 vs 1.10 compares 1=1, then 9<10, giving -1. 2.0 vs
     * 2 gives 0, because the absent second part counts as 0. 1.2.3 vs 1.2 gives 1.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = versionPart(i < pa.length ? pa[i] : "");
            long y = versionPart(i < pb.length ? pb[i] : "");
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Keeps only the leading digits after trimming, so 3-beta reads as 3, and an empty part or one
     * starting with a non-digit reads as 0. More than 18 digits could overflow parseLong, so such
     * a part is capped at Long.MAX_VALUE, and two capped parts compare equal.
     */
    private static long versionPart(String part) {
        String digits = part.trim().replaceAll("\\D.*", "");
        if (digits.isEmpty()) {
            return 0;
        }
        return digits.length() > 18 ? Long.MAX_VALUE : Long.parseLong(digits);
    }

    /**
     * On success the app config is cached as JSON in preferences. A failed request leaves the
     * previous cache in place.
     */
    public void fetchAppBaseData() {
        YataoApiClient.getInstance().getAppConfig(new HttpSubscriber<AppBaseData>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(AppBaseData appBaseData, String message) {
                Gson gson = new Gson();
                String appBaseDataCache = gson.toJson(appBaseData);
                 AppPrefs.setAppBaseCache(appBaseDataCache);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

        });
    }

    /**
     * Fetches a fresh IM sig, stores it as JSON for the expiry check in init on the next start,
     * and logs in with it. A null body is ignored, which leaves IM logged out until another fetch.
     */
    public void fetchUserSig(){
        YataoApiClient.getInstance().getUserSig(new HttpSubscriber<UserSig>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(UserSig data, String message) {
                if (data != null) {
                    AppPrefs.setImSig(new Gson().toJson(data));
                    loginWithSig(data);
                }
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

        });
    }

    /**
     * Scroll-to-top arm flags for the home, forum and talk tabs. At most one is true at a time,
     * because every tab tap clears the other two.
     */
    private boolean homeScrollArmed = false;
    private boolean forumScrollArmed = false;
    private boolean talkScrollArmed = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest launch data instead
        // of the one that first created the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so the check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing instance and the IM reply listener keeps static logout and IM callbacks from
        // reaching this destroyed activity.
        instance = null;
        C2CChatManager.getInstance().setOnNotifyListen(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(SpacerHolder spacerHolder) {
        // Any SpacerHolder posted on the bus closes the main screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder messageStateHolder) {
        // The unread dot inside the mine tab shows for any nonzero message_unread. A null state,
        // such as the one logout posts, hides it.
        ImageView imgPoint = (ImageView) tabMine.findViewById(R.id.red_point);
        MessageState messageState = messageStateHolder.state;
        if (messageState != null) {
            if (messageState.message_unread != 0) {
                imgPoint.setVisibility(View.VISIBLE);
            } else {
                imgPoint.setVisibility(View.GONE);
            }
        } else {
            imgPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGudieTask(PositionHolder positionHolder) {
        // Lets other screens switch pages by posting a position. The page listener then updates
        // the tab highlight and sends the analytics event.
        int position = positionHolder.position;
        mViewPager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(final CurrentUserHolder currentUserHolder) {
        // A login needs a new IM sig, and it then gets the same one-time doctor guide check as
        // onPostCreate.
        fetchUserSig();
       User user =  AppPrefs.getLoginUser();
        if (user!=null && user.doctor != null) {
            boolean isFirstHomeDoctor =  AppPrefs.isFirstHomeDoctor();
            if(isFirstHomeDoctor){
                 AppPrefs.setFirstHomeDoctor(false);
                Intent intent = new Intent();
                intent.setClass(this, PubGuideHomeDoctorActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * A signed-up user (posted when sign-up finishes) needs an IM sig too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccess(UserHolder holder) {
        fetchUserSig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(final MarkerHolder markerHolder) {
        User user =  AppPrefs.getLoginUser();
        if (user!=null && user.doctor != null) {
            boolean isFirstHomeDoctor =  AppPrefs.isFirstHomeDoctor();
            if(isFirstHomeDoctor){
                 AppPrefs.setFirstHomeDoctor(false);
                Intent intent = new Intent();
                intent.setClass(this, PubGuideHomeDoctorActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share and third-party login results come back through this activity, so they are passed
        // to UMShareAPI to finish its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. The IM flag is cleared and push is unregistered while the saved user
     * still exists, because unregisterPush reads its id for the alias before clearing it. The
     * cached sig is then emptied so the next init fetches a new one. The null message state hides
     * unread dots, and the login screen opens from the live instance.
     */
    public static void logout() {
        ImFlags.setFlag(false);
        unregisterPush();
         AppPrefs.setImSig("");
        LoadingHolder holder = new LoadingHolder();
        EventBus.getDefault().post(holder);

        MessageStateHolder messageStateHolder = new MessageStateHolder();
        messageStateHolder.state = null;
        EventBus.getDefault().post(messageStateHolder);

        EventBus.getDefault().post(new VisibleHolder());
        Intent intent = new Intent(instance, LoginActivity.class);
        instance.startActivity(intent);
    }

    private static void unregisterPush() {
        // Alias removal and clearing social auth happen only when a user is saved. The removal
        // result is ignored, and the saved user is cleared right after the request is sent without
        // waiting for it.
        PushAgent mPushAgent = PushAgent.getInstance(instance);

        User user =  AppPrefs.getLoginUser();
        if(user != null){
            mPushAgent.removeAlias("user-" + user.id, "yatao_home", new UTrack.ICallBack(){
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
             AppPrefs.saveLoginUser(null);
            clearSocialAuth();
        }
    }

    private static void clearSocialAuth(){
        // QQ, WeChat and Sina are each checked and deauthorized separately, with no completion
        // listener.
        if(UMShareAPI.get(instance).isAuthorize(instance,SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)){
            UMShareAPI.get(instance).deleteOauth(instance, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform ,null);
        }
        if(UMShareAPI.get(instance).isAuthorize(instance,SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)){
            UMShareAPI.get(instance).deleteOauth(instance, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform ,null);
        }
        if(UMShareAPI.get(instance).isAuthorize(instance,SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)){
            UMShareAPI.get(instance).deleteOauth(instance, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform ,null);
        }
    }

    /**
     * Holds one instance of each page fragment, created together with the adapter. getItem returns
     * these same objects, and their order must match the tabs list.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            fragments.add(new HomePage5());
            fragments.add(new ForumPage());
            fragments.add(new TalkPage2());
            fragments.add(new MinePageNew());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
