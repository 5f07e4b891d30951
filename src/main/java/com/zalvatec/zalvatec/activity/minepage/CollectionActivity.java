/*
 * Shows eight collection lists as swipeable pages under a scrolling tab strip, one tab per title.
 * init first fills the title list, then styles the indicator and attaches a tab adapter that
 * builds each page's fragment on first request and keeps it. The adapter's fragment cache is sized
 * from the title count when the adapter is created, so the titles must be in place by then, and
 * init's order keeps this.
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

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.casenew.CaseCollectionFragment;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.fragment.AnswerCollectionFragment;
import com.zalvatec.zalvatec.fragment.ArticleCollectionFragment;
import com.zalvatec.zalvatec.fragment.AskCollectionFragment;
import com.zalvatec.zalvatec.fragment.ConsultCollectionFragment;
import com.zalvatec.zalvatec.fragment.DoctorArticleCollectionFragment;
import com.zalvatec.zalvatec.fragment.ScienceCollectionFragment;
import com.zalvatec.zalvatec.fragment.ThreadCollectionFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    private List<Collection> collections = new ArrayList<>();

    private int currentIndex = 0;

    private IndicatorViewPager indicatorHelper;
    private FragmentTabAdapter adapter;
    private LayoutInflater inflater;
    private List<String> titles = new ArrayList<>();
    @BindView(R.id.indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.status)
    View status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflater is kept for the adapter's tab views. Layout and binding come before
        // super.onCreate so the bound fields exist before the base class's own setup runs.
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Must run before the adapter is created below. With the titles still empty, the fragment
        // cache would get length zero.
        noteFragmentStateNotSaved();
        Resources colorResource = getResources();
        int selectColor = colorResource.getColor(R.color.white);
        int normalColor = colorResource.getColor(R.color.white);
        int topColor = colorResource.getColor(R.color.f_F2F2F2);
        // The indicator bar uses the white select color, is 5 thick and is set to 120 wide.
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplication(), selectColor, 5);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setScrollBar(scrollBar);
        // During a swipe the tab text moves between normalColor and the f_F2F2F2 color, and
        // between sizes 16 and 14.
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(normalColor, topColor).setSize(16.0F, 14.0F));

        // Up to three pages on each side of the current one stay alive off screen.
        mViewPager.setOffscreenPageLimit(3);
        indicatorHelper =new IndicatorViewPager(mIndicator, mViewPager);
        adapter = new FragmentTabAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(adapter);
        setTitleHigh(status);
    }

    /**
     * Adds the eight tab titles. Their order matches the position-to-fragment mapping in
     * getFragmentForPage.
     */
    private void noteFragmentStateNotSaved() {
        titles.add("帖子");
        titles.add("回答");
        titles.add("提问");
        titles.add("案例");
        titles.add("链接");
        titles.add("科普");
        titles.add("咨询");
        titles.add("文章");
    }

    private class FragmentTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Holds each page's fragment by position. Its length is fixed at the title count when the
         * adapter is built.
         */
        private Fragment[] fragments = new Fragment[titles.size()];

        public FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The first request for a position creates its fragment and stores it, and later
            // requests return the same instance. For example, the first call for position 3 yields
            // a new CaseCollectionFragment, and every later call for 3 returns that object.
            // getCount keeps positions within 0 to 7, and each of those has a branch.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                if (position == 0) {
                    fragment = new ThreadCollectionFragment();
                } else if (position == 1) {
                    fragment = new AnswerCollectionFragment();
                } else if (position == 2) {
                    fragment = new AskCollectionFragment();
                } else if (position == 3) {
                    fragment = new CaseCollectionFragment();
                } else if (position == 4) {
                    fragment = new ArticleCollectionFragment();
                }else if (position == 5) {
                    fragment = new ScienceCollectionFragment();
                } else if (position == 6) {
                    fragment = new ConsultCollectionFragment();
                } else if (position == 7) {
                    fragment = new DoctorArticleCollectionFragment();
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
