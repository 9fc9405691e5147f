/*
 * Shows the timetable as three tabs in a sliding tab view, one fragment per week. Three
 * HostScheduWeek0Fragment instances are built with the arguments -1, 0 and 1 and are held as last,
 * this and next week. The current week is added as the first tab, followed by the previous week
 * and then the next week.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.HostScheduWeek0Fragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

public class HostScheduleActivity extends AbActivity {
	private AbSlidingTabView mAbSlidingTabView;
	private MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_hostschedule1);
		application = (MyApplication) abApplication;
		Contents.initTitle(this, "主体班课表");
		mAbSlidingTabView = (AbSlidingTabView)findViewById(R.id.tabview_hostschedule);
		// A limit of 4 is more than the two neighbours any page can have among three pages, so all
		// three week pages stay alive while the user switches tabs.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
		HostScheduWeek0Fragment lastWeekFragment = new HostScheduWeek0Fragment(-1);
		HostScheduWeek0Fragment thisWeekFragment = new HostScheduWeek0Fragment(0);  
		HostScheduWeek0Fragment nextWeekFragment = new HostScheduWeek0Fragment(1);
		
		List<Fragment> mFragments = new ArrayList<Fragment>();
		// The fragment list and tabTexts are built in the same order: this week, last week, next
		// week.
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
		
	}
	
}
