/*
 * Stand-in for the andbase library's AbSlidingTabView: a row of text tabs over a ViewPager of
 * android.app.Fragment pages, made from XML inside an activity or in code inside a fragment.
 */
package com.ab.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingTabView extends LinearLayout {

	private final LinearLayout tabLayout;
	private final AbViewPager viewPager;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private FragmentManager fragmentManager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int textColor = 0xFF000000;
	private int selectColor = 0xFF000000;
	private float textSize;
	private int tabBackgroundResource;
	private int[] tabPadding = { 0, 0, 0, 0 };

	public AbSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		fragmentManager = ((Activity) context).getFragmentManager();
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(HORIZONTAL);
		viewPager = new AbViewPager(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}
		});
	}

	/** Inside a fragment: its pages are that fragment's children. */
	public AbSlidingTabView(Fragment fragment) {
		this(fragment.getActivity(), null);
		fragmentManager = fragment.getChildFragmentManager();
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void addItemViews(List<String> tabTexts, List<Fragment> fragments) {
		viewPager.addTabs(tabLayout, tabTexts, tabs);
		styleTabs();
		viewPager.setAdapter(new AbFragmentPagerAdapter(fragmentManager, fragments));
		selectTab(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setSlidingEnabled(boolean enabled) {
		viewPager.slidingEnabled = enabled;
	}

	public void setTabTextColor(int color) {
		this.textColor = color;
		styleTabs();
	}

	public void setTabSelectColor(int color) {
		this.selectColor = color;
		styleTabs();
	}

	/** The size in pixels of the tab text. */
	public void setTabTextSize(int size) {
		this.textSize = size;
		styleTabs();
	}

	public void setTabBackgroundResource(int resId) {
		this.tabBackgroundResource = resId;
		styleTabs();
	}

	public void setTabLayoutBackgroundResource(int resId) {
		tabLayout.setBackgroundResource(resId);
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		tabPadding = new int[] { left, top, right, bottom };
		styleTabs();
	}

	private void styleTabs() {
		for (TextView tab : tabs) {
			if (textSize > 0) {
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			if (tabBackgroundResource != 0) {
				tab.setBackgroundResource(tabBackgroundResource);
			}
			tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
		}
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == position);
			tabs.get(i).setTextColor(i == position ? selectColor : textColor);
		}
	}
}
