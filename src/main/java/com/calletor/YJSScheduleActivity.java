/*
 * Shows graduate course schedules in two tabs, each a YJSScheduFragment built with the code "01"
 * or "02". The fragment list and the tab text list are passed together to addItemViews, so their
 * order must match: the in-service schedule first, then the master's schedule. The tab view is
 * scaled with AbViewUtil and styled like the other sliding-tab screens.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.util.AbViewUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.YJSScheduFragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: YJSScheduleActivity 
 * @Description: 研究生课表
 *
 */
public class YJSScheduleActivity extends AbActivity{
	/** 滑动标签. */
	private AbSlidingTabView mAbSlidingTabView;
	/** 应用程序全局变量. */
	private MyApplication application;
	
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_yjs_schedule);
		application = (MyApplication) abApplication;
			Contents.initTitle(YJSScheduleActivity.this, "研究生课表");
		mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.tabview_yjsschedule);
		AbViewUtil.scaleContentView(mAbSlidingTabView);
		// With only two pages, a limit of 3 keeps both fragments alive when switching between
		// them.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);
		YJSScheduFragment inServiceFragment  = new YJSScheduFragment("01");
		YJSScheduFragment mastersFragment  = new YJSScheduFragment("02");
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(inServiceFragment);
		mFragments.add(mastersFragment);
		
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("在职研究生课表");
		tabTexts.add("硕士研究生课表");
		
		mAbSlidingTabView.setTabTextColor(Color.BLACK);
		mAbSlidingTabView.setTabTextSize(50);
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		// Positions pair up here: fragment 0 gets the first tab text and fragment 1 the second.
		mAbSlidingTabView.addItemViews(tabTexts, mFragments);
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8); 
		
		

	}
}
