/*
 * Hosts a pager with two tabs titled 帖子 and 说说, backed by ReleaseForumFragment and
 * MyTalkListFragment, with a scroll-bar indicator above the pages. initView fills the tab titles,
 * binds the views and styles the indicator. It then attaches ReleasePagerAdapter, which supplies a
 * label view for each tab and creates each page's fragment the first time it is requested. The
 * titles list sets both the tab count and the size of the adapter's fragment cache.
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
import com.zalvatec.zalvatec.fragment.MyTalkListFragment;
import com.zalvatec.zalvatec.fragment.ReleaseForumFragment;

import java.util.ArrayList;
import java.util.List;

public class ReleaseActivity extends BaseActivity {
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.indicator)
	Indicator mIndicator;

	private LayoutInflater inflater;
	private IndicatorViewPager indicatorPager;
	private ReleasePagerAdapter pagerAdapter;

	private List<String> tabTitles = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inflater is kept for getViewForTab, which inflates each tab label.
		inflater = getLayoutInflater();
		setContentView(R.layout.activity_release);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {
		super.initView();
		// The titles must be filled before the adapter is built, because the adapter sizes its
		// fragment array from tabTitles at construction. An empty list would give a zero-length
		// array.
		initTabTitles();
		ButterKnife.bind(this);

		Resources res = getResources();
		int scrollBarColor = res.getColor(R.color.white);
		int colorSelectedText = res.getColor(R.color.white);
		int colorUnselectedText = res.getColor(R.color.f_F2F2F2);

		ColorBar indicatorView = new ColorBar(getApplication(),
				scrollBarColor, 7);
		indicatorView.setWidth(100);
		mIndicator.setScrollBar(indicatorView);
		// The selected tab's text is white at size 16, and the other tab uses f_F2F2F2 at size 14.
		mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(colorSelectedText,
				colorUnselectedText).setSize(16.0F, 14.0F));

		// A limit of 3 is more than the two pages, so both fragments stay alive while swiping.
		mViewPager.setOffscreenPageLimit(3);
		indicatorPager = new IndicatorViewPager(mIndicator, mViewPager);
		pagerAdapter = new ReleasePagerAdapter(getSupportFragmentManager());
		indicatorPager.setAdapter(pagerAdapter);
	}

	private void initTabTitles() {
		tabTitles.add("帖子");
		tabTitles.add("说说");
	}



	private class ReleasePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Sized once from tabTitles, so a title added after construction would have no slot here.
		 */
		private Fragment[] fragments = new Fragment[tabTitles.size()];

		public ReleasePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabTitles.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_top, parent,
						false);
			}

			// The cast requires the root of tab_top to be a TextView.
			TextView textView = (TextView) convertView;
			textView.setText(tabTitles.get(position));

			return convertView;
		}

		@Override
		public  Fragment getFragmentForPage(int position) {
			Fragment fragment = fragments[position];

			// Fragments are created lazily and cached by position. Any position other than 0 or 1
			// would store null in the cache.
			if (fragment == null) {
				switch (position) {
					case 0:
						fragment = new ReleaseForumFragment();
						break;
					case 1:
						fragment = new MyTalkListFragment();
						break;
				}

				fragments[position] = fragment;
			}

			return fragment;
		}
	}
}
