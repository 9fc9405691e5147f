/*
 * Hosts three BanHuiWeekFragment pages in an AbSlidingTabView added to the layout. The pages get
 * week offsets 0, -1 and 1, under tabs in that same order. Each page loads its own data; this
 * fragment only styles the tabs and reveals its content after a short delay.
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
 * 班会
 * 
 * 
 */
public class BanHuiFragment extends AbFragment {

	AbSlidingTabView mAbSlidingTabView;
	LinearLayout linearLayout;

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banhui, null);
		linearLayout = (LinearLayout) view
				.findViewById(R.id.ll_fragment_banhui);
		AbViewUtil.scaleContentView(linearLayout);
		mAbSlidingTabView = new AbSlidingTabView(this);
		linearLayout.addView(mAbSlidingTabView);
		// A limit of four covers all three pages, so every week page stays alive while the user
		// switches tabs.
		mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
		// Each offset becomes the week query parameter of that page's request.
		BanHuiWeekFragment lastWeekFragment = new BanHuiWeekFragment(-1);
		BanHuiWeekFragment thisWeekFragment = new BanHuiWeekFragment(0);
		BanHuiWeekFragment nextWeekFragment = new BanHuiWeekFragment(1);
		// 实例化数据
		List<Fragment> mFragments = new ArrayList<Fragment>();
		// The order must match mTabTexts position by position: index 0 is offset 0, index 1 is
		// offset -1 and index 2 is offset 1.
		mFragments.add(thisWeekFragment);
		mFragments.add(lastWeekFragment);
		mFragments.add(nextWeekFragment);
		List<String> mTabTexts = new ArrayList<String>();
		mTabTexts.add("本周");
		mTabTexts.add("上一周");
		mTabTexts.add("下一周");
		/* 设置tab的文字颜色。 */
		mAbSlidingTabView.setTabTextColor(0xFF000000);
		/* 设置tab的文字大小。 */
		mAbSlidingTabView.setTabTextSize(50);
		/* 设置tab被选择后的颜色。 */
		mAbSlidingTabView.setTabSelectColor(Color.rgb(30, 168, 131));
		/* 设置tab的背景图*/
		mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
		/* 设置tab栏的背景图*/
		mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
		/* 添加显示的View集合。 */
		mAbSlidingTabView.addItemViews(mTabTexts, mFragments);
		/* 设置tab的内边距。 */
		mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
		mAbSlidingTabView.setSlidingEnabled(false);
		// The content view is revealed 300 ms after creation rather than after a request, since
		// this fragment fetches nothing itself.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showContentView();
			}
		}, 300);
		return view;
	}

}
