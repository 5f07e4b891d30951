/*
 * Shows one brace offer. It reads a brace id from the launching intent, asks YataoApiClient for
 * that brace's details, and on success fills the header views and builds a three-tab pager. init
 * sets up the tab indicator and starts the first request. onNewIntent swaps in a new id, returns
 * the pager to the first tab and requests again. The loaded Braces object is the shared state:
 * showBrace draws it, the booking click reads it when tapped, and each tab fragment gets it as its
 * "braces" argument. The pager adapter is attached only after a brace arrives, so the tabs stay
 * empty until then.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.IllustrateDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.SameTypeBrace;
import com.zalvatec.zalvatec.fragment.BraceDetailDoctorInfoFragment;
import com.zalvatec.zalvatec.fragment.BraceDetailIntroduceFragment;
import com.zalvatec.zalvatec.fragment.DoctorBracesListFragment;

import java.util.ArrayList;
import java.util.List;

public class DisCountDetailActivity2 extends BaseActivity {

    @BindView(R.id.indicatorBar)
    FixedIndicatorView indicatorBar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.braceTypeIg)
    ImageView braceTypeIg;
    @BindView(R.id.braceName)
    TextView braceName;
    @BindView(R.id.braceBand)
    TextView braceBand;
    @BindView(R.id.priceLin)
    LinearLayout priceLin;
    @BindView(R.id.braceIg)
    ImageView braceIg;
    @BindView(R.id.payAdvance)
    TextView payAdvance;
    @BindView(R.id.price)
    TextView price;
    /**
     * Links indicatorBar to mViewPager. It is built once in init and gets a new adapter on each
     * successful load.
     */
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;
    /**
     * Replaced on each showBrace call, which also drops the fragments cached by the previous
     * adapter.
     */
    private TabPagerAdapter pagerAdapter;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private IllustrateDialog loadingDialog = null;
    /**
     * Null until the first successful response, then replaced by each later one. The click
     * listeners and the tab fragments read it.
     */
    private Braces brace = null;
    private Doctor doctor;

    private Context context = this;

    /**
     * Filled with three titles in init. Its size fixes both the tab count and the length of each
     * adapter's fragment cache.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * The id sent to getBracesDetail. It is set from the "braceId" extra in init and again in
     * onNewIntent.
     */
    private String braceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding are done before super.onCreate, so the bound fields are already set
        // by the time the superclass's onCreate runs.
        setContentView(R.layout.activity_discount_detail2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of those the activity
        // was first started with.
        setIntent(intent);
        braceId = intent.getStringExtra("braceId");
        // Goes back to the first tab before the new brace arrives. The adapter, and with it fresh
        // fragments, is replaced once the response comes in.
        mViewPager.setCurrentItem(0);
        noteFragmentStateNotSaved();
    }

    @Override
    protected void init() {
        super.init();
        braceId = getIntent().getStringExtra("braceId");
        tabTitles.add("医生信息");//0
        tabTitles.add("牙套说明");//1
        tabTitles.add("其他牙套");//2
        Resources resources = getResources();
        int mainColor = resources.getColor(R.color.main);
        int mainColor2 = resources.getColor(R.color.f_333333);
        int mainColor3 = resources.getColor(R.color.f_666666);
        // An underline in the main colour, 5 high and 90 wide, drawn under the selected tab.
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(context, mainColor, 5);
        scrollBar.setWidth(90);
        indicatorBar.setScrollBar(scrollBar);
        // Selected tab text uses f_333333 at size 16; the other tabs use f_666666 at size 14.
        indicatorBar.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(mainColor2, mainColor3).setSize(16.0F, 14.0F));
        // Keeps one page on either side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorBar, mViewPager);
        // The first load. The tabs get their adapter once the brace is there (showBrace), so every
        // tab fragment carries the loaded brace as its "braces" argument.
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        // Fetches the brace for the current braceId. Only a non-null success result changes the
        // screen. Failure and unauthorized replies toast the server's message, and exceptions
        // toast the generic request_error string. In those cases the brace already shown, if any,
        // stays.
        YataoApiClient.getInstance().getBracesDetail(braceId, new HttpSubscriber<Braces>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Braces data, String msg) {
                if (data != null) {
                    brace = data;
                    showBrace();
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }
        });
    }

    private void showBrace() {
        setTitleHigh(status);
        if (brace != null) {
            Glide.with(DisCountDetailActivity2.this).load(brace.cover).placeholder(R.drawable.default_img).into(braceIg);
            // Picks the type badge. For id 1 it goes by the material name: the metal icon for 金属,
            // the ceramics icon for 陶瓷, nothing loaded for any other name, and the fixed icon when
            // there is no material. Ids 2, 3 and 4 each have their own icon. Any other id, or a
            // null type, leaves braceTypeIg as it was.
            if (brace.type != null) {
                if (brace.type.id == 1) {
                    if (brace.material != null) {
                        if (brace.material.name.contains("金属")) {
                            Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_icon_metal).placeholder(R.drawable.default_img).into(braceTypeIg);
                        } else if (brace.material.name.contains("陶瓷")) {
                            Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_icon_ceramics).placeholder(R.drawable.default_img).into(braceTypeIg);
                        }
                    } else {
                        Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_fixed).placeholder(R.drawable.default_img).into(braceTypeIg);
                    }
                } else if (brace.type.id == 2) {
                    Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_invisible).placeholder(R.drawable.default_img).into(braceTypeIg);
                } else if (brace.type.id == 3) {
                    Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_lingual).placeholder(R.drawable.default_img).into(braceTypeIg);
                } else if (brace.type.id == 4) {
                    Glide.with(DisCountDetailActivity2.this).load(R.drawable.discount_icon_mrc).placeholder(R.drawable.default_img).into(braceTypeIg);
                }
            }
            doctor = brace.doctor;
            // The title prefers the material name and falls back to the brand name. With neither,
            // braceName keeps whatever text it had.
            if (brace.material != null) {
                braceName.setText(brace.material.name);
            } else if (brace.brand != null) {
                braceName.setText(brace.brand.name);
            }
            if (brace.brand != null) {
                braceBand.setText(brace.brand.name);
            }
            price.setText(brace.price_2);


            // The advance-payment note is shown only when the flag is exactly 1; any other value
            // hides it.
            if (brace.has_discount_pay_in_advance == 1) {
                payAdvance.setVisibility(View.VISIBLE);
                payAdvance.setText(brace.pay_in_advance_discount_desc);
            } else {
                payAdvance.setVisibility(View.GONE);
            }
            // The listener reads the brace field when tapped, not when it is set, so after a
            // reload it books the newest brace along with that brace's doctor.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, getResources().getString(R.string.brace_booking));
                    Intent intent = new Intent();
                    intent.putExtra("doctor", brace.doctor);
                    intent.putExtra("braces", brace);
                    intent.setClass(context, BookDoctorActivity.class);
                    startActivity(intent);
                }
            });
            // Shown only when a hospital exists and has_gift is 1. The button's background is cast
            // to AnimationDrawable and started, so it must be one.
            if (brace.hospital != null && brace.hospital.has_gift == 1) {
                btnGift.setVisibility(View.VISIBLE);
                AnimationDrawable runningAnim = (AnimationDrawable) btnGift.getBackground();
                runningAnim.start();
                btnGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, PicWebviewActivity.class);
                        intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                        startActivity(intent);
                    }
                });
            } else {
                btnGift.setVisibility(View.GONE);
            }

            // With a null list, priceLin is not cleared, so rows from an earlier brace stay in
            // place.
            if (brace.same_type_brace_list != null) {
                showSameTypeBraces();
            }
            // A new adapter means a new, empty fragment cache, so every tab is rebuilt with the
            // brace just loaded.
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            indicatorHelper.setAdapter(pagerAdapter);
        }
    }

    /**
     * Rebuilds priceLin with one inflated row per same-type brace, in list order.
     */
    private void showSameTypeBraces() {
        priceLin.removeAllViews();
        for (int i = 0; i < brace.same_type_brace_list.size(); i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.price_sum_lin, null);
            LinearLayout lin = (LinearLayout) v.findViewById(R.id.contentLin);
            TextView braceCase = (TextView) v.findViewById(R.id.braceCase);
            TextView orginalPrice = (TextView) v.findViewById(R.id.orginalPrice);
            TextView price = (TextView) v.findViewById(R.id.price);
            // Rows alternate colours. For i = 0, (0 + 1) % 2 = 1, so the first row is #DBF7F2, the
            // second #F3FEFB, and so on.
            if ((i + 1) % 2 == 0) {
                lin.setBackgroundColor(Color.parseColor("#F3FEFB"));
            } else {
                lin.setBackgroundColor(Color.parseColor("#DBF7F2"));
            }
            SameTypeBrace sameTypeBrace = brace.same_type_brace_list.get(i);
            braceCase.setText(sameTypeBrace.difficulty_str);
            // Both prices read as "¥" + minimum + "起". For example, an original_price_min of 3000
            // shows ¥3000起.
            orginalPrice.setText("¥" + sameTypeBrace.original_price_min + "起");
            // setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay
            // on for the original price.
            orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            price.setText("¥" + sameTypeBrace.price_min + "起");
            priceLin.addView(v);
        }
    }

    /**
     * Serves the tabs: one text view per title and one lazily created fragment per page.
     */
    private class TabPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Sized from tabTitles when the adapter is built. A slot stays null until its page is
         * first requested.
         */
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
            // Reuses the recycled tab view when one is given. The tab_top layout's root must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 is the doctor info, 1 the brace introduction and 2 the list of other
            // braces. Each fragment is made once per adapter and gets the brace current at that
            // moment as "braces"; later calls return the cached instance.
            Fragment fragment = fragments[position];
            Bundle bundle = new Bundle();
            if (fragment == null) {
                if (position == 0) {
                    fragment = new BraceDetailDoctorInfoFragment();
                } else if (position == 1) {
                    fragment = new BraceDetailIntroduceFragment();
                } else if (position == 2) {
                    fragment = new DoctorBracesListFragment();
                }
                bundle.putSerializable("braces", brace);
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragment;
        }

    }
}
