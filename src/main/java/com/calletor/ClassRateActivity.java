/*
 * Shows three fragment pages in a sliding tab view, each with its own title. The first and third
 * tabs use the same fragment class and differ only by the string given to its constructor. The
 * middle tab uses PKClassRateFragment.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.ClassRateFragment;
import com.calletor.fragment.PKClassRateFragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

public class ClassRateActivity extends AbActivity {

	private AbSlidingTabView mAbSlidingTabView;

	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_classrate);
		application = (MyApplication) abApplication;
		
		Contents.initTitle(this, "学员出勤率");
		
		
		mAbSlidingTabView = (AbSlidingTabView)findViewById(R.id.tabview_classrate);
		// A limit of 4 is more than the three pages, so all fragments are kept once created.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
		
		// The constructor string is the only thing that sets this tab apart from
		// diningRateFragment.
		ClassRateFragment attendanceRateFragment = new ClassRateFragment("getXyList");
		PKClassRateFragment evaluationRateFragment = new PKClassRateFragment();
		ClassRateFragment diningRateFragment = new ClassRateFragment("getXyList5");
		
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(attendanceRateFragment);
		mFragments.add(evaluationRateFragment);
		mFragments.add(diningRateFragment);
		
		// The order must match mFragments, so the titles line up by index with the three fragments
		// added above.
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("到课率");
		tabTexts.add("评课率");
		tabTexts.add("就餐率");
		
		mAbSlidingTabView.setTabTextColor(Color.BLACK);
		mAbSlidingTabView.setTabTextSize(50);
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		
		
		mAbSlidingTabView.addItemViews(tabTexts,mFragments);
		
		
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
	}

}
