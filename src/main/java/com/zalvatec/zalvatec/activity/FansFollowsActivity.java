/*
 * Shows a two-page swipeable screen in which an IndicatorViewPager links a tab strip to a
 * ViewPager. initViews fills tabTitles, binds the views, styles the strip with a color bar and a
 * text transition, and then attaches FansFollowsPagerAdapter. The adapter takes its page count and
 * tab labels from tabTitles. Each page is a FansFollowsFragment whose isFans argument is false on
 * the first page and true on the second. addTabTitles has to run before the adapter is built,
 * because the adapter sizes its fragment cache from the title count.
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
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.fragment.FansFollowsFragment;

import java.util.ArrayList;
import java.util.List;

public class FansFollowsActivity extends BaseActivity {

    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private IndicatorViewPager indicatorHelper;
    private FansFollowsPagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    /**
     * List order fixes both tab order and page positions: index 0 is the first tab and the first
     * page.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The inflater is kept in a field because getViewForTab in the inner adapter inflates each
        // tab view with it.
        inflater = getLayoutInflater();

        // The layout is set before super.onCreate; the views are bound to fields later, in
        // initViews, through ButterKnife.
        setContentView(R.layout.activity_fans_follows);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Titles must exist before the adapter below is constructed, because its constructor sizes
        // the fragment array from tabTitles.size(); with an empty list that array would have
        // length zero.
        addTabTitles();

        ButterKnife.bind(this);

        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.white);
        int unSelectColor = resources.getColor(R.color.white);
        int indicatorColor = resources.getColor(R.color.f_F2F2F2);

        ColorBar scrollBar = new ColorBar(getApplication(), selectColor, 7);
        scrollBar.setWidth(100);
        mIndicator.setScrollBar(scrollBar);
        // The current tab's text uses the white color at size 16, and the other tabs use the
        // F2F2F2 color at size 14.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor, indicatorColor).setSize(16.0F, 14.0F));

        // With only two pages, a limit of 2 keeps both fragments attached once they have been
        // created.
        mViewPager.setOffscreenPageLimit(2);

        indicatorHelper = new IndicatorViewPager(mIndicator, mViewPager);

        pagerAdapter = new FansFollowsPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
    }

    private void addTabTitles() {
        tabTitles.add("关注");
        tabTitles.add("粉丝");
    }

    private class FansFollowsPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * A lazily filled cache with one slot per title, so repeated requests for the same
         * position return the same fragment instance.
         */
        private Fragment[] fragments;

        public FansFollowsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            fragments = new Fragment[tabTitles.size()];
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {

            // A passed-in tab view is reused. The cast below requires the root of tab_top to be a
            // TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, parent, false);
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

                // Position 0 gets isFans=false; position 1, and any later position, gets true.
                boolean isFans = position != 0;

                Bundle b = new Bundle();
                b.putBoolean("isFans", isFans);
                fragment.setArguments(b);

                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
