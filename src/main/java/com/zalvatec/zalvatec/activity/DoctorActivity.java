/*
 * Shows one doctor's profile page: header details, a follow toggle, booking and consult buttons,
 * and two tabs holding consultation and article fragments. The doctor arrives either serialized in
 * the launching intent under "doctor" or, when only "doctor_id" is given, from a detail request
 * whose success callback stores it and renders it. The init override reads the intent, sets the
 * booking button's visibility from the logged-in user, and then either renders or fetches. The
 * doctor field is shared by the follow label, the click handlers and the fragment arguments. The
 * tab pager and the book, consult and follow listeners are set up only inside showDoctorInfo.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.fragment.DoctorArticleFragment;
import com.zalvatec.zalvatec.fragment.DoctorConsultationFragment;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

public class DoctorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.btn_book)
    View btnBook;
    @BindView(R.id.btn_consult)
    View btnConsult;

    @BindView(R.id.avatar)
    ImageView avatar;
    /**
     * Made visible by showDoctorInfo only when the doctor's audit_status is 3.
     */
    @BindView(R.id.vip) //会员标识
            View vip;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.work_time)
    TextView workTime;
    @BindView(R.id.location) //医院地址
            TextView location;
    @BindView(R.id.introduction)
    TextView introduction;

    @BindView(R.id.btn_follow)
    View btnFollow;
    @BindView(R.id.img_add)
    View imgAdd;
    @BindView(R.id.follow_text)
    TextView followText;

    @BindView(R.id.detailLin)
    LinearLayout detailLin;
    @BindView(R.id.pessTv)
    TextView pressTv;
    @BindView(R.id.pressIm)
    ImageView pressIm;
    @BindView(R.id.ll_operation)
    LinearLayout bottomLin;
    @BindView(R.id.priceTv) TextView priceTv;
    @BindView(R.id.priceRl) RelativeLayout priceRl;
    /**
     * Read once in readIntent; only used to decide whether the booking button shows.
     */
    private User currentUser;
    /**
     * Either deserialized from the intent or replaced by the detail response; may stay null if
     * neither supplies it.
     */
    private Doctor doctor;
    private String doctorId;
    /**
     * Filled by readIntent with the two tab labels; its size fixes the tab count and the adapter's
     * fragment cache size.
     */
    private List<String> tabTitles = new ArrayList<>();

    private DoctorTabAdapter tabAdapter;
    private LayoutInflater inflater;
    private IndicatorViewPager indicatorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for DoctorTabAdapter, which inflates each tab label with it.
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_doctor);
        ButterKnife.bind(this);
        // Runs after the layout is set and the views are bound, so anything the base class does
        // during creation can already use the bound fields.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // Must come before the checks below, since it fills currentUser, doctor and doctorId.
        readIntent();

        //如果登录用户为医生不显示预约挂号按钮
        if(this.currentUser!=null){
            if(this.currentUser.is_doctor==1){
                this.btnBook.setVisibility(View.GONE);
            }else{
                this.btnBook.setVisibility(View.VISIBLE);
            }
        }else{
           this. btnBook.setVisibility(View.VISIBLE);
        }

        btnBack.setOnClickListener(this);
        detailLin.setOnClickListener(this);
        // The up arrow matches the collapsed introduction that toggleDetail expects when the tag
        // is "up".
        pressIm.setBackgroundResource(R.drawable.up_arrow);

        // An intent doctor takes priority over an id. If neither is supplied, nothing renders and
        // the tab pager is never set up.
        if (doctor == null && doctorId != null) {
            loadDoctor(doctorId);

        } else if (doctor != null) {
            showDoctorInfo();
        }
    }

    /**
     * Called with a null doctor when the detail response carries none; the header is then skipped,
     * but the tabs and button listeners are still installed.
     */
    private void showDoctorInfo() {
        if (doctor != null) {
            Glide.with(this).load(doctor.img)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new CircleCropTransformation(DoctorActivity.this))
                    .into(avatar);
            if(doctor.audit_status==3){
                vip.setVisibility(View.VISIBLE);
            }else{
                vip.setVisibility(View.GONE);
            }
            name.setText(doctor.nickname);
            title.setText(doctor.title);
            workTime.setText(doctor.work_time);
            // Parts are joined with no separator, so "A", "B", "C" gives "ABC"; a null part
            // becomes the text "null" through string concatenation.
            location.setText(doctor.province+doctor.city+doctor.region);
            introduction.setText(doctor.introduction);

            // With an empty or null price_str the price row keeps whatever visibility the layout
            // gives it.
            if(!TextUtils.isEmpty(doctor.price_str)){
                priceRl.setVisibility(View.VISIBLE);
                priceTv.setText(doctor.price_str);
                priceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("doctor", doctor);
                        intent.setClass(DoctorActivity.this, DiscountDoctorActivity.class);
                        startActivity(intent);
                    }
                });
            }

        }

        Resources resources = getResources();
        final int selectColor = resources.getColor(R.color.main);
        final int textSelectColor = resources.getColor(R.color.f_main);
        final int textUnSelectColor = resources.getColor(R.color.f_666666);
        // A bar of height 5 in the main color, narrowed to width 40, marks the selected tab.
        ColorBar scrollBar = new ColorBar(getApplication(), selectColor, 5);
        scrollBar.setWidth(40);
        mIndicator.setScrollBar(scrollBar);

        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(textSelectColor, textUnSelectColor).setSize(15.0F, 15.0F));

        // With only two tabs, a limit of 1 keeps both pages alive while switching.
        mViewPager.setOffscreenPageLimit(1);

        indicatorHelper = new IndicatorViewPager(mIndicator, mViewPager);
        // The adapter sizes its fragment cache from tabTitles at construction, so readIntent must
        // already have added the titles.
        tabAdapter = new DoctorTabAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(tabAdapter);

        btnBook.setOnClickListener(this);
        btnConsult.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
    }

    /**
     * Appends titles rather than replacing them, so it relies on running once per activity
     * instance.
     */
    private void readIntent() {
        tabTitles.add("咨询");
        tabTitles.add("文章");
        currentUser = AppPrefs.getLoginUser();
        Intent intent = getIntent();
        if (intent != null) {
            doctor = (Doctor) intent.getSerializableExtra("doctor");
            doctorId = intent.getStringExtra("doctor_id");
            if (doctor != null) {
                // Only the intent doctor is handled here; a fetched doctor gets the same call in
                // loadDoctor's success callback.
                showFollowState();

            }
        }
    }

    /**
     * "1" means already followed: the label offers unfollow and the plus icon hides. Any other
     * non-null value shows follow with the icon. A null value leaves the layout's defaults.
     */
    private void showFollowState() {
        if(doctor.is_follow!=null){
            if (doctor.is_follow.equals("1")) {
                followText.setText(R.string.unfollow);
                imgAdd.setVisibility(View.GONE);
            } else {
                followText.setText(R.string.follow);
                imgAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Failures show the server message and exceptions a generic error; in both cases the page
     * stays blank and no tabs appear.
     */
    private void loadDoctor(String doctorId) {
        YataoApiClient.getInstance().getDoctorDetail(doctorId,
                new HttpSubscriber<Doctor>() {
                    @Override
                    protected void onFailure(String errMsg) {
                        showToast(errMsg);
                    }

                    @Override
                    protected void onSuccess(Doctor doctor, String msg) {
                        // Stored even when null, so later clicks and fragment creation see the
                        // latest response.
                        DoctorActivity.this.doctor = doctor;
                        if (doctor != null) {
                            showFollowState();
                        }
                        showDoctorInfo();
                    }

                    @Override
                    protected void onException(Throwable t) {
                        showToast(R.string.request_error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book: //预约挂号按钮
                MobclickAgent.onEvent(this,getResources().getString(R.string.doctor_booking));
                // Booking needs a login and redirects to login otherwise; the consult branch does
                // no such check here.
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(this, BookDoctorActivity.class);
                intent.putExtra("doctor", doctor);
                startActivity(intent);
                break;
            case R.id.btn_consult:
                MobclickAgent.onEvent(this,getResources().getString(R.string.doctor_consult));
                Intent intent1 = new Intent(this, ConsultDoctorActivity.class);
                intent1.putExtra("doctor", doctor);
                startActivity(intent1);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_follow: //关注医生
                MobclickAgent.onEvent(this,getResources().getString(R.string.doctor_follow));
                toggleFollow();
                break;

            case R.id.detailLin://展开折叠
                toggleDetail();
                break;
        }
    }

    /**
     * The tag on detailLin holds the state. "up" means collapsed, showing 3 lines of introduction.
     * "down" means expanded, showing up to 20 lines. A click flips between them, and any other tag
     * value resets to collapsed.
     */
    private void toggleDetail() {
        if(detailLin.getTag().equals("up")){
            detailLin.setTag("down");
            pressTv.setText("收起详情");
            pressIm.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pressIm.setBackgroundResource(R.drawable.down_arrow);
            introduction.setMaxLines(20);
        }else if(detailLin.getTag().equals("down")){
            detailLin.setTag("up");
            pressTv.setText("查看详情");
            pressIm.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pressIm.setBackgroundResource(R.drawable.up_arrow);
            introduction.setMaxLines(3);
        }else{
            detailLin.setTag("up");
            pressTv.setText("查看详情");
            pressIm.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pressIm.setBackgroundResource(R.drawable.up_arrow);
            introduction.setMaxLines(3);
        }

    }

    /**
     * The server reply, not the current label, decides the new state, so the label stays correct
     * even if it was stale. Requests made while logged out go to the login screen instead.
     */
    private void toggleFollow() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        YataoApiClient.getInstance().cancelById(doctor.user_id,
                new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errMsg) {
                        showToast(errMsg);
                    }

                    @Override
                    protected void onSuccess(Object t, String msg) {
                        if (null != t && t instanceof LinkedTreeMap) {
                            LinkedTreeMap tJson = (LinkedTreeMap) t;
                            // Gson parses JSON numbers in an untyped map as Double, hence the cast
                            // before intValue. Only 1 (followed) and 0 (unfollowed) change the UI;
                            // other values are ignored.
                            int attention = ((Double)tJson.get("is_attention")).intValue();
                            if (attention == 1) {
                                /*关注成功*/
                                showToast("关注成功。");
                                imgAdd.setVisibility(View.GONE);
                                followText.setText(R.string.unfollow);
                            } else if (attention == 0) {
                                /*取消关注成功*/
                                showToast("取消关注成功。");
                                imgAdd.setVisibility(View.VISIBLE);
                                followText.setText(R.string.follow);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        showToast(R.string.request_error);
                    }
                });
    }

    /**
     * Caches one fragment per tab in an array sized when the adapter is built; each fragment is
     * created on first request and then reused.
     */
    private class DoctorTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public DoctorTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.tab_top, container, false);
            }
            // The cast requires the root of tab_top to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            if (fragment == null) {
                if (position == 0) {
                    fragment = new DoctorConsultationFragment();
                } else if (position == 1) {
                    fragment = new DoctorArticleFragment();
                }
                // Each fragment receives the doctor's numeric id as the int argument "doctorId".
                // Without a doctor, no arguments are set.
                if (doctor != null) {
                    Bundle args = new Bundle();
                    args.putInt("doctorId", doctor.id);
                    fragment.setArguments(args);
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
