/*
 * Part of the stand-in for the andbase library's tab views: a ViewPager whose swiping can be
 * switched off, so that only the tabs change the page.
 */
package com.ab.view.sliding;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class AbViewPager extends ViewPager {

	boolean slidingEnabled = true;

	AbViewPager(Context context) {
		super(context);
		setId(generateViewId());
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
