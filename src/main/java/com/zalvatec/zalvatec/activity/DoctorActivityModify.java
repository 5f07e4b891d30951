/*
 * Shows one doctor's profile page. It reads a doctor id from the launching intent, fetches the
 * doctor detail from the API, and fills the header, hospital rows, signed brands and price items
 * once the response arrives. A collapsing app bar drives a compact top toolbar whose bottom margin
 * and visibility follow the scroll offset. Five tabs under an indicator are backed by fragments
 * created lazily per position, and each one is handed the doctor id. Every click goes through one
 * onClick switch that checks the logged-in user before follow, consult, booking and binding
 * actions, while EventBus events registered in onStart update the bind state or open the contact
 * screen.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.binddoctor.AddMineBindDoctorActivity;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.adapter.PorjectPriceAdapter;
import com.zalvatec.zalvatec.adapter.SignBrandAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.CountHolder;
import com.zalvatec.zalvatec.event.DoctorCountHolder;
import com.zalvatec.zalvatec.fragment.CaseUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.DiaryUserRelesesFragment;
import com.zalvatec.zalvatec.fragment.doctor.DoctorAnswerFragment;
import com.zalvatec.zalvatec.fragment.doctor.DoctorArticleFragment;
import com.zalvatec.zalvatec.fragment.doctor.DoctorConsultFragment;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so setClickListeners can register this single instance on nine
 * views, with onClick dispatching by view id.
 */
public class DoctorActivityModify extends BaseActivity implements View.OnClickListener{

    /**
     * Null until fetchDoctor succeeds; handlers that can run before that check it, and the avatar
     * listener is attached only inside bindDoctorInfo, after it is set.
     */
    private Doctor doctor;
    private List<DoctorConsultation> consultations = new ArrayList<>();
    private List<DoctorArticle> articles = new ArrayList<>();
    /**
     * Both lists are the very instances handed to the adapters, so bindDoctorInfo clears and
     * refills them in place and then notifies, instead of replacing them.
     */
    private List<Brand> brands = new ArrayList<>();
    private List<Braces> braces = new ArrayList<>();
    /**
     * Zero means no usable id was supplied; in that case no request is made and no loading dialog
     * is shown.
     */
    private int doctorId;
    /**
     * Set to null by the back button and onDestroy; fetchDoctor's success callback checks it so a
     * late response does not bind views of a page being left.
     */
    private Context context = this;
    private final String baseUrl = "http://wx.doctorapp.example";
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.askIg)
    ImageView askIg;
    @BindView(R.id.askTv)
    TextView askTv;
    @BindView(R.id.askRl)
    LinearLayout askRlBottom;
    @BindView(R.id.book_doctor)
    RelativeLayout bookDoctor;
    @BindView(R.id.project_price_rl)
    RelativeLayout projectPriceRl;
    @BindView(R.id.sign_brand_rl)
    RelativeLayout signBrandRl;
    @BindView(R.id.recycler_project_price)
    RecyclerView recyclerProjectPrice;
    @BindView(R.id.recycler_brand)
    RecyclerView recyclerBrand;
    @BindView(R.id.moreDetailTv)
    TextView moreDetailTv;
    @BindView(R.id.brandTv)
    TextView brandTv;
    /**
     * Its size fixes both the tab count and the length of TabPagerAdapter's fragment cache, so it
     * must be filled before the adapter is constructed.
     */
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.bindBtn)
    TextView bindBtn;
    @BindView(R.id.indicator)
    FixedIndicatorView indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    /**
     * Starts at -1 so the first tab selection always counts as a change rather than a reselect.
     */
    private int lastSelectedItem = -1;
    /**
     * Snapshot of the logged-in user taken during setup; only the booking click refreshes it from
     * AppPrefs.
     */
    private User user;
    private SignBrandAdapter brandAdapter;
    private PorjectPriceAdapter priceAdapter;
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;
    @BindView(R.id.workPlaceLin)
    LinearLayout workPlaceLin;
    @BindView(R.id.isFree)
    LinearLayout isFree;
    @BindView(R.id.kf_ig)
    ImageView kfIg;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbarRl)
    RelativeLayout toolbarRl;
    @BindView(R.id.scrollTopBar)
    LinearLayout scrollTopBar;
    @BindView(R.id.focus_top)
    TextView focusTop;
    @BindView(R.id.toolBarName)
    TextView toolBarName;
    @BindView(R.id.toolBarHead)
    ImageView toolBarHead;
    @BindView(R.id.tempLin3)
    LinearLayout tempLin3;
    @BindView(R.id.bindTop)
    TextView bindTop;
    @BindView(R.id.toolBarTopLin)
    LinearLayout toolBarTopLin;
    @BindView(R.id.titleRl)
    RelativeLayout titleRl;
    /**
     * Last offset handled on a collapsing step; used to tell collapsing (offset falling) from
     * expanding (offset rising).
     */
    private int prevOffset = 0;
    /**
     * Offset of the latest collapsing step inside the animation band; expanding steps measure
     * their progress from here.
     */
    private int downOffset = 0;
    private int upOffset = 0;
    private ReleaseTipDialog serviceDialog;

    /**
     * The layout is set and views are bound before super.onCreate, so anything the base class
     * triggers from there already finds the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_modify3);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Accepts the id either as an int extra or, when that yields 0, as a string extra that is
     * trimmed and parsed, so "  42 " gives 42; a non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            doctorId = intent.getIntExtra("doctor_id", 0);
            if (doctorId == 0) {
                String doctorIdStr = intent.getStringExtra("doctor_id");
                if (!TextUtils.isEmpty(doctorIdStr)) {
                    doctorId = Integer.parseInt(doctorIdStr.trim());
                }
            }
        }
        // dismissLoadingDialog is called at the end of bindDoctorInfo or when the request fails.
        if (doctorId != 0) {
            // Shown only when a request is about to start, since otherwise nothing would dismiss
            // it.
            showLoadingDialog("正在加载...");
        }
        noteFragmentStateNotSaved();
    }

    /**
     * Builds all page state: tab titles, user snapshot, the detail request, click listeners, both
     * horizontal lists, the app bar listener and the tab indicator. onNewIntent runs it again, so
     * the title list is cleared first to keep exactly five entries.
     */
    private void noteFragmentStateNotSaved() {
        tabTitles.clear();
        tabTitles.add("咨询");
        tabTitles.add("文章");
        tabTitles.add("回答");
        tabTitles.add("案例");
        tabTitles.add("日记");
        user = AppPrefs.getLoginUser();
        if (doctorId != 0) {
            // fetchDoctor takes the id as a string, so the int is concatenated with an empty
            // string.
            fetchDoctor(doctorId + "");
        }
        setClickListeners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBrand.setLayoutManager(layoutManager);
        brandAdapter = new SignBrandAdapter(brands);
        recyclerBrand.setAdapter(brandAdapter);
        // Position indexes brands, which mirrors the adapter's data because both share the same
        // list.
        brandAdapter.setOnItemClickListener(new SignBrandAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                Brand brand = brands.get(position);
                Intent intent = new Intent();
                intent.setClass(context,BrandDoctorActivityModify.class);
                intent.putExtra("brand",brand);
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerProjectPrice.setLayoutManager(linearLayoutManager);
        priceAdapter = new PorjectPriceAdapter(braces);
        recyclerProjectPrice.setAdapter(priceAdapter);
        // The price list is filled only in bindDoctorInfo, after doctor has been assigned, so
        // doctor is set whenever an item can be clicked.
        priceAdapter.setItemClickListener(new PorjectPriceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Braces braces1 = braces.get(position);
                Intent intent = new Intent();
                intent.setClass(context, DisCountDetailActivity.class);
                intent.putExtra("braces",braces1);
                intent.putExtra("doctor",doctor);
                startActivity(intent);
            }
        });
        // 随折叠偏移调整顶部工具栏的位置与显示
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int m = getResources().getDimensionPixelOffset(R.dimen.dp_21);
                int tabPadding = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int hintMaxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                int hintMaxPadding = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                int toolBarMaxPadding = getResources().getDimensionPixelOffset(R.dimen.marge_bottom_9);
                int startScrollTabBar = getResources().getDimensionPixelOffset(R.dimen.dp_140);
                int leftMargin = getResources().getDimensionPixelOffset(R.dimen.left_right_margin);

                // The listener can report the same offset repeatedly; equal values are ignored so
                // layout params are not rewritten needlessly.
                if (prevOffset != offset) {
                    // A smaller (more negative) offset than last time means the bar is collapsing.
                    if (prevOffset > offset) {
                        if (Math.abs(offset) > m && Math.abs(offset) < m + hintMaxHeight) {
                            toolBarTopLin.setVisibility(View.VISIBLE);
                            // Scales the margin linearly across the band. If the dimensions
                            // resolved to m 21, hintMaxHeight 60, toolBarMaxPadding 9 and
                            // hintMaxPadding 28 px, offset -50 gives 50*37/81 = 22 after integer
                            // truncation, and with tabPadding 28 the margin becomes 22 - 28 = -6.
                            int size = Math.abs(offset) * (toolBarMaxPadding + hintMaxPadding) / (m + hintMaxHeight);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                            layoutParams.bottomMargin = size + -tabPadding;
                            toolBarTopLin.setLayoutParams(layoutParams);
                            // Remembered so that, if the direction reverses, the expanding branch
                            // measures from this point.
                            downOffset = offset;
                        }
                        // prevOffset advances only on collapsing steps; while expanding it keeps
                        // the deepest collapsed value, so every higher offset keeps taking the
                        // expand branch.
                        prevOffset = offset;
                    } else {
                        if (Math.abs(offset) > m && Math.abs(offset) < m + hintMaxHeight){
                            toolBarTopLin.setVisibility(View.VISIBLE);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                            int bottomMargin = layoutParams.bottomMargin;

                            // Lowers the margin from toolBarMaxPadding in proportion to the
                            // distance back from downOffset. With the same example sizes,
                            // downOffset -70 and offset -40 give 9 - 37*30/60 = 9 - 18 = -9.
                            bottomMargin = toolBarMaxPadding - (toolBarMaxPadding + hintMaxPadding) * Math.abs((downOffset - offset)) / hintMaxHeight;
                            layoutParams.bottomMargin = bottomMargin;
                            toolBarTopLin.setLayoutParams(layoutParams);
                            upOffset = offset;
                        }else if (Math.abs(offset) >= m + hintMaxHeight){
                            toolBarTopLin.setVisibility(View.VISIBLE);
                        }else {
                            toolBarTopLin.setVisibility(View.GONE);
                        }
                    }

                    // Outside the band the margin is pinned: fully past it at toolBarMaxPadding,
                    // before it at -tabPadding. Offsets exactly at m or m + hintMaxHeight fall
                    // into neither branch and keep their last margin.
                    if (Math.abs(offset) > m + hintMaxHeight){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                        layoutParams.bottomMargin = toolBarMaxPadding;
                        toolBarTopLin.setLayoutParams(layoutParams);
                    }else if (Math.abs(offset) < m){
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) toolBarTopLin.getLayoutParams();
                        layoutParams1.bottomMargin = -tabPadding;
                        toolBarTopLin.setLayoutParams(layoutParams1);
                    }

                    // The scroll top bar appears only once the collapse reaches startScrollTabBar
                    // and hides again above it.
                    if (Math.abs(offset) >= startScrollTabBar) {
                        scrollTopBar.setVisibility(View.VISIBLE);
                    } else {
                        scrollTopBar.setVisibility(View.GONE);
                    }
                }


            }
        });

        setTitleHigh(status);
        Resources res = getResources();
        // 设置顶部Tab
        int indicatorColor = res.getColor(R.color.f_151515);
        int selectTextColor = res.getColor(R.color.f_151515);
        int unSelectTextColor = res.getColor(R.color.f_333333);
        // 设置Indicator的效果
        com.shizhefei.view.indicator.slidebar.ColorBar indicatorData = new com.shizhefei.view.indicator.slidebar.ColorBar(context, indicatorColor,5);
        indicatorData.setWidth(90);
        indicator.setScrollBar(indicatorData);


        // Selected and unselected tabs use different colors and text sizes, 22 versus 14,
        // interpolated by the library while the pager is swiped.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectTextColor, unSelectTextColor).setSize(22.0F, 14.0F));
        indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, viewPager);


        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
        // Selecting a different tab just switches pages; reselecting the current tab also posts a
        // CountHolder carrying the tab index so subscribers can react to the repeat tap.
        indicator.setOnItemSelectListener(new com.shizhefei.view.indicator.Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int pre) {
                if (lastSelectedItem != select) {
                    viewPager.setCurrentItem(select);
                } else {
                    viewPager.setCurrentItem(select, true);
                    CountHolder countHolder = new CountHolder();
                    countHolder.count = select;
                    EventBus.getDefault().post(countHolder);
                }
                lastSelectedItem = select;
            }
        });
        // Only neighbouring pages are kept attached; fragment instances survive in the adapter's
        // own cache regardless.
        viewPager.setOffscreenPageLimit(1);

    }

    /**
     * Caches one fragment per tab position in an array sized from tabTitles when the adapter is
     * built, five entries with the current titles.
     */
    private class TabPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private Fragment[] fragments = new Fragment[tabTitles.size()];
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses convertView when given; the tab_top layout's root must be a TextView or the
            // cast throws ClassCastException.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        /**
         * Creates each page on first request and returns the cached instance afterwards. Positions
         * 0 to 4 follow the order of tabTitles. Arguments are fixed at creation, so a case or
         * diary page created before the doctor arrives carries an empty user_id.
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            Bundle bundle = new Bundle();
            if (fragment == null) {
                if (position == 0) {
                    fragment = new DoctorConsultFragment();
                } else if (position == 1) {
                    fragment = new DoctorArticleFragment();
                } else if (position == 2) {
                    fragment = new DoctorAnswerFragment();
                } else if (position == 3) {
                    fragment = new CaseUserRelesesFragment();
                    bundle.putBoolean("isDoctor",true);
                    bundle.putString("user_id",doctor != null ? doctor.user_id + "" : "");
                } else if (position == 4) {
                    fragment = new DiaryUserRelesesFragment();
                    bundle.putBoolean("isDoctor",true);
                    bundle.putString("user_id",doctor != null ? doctor.user_id + "" : "");
                }
                // Every tab gets the doctor id as a string; the case and diary tabs also get
                // isDoctor and the doctor's user id.
                bundle.putString("doctor_id",doctorId + "");
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragment;
        }

    }

    /**
     * setIntent makes later getIntent calls see the new intent. Only the int extra is read here,
     * without the string fallback used in init, and setup then runs again for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        doctorId = intent.getIntExtra("doctor_id", 0);
        noteFragmentStateNotSaved();
    }

    /**
     * Rebuilds the workplace rows from scratch, removing old views first so repeated binding does
     * not duplicate them. Rows are numbered from 1, and a null hospital list leaves the container
     * empty.
     */
    private void populateHospitals() {
        workPlaceLin.removeAllViews();
        List<Hospital> hospitals = doctor.hospital_list;
        if (hospitals != null) {
            for (int i = 0; i < hospitals.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_work_place,null,false);
                TextView tvNum = (TextView) view.findViewById(R.id.num);
                TextView workPlaceTv = (TextView) view.findViewById(R.id.workPlaceTv);
                ImageView has_gift = (ImageView) view.findViewById(R.id.has_gift);
                tvNum.setText((i + 1) + "");
                workPlaceTv.setText(hospitals.get(i).name);
                // The gift icon appears and opens the gift page in a web view only when has_gift
                // is 1; any other value hides it.
                if (hospitals.get(i).has_gift == 1){
                    has_gift.setVisibility(View.VISIBLE);
                    has_gift.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(DoctorActivityModify.this,PicWebviewActivity.class);
                            intent.putExtra("url",UrlConstants.giftPacksViewUrl);
                            startActivity(intent);
                        }
                    });
                }else {
                    has_gift.setVisibility(View.GONE);
                }
                workPlaceLin.addView(view);
            }
        }
    }

    /**
     * All nine views share this activity as listener; onClick tells them apart by id.
     */
    private void setClickListeners() {
        back.setOnClickListener(this);
        askRlBottom.setOnClickListener(this);
        bookDoctor.setOnClickListener(this);
        moreDetailTv.setOnClickListener(this);
        kfIg.setOnClickListener(this);
        followText.setOnClickListener(this);
        focusTop.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        bindTop.setOnClickListener(this);
    }

    /**
     * Copies the fetched doctor into every header view and section, then closes the loading dialog
     * opened in init.
     */
    private void bindDoctorInfo() {
        // A null is_follow leaves both follow labels untouched; "1" means already followed, so the
        // unfollow label is shown on the main and toolbar buttons.
        if (doctor.is_follow != null){
            if (doctor.is_follow.equals("1")) {
                followText.setText(R.string.unfollow2);
                focusTop.setText(R.string.unfollow2);
            } else {
                followText.setText(R.string.follow);
                focusTop.setText(R.string.follow);
            }
        }

        if (context != null) {
            // Both avatars load only when the main avatar is on screen, and only then does it
            // become clickable for full-size browsing.
            if (avatar != null && avatar.isShown()) {
                Glide.with(context).load(doctor.img).placeholder(R.drawable.default_avatar_circle).transform(new CircleBorderTransformation(DoctorActivityModify.this)).into(avatar);
                Glide.with(context).load(doctor.img).placeholder(R.drawable.default_avatar_circle).transform(new CircleBorderTransformation(DoctorActivityModify.this)).into(toolBarHead);
                avatar.setOnClickListener(this);
            }
        }

        // The badge is shown only for audit_status 3.
        if (doctor.audit_status == 3) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        // The bind buttons are shown unless the logged-in user is a doctor, meaning user.doctor is
        // set and is_doctor is 1; is_my_doctor 1 switches their label to the already-bound text.
        if (user == null || user.doctor == null || user.is_doctor != 1){
            bindBtn.setVisibility(View.VISIBLE);
            bindTop.setVisibility(View.VISIBLE);

            if (doctor.is_my_doctor == 1){
                bindBtn.setText("已关联");
                bindTop.setText("已关联");
            }else {
                bindBtn.setText("关联");
                bindTop.setText("关联");
            }
        }else {
            bindBtn.setVisibility(View.GONE);
            bindTop.setVisibility(View.GONE);
        }

        name.setText(doctor.nickname);
        toolBarName.setText(doctor.nickname);
        title.setText(doctor.title);
        location.setText(doctor.province + doctor.city + doctor.region);
        introduction.setText(doctor.introduction);

        populateHospitals();

        // A null brand list leaves the section's visibility as it was; an empty list hides it;
        // otherwise the shared list is refilled and the adapter notified.
        if (doctor.brand_list != null) {
            if (doctor.brand_list.size() != 0) {
                signBrandRl.setVisibility(View.VISIBLE);
                brands.clear();
                brands.addAll(doctor.brand_list);
                brandAdapter.notifyDataSetChanged();
            }else {
                signBrandRl.setVisibility(View.GONE);
            }
        }
        // Same rule for price items; the free-check badge inside the section shows only when
        // is_free_check is 1.
        if (doctor.brace_list != null) {
            if (doctor.brace_list.size() != 0) {
                projectPriceRl.setVisibility(View.VISIBLE);
                if (doctor.is_free_check == 1) {
                    isFree.setVisibility(View.VISIBLE);
                }else{
                    isFree.setVisibility(View.GONE);
                }
                braces.clear();
                braces.addAll(doctor.brace_list);
                priceAdapter.notifyDataSetChanged();
            }else {
                projectPriceRl.setVisibility(View.GONE);
            }
        }
        dismissLoadingDialog();
    }

    /**
     * Requests the doctor detail. Success stores it and binds the views unless the page has been
     * left, signalled by a null context. Every failure path closes the loading dialog before
     * reporting.
     */
    private void fetchDoctor(String doctorId) {
        YataoApiClient.getInstance().getDoctorDetail(doctorId, new HttpSubscriber<Doctor>() {
            @Override
            protected void onSuccess(Doctor result, String msg) {
                doctor = result;
                if (context != null) {
                    bindDoctorInfo();
                }
            }

            @Override
            protected void onFailure(String msg) {
                dismissLoadingDialog();
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
                dismissLoadingDialog();
                // Skips opening the login screen when it is already on top, so repeated
                // unauthorized responses do not stack copies.
                if (TopActivityChecker.isActivityOnTop(DoctorActivityModify.this, "LoginActivity")) {
                    return;
                }
                Intent intent = new Intent(DoctorActivityModify.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoadingDialog();
                showToast(R.string.request_error);
            }
        });
    }

    /**
     * Reads the login user afresh, shadowing the field, and sends the login screen when no one is
     * logged in. The same request is used both to follow and to unfollow; the response decides
     * which happened.
     */
    private void toggleFollow() {
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            Intent intent = new Intent(DoctorActivityModify.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        if(doctor != null){
            YataoApiClient.getInstance().cancelById(doctor.user_id,new HttpSubscriber<Object>() {
                @Override
                protected void onSuccess(Object result, String msg) {
                    // With an Object target Gson yields a LinkedTreeMap and stores JSON numbers as
                    // Double, hence the cast and intValue. is_attention 1 means now followed and 0
                    // means unfollowed; other values change nothing.
                    if (result != null && result instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap mapResult = (com.google.gson.internal.LinkedTreeMap) result;
                        int is_attention = ((Double) mapResult.get("is_attention")).intValue();
                        if (is_attention == 1) {
                            showToast("关注成功。");
                            followText.setText(R.string.unfollow2);
                            focusTop.setText(R.string.unfollow2);
                        }else if(is_attention == 0){
                            showToast("取消关注成功。");
                            followText.setText(R.string.follow);
                            focusTop.setText(R.string.follow);
                        }
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                protected void onUnauthorized(String msg) {
                    if (TopActivityChecker.isActivityOnTop(DoctorActivityModify.this, "LoginActivity")) {
                        return;
                    }
                    Intent intent = new Intent(DoctorActivityModify.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }
            });
        }else {
            showToast("医生为空！");
        }

    }

    /**
     * Dispatches every registered click by view id; intent is replaced by each case that needs
     * one.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.avatar:
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(doctor.img);
                intent = new Intent(this,ImageBrowseActivity.class);
                intent.putStringArrayListExtra("imagePath",arrayList);
                startActivity(intent);
                break;
            case R.id.btn_back:
                // Clearing context first makes a detail response that arrives later skip
                // bindDoctorInfo.
                context = null;
                onBackPressed();
                break;
            case R.id.follow_text:
                // Anyone except the doctor viewing their own profile may follow; the analytics
                // event is logged before the request.
                if (user == null || user.doctor == null || user.doctor.id != doctorId) {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_follow));
                    toggleFollow();
                } else {
                    showToast("不能对本人该功能操作。");
                }

                break;
            case R.id.moreDetailTv:

                // The tag records the state: "up" collapses the introduction to 3 lines, while
                // "down", a null tag or any other tag expands it to 40 lines.
                if (moreDetailTv.getTag() != null) {
                    if (moreDetailTv.getTag().equals("down")) {
                        moreDetailTv.setTag("up");
                        moreDetailTv.setText("收起");
                        introduction.setMaxLines(40);
                    } else if (moreDetailTv.getTag().equals("up")) {
                        moreDetailTv.setTag("down");
                        moreDetailTv.setText("展开");
                        introduction.setMaxLines(3);
                    } else {
                        moreDetailTv.setTag("up");
                        moreDetailTv.setText("收起");
                        introduction.setMaxLines(40);
                    }
                } else {
                    moreDetailTv.setTag("up");
                    moreDetailTv.setText("收起");
                    introduction.setMaxLines(40);
                }
                break;
            case R.id.moreTv1:
                intent = new Intent();
                intent.putExtra("doctor_id", doctorId + "");
                intent.setClass(this, ConsultionSummary.class);
                startActivity(intent);
                break;
            case R.id.moreTv2:
                intent = new Intent();
                intent.putExtra("doctor_id", doctorId + "");
                intent.setClass(this, ArticleSummary.class);
                startActivity(intent);
                break;
            // Any logged-in user who is a doctor is blocked, with a separate message for their own
            // profile; everyone else, logged in or not, opens the consult screen with this doctor.
            case R.id.askRl:
                if (user != null && user.doctor != null) {
                    if (user.doctor.id == doctorId) {
                        showToast("不能对本人该功能操作。");
                    } else {
                        showToast("不能进行该操作");
                    }
                } else {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_consult));
                    intent = new Intent(this, ConsultDoctorActivity.class);
                    intent.putExtra("doctor",doctor);
                    startActivity(intent);
                }
                break;
            // Refreshes the user field before checking: no login leads to the login screen, doctor
            // accounts are blocked, and booking needs the doctor to have loaded.
            case R.id.book_doctor:
                MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_booking));
                user = AppPrefs.getLoginUser();
                if (user == null) {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }else if (user.doctor != null) {
                    if (user.doctor.id == doctorId) {
                        showToast("不能对本人该功能操作。");
                    } else {
                        showToast("不能进行该操作");
                    }
                } else {
                    if (doctor != null) {
                        Intent intent1 = new Intent(this, BookDoctorActivity.class);
                        intent1.putExtra("doctor", doctor);
                        startActivity(intent1);
                    } else {
                        showToast("预约医生界面加载有误！");
                    }
                }
                break;
            case R.id.kf_ig:
                startActivity(new Intent(context, ContactActivity.class));
                break;
            case R.id.focus_top:
                if (user == null || user.doctor == null || user.doctor.id != doctorId) {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_follow));
                    toggleFollow();
                } else {
                    showToast("不能对本人该功能操作。");
                }
                break;

            // Both bind buttons behave alike: an already bound doctor only shows a toast,
            // otherwise the bind screen opens with this doctor.
            case R.id.bindBtn:
                if (doctor != null){
                    if (doctor.is_my_doctor == 1){
                        showToast("医生已关联");
                    }else {
                        intent = new Intent();
                        intent.putExtra("doctor",doctor);
                        intent.setClass(DoctorActivityModify.this,AddMineBindDoctorActivity.class);
                        startActivity(intent);
                    }
                }else {
                    showToast("关联医生有误！");
                }
                break;
            case R.id.bindTop:
                if (doctor != null){
                    if (doctor.is_my_doctor == 1){
                        showToast("医生已关联");
                    }else {
                        intent = new Intent();
                        intent.putExtra("doctor",doctor);
                        intent.setClass(DoctorActivityModify.this,AddMineBindDoctorActivity.class);
                        startActivity(intent);
                    }
                }else {
                    showToast("关联医生有误！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether customer service is online. A non-null result is read as the service's chat id;
     * it is compared with "user-" plus the current user's id so a user cannot open a chat with
     * themselves, and a null result shows an offline dialog instead.
     */
    private void contactCustomerService() {
        YataoApiClient.getInstance().checkStatus(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result, String msg) {
                if (result != null) {
                    String customerImId = (String) result;
                    User currentUser = AppPrefs.getLoginUser();
                    String myImId = "user-" + currentUser.id;
                    if (TextUtils.isEmpty(customerImId) || myImId.equals(customerImId)) {
                        showToast("客服不能联系自己");
                        return;
                    }
                    ChatActivity.startC2CChatById(DoctorActivityModify.this, customerImId);
                } else {
                    serviceDialog = new ReleaseTipDialog(DoctorActivityModify.this, R.drawable.popup_bg_small, "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。",
                            "", true);
                    serviceDialog.show();
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    /**
     * onStart runs on every return to the foreground while unregistering happens only in
     * onDestroy, so registration is guarded against a second register call.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clearing context stops a still-pending detail response from binding views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ContentHolder event opens the contact screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder contentHolder) {
        Intent intent = new Intent();
        intent.setClass(this, ContactActivity.class);
        startActivity(intent);
    }

    /**
     * Marks the doctor as bound locally, so later bind clicks show the already-bound toast without
     * refetching; doctor must already be loaded when this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBind(DoctorCountHolder doctorCountHolder){
        bindBtn.setText("已关联");
        bindTop.setText("已关联");
        doctor.is_my_doctor = 1;
    }
}
