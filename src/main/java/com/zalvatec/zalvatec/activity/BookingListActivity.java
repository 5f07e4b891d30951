/*
 * Shows booking lists in three tabs, each one a BookingListFragment whose "status" argument is
 * pending, accept or reject depending on its position. Only the first tab title depends on the
 * stored login user: it reads differently when is_doctor is 1. The titles are filled before the
 * pager adapter is built, because the adapter sizes its fragment cache and its page count from
 * tabTitles. The Indicator and the ViewPager are linked through IndicatorViewPager, which gets its
 * tab views and fragments from BookingTabAdapter.
 */
package com.zalvatec.zalvatec.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.fragment.BookingListFragment;

import java.util.ArrayList;
import java.util.List;

public class BookingListActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    private IndicatorViewPager tabHelper;
    private BookingTabAdapter pagerAdapter;
    private LayoutInflater inflater;
    private User currentUser;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflater is kept so the adapter can inflate its tab views later.
        inflater= getLayoutInflater();
        setContentView(R.layout.activity_reservation);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // This has to run before BookingTabAdapter is created, because that adapter's fragment
        // array takes its length from tabTitles when it is constructed.
        loadTabTitles();

        ButterKnife.bind(this);
        Resources resources = getResources();
        int scrollBarHeight = 7;
        int normalColor = resources.getColor(R.color.white);
        int selectedColor = resources.getColor(R.color.white);
        int backgroundColor = resources.getColor(R.color.f_F2F2F2);
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplication(), normalColor, scrollBarHeight);
        scrollBar.setWidth(120);


        mIndicator.setScrollBar(scrollBar);
        // Tab text is styled as the white color at size 16 and the F2F2F2 color at size 14.
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectedColor, backgroundColor)
                .setSize(16.0F, 14.0F));
        // A limit of 2 around any page covers all three tabs, so none of their fragments is torn
        // down while swiping.
        mViewPager.setOffscreenPageLimit(2);

        tabHelper=new IndicatorViewPager(mIndicator, mViewPager);
        pagerAdapter = new BookingTabAdapter(getSupportFragmentManager());
        tabHelper.setAdapter(pagerAdapter);
    }

    private class BookingTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * One cache slot per title, which is three here. It is sized once, so any titles added
         * later would not get a slot.
         */
        private Fragment[] fragments=new Fragment[tabTitles.size()];

        public BookingTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }


        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The tab_top layout's root must be a TextView, because the view is cast to TextView
            // below.
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each position's fragment is created once and then reused, with positions 0, 1 and 2
            // mapped to "pending", "accept" and "reject".
            Fragment fragment = fragments[position];
            if(fragment==null) {
                fragment = new BookingListFragment();

                Bundle bundle=new Bundle();
                if (position == 0) {
                    bundle.putString("status","pending");
                }else if (position == 1) {
                    bundle.putString("status","accept");
                }else if (position == 2) {
                    bundle.putString("status","reject");
                }
                fragment.setArguments(bundle);

                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    private void loadTabTitles() {
        currentUser= AppPrefs.getLoginUser();
        // A null user falls into the else branch, so a user who is not logged in gets the same
        // title as a non-doctor.
        if (currentUser != null && currentUser.is_doctor==1) {
            tabTitles.add("新预约");
        } else {
            tabTitles.add("预约中");
        }
        tabTitles.add("成功");
        tabTitles.add("失效");
    }
}
