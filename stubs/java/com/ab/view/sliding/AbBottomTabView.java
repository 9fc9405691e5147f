/*
 * Stand-in for the andbase library's AbBottomTabView: a ViewPager of android.app.Fragment pages
 * over a row of bottom tabs, each with a normal and a selected icon.
 */
package com.ab.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AbBottomTabView extends LinearLayout {

	private final LinearLayout tabLayout;
	private final AbViewPager viewPager;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private List<Drawable> drawables = new ArrayList<Drawable>();
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int textColor = 0xFF000000;
	private int selectColor = 0xFF000000;
	private int[] drawableBounds;
	private int[] tabPadding = { 0, 0, 0, 0 };

	public AbBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		viewPager = new AbViewPager(context);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(HORIZONTAL);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/** drawables holds two icons a tab, normal then selected. */
	public void addItemViews(List<String> titles, List<Fragment> fragments, List<Drawable> drawables) {
		this.drawables = drawables;
		viewPager.addTabs(tabLayout, titles, tabs);
		setTabPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
		viewPager.setAdapter(new AbFragmentPagerAdapter(
				((Activity) getContext()).getFragmentManager(), fragments));
		selectTab(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setTabTextColor(int color) {
		this.textColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabSelectColor(int color) {
		this.selectColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
		drawableBounds = new int[] { left, top, right, bottom };
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		tabPadding = new int[] { left, top, right, bottom };
		for (TextView tab : tabs) {
			tab.setPadding(left, top, right, bottom);
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			boolean selected = i == position;
			TextView tab = tabs.get(i);
			tab.setSelected(selected);
			tab.setTextColor(selected ? selectColor : textColor);
			if (drawables.size() > 2 * i + 1) {
				Drawable icon = drawables.get(2 * i + (selected ? 1 : 0));
				if (drawableBounds != null) {
					icon.setBounds(drawableBounds[0], drawableBounds[1], drawableBounds[2], drawableBounds[3]);
				}
				tab.setCompoundDrawables(null, icon, null, null);
			}
		}
	}
}
