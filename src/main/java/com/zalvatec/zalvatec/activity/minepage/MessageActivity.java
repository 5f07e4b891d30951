package com.zalvatec.zalvatec.activity.minepage;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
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
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.fragment.MessageFollowedFragment;
import com.zalvatec.zalvatec.fragment.MessageLikeFragment;
import com.zalvatec.zalvatec.fragment.MessageOrderFragment;
import com.zalvatec.zalvatec.fragment.MessageReplyFragment;
import com.zalvatec.zalvatec.fragment.MessageSystemFragment;
import com.zalvatec.zalvatec.fragment.SessionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center with six tabs. The order of tabTitles is the position index shared by the tab
 * views, the fragment factory and the unread counters in onRefreshUi.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.indicator)
    Indicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.status)
    View status;

    private LayoutInflater inflater;
    private IndicatorViewPager indicatorViewPager;
    private MessageState messageState;
    private MessageTabAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<TextView> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        // The layout is set and views bound before super.onCreate, so the bound fields are already
        // filled when the base class runs.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Must run before the adapter is built. MessageTabAdapter sizes its fragment cache from
        // tabTitles at construction, and an empty list would leave a zero-length array.
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);
        Resources resources = getResources();
        int selectBarColor = resources.getColor(R.color.main);
        int textSelectColor = resources.getColor(R.color.praise_item_default);
        int textUnselectColor = resources.getColor(R.color.tab_font_unselected);
        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplication(), selectBarColor, 5);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(textSelectColor, textUnselectColor).setSize(16.0F, 14.0F));
        // There are six pages and no page is more than five away from another, so a limit of 6
        // keeps every created page alive.
        mViewPager.setOffscreenPageLimit(6);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        pagerAdapter = new MessageTabAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        setTitleHigh(status);
    }

    private void noteFragmentStateNotSaved() {
        tabTitles.add("回复");
        tabTitles.add("点赞");
        tabTitles.add("关注");
        tabTitles.add("预约");
        tabTitles.add("客服");
        tabTitles.add("系统");
        // This can be null when the intent has no "msgEntity"; the tabs then show no badges.
        messageState = (MessageState) getIntent().getSerializableExtra("msgEntity");
    }

    private class MessageTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * The size is fixed at construction, so titles added later have no slot.
         */
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public MessageTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Recycled tabs keep their earlier drawable, so each branch below either sets it or
            // clears it.
            TextView tab = (TextView) (convertView == null ? inflater.inflate(R.layout.tab_top, container, false) : convertView);
            tabViews.add(tab);
            if (messageState != null) {
                if (position == 0) {
                    if (messageState.comment_unread != 0) {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shape_circle_red), null);
                        // The extra horizontal padding makes room for the red dot drawn on the
                        // right.
                        tab.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                    } else {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else if (position == 1) {
                    if (messageState.like_unread != 0) {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shape_circle_red), null);
                        tab.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                    } else {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else if (position == 2) {
                    if (messageState.follow_unread != 0) {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shape_circle_red), null);
                        tab.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                    } else {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else if (position == 3) {
                    if (messageState.booking_unread != 0) {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shape_circle_red), null);
                        tab.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                    } else {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else if (position != 4 && position == 5) {
                    if (messageState.system_message_unread != 0) {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shape_circle_red), null);
                        tab.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                    } else {
                        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }
            tab.setText(tabTitles.get(position));
            return tab;
        }

        public int dpToPx(float dipValue) {
            // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at
            // density 2.75 gives 27.5, plus 0.5 is 28.
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics()) + 0.5);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each position's fragment is created once and then reused from the cache.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                if (position == 0) {
                    fragment = new MessageReplyFragment();
                } else if (position == 1) {
                    fragment = new MessageLikeFragment();
                } else if (position == 2) {
                    fragment = new MessageFollowedFragment();
                } else if (position == 3) {
                    fragment = new MessageOrderFragment();
                } else if (position == 4) {
                    fragment = new SessionFragment();
                } else if (position == 5) {
                    fragment = new MessageSystemFragment();
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. This check avoids a second registration,
        // which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Decrements the unread counter of the tab the event refers to and refreshes the tabs.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder messageStateHolder) {
        // count is a tab position, not a quantity. Position 4 has no counter, and values outside 0
        // to 5 change nothing.
        int count = messageStateHolder.count;
        if (count == 0) {
            // Counters are only decremented while positive, so they never drop below zero here.
            if (messageState.comment_unread > 0) {
                messageState.comment_unread = messageState.comment_unread - 1;
            }
        } else if (count == 1) {
            if (messageState.like_unread > 0) {
                messageState.like_unread = messageState.like_unread - 1;
            }
        } else if (count == 2) {
            if (messageState.follow_unread > 0) {
                messageState.follow_unread = messageState.follow_unread - 1;
            }
        } else if (count == 3) {
            if (messageState.booking_unread > 0) {
                messageState.booking_unread = messageState.booking_unread - 1;
            }
        } else if (count == 4) {
            // do nothing
        } else if (count == 5) {
            if (messageState.system_message_unread > 0) {
                messageState.system_message_unread = messageState.system_message_unread - 1;
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

}
