/*
 * Hosts three swipeable tabs, each backed by a fragment, under a top indicator with a white
 * sliding bar. init fills tabTitles before building TabAdapter, and this order matters because the
 * adapter sizes its fragment cache from that list when it is constructed. Each position's fragment
 * is created on first request and reused afterwards. Activity results are passed on to the UMeng
 * share API.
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
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.fragment.MyTalkListFragment;
import com.zalvatec.zalvatec.fragment.ReleaseCaseFragment;
import com.zalvatec.zalvatec.fragment.ReleaseForumFragment;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseActivity{

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.status)
    View status;

    private IndicatorViewPager indicatorViewPager;
    private TabAdapter pagerAdapter;
    /**
     * Captured in onCreate and used to inflate each tab header.
     */
    private LayoutInflater inflater;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);
        /******设置tab上指示器的属性********/
        Resources res = getResources();
        int a = res.getColor(R.color.white);
        int b = res.getColor(R.color.white);
        int c = res.getColor(R.color.f_F2F2F2);

        // The sliding bar is white, 7 high and 100 wide. Selected tab text is white at size 16,
        // and the other tabs use f_F2F2F2 at size 14.
        ColorBar scrollBar = new ColorBar(getApplication(), a, 7);
        scrollBar.setWidth(100);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(b, c).setSize(16, 14));
        // With only three pages, a limit of three off-screen pages keeps every tab fragment alive
        // once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        pagerAdapter = new TabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);

        setTitleHigh(status);
    }


    private void noteFragmentStateNotSaved() {
        tabTitles.add("帖子");
        tabTitles.add("说说");
        tabTitles.add("案例");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so its share callbacks receive the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Holds one slot per title, filled lazily by getFragmentForPage.
         */
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            // The cast requires tab_top to inflate a TextView as its root view.
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Position 0 is the forum fragment, 1 the talk list and 2 the case fragment. The
            // instance is stored in fragments, so later calls for the same position return it.
            Fragment fragment = fragments[position];
            if (fragments[position] == null) {
                if (position == 0) {
                    fragment = new ReleaseForumFragment();
                } else if (position == 1) {
                    fragment = new MyTalkListFragment();
                } else if (position == 2) {
                    fragment = new ReleaseCaseFragment();
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
