/*
 * Search screen with one keyword box shared by two tabbed result pages. The tab strip and pager
 * are built from the titles list, and each page is a fragment that is created on first request and
 * then cached. The activity runs no query itself. When the keyboard's search action fires or the
 * search view is tapped, it posts a SubtitleHolder carrying the current keyword text on the
 * default EventBus, and the tab fragments that subscribe receive it. Views are bound in onCreate
 * before super.onCreate runs.
 */
package com.zalvatec.zalvatec.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.SubtitleHolder;
import com.zalvatec.zalvatec.fragment.ConsultSearchFragment;
import com.zalvatec.zalvatec.fragment.WenWenSearchFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class ConsultSearchActivity2 extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.search)
    View search;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab titles. Their count sets both the number of tabs and the length of the adapter's
     * fragment cache, so the list must be filled before SearchTabAdapter is constructed.
     */
    private List<String> titles = new ArrayList<>();
    private LayoutInflater inflater;
    private IndicatorViewPager indicatorViewPager;
    private SearchTabAdapter tabAdapter;
    /**
     * init copies this into the keyword box as its starting text.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Layout and bindings are set up before super.onCreate, so the bound fields are non-null
        // by the time any base-class code in onCreate runs.
        setContentView(R.layout.activity_consult_search2);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init()
    {
        super.init();

        ButterKnife.bind(this);

        // Builds the tabs before the listeners are attached. It appends to titles, so a second
        // call would duplicate every tab.
        noteFragmentStateNotSaved();

        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {

                // Action id 0 is also the value an editor reports when Enter is pressed on a
                // hardware keyboard, so both Enter and the soft keyboard's search key start a
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0)
                {
                    // Records an analytics event whose id is the string resource, then hides the
                    // soft keyboard.
                    MobclickAgent.onEvent(ConsultSearchActivity2.this, getResources().getString(R.string.consult_list_search));
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0); //强制隐藏键盘

                    // The keyword is sent as typed, untrimmed and possibly empty, so subscribers
                    // must handle blank text.
                    SubtitleHolder holder = new SubtitleHolder();
                    holder.subtitle = keyword.getText().toString();
                    EventBus.getDefault().post(holder);
                }
                // Returning false leaves the action unconsumed, so the editor's own default
                // handling still runs after the event is posted.
                return false;
            }
        });
        keyword.setText(searchText);
        search.setOnClickListener(this);

        back.setOnClickListener(this);
    }

    private void noteFragmentStateNotSaved()
    {
        setTitleHigh(status);

        titles.add("咨询");
        titles.add("问问");

        inflater = getLayoutInflater();
        Resources res = getResources();

        int selectColor = res.getColor(R.color.white);
        int unselectColor = res.getColor(R.color.white);
        int dividerColor = res.getColor(R.color.f_F2F2F2);
        // Indicator bar drawn in selectColor with height 5, then given width 120.
        ColorBar scrollBar = new ColorBar(getApplication(), selectColor, 5);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setScrollBar(scrollBar);
        // Tab text color moves between the first color for the selected tab and the second for the
        // others as the pager scrolls. Text size is 16 for the selected tab and 14 for the rest.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unselectColor, dividerColor).setSize(16, 14));
        // Keeps one page on each side of the current one alive, so with two tabs both fragments
        // stay attached once they are created.
        mViewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // The adapter's constructor sizes its fragment array from titles.size(), which is two
        // here, so titles must already be filled.
        tabAdapter = new SearchTabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Same event as the keyboard action, but without the analytics call or hiding the
            // keyboard.
            case R.id.search:
                SubtitleHolder holder = new SubtitleHolder();
                holder.subtitle = keyword.getText().toString();
                EventBus.getDefault().post(holder);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Supplies a tab view and a page fragment for each index of titles, reading the activity's
     * titles and inflater.
     */
    private class SearchTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
    {
        private Fragment[] fragments;

        public SearchTabAdapter(FragmentManager fragmentManager)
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
                // A recycled tab view is reused, and only a missing one is inflated. The root of
                // tab_top must be a TextView for the cast below.
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position)
        {
            // Each slot is filled once and then returned on later calls, so swiping back yields
            // the same instance. Position 0 maps to ConsultSearchFragment and position 1 to
            // WenWenSearchFragment.
            Fragment fragment = fragments[position];
            if (fragment == null)
            {
                if (position == 0)
                    fragment = new ConsultSearchFragment();
                else if (position == 1)
                    fragment = new WenWenSearchFragment();
            }
            fragments[position] = fragment;
            return fragment;
        }
    }
}
