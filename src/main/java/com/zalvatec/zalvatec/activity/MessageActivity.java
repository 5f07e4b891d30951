/*
 * Shows a two-tab message screen in which an IndicatorViewPager links a tab strip to a ViewPager.
 * initViews fills tabTitles, binds the views, styles the strip, and then attaches
 * MessagePagerAdapter, which takes its page count and tab labels from that list. Position 0 is a
 * MessageReplyFragment and position 1 is a MessageFollowedFragment; each is created on its first
 * request and cached afterwards. The titles have to be added before the adapter is built, because
 * the adapter sizes its cache from them.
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
import com.zalvatec.zalvatec.fragment.MessageFollowedFragment;
import com.zalvatec.zalvatec.fragment.MessageReplyFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private IndicatorViewPager indicatorHelper;
    private MessagePagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The inflater is captured here so that the adapter's getViewForTab can inflate tab views
        // with it.
        inflater = getLayoutInflater();

        setContentView(R.layout.activity_message);

        // The layout is set before super.onCreate; view fields are bound later, inside initViews.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Titles must be present before the adapter is constructed below, because its fragment
        // array is sized from tabTitles.size().
        addTabTitles();

        ButterKnife.bind(this);

        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.white);
        int unSelectColor = resources.getColor(R.color.white);
        int indicatorColor = resources.getColor(R.color.f_F2F2F2);

        // The selected tab gets a white ColorBar of thickness 5 and width 120.
        ColorBar scrollBar = new ColorBar(getApplication(), selectColor, 5);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor, indicatorColor).setSize(16.0F, 14.0F));

        // A limit of 3 is more than the two pages, so both fragments stay attached once they have
        // been created.
        mViewPager.setOffscreenPageLimit(3);

        indicatorHelper = new IndicatorViewPager(mIndicator, mViewPager);

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
    }

    private void addTabTitles() {
        tabTitles.add("回复");
        tabTitles.add("通知");
    }

    @Override
    public void onClick(View v) {

        v.getId();
    }

    private class MessagePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private Fragment[] fragments;

        public MessagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            // One cache slot per title, filled on demand in getFragmentForPage.
            fragments = new Fragment[tabTitles.size()];
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, parent, false);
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
                // Only positions 0 and 1 create a fragment, which matches the two titles that
                // getCount reports.
                if (position == 0) {
                    fragment = new MessageReplyFragment();

                } else if (position == 1) {
                    fragment = new MessageFollowedFragment();
                }

                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
