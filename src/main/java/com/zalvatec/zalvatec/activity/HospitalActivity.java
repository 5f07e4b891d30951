/*
 * Shows one hospital's details: name, address, introduction, work hours, cover image, an image
 * banner, a gift button and a two-tab pager of doctor and promotion fragments. The hospital comes
 * from the launching Intent, either as a whole Hospital object or as an id that init passes to
 * YataoApiClient; bindHospital then fills the views from the hospital field. Clicks from every
 * wired view go to onClick, which switches on the view id. The context field doubles as a liveness
 * flag: onDestroy nulls it, and the fetch callback checks it before touching views. EventBus is
 * registered in onStart and unregistered in onDestroy, and a ContentHolder event opens
 * ContactActivity.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.TabViewTop;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.fragment.HospitalDoctorFragment;
import com.zalvatec.zalvatec.fragment.PromotionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalActivity extends BaseActivity implements View.OnClickListener {
    private List<String> tagLabels = new ArrayList<>();

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.work_time)
    TextView workTime;
    @BindView(R.id.btn_call)
    View btnCall;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.btn_doctor)
    TabViewTop btnDoctor;
    @BindView(R.id.btn_promotion)
    TabViewTop btnPromotion;
    @BindView(R.id.hospitalIg)
    ImageView hospitalIg;
    @BindView(R.id.flodTv)
    TextView flodTv;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.kf_ig)
    ImageView kfIg;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.titleRl)
    RelativeLayout titleRl;
    private com.shizhefei.view.indicator.IndicatorViewPager tabIndicator;
    private HospitalPagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    /**
     * Non-null from construction until onDestroy; loadHospital's success callback binds views only
     * while it is non-null.
     */
    private Context context = this;
    private Hospital hospital;
    private String hospitalId;
    private ReleaseTipDialog consultDialog;
    /**
     * URLs of the banner images. bindHospital rebuilds the list, and a banner click hands the
     * whole list to the image browser.
     */
    private ArrayList<String> imageUrls= new ArrayList<>();

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int tabIndex;
    @BindView(R.id.hosRl)
    LinearLayout hosRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_hospital2);
        // Binding right after setContentView makes the @BindView fields non-null before the base
        // class's onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The extras must be read first, because the branch below decides between fetching and
        // binding from hospital and hospitalId.
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);
        btnBack.setOnClickListener(this);
        btnGift.setOnClickListener(this);
        kfIg.setOnClickListener(this);
        setTitleHigh(status);
        // Three cases: with a Hospital extra, the views are bound at once; with only an id, the
        // data is fetched and bound on success; with neither, nothing is bound and the pager never
        // gets an adapter.
        if (hospital == null && hospitalId != null) {
            loadHospital(hospitalId);
        } else if (hospital != null) {
            bindHospital();
        }

    }

    /**
     * Reads the "hospital" Serializable extra and the "hospital_id" String extra. A null intent
     * leaves both fields null.
     */
    private void noteFragmentStateNotSaved() {
        Intent intent = getIntent();
        if (intent != null) {
            hospital = (Hospital) intent.getSerializableExtra("hospital");
            hospitalId = intent.getStringExtra("hospital_id");
        }
    }

    private void loadHospital(String hospital_id) {
        YataoApiClient.getInstance().getHospitalDetail(hospital_id, new HttpSubscriber<Hospital>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(Hospital data, String msg) {
                // The result is stored even after destruction, but the views are touched only
                // while context is non-null, that is, before onDestroy.
                hospital = data;
                if (context != null) {
                    bindHospital();
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMsg) {
                // On an unauthorized response, LoginActivity opens on top of this screen; this
                // activity is not finished.
                Intent login_intent = new Intent(HospitalActivity.this, LoginActivity.class);
                startActivity(login_intent);
            }
        });
    }

    /**
     * The hospital-specific views are filled only when hospital is non-null. The pager listener,
     * adapter, tab clicks and app-bar drag setup run in every case, and with no hospital the
     * fragments receive no arguments.
     */
    private void bindHospital() {
        if (hospital != null) {
            if (context != null && hospitalIg != null) {
                // Glide shows bg_mine_top until the cover URL has loaded into hospitalIg.
                Glide.with(context)
                        .load(hospital.cover)
                        .placeholder(R.drawable.bg_mine_top)
                        .into(hospitalIg);
            }
            name.setText(hospital.name);
            location.setText(hospital.address);
            introduction.setText(hospital.introduce);
            // work_time is substituted into the hospital_work_time format resource.
            String work = String.format(getResources().getString(R.string.hospital_work_time), hospital.work_time);
            workTime.setText(work);

            List<ArticleItem> banners = new ArrayList<>();
            // Clearing first keeps a second bindHospital call from duplicating entries in the
            // image list.
            imageUrls.clear();
            // Each URL becomes an ArticleItem whose index is the hospital id and whose subtitle is
            // the URL, and it is also added to imageUrls. Three URLs, for example, give three
            // banner pages and a three-entry browse list.
            for (String ig_url : hospital.image_urls) {
                ArticleItem item = new ArticleItem();
                item.index = hospital.id;
                item.subtitle = ig_url;
                banners.add(item);
                imageUrls.add(ig_url);
            }
            banner.setBanners(banners);
            // The banner auto-advances every 4000 ms.
            banner.setAutoPlayTime(4000);
            banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem banner) {
                    Intent intent = new Intent(HospitalActivity.this, ImageBrowseActivity.class);
                    // Whichever banner page is clicked, the browser opens at position 0 of the
                    // full list.
                    intent.putExtra("position",0);
                    intent.putStringArrayListExtra("imagePath",imageUrls);
                    startActivity(intent);
                }

            });

            btnCall.setOnClickListener(this);
            //判断收起展开，显示或隐藏收展
            flodTv.setOnClickListener(this);
            //是否有活动礼包
            if(hospital.has_gift == 1){
                // has_gift equal to 1 shows the button and starts its frame animation; any other
                // value hides it. The cast requires the button's background to be an
                // AnimationDrawable.
                btnGift.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) btnGift.getBackground();
                animationDrawable.start();
            }else {
                btnGift.setVisibility(View.GONE);
            }
            hospitalIg.setOnClickListener(this);

        }
        // Keeps the tab selection in sync with swipes: page 0 selects the doctor tab and any other
        // page selects the promotion tab. onClick drives the opposite direction.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    btnDoctor.setSelected(true);
                    btnPromotion.setSelected(false);
                } else {
                    btnDoctor.setSelected(false);
                    btnPromotion.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter reads hospital when it is constructed, so the fragments get their arguments
        // only if hospital is already set at this point.
        mViewPager.setAdapter(new HospitalPagerAdapter(getSupportFragmentManager()));
        // The pager starts on page 0 and onPageSelected does not fire for that initial page, so
        // the doctor tab is selected by hand.
        btnDoctor.setSelected(true);
        btnDoctor.setOnClickListener(this);
        btnPromotion.setOnClickListener(this);

        // Once laid out, let the app bar always be draggable
        appbar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_gift:
                Intent intent = new Intent();
                intent.setClass(this, PicWebviewActivity.class);
                // Opens PicWebviewActivity on the gift-pack page URL.
                intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                startActivity(intent);
                break;
            case R.id.kf_ig:
                startActivity(new Intent(context,ContactActivity.class));
                break;
            case R.id.btn_call:
                // The analytics event is logged before the dialer opens. ACTION_DIAL only
                // pre-fills the number; it does not place the call.
                MobclickAgent.onEvent(this, getResources().getString(R.string.hospital_call));
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hospital.phone));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.flodTv:
                // The tag acts as a toggle state. A null tag, "down" or any other value switches
                // to "up" and shows up to 1000 lines; "up" switches to "down" and collapses to 3
                // lines. So the first tap always expands, and the second collapses.
                if (flodTv.getTag() != null) {
                    if (flodTv.getTag().equals("down")) {
                        flodTv.setTag("up");
                        flodTv.setText("收起");
                        introduction.setMaxLines(1000);
                    } else if (flodTv.getTag().equals("up")) {
                        flodTv.setTag("down");
                        flodTv.setText("展开");
                        introduction.setMaxLines(3);
                    } else {
                        flodTv.setTag("up");
                        flodTv.setText("收起");
                        introduction.setMaxLines(1000);
                    }
                } else {
                    flodTv.setTag("up");
                    flodTv.setText("收起");
                    introduction.setMaxLines(1000);
                }
                break;
            case R.id.hospitalIg:
                // Only the cover image is browsed here; no position extra is sent.
                ArrayList<String> list = new ArrayList<>();
                list.add(hospital.cover);
                Intent intent1  = new Intent(this,ImageBrowseActivity.class);
                intent1.putStringArrayListExtra("imagePath",list);
                startActivity(intent1);
                break;
            case R.id.btn_doctor:
                // Tab clicks move the pager with animation, and onPageSelected then updates the
                // tab selection.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.btn_promotion:
                mViewPager.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }

    /**
     * Holds exactly two fragments, created eagerly and returned by index: 0 is the doctor list and
     * 1 is the promotions. The doctor fragment receives the id under "hospitalId", while the
     * promotion fragment receives "hospital_id" and the city as "area".
     */
    class HospitalPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public HospitalPagerAdapter(FragmentManager fm) {
            super(fm);
            HospitalDoctorFragment hospitalDoctorFragment = new HospitalDoctorFragment();
            PromotionFragment promotionFragment = new PromotionFragment();
            fragments.add(hospitalDoctorFragment);
            fragments.add(promotionFragment);
            if (hospital != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("hospitalId", hospital.id);
                hospitalDoctorFragment.setArguments(bundle);
                Bundle b = new Bundle();
                b.putString("area", hospital.city);
                b.putInt("hospital_id", hospital.id);
                promotionFragment.setArguments(b);
            }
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


    /**
     * Asks the server for the customer-service account. A non-empty id that differs from the
     * user's own opens a one-to-one chat, an empty or own id shows a toast, and a null result
     * shows a dialog instead.
     */
    private void startConsult() {
        YataoApiClient.getInstance().checkStatus(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(Object data, String msg) {
                if (data != null) {
                    String kfId = (String) data;
                    // The user's own id is built as "user-" plus the login user's id so that it
                    // can be compared with the returned service id.
                    String selfId = "user-" + AppPrefs.getLoginUser().id;
                    if (!TextUtils.isEmpty(kfId) && !selfId.equals(kfId)) {
                        ChatActivity.startC2CChatById(HospitalActivity.this, kfId);
                    } else {
                        showToast("客服不能联系自己");
                    }

                } else {
                    consultDialog = new ReleaseTipDialog(HospitalActivity.this,
                            R.drawable.popup_bg_small,
                            "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。",
                            "", true);
                    consultDialog.show();
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, and EventBus throws if the same subscriber
        // registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling context tells a fetch that is still pending to skip binding views.
        context = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any ContentHolder event posted while this activity is
     * registered opens ContactActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder obj) {
        Intent intent = new Intent();
        intent.setClass(this, ContactActivity.class);
        startActivity(intent);
    }
}
