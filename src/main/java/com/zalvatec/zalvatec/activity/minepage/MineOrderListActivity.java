/*
 * Shows the user's orders as five swipeable tabs (all, awaiting payment, awaiting use, used,
 * refund) over a ViewPager. A colored slide bar marks the current tab, and the selected tab's text
 * grows and changes color. Each tab hosts an OrderAllFragment that differs only in the "state"
 * argument it receives. The titles list is the shared source for the tab count, the tab labels and
 * the size of the adapter's fragment cache.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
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

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.fragment.order.OrderAllFragment;

import java.util.ArrayList;
import java.util.List;

public class MineOrderListActivity extends BaseActivity {

    @BindView(R.id.indicatorHome)
    FixedIndicatorView indicatorBar;
    @BindView(R.id.viewPagerHome)
    ViewPager mViewPager;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.status)
    View status;
    /**
     * Held as a field so the inner adapter can inflate tab views with it.
     */
    private Context context = this;
    private IndicatorViewPager indicatorViewPager;
    private List<String> titles = new ArrayList<>();
    private OrderTabAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_order_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // Titles must be filled before the adapter is built below, because the adapter sizes its
        // fragment array from titles.size() at construction; an empty list there would give a
        // zero-length array.
        noteFragmentStateNotSaved();
        Resources resources = getResources();
        int selectBarColor = resources.getColor(R.color.main);
        int textSelectColor = resources.getColor(R.color.main);
        int textUnselectColor = resources.getColor(R.color.f_9D9EA7);
        // The bar is drawn in the main color, and its width is fixed to the dp_45 dimension
        // instead of following each tab's width.
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(context, selectBarColor, 5);
        scrollBar.setWidth(resources.getDimensionPixelOffset(R.dimen.dp_45));
        indicatorBar.setScrollBar(scrollBar);
        // Selected tab text uses the main color at size 16; the other tabs use the f_9D9EA7 color
        // at size 14.
        indicatorBar.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(textSelectColor, textUnselectColor).setSize(16.0F, 14.0F));

        // Keeps two pages on each side of the current one alive, so with five tabs, pages 0 to 4
        // all stay loaded while the middle tab is shown.
        mViewPager.setOffscreenPageLimit(2);

        indicatorViewPager = new IndicatorViewPager(indicatorBar, mViewPager);
        pagerAdapter = new OrderTabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    private void noteFragmentStateNotSaved() {
        titles.add("全部");
        titles.add("待支付");
        titles.add("待使用");
        titles.add("已使用");
        titles.add("退款");
    }

    private class OrderTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Caches one fragment per tab, so each page's fragment is created only once per adapter.
         */
        private Fragment[] fragments = new Fragment[titles.size()];

        public OrderTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The root of tab_top must be a TextView, since the view is cast to one below; a
                // recycled view is reused as is.
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            Bundle bundle = new Bundle();
            if (fragment == null) {
                // Tab positions map to order state codes 0, 1, 7, 8 and 11 in title order, and
                // only positions 0 through 4 are mapped, matching the five titles.
                if (position == 0) {
                    fragment = new OrderAllFragment();
                    bundle.putInt("state", 0);
                } else if (position == 1) {
                    fragment = new OrderAllFragment();
                    bundle.putInt("state", 1);
                } else if (position == 2) {
                    fragment = new OrderAllFragment();
                    bundle.putInt("state", 7);
                } else if (position == 3) {
                    fragment = new OrderAllFragment();
                    bundle.putInt("state", 8);
                } else if (position == 4) {
                    fragment = new OrderAllFragment();
                    bundle.putInt("state", 11);
                }
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragment;
        }
    }
}
