/*
 * Consultation screen: a row of topic tabs over a pager whose every page is a
 * ConsultationFragment, plus a button that opens AddForumActivity in consult mode. The titles list
 * drives the tab count and the size of the adapter's fragment cache, so init fills it before
 * creating TabAdapter. The layout inflater is captured in onCreate and reused by the adapter for
 * every tab view.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.fragment.ConsultationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询
 */

public class ConsultationActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.btn_catalog)
    View btnCatalog;
    @BindView(R.id.btn_add_consultation)
    View btnAddConsultation;

    private IndicatorViewPager indicatorViewPager;
    /**
     * Five titles in display order once init has run. Index i labels tab i.
     */
    private List<String> titles = new ArrayList<>();
    private TabAdapter tabAdapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Captured before super.onCreate so it is ready when the adapter first asks for a tab
        // view.
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_consultation); //绑定布局文件
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init()
    {
        super.init();
        // Must run before TabAdapter is built below, because the adapter sizes its fragment array
        // from titles. With five titles that gives five slots.
        noteFragmentStateNotSaved();

        // Binding after the titles are filled is enough, since nothing up to here touches a bound
        // view.
        ButterKnife.bind(this);

        Resources res = getResources();
        int selectColor = res.getColor(R.color.white);
        int unselectColor = res.getColor(R.color.white);
        int dividerColor = res.getColor(R.color.f_F2F2F2);

        // Indicator bar in selectColor with height 5 and width 60, narrower than the search
        // screen's bar.
        ColorBar scrollBar = new ColorBar(getApplication(), selectColor, 5);
        scrollBar.setWidth(60);
        mIndicator.setScrollBar(scrollBar);
        // The selected tab is drawn in the first color at size 16, and the others in the second
        // color at size 14.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unselectColor, dividerColor).setSize(16, 14));
        // Keeps two pages on each side of the current one alive. For example, on tab 0 pages 0 to
        // 2 are kept, and on tab 2 all five are.
        mViewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);

        btnAddConsultation.setOnClickListener(this);
        btnCatalog.setOnClickListener(this);
    }

    /**
     * Appends the five tab titles. Calling it twice would append duplicates and enlarge the
     * adapter's count.
     */
    private void noteFragmentStateNotSaved()
    {
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < 10; i++)
        {
            Object object = new Object();
            objects.add(object);
        }

        titles.add("全部");
        titles.add("口腔溃疡");
        titles.add("智齿");
        titles.add("洗牙");
        titles.add("正颌外科");

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_add_consultation:
                // The isConsult flag tells AddForumActivity that it was opened from the
                // consultation screen.
                Intent intent = new Intent(ConsultationActivity.this, AddForumActivity.class);
                intent.putExtra("isConsult", true);
                startActivity(intent);
                break;
        }
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
    {
        private Fragment[] fragments;

        public TabAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            fragments = new Fragment[titles.size()];
        }

        @Override
        public int getCount()
        {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container)
        {
            if (convertView == null)
            {
                // A recycled tab view is reused, and tab_top's root must be a TextView for the
                // cast that follows.
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position)
        {
            // Each position gets its own ConsultationFragment on first request, and that instance
            // is returned on every later call for the same position.
            Fragment fragment = fragments[position];
            if (fragment == null)
            {
                fragment = new ConsultationFragment();
            }
            fragments[position] = fragment;
            return fragment;
        }
    }

}
