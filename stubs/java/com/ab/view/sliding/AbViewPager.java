/*
 * Part of the stand-in for the andbase library's tab views: a ViewPager whose swiping can be
 * switched off, so that only the tabs change the page, and that makes the tabs over it.
 */
package com.ab.view.sliding;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class AbViewPager extends ViewPager {

	boolean slidingEnabled = true;

	AbViewPager(Context context) {
		super(context);
		setId(generateViewId());
	}

	/** Adds a text tab a title to the tab row, each turning the pager to its page when tapped. */
	void addTabs(LinearLayout tabLayout, List<String> titles, List<TextView> tabs) {
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
				}
			});
			tabs.add(tab);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return slidingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return slidingEnabled && super.onTouchEvent(event);
	}
}
