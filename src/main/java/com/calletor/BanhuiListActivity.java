/*
 * Hosts two fragment pages in a sliding tab view with a title for each. The tab titles and
 * fragments are passed as two parallel lists, so position i in one labels position i in the other.
 */
package com.calletor;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.BanBanFragment;
import com.calletor.fragment.BanHuiFragment;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

public class BanhuiListActivity extends AbActivity {

	private AbSlidingTabView mAbSlidingTabView;

	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_banhui);
		application = (MyApplication) abApplication;
		Contents.initTitle(this, "办班办会");
		
		
		
		mAbSlidingTabView = (AbSlidingTabView)findViewById(R.id.tabview_banhui);
		// The limit of 3 is more than the two pages, so both fragments stay alive after creation
		// instead of being destroyed when swiped away.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(3);
		
		BanBanFragment banBanFragment = new BanBanFragment(this);
		BanHuiFragment banHuiFragment = new BanHuiFragment();	
		
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(banBanFragment);
		mFragments.add(banHuiFragment);
		
		// The order must match mFragments: the first title labels banBanFragment and the second
		// labels banHuiFragment.
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add("月计划");
		tabTexts.add("周安排");
		
		mAbSlidingTabView.setTabTextColor(Color.BLACK);
		mAbSlidingTabView.setTabTextSize(50);
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		
		
		mAbSlidingTabView.addItemViews(tabTexts,mFragments);
		
		
		mAbSlidingTabView.setTabPadding(0, 0, 0, 0);
	}

}
