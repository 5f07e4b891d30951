/*
 * Runs one keyword search across nine result pages held in a ViewPager, with a scrollable
 * TabLayout over it. The keyword reaches search() from the keyboard's search key, from the
 * starting intent or from a later intent delivered to the running activity. search() rejects blank
 * input, then swaps in a new ResultPagerAdapter while keeping the tab that was open, and switches
 * the screen from the hint view to the tabs and pager. Tag colours are read once in init from the
 * cached app data and passed to every result page.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchAskrFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchCaseFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchConsultFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchDoctorFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchHospitalFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchScienceFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchTalkFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchThreadFragment;
import com.zalvatec.zalvatec.fragment.home.search.HomeSearchUserFragment;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;

/**
 * Home search: a keyword box over one result tab per content type. Each search builds a new set
 * of result fragments, which read the keyword from their "keyWord" argument. A "tag" extra
 * searches for that tag at once; without it the box waits for input.
 */
public class HomeSearchActivity2 extends BaseActivity {
    /**
     * The titles' order must match the cases in ResultPagerAdapter.getItem. Their count is the
     * number of pages, so adding a tab needs both a title here and a case there.
     */
    private static final String[] TAB_TITLES = {"帖子", "说说", "案例", "科普", "问问", "咨询", "医生", "医院", "用户"};

    private EditText keywordView;
    private TextView hintView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Filled once in init. getItem hands each fragment its own copy, so a fragment that changes
     * its list leaves this one and the other pages untouched.
     */
    private final ArrayList<String> tagColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() looks up every view with findViewById, so it relies on this layout being set
        // first.
        setContentView(R.layout.activity_home_search2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        keywordView = (EditText) findViewById(R.id.search_keyword);
        hintView = (TextView) findViewById(R.id.search_hint);
        tabLayout = (TabLayout) findViewById(R.id.search_tabs);
        viewPager = (ViewPager) findViewById(R.id.search_pager);
        setTitleHigh(findViewById(R.id.search_status));

        // Gson returns null when the cache holds no JSON. A missing cache or a missing colour list
        // leaves tagColors empty, and the pages then get an empty "colorLst".
        AppBaseData appBaseData = new Gson().fromJson(AppPrefs.getAppBaseCache(), AppBaseData.class);
        if (appBaseData != null && appBaseData.tag_color_list_android != null) {
            tagColors.addAll(appBaseData.tag_color_list_android);
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The tabs are built from the adapter's page titles and rebuilt each time search() sets a
        // new adapter, so no tabs need to be added by hand.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key of a hardware keyboard. Returning true
                // consumes the action, so the keyboard takes no further step of its own.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    WindowUtils.hideKeyboard(HomeSearchActivity2.this);
                    // Trimming makes input of only spaces count as empty, so search() shows its
                    // prompt instead of running a search.
                    search(keywordView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        String tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tag)) {
            keywordView.setText(tag);
            // Puts the cursor after the pre-filled tag so the user can keep typing.
            keywordView.setSelection(tag.length());
            search(tag);
        } else {
            // With no tag, the tabs and pager stay hidden until the first search.
            showResults(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so a later getIntent() sees the new tag. An intent without a
        // tag leaves the current results on screen.
        setIntent(intent);
        String tag = intent.getStringExtra("tag");
        if (!TextUtils.isEmpty(tag)) {
            keywordView.setText(tag);
            search(tag);
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        // Keeps the open tab across searches. For example, if page 3 is open and a new keyword is
        // entered, the new adapter opens again on page 3. Before the first search there is no
        // adapter, so it starts at 0.
        int current = viewPager.getAdapter() == null ? 0 : viewPager.getCurrentItem();
        // A new adapter, rather than updating the old one, makes the pager recreate every page
        // with the new keyword in its arguments.
        viewPager.setAdapter(new ResultPagerAdapter(getSupportFragmentManager(), keyword));
        viewPager.setCurrentItem(current, false);
        // Also hides the hint shown before the first search.
        showResults(true);
    }

    private void showResults(boolean show) {
        hintView.setVisibility(show ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private class ResultPagerAdapter extends FragmentStatePagerAdapter {
        private final String keyword;

        ResultPagerAdapter(FragmentManager fm, String keyword) {
            super(fm);
            this.keyword = keyword;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Positions 0 to 7 map one-to-one to the first eight titles. The default branch covers
            // position 8, the last title, since getCount allows no higher position.
            switch (position) {
                case 0:
                    fragment = new HomeSearchThreadFragment();
                    break;
                case 1:
                    fragment = new HomeSearchTalkFragment();
                    break;
                case 2:
                    fragment = new HomeSearchCaseFragment();
                    break;
                case 3:
                    fragment = new HomeSearchScienceFragment();
                    break;
                case 4:
                    fragment = new HomeSearchAskrFragment();
                    break;
                case 5:
                    fragment = new HomeSearchConsultFragment();
                    break;
                case 6:
                    fragment = new HomeSearchDoctorFragment();
                    break;
                case 7:
                    fragment = new HomeSearchHospitalFragment();
                    break;
                default:
                    fragment = new HomeSearchUserFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // The fragments read the keyword under the key "keyWord", so the key's spelling must
            // stay as it is.
            bundle.putString("keyWord", keyword);
            bundle.putStringArrayList("colorLst", new ArrayList<>(tagColors));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Nine pages, one per title.
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
