/*
 * Shows weekly work in three tabs backed by WeekWorkFragment instances built with 0, 1 and 2,
 * labelled this week, last week and next week. The fragment list and the tab text list are passed
 * together to addItemViews, so their positions must match. When a page is selected, the matching
 * fragment's handlerTitle receives an empty message with what 1, and the tab view is moved to that
 * position.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.WeekWorkFragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WeekWorkActivity 
 * @Description: 本周工作
 *
 */
public class WeekWorkActivity extends AbActivity {
	/** 滑动标签. */
	private AbSlidingTabView mAbSlidingTabView;
	/** 应用程序全局变量. */
	private MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_hostschedule1);
		application = (MyApplication) abApplication;
		Contents.initTitle(WeekWorkActivity.this, "每周工作");
		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.tabview_hostschedule);
		// A limit of 4 exceeds the three pages, so all three fragments stay attached when
		// switching tabs.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
		final WeekWorkFragment thisWeekFragment  = new WeekWorkFragment(0);
		final WeekWorkFragment lastWeekFragment  = new WeekWorkFragment(1);
		final WeekWorkFragment nextWeekFragment  =new WeekWorkFragment(2);
		// The order here defines the page index used by the switch below: 0 is this week, 1 last
		// week, 2 next week.
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(thisWeekFragment);
		mFragments.add(lastWeekFragment);
		mFragments.add(nextWeekFragment);
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("本周");
		tabTexts.add("上一周");
		tabTexts.add("下一周");
		mAbSlidingTabView.setTabTextColor(Color.BLACK);
		mAbSlidingTabView.setTabTextSize(50);
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8); 
		mAbSlidingTabView.setSlidingEnabled(false);
		
		mAbSlidingTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
		
			public void onPageSelected(int location) {
				// Page positions map to the fragments in the order they were added; any other
				// value falls back to the this-week fragment.
				switch(location){
					case 0:
						thisWeekFragment.handlerTitle.sendEmptyMessage(1);
						break;
					case 1:
						lastWeekFragment.handlerTitle.sendEmptyMessage(1);
						break;
					case 2:
						nextWeekFragment.handlerTitle.sendEmptyMessage(1);
						break;
					default:
						thisWeekFragment.handlerTitle.sendEmptyMessage(1);
						break;
				}
				mAbSlidingTabView.setCurrentItem(location);
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
				
			}
			
			public void onPageScrollStateChanged(int arg0) {
				
				
				
			}
			
		});
	}
}
