/*
 * Shows three weekly schedule pages under tabs, each a YJSWeekScheduleFragment given a week offset
 * of -1, 0 or 1 and the same type. Fragments and tab titles are paired by list position, with the
 * current week first. The content view is revealed after a short delay.
 */
package com.calletor.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ab.fragment.AbFragment;
import com.ab.util.AbViewUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 研究生课程表
 * 
 *
 */
public class YJSScheduFragment extends AbFragment {

	
	LinearLayout linearLayout;
	
	AbSlidingTabView mAbSlidingTabView;

	// 类型，传给每周课表
	String type = "01";

	/** The system recreates a restored fragment with this constructor. */
	public YJSScheduFragment() {
	}

	/**
	 * type is passed unchanged to each of the three week fragments.
	 */
	public YJSScheduFragment(String type) {
		super();
		this.type = type;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_yjs_schedule, null);

		linearLayout = (LinearLayout) view.findViewById(R.id.ll_fragment_yjs);
		
		AbViewUtil.scaleContentView(linearLayout);
		
		//初始化View
		mAbSlidingTabView = new AbSlidingTabView(this);
		
		linearLayout.addView(mAbSlidingTabView);

		//设置ViewPager的缓存界面数
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);

		//列表
		YJSWeekScheduleFragment lastWeekFragment = new YJSWeekScheduleFragment(-1, type);
		// The offsets -1, 0 and 1 go with the tabs for last week, this week and next week.
		YJSWeekScheduleFragment thisWeekFragment = new YJSWeekScheduleFragment(0, type);
		YJSWeekScheduleFragment nextWeekFragment = new YJSWeekScheduleFragment(1, type);

		//创建要加入ViewPager的fragment
		List<Fragment> mFragments = new ArrayList<Fragment>();
		// This order must match mTabs below (this week, last week, next week), because
		// addItemViews pairs the two lists by index.
		mFragments.add(thisWeekFragment);
		mFragments.add(lastWeekFragment);

		mFragments.add(nextWeekFragment);

		//创建要加入Tab的item
		List<String> mTabs= new ArrayList<String>();
		
		mTabs.add("本周");
		mTabs.add("上一周");
		mTabs.add("下一周");

		//设置Tab的文本颜色
		mAbSlidingTabView.setTabTextColor(Color.BLACK);

		//设置Tab的文本大小
		mAbSlidingTabView.setTabTextSize(50);

		//设置Tab的选中颜色
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));

		//设置Tab的背景
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);

		//设置Tab的布局背景
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

		//加载数据
		mAbSlidingTabView.addItemViews(mTabs, mFragments);

		//设置间距
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);

		//设置是否可以滑动
		mAbSlidingTabView.setSlidingEnabled(false);
		
		/**
		 * 稍微延迟显示
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posted with a 300 ms delay to a Handler on the calling thread's looper, so the
				// content appears after the tab view has been set up.
				showContentView();
			}
		}, 300L);
		
		return view;
	}

}
