/*
 * Shows bookings in three swipeable tabs, each a BookingListFragment filtered by a status
 * argument. init first fills tabTitles, then styles the indicator and attaches
 * BookingPagerAdapter. The adapter takes both its page count and its fragment array size from
 * tabTitles, so that order is required. The first tab's title depends on whether the logged-in
 * user is a doctor, but its fragment asks for the pending status in both cases.
 */
package com.zalvatec.zalvatec.activity.minepage;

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
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.fragment.BookingListFragment;

import java.util.ArrayList;
import java.util.List;

public class BookingListActivity extends BaseActivity {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private IndicatorViewPager indicatorViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    private LayoutInflater inflater;
    private BookingPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);

        Resources resources = getResources();
        // Selected text and the slide bar are both white, and unselected text uses f_F2F2F2.
        // Selected text is size 16, the others 14.
        int selectedColor = resources.getColor(R.color.white);
        int fixedTextColor = resources.getColor(R.color.white);
        int unSelectedTextColor = resources.getColor(R.color.f_F2F2F2);
        ColorBar scrollBar = new ColorBar(getApplication(), fixedTextColor, 7);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);

        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedTextColor)
                .setSize(16.0F, 14.0F));
        // A limit of 2 keeps all three pages alive once they are created.
        mViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        pagerAdapter = new BookingPagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        setTitleHigh(status);
    }

    private void noteFragmentStateNotSaved() {
        currentUser = AppPrefs.getLoginUser();
        // is_doctor == 1 picks the doctor's title for the first tab; no login counts as not a
        // doctor.
        if (currentUser != null && currentUser.is_doctor == 1) {
            tabTitles.add("新预约");
        } else {
            tabTitles.add("预约中");
        }
        tabTitles.add("成功");
        tabTitles.add("失效");
    }

    private class BookingPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Sized from tabTitles when the adapter is built, which is why the titles must be added
         * first.
         */
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public BookingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates tab_top only when no view is reused; the layout's root is cast to
                // TextView.
                convertView = inflater.inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each page's fragment is created once and cached with its status argument: 0 is
            // pending, 1 accept and 2 reject.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                fragment = new BookingListFragment();
                Bundle bundle = new Bundle();
                if (position == 0) {
                    bundle.putString("status", "pending");
                } else if (position == 1) {
                    bundle.putString("status", "accept");
                } else if (position == 2) {
                    bundle.putString("status", "reject");
                }
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragment;
        }

    }
}
