/*
 * Shows collected items in two tabs, with a ThreadCollectionFragment at position 0 and a
 * ConsultCollectionFragment at position 1. The titles are filled before the pager adapter is
 * built, because the adapter sizes its fragment cache and its page count from tabTitles.
 * IndicatorViewPager links the Indicator to the ViewPager and gets its tab views and fragments
 * from CollectionTabAdapter. Fragments are created the first time they are needed and then reused
 * from the cache.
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
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.fragment.ConsultCollectionFragment;
import com.zalvatec.zalvatec.fragment.ThreadCollectionFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private IndicatorViewPager tabHelper;
    private LayoutInflater inflater;

    private CollectionTabAdapter pagerAdapter;

    private List<Collection> collections = new ArrayList<>();
    private int selectedTab = 0;
    private List<String> tabTitles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater= getLayoutInflater();
        setContentView(R.layout.activity_collection);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This has to run before CollectionTabAdapter is created, because that adapter's fragment
        // array takes its length from tabTitles.
        loadTabTitles();

        ButterKnife.bind(this);

        Resources resources = getResources();
        int scrollBarHeight = 5;
        int normalColor = resources.getColor(R.color.white);
        int selectedColor = resources.getColor(R.color.white);
        int backgroundColor = resources.getColor(R.color.f_F2F2F2);
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplication(), normalColor, scrollBarHeight);
        scrollBar.setWidth(120);


        mIndicator.setScrollBar(scrollBar);
        mIndicator.setScrollBar(scrollBar);
        // Tab text is styled as the white color at size 16 and the F2F2F2 color at size 14.
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectedColor, backgroundColor)
                .setSize(16.0F, 14.0F));
        // With only two pages, a limit of 3 keeps both fragments alive the whole time.
        mViewPager.setOffscreenPageLimit(3);

        tabHelper=new IndicatorViewPager(mIndicator, mViewPager);
        pagerAdapter = new CollectionTabAdapter(getSupportFragmentManager());
        tabHelper.setAdapter(pagerAdapter);
    }

    private class CollectionTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * One cache slot per title, which is two here. It is sized once, at construction.
         */
        private Fragment[] fragments=new Fragment[tabTitles.size()];

        public CollectionTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }


        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The tab_top layout's root must be a TextView, because the view is cast to
                // TextView below.
                convertView=inflater.inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each fragment is created once per position and cached. Because getCount returns 2,
            // only positions 0 and 1 are ever requested.
            Fragment fragment = fragments[position];
            if(fragment==null) {
                if (position == 0) {
                    fragment = new ThreadCollectionFragment();
                }else if (position == 1) {
                    fragment = new ConsultCollectionFragment();
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    /**
     * Two titles; their order must match the fragment choice by position in getFragmentForPage.
     */
    private void loadTabTitles() {
        tabTitles.add("帖子");
        tabTitles.add("咨询");
    }
}
