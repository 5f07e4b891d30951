/*
 * Full-screen first-run intro that shows three inflated pages in a ViewPager, with a row of dot
 * indicators under them. It leaves for MainActivity when the enter button or the third page is
 * tapped. init wires the views and builds the pages before the dots, because the dot array is
 * sized from the page list. As the user swipes, onPageSelected colours the dot for the current
 * page and shows the start layout only on the last page.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.ViewPagerAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class IntroActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/** 开启Activity按钮 */
	private ImageButton enterButton;
	/** Viewpager */
	private ViewPager viewPager;
	/** 底部小点图片 */
	private ImageView pointView;
	/**
	 * Row that receives one dot ImageView per page.
	 */
	private ViewGroup pointContainer;
	/** 底部小点的图片 */
	private ImageView[] pointViews;
	/** 左右切换的页面 */
	private List<View> pageViews;

	private RelativeLayout introLayout;
	/**
	 * Wrapper of the start button; onPageSelected makes it visible on the last page and hides it
	 * on every other page.
	 */
	private FrameLayout startLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request has to come before setContentView, since Android rejects window
		// features once content has been added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intro);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();
		introLayout = (RelativeLayout) findViewById(R.id.introRel);
		startLayout = (FrameLayout) findViewById(R.id.guide_ib_start);
		viewPager = (ViewPager) findViewById(R.id.guide_vp);
		enterButton = (ImageButton) findViewById(R.id.imgBtn);
		// Leaving through this button or through the third page finishes the intro, so Back from
		// MainActivity does not return here.
		enterButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				startActivity(new Intent(IntroActivity.this,
						MainActivity.class));
				finish();
			}
		});
		// Must run before the dots are built: noteFragmentStateNotSaved reads pageViews.size(),
		// and pageViews is null until initViewPager fills it.
		initViewPager();
		noteFragmentStateNotSaved();
	}

	/**
	 * 创建底部小点
	 */
	private void noteFragmentStateNotSaved() {
		pointContainer = (ViewGroup) findViewById(R.id.guide_ll_point);
		// 创建装载底部小点图片的ImageView数组
		pointViews = new ImageView[pageViews.size()];
		// 循环取出小点图片
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(this);
			// Fixed 60x60 pixel size; with three pages this adds three dots, index 0 green and
			// indexes 1 and 2 gray.
			pointView.setLayoutParams(new ViewGroup.LayoutParams(60, 60));// 设置小点的大小
			pointView.setPadding(30, 48, 30, 0);
			pointViews[i] = pointView;
			// 第一个页面需要设置为选中状态，这里采用两张不同的图片
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.green_point);
			} else {
				pointView.setBackgroundResource(R.drawable.gray_point);
			}
			pointContainer.addView(pointViews[i]);
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.guide_vp);
		pageViews = new ArrayList<>();
		getLayoutInflater();
		LayoutInflater inflater=LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.indicator1, null);
		View view2 = inflater.inflate(R.layout.indicator2, null);
		View view3 = inflater.inflate(R.layout.indicator3, null);

		// Tapping anywhere on the last page does the same as the enter button.
		view3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(IntroActivity.this, MainActivity.class));
				finish();
			}
		});
		// The order added here is the swipe order and matches the dot indexes used in
		// onPageSelected.
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);

		// 为ViewPager设置适配器
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(viewPagerAdapter);

		// 设置ViewPager当前页变化事件的监听器
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each pass re-applies green to the selected dot and grays any other dot; e.g. position 1
		// leaves dot 1 green and dots 0 and 2 gray.
		for (int i = 0; i < pageViews.size(); i++) {
			// 要显示在ViewPager的当前位置的小点图片对应当前页面
			pointViews[position]
					.setBackgroundResource(R.drawable.green_point);
			// 其他小点图片设置为未选中状态
			if (position != i) {
				pointViews[i]
						.setBackgroundResource(R.drawable.gray_point);
			}
		}

		// With three pages only position 2 shows the start layout; swiping back to an earlier page
		// hides it again.
		if (position == pageViews.size() - 1) {
			// 开始使用按钮可见
			startLayout.setVisibility(View.VISIBLE);
		}
		else {
			startLayout.setVisibility(View.GONE);
		}
	}
}
