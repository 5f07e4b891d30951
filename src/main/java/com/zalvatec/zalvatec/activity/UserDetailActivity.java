/*
 * Shows another user's profile: a collapsing header with avatar, nickname, fan and follow counts
 * and a follow button, above six swipeable tabs of that user's content. The user arrives either as
 * a serialized object in the launching intent or as an id that is looked up through the API. After
 * the lookup, the header is filled and a fresh tab adapter is installed. A follow tap sends a
 * toggle request, adjusts the stored login user's follow count and posts a VisibleHolder event,
 * which onResh turns into the new fan count and button state. An offset listener on the app bar
 * slides a small avatar and name into the toolbar as the header scrolls away.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.fragment.AnswerUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.AskUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.CaseUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.DiaryUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.MyTalkListFragment;
import com.zalvatec.zalvatec.fragment.ReleaseForumFragment;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The header views are filled from viewedUser in noteFragmentStateNotSaved, either at once or when
 * the user lookup returns.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled once in noteFragmentStateNotSaved. Its size sets both the tab count and the length of
     * each adapter's fragment cache, so it must be filled before any TabPagerAdapter is built.
     */
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.bindDoctorTv)
    TextView bindDoctorTv;
    @BindView(R.id.btn_follow)
    View btnFollow;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.fans_count)
    TextView fansCount;
    @BindView(R.id.follow_count)
    TextView followCount;
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.addIg)
    ImageView addIg;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_fans_follows)
    LinearLayout llFansFollows;
    @BindView(R.id.toolBarHead)
    ImageView toolBarHead;
    @BindView(R.id.toolBarName)
    TextView toolBarName;
    @BindView(R.id.toolBarTopLin)
    LinearLayout toolBarTopLin;
    private IndicatorViewPager indicatorViewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Null until it comes from the intent extra "user" or from the first search result. Click
     * handlers, fragment arguments and onResh all check it before use.
     */
    private User viewedUser;
    private boolean initialized = false;
    /**
     * Cleared in onDestroy, so late network callbacks can tell the screen is gone and skip their
     * image loads.
     */
    private Context activityContext = this;
    /**
     * Only read from the intent when no user object was passed; every tab fragment receives it as
     * "user_id".
     */
    private String userId;

    /**
     * The layout is set and views are bound before super.onCreate runs, so the views are already
     * in place whatever the base class does there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail_new);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // Must run before the adapter is built below: it fills tabTitles, and TabPagerAdapter
        // sizes its fragment cache from that list when it is constructed.
        noteFragmentStateNotSaved();
        btnBack.setOnClickListener(this);
        // With a passed-in user the follow listener is attached here; for an id-only launch it is
        // attached in noteFragmentStateNotSaved before the lookup starts.
        if (viewedUser != null) {
            btnFollow.setOnClickListener(this);
        }
        avatar.setOnClickListener(this);
        // Only an admin or customer-service login user gets a result. The IM profile of "user-"
        // plus the viewed id is fetched, and on success a one-to-one chat with that IM id opens.
        // Failure shows a toast saying the user is not registered.
        avatar.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                User loginUser = AppPrefs.getLoginUser();
                if (loginUser != null && (loginUser.is_admin == 1 || loginUser.is_custom_service == 1)) {
                    List<String> id = new ArrayList<>();
                    id.add("user-" + viewedUser.id);
                    TIMFriendshipManager.getInstance().getUsersProfile(id, false, new TIMValueCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            List<TIMUserProfile> users = (List<TIMUserProfile>) o;
                            openChat(users);
                        }

                        @Override
                        public void onError(int i, String s) {
                            Toast.makeText(UserDetailActivity.this, "用户没注册，获取用户资料失败！", Toast.LENGTH_SHORT).show();
                        }

                        public void openChat(List<TIMUserProfile> users) {
                            String chatUser = "user-" + viewedUser.id;
                            ChatActivity.startC2CChatById(UserDetailActivity.this, chatUser);
                        }
                    });
                }
                // Returning false leaves the long press unconsumed, so lifting the finger still
                // runs the avatar click that opens the image browser.
                return false;
            }
        });
        setTitleHigh(status);
        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.f_151515);
        int selectBottomColor = resources.getColor(R.color.f_151515);
        int unSelectColor = resources.getColor(R.color.f_333333);
        // Underline drawn in the selected colour, 5 px high and 90 px wide. Selected titles grow
        // to size 20 and unselected ones shrink to 14.
        ColorBar scrollBar = new ColorBar(activityContext, selectColor, 5);
        scrollBar.setWidth(90);
        indicator.setScrollBar(scrollBar); //底部指示条
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectBottomColor,
                unSelectColor).setSize(20.0F, 14.0F));  //上面字体
        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // With neither a user nor an id there is nothing to show, so the pager stays empty.
        // Offscreen limit 2 keeps two pages on each side alive, so nearby fragments are not
        // rebuilt on every swipe.
        if (viewedUser != null || !TextUtils.isEmpty(userId)) {
            indicatorViewPager.setAdapter(pagerAdapter);
            mViewPager.setOffscreenPageLimit(2);//保留的fragment个数
        }
        // Deferred with post so it runs after the current setup pass. canDrag returning true lets
        // the header be dragged directly, not only through the scrolling content below it.
        appbar.post(new Runnable() {
            @Override
            public void run() {
                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                        .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return true;
                            }
                        });
            }
        });
        // 根据折叠偏移移动工具栏中的头像和昵称
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // i is the app bar's vertical offset: 0 when fully expanded and more negative as it
            // collapses. The toolbar avatar and name slide in over the band between margeTop and
            // floatHeight = margeTop + igHeight pixels of scroll.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                appBarLayout.getTotalScrollRange();
                getResources().getDimensionPixelOffset(R.dimen.facing_pandding_left);
                int margeTop = getResources().getDimensionPixelOffset(R.dimen.marge_top_38);
                int igHeight = getResources().getDimensionPixelOffset(R.dimen.ig_height_79);
                int margeBottom = getResources().getDimensionPixelOffset(R.dimen.marge_bottom_9);
                int topHeight = margeBottom + getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int bottomHeight = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int floatHeight = margeTop + igHeight;
                // previousOffset is updated in both branches, so each offset is compared with the
                // last one seen. Offsets above it take the expand branch.
                if (previousOffset != i) {
                    // A new offset below the previous one means the bar is collapsing.
                    if (previousOffset > i) {    //折叠
                        if (Math.abs(i) > margeTop && Math.abs(i) < floatHeight) {
                            toolBarTopLin.setVisibility(View.VISIBLE);
                            // Margin grows linearly from -bottomHeight toward the top. Example
                            // with margeTop 38, igHeight 79, margeBottom 9 and dp_28 = 28 px:
                            // topHeight is 37 and floatHeight is 117. At i = -60, centent =
                            // 60*37/117 = 18 (integer division), so bottomMargin = -28 + 18 = -10.
                            int centent = Math.abs(i) * topHeight / floatHeight;
                            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                            headParams.bottomMargin = -bottomHeight + centent;
                            toolBarTopLin.setLayoutParams(headParams);
                            // Remembered as the base from which the expand branch measures how far
                            // the bar has opened again.
                            downStartOffset = i;
                        }
                        previousOffset = i;
                    } else {   //展开
                        if (Math.abs(i) > margeTop && Math.abs(i) < floatHeight) {
                            toolBarTopLin.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams headParams1 = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                            int i1 = headParams1.bottomMargin;
                            // Measured from the last collapse offset. Example with the values
                            // above: downStartOffset -100 and i -80 give 20*37/79 = 9, so
                            // bottomMargin = 9 - 9 = 0.
                            headParams1.bottomMargin = margeBottom - Math.abs(downStartOffset - i) * topHeight / igHeight;
                            toolBarTopLin.setLayoutParams(headParams1);
                            upStartOffset = i;
                        } else if (Math.abs(i) >= floatHeight) {
                            toolBarTopLin.setVisibility(View.VISIBLE);
                        } else {
                            toolBarTopLin.setVisibility(View.GONE);
                        }
                        previousOffset = i;
                    }
                    // Clamps outside the band so fast flings that jump over it still end at the
                    // resting positions. Offsets exactly at margeTop or floatHeight keep the last
                    // margin.
                    if (Math.abs(i) > floatHeight) {
                        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                        headParams.bottomMargin = margeBottom;
                        toolBarTopLin.setLayoutParams(headParams);
                    } else if (Math.abs(i) < margeTop) {
                        RelativeLayout.LayoutParams headParams1 = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                        headParams1.bottomMargin = -bottomHeight;
                        toolBarTopLin.setLayoutParams(headParams1);
                    }
                }

            }
        });
        bindDoctorTv.setOnClickListener(this);//跳转到绑定医生页面
    }

    /**
     * Builds pages lazily and caches each one in fragments. Replacing the adapter, as the user
     * lookup does, starts with an empty cache.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Sized once at construction. Titles added later would not fit in this array.
         */
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            View tabTop = null;
            // Reuses the recycled tab view when given. The cast requires the root of tab_top to be
            // a TextView.
            if (convertView == null) {
                tabTop = LayoutInflater.from(activityContext).inflate(R.layout.tab_top, container, false);
            } else {
                tabTop = convertView;
            }
            TextView tabNameText = (TextView) tabTop;
            tabNameText.setText(tabTitles.get(position));
            return tabTop;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            Bundle args = new Bundle();
            if (fragment == null) {
                // Positions 0 to 5 follow the order of the six titles added in
                // noteFragmentStateNotSaved.
                if (position == 0) {
                    fragment = new MyTalkListFragment();
                } else if (position == 1) {
                    fragment = new ReleaseForumFragment();
                } else if (position == 2) {
                    fragment = new AnswerUserRelesesFragment();
                } else if (position == 3) {
                    fragment = new AskUserRelesesFragment();
                } else if (position == 4) {
                    fragment = new CaseUserRelesesFragment();
                } else if (position == 5) {
                    fragment = new DiaryUserRelesesFragment();
                }
                // "user_id" is set even when it is null, which happens when the user came as an
                // object. Fragments then also get the user and the "detail" flag.
                args.putSerializable("user_id", userId);
                if (viewedUser != null) {
                    args.putSerializable("user", viewedUser);
                    args.putString("flag", "detail");
                }
                fragment.setArguments(args);
                // Cached so later calls for the same position return the same instance with its
                // arguments unchanged.
                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    /**
     * Fills the tab titles and resolves whose profile to show. A passed User fills the header at
     * once; otherwise a non-empty "user_id" triggers an API search, whose first hit fills the
     * header.
     */
    private void noteFragmentStateNotSaved() {
        tabTitles.add("说说");
        tabTitles.add("帖子");
        tabTitles.add("回答");
        tabTitles.add("提问");
        tabTitles.add("案例");
        tabTitles.add("日记");
        Intent intent = getIntent();
        if (intent != null) {
            viewedUser = (User) intent.getSerializableExtra("user");
        }
        // If neither extra is present, nothing is loaded and the follow button keeps no click
        // listener.
        if (viewedUser == null) {
            userId = intent.getStringExtra("user_id");
            if (!TextUtils.isEmpty(userId)) {
                btnFollow.setOnClickListener(this);
                // Results arrive through HttpSubscriber. Unauthorized opens the login screen, and
                // failures and exceptions show a toast.
                YataoApiClient.getInstance().searchUsers(userId, null, new HttpSubscriber<List<User>>() {

                    @Override
                    protected void onSuccess(List<User> result, String description) {
                        // Only the first match is used; an empty result leaves the header and tabs
                        // untouched.
                        if (result != null && result.size() > 0) {
                            viewedUser = result.get(0);
                            // Skips the image loads once onDestroy has cleared activityContext.
                            if (activityContext != null && avatar != null) {
                                Glide.with(activityContext).load(viewedUser.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(UserDetailActivity.this)).into(avatar);
                                Glide.with(activityContext).load(viewedUser.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(UserDetailActivity.this)).into(toolBarHead);
                            }
                            name.setText(viewedUser.nickname);
                            toolBarName.setText(viewedUser.nickname);
                            fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                                    viewedUser.fans_count));
                            followCount.setText(String.format(getResources().getString(R.string.user_follow_count),
                                    viewedUser.follow_count));
                            // is_follow "1" shows the unfollow state: grey text and stroke with
                            // the plus icon hidden. Any other value, including empty, shows the
                            // follow state.
                            if (!TextUtils.isEmpty(viewedUser.is_follow) && viewedUser.is_follow.equals("1")) {
                                addIg.setVisibility(View.GONE);
                                followText.setText("取消关注");
                                followText.setTextColor(Color.parseColor("#dddddd"));
                                btnFollow.setBackgroundResource(R.drawable.bg_stroke_ddd_100);
                            } else {
                                addIg.setVisibility(View.VISIBLE);
                                followText.setText("关注");
                                followText.setTextColor(Color.parseColor("#36d5b5"));
                                btnFollow.setBackgroundResource(R.drawable.bg_stroke_main_100);
                            }
                            // A new adapter is needed because the one from init, if any, built its
                            // fragments before viewedUser was known.
                            indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
                        }
                    }

                    @Override
                    protected void onUnauthorized(String description) {
                        Intent Login = new Intent(UserDetailActivity.this, LoginActivity.class);
                        startActivity(Login);
                    }

                    @Override
                    protected void onFailure(String description) {
                        showToast(description);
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
        } else {
            if (activityContext != null && avatar != null) {
                Glide.with(activityContext).load(viewedUser.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(this)).into(avatar);
                Glide.with(activityContext).load(viewedUser.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(this)).into(toolBarHead);
            }
            name.setText(viewedUser.nickname);
            toolBarName.setText(viewedUser.nickname);
            fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                    viewedUser.fans_count));
            followCount.setText(String.format(getResources().getString(R.string.user_follow_count),
                    viewedUser.follow_count));
            if (!TextUtils.isEmpty(viewedUser.is_follow) && viewedUser.is_follow.equals("1")) {
                addIg.setVisibility(View.GONE);
                followText.setText("取消关注");
                followText.setTextColor(Color.parseColor("#dddddd"));
                btnFollow.setBackgroundResource(R.drawable.bg_stroke_ddd_100);
            } else {
                addIg.setVisibility(View.VISIBLE);
                followText.setText("关注");
                followText.setTextColor(Color.parseColor("#36d5b5"));
                btnFollow.setBackgroundResource(R.drawable.bg_stroke_main_100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_follow:
                toggleFollow();
                break;
            case R.id.avatar://显示头像大图
                // Opens the image browser with a one-item list holding the avatar URL under
                // "imagePath".
                if (viewedUser != null && viewedUser.avatar != null) {
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(viewedUser.avatar);
                    Intent ImageBrowser = new Intent(UserDetailActivity.this, ImageBrowseActivity.class);
                    ImageBrowser.putStringArrayListExtra("imagePath", strings);
                    startActivity(ImageBrowser);
                }
                break;
            // Passes the viewed user's id as "user_id"; the tap does nothing until the user is
            // known.
            case R.id.bindDoctorTv://跳转到绑定医生页面
                if (viewedUser != null) {
                    Intent bintDoctor = new Intent();
                    bintDoctor.setClass(this, UserBindDoctor.class);
                    bintDoctor.putExtra("user_id", viewedUser.id);
                    startActivity(bintDoctor);
                }
                break;
        }
    }

    /**
     * Sends the same request whether following or unfollowing. The "is_attention" value in the
     * server's reply decides which UI state is shown. A missing login user redirects to the login
     * screen first.
     */
    private void toggleFollow() {
        User loginUser = AppPrefs.getLoginUser();
        if (loginUser == null) {
            Intent Login = new Intent(UserDetailActivity.this, LoginActivity.class);
            startActivity(Login);
            return;
        }
        if (viewedUser != null) {
            YataoApiClient.getInstance().cancelById(viewedUser.id, new HttpSubscriber<Object>() {
                @Override
                protected void onSuccess(Object o, String description) {
                    if (o != null) {
                        // Gson parses an untyped JSON object into a LinkedTreeMap and its numbers
                        // into Double, hence the cast before intValue. Replies of any other type
                        // change nothing.
                        if (o instanceof LinkedTreeMap) {
                            VisibleHolder visibleHolder = new VisibleHolder();
                            visibleHolder.userId = viewedUser.id;
                            int id = ((Double) ((LinkedTreeMap) o).get("is_attention")).intValue();
                            if (id == 1) {
                                User loginUser = AppPrefs.getLoginUser();
                                // A stored count of -1 jumps to 1, as would any count of zero plus
                                // one. Example: -1 becomes 1, and 4 becomes 5.
                                if (loginUser.follow_count == -1) {
                                    loginUser.follow_count += 2;
                                } else
                                    loginUser.follow_count++;
                                AppPrefs.saveLoginUser(loginUser);
                                showToast("关注成功。");
                                // Displayed from viewedUser without storing it. onResh, reached
                                // through the posted event, then writes the same value into
                                // viewedUser.
                                int fans_count = viewedUser.fans_count + 1;
                                fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                                        fans_count));
                                followText.setText(R.string.unfollow);
                                addIg.setVisibility(View.GONE);
                                followText.setTextColor(Color.parseColor("#dddddd"));
                                btnFollow.setBackgroundResource(R.drawable.bg_stroke_ddd_100);
                                visibleHolder.visible = true;
                            } else if (id == 0) {
                                User loginUser = AppPrefs.getLoginUser();
                                // Clamped at zero so repeated unfollows cannot store a negative
                                // count. Example: 0 becomes -1, then 0.
                                loginUser.follow_count -= 1;
                                if (loginUser.follow_count < 0) {
                                    loginUser.follow_count = 0;
                                }
                                AppPrefs.saveLoginUser(loginUser);
                                showToast("取消关注成功。");
                                int fans_count = viewedUser.fans_count - 1;
                                fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                                        fans_count));
                                followText.setText(R.string.follow);
                                addIg.setVisibility(View.VISIBLE);
                                followText.setTextColor(Color.parseColor("#36d5b5"));
                                btnFollow.setBackgroundResource(R.drawable.bg_stroke_main_100);
                                visibleHolder.visible = false;
                            }
                            // Every registered screen receives this event, this one included.
                            // onResh applies the same follow state and fan count change on each
                            // page of this user.
                            EventBus.getDefault().post(visibleHolder);
                        }
                    }
                }

                // Unauthorized replies are ignored here, unlike the profile lookup, which opens
                // the login screen.
                @Override
                protected void onUnauthorized(String description) {
                }

                @Override
                protected void onFailure(String description) {
                    showToast(description);
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }
            });
        } else {
            showToast("用户为空！");
        }

    }

    /**
     * Nulling activityContext is the signal the lookup callback checks. Unregistering pairs with
     * the registration in onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityContext = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground; the check avoids
        // registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResh(VisibleHolder v) {
        // Only the follow toggled on this user's page changes it; other posts carry no user id.
        if (viewedUser == null || v.userId != viewedUser.id) {
            return;
        }
        // Stores the new count in viewedUser so the next toggle counts from it. Example: 10 fans
        // and a follow give 11, and a later unfollow brings it back to 10.
        if (v.visible) {
            int fans_count = viewedUser.fans_count + 1;
            viewedUser.fans_count = fans_count;
            fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                    fans_count));
            followText.setText(R.string.unfollow);
            addIg.setVisibility(View.GONE);
            followText.setTextColor(Color.parseColor("#dddddd"));
            btnFollow.setBackgroundResource(R.drawable.bg_stroke_ddd_100);
        } else {
            int fans_count = viewedUser.fans_count - 1;
            viewedUser.fans_count = fans_count;
            fansCount.setText(String.format(getResources().getString(R.string.user_fans_count),
                    fans_count));
            followText.setText(R.string.follow);
            addIg.setVisibility(View.VISIBLE);
            followText.setTextColor(Color.parseColor("#36d5b5"));
            btnFollow.setBackgroundResource(R.drawable.bg_stroke_main_100);
        }
    }

    /**
     * Starts at 0, the offset of a fully expanded app bar.
     */
    private int previousOffset = 0;
    /**
     * Last offset recorded inside the band while collapsing; the expand branch measures its slide
     * from here.
     */
    private int downStartOffset = 0;
    private int upStartOffset = 0;

    /**
     * Every result is also handed to the UMeng share SDK so that share or login flows it started
     * from this screen receive their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
