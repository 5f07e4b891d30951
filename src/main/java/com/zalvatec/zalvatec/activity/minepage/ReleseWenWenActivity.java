/*
 * Shows a screen with two pages, answer and ask, in a NoScrollViewPager whose tabs are two text
 * views acting as a segmented control. onCreate binds the views, and init attaches the pager
 * adapter and registers this activity as click listener. onClick then swaps the tab colours and
 * moves the pager.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.NoScrollViewPager;
import com.zalvatec.zalvatec.fragment.ReleseAnswerFragment;
import com.zalvatec.zalvatec.fragment.ReleseAskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布问题 或者回答
 */
public class ReleseWenWenActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.status)
    View status;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.answerTv)
    TextView answerTv;
    @BindView(R.id.aksTv)
    TextView aksTv;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() reads the bound status and mViewPager fields, so the layout and ButterKnife
        // binding must be in place before it runs.
        setContentView(R.layout.activity_relese_wenwen);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        setTitleHigh(status);

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        noteFragmentStateNotSaved();

    }

    /**
     * Only registers this activity as click listener for both tabs and the back button; without it
     * onClick never fires.
     */
    private void noteFragmentStateNotSaved() {

        aksTv.setOnClickListener(this);
        answerTv.setOnClickListener(this);
        back.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The tapped tab gets accent text on a white background and the other gets white text
            // on green; answerTv selects page 0, matching the adapter's order.
            case R.id.answerTv:
                answerTv.setTextColor(Color.parseColor("#36d5b5"));
                answerTv.setBackgroundResource(R.drawable.tab_left_4dp_white);
                aksTv.setTextColor(Color.parseColor("#ffffff"));
                aksTv.setBackgroundResource(R.drawable.tab_right_4dp_green);
                mViewPager.setCurrentItem(0,true);
                break;
            case R.id.aksTv:
                aksTv.setTextColor(Color.parseColor("#36d5b5"));
                aksTv.setBackgroundResource(R.drawable.tab_right_4dp_white);
                answerTv.setTextColor(Color.parseColor("#ffffff"));
                answerTv.setBackgroundResource(R.drawable.tab_left_4dp_green);
                mViewPager.setCurrentItem(1,true);
                break;
        }
    }


    /**
     * Holds both fragments, created eagerly in the constructor. List order fixes the page indices,
     * 0 for ReleseAnswerFragment and 1 for ReleseAskFragment, so getCount is 2 and onClick relies
     * on this order.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new ReleseAnswerFragment());
            fragments.add(new ReleseAskFragment());

        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }



}
