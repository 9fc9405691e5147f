/*
 * Copies its horizontal offset onto a partner scroll view every time it scrolls, so a table header
 * and its body stay aligned.
 */
package com.calletor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动视图：setScrollView 给出的另一视图随它一起滚动（表头与表体同步）。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private HorizontalScrollView partner;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(HorizontalScrollView view) {
		this.partner = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Skipping when the partner is already at l stops two views that are paired with each
		// other from echoing scrolls back and forth; with no partner set, nothing happens.
		if (partner != null && partner.getScrollX() != l) {
			partner.scrollTo(l, t);
		}
	}
}
