/*
 * Shows a two-tab pager of follow and fan lists. IndicatorViewPager keeps the tab strip and the
 * ViewPager in step. init fills tabTitles before it builds the adapter, because the adapter sizes
 * its fragment cache from tabTitles when it is constructed. Each tab view is inflated from tab_top
 * and labelled from tabTitles. Each page is a FansFollowsFragment whose isFans argument says which
 * list it shows, and the intent extra currentItem picks the opening tab, defaulting to the first.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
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
import com.zalvatec.zalvatec.fragment.FansFollowsFragment;

import java.util.ArrayList;
import java.util.List;

public class FansFollowsActivity extends BaseActivity {

    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.indicator) Indicator mIndicator;

    @BindView(R.id.status) View status;
    private FansFollowsPagerAdapter pagerAdapter;

    private IndicatorViewPager indicatorPresenter;
    private LayoutInflater layoutInflater;

    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because getViewForTab inflates every tab view with it.
        layoutInflater = getLayoutInflater();
        setContentView(R.layout.activity_fans_follows);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Must run before the adapter is created below, or the adapter's fragment array would be
        // sized from an empty list.
        initTabTitles();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // 0 opens the first tab (follows) and 1 opens the second (fans); 0 is used when the extra
        // is absent.
        int currentItem = intent.getIntExtra("currentItem", 0);
        Resources resources = this.getResources();
        int scrollbarColor = resources.getColor(R.color.white);
        int selectTextColor = resources.getColor(R.color.white);
        int unSelectTextColor = resources.getColor(R.color.f_F2F2F2);
        // The bar under the selected tab is 7 high, and its width is set to 100 on the next line.
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplication(), scrollbarColor, 7);
        scrollBar.setWidth(100);
        mIndicator.setScrollBar(scrollBar);
        // Selected tab text is white at size 16 and unselected text uses f_F2F2F2 at size 14,
        // blended as the pager scrolls.
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(selectTextColor, unSelectTextColor)
                .setSize(16.0f, 14.0f));
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2); //设置页面缓存数量
        indicatorPresenter = new IndicatorViewPager(mIndicator, mViewPager);
        // 设置适配器
        pagerAdapter = new FansFollowsPagerAdapter(getSupportFragmentManager());
        indicatorPresenter.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the pager already has pages to select.
        mViewPager.setCurrentItem(currentItem);
        setTitleHigh(status);
    }

    /**
     * Feeds both the tab strip and the pager from tabTitles, so a tab and its page share the same
     * index.
     */
    private class FansFollowsPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * One cached fragment per title, created lazily in getFragmentForPage. The length is fixed when the
         * adapter is constructed.
         */
        private Fragment fragments[] = new Fragment[tabTitles.size()];

        public FansFollowsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused when one is given; the root of tab_top must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            if (fragment == null) {
                fragment = new FansFollowsFragment();
                // Position 0 is the follows list and gets isFans false; every other position gets
                // true.
                boolean isFans = position != 0;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFans", isFans);
                fragment.setArguments(bundle);
                // Stored so that later calls for the same position return the same fragment
                // instead of a new one.
                fragments[position] = fragment;
            }
            return fragment;
        }

    }

    /**
     * The order of these titles sets the tab order and the isFans mapping in getFragmentForPage.
     */
    private void initTabTitles() {
        tabTitles.add("关注");
        tabTitles.add("粉丝");
    }
}
