/*
 * Stand-in for the andbase library's AbPullToRefreshView: wraps a list; pulling down at its top
 * calls the header listener, pulling up at its end calls the footer listener, and the finish
 * calls end them.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private TextView headerView;
	private TextView footerView;
	private float downY;
	private boolean busy;
	private final int pullDistance;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
		headerView = statusView("正在刷新...");
		footerView = statusView("正在加载...");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(headerView, 0);
		addView(footerView);
	}

	private TextView statusView(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		view.setVisibility(GONE);
		return view;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		this.footerListener = listener;
	}

	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			return pull(event.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			pull(event.getY() - downY);
		}
		return true;
	}

	/** Starts a refresh or a load once the finger has moved far enough at that end of the list. */
	private boolean pull(float deltaY) {
		View content = content();
		if (busy || content == null) {
			return false;
		}
		if (deltaY > pullDistance && !content.canScrollVertically(-1) && headerListener != null) {
			busy = true;
			headerView.setVisibility(VISIBLE);
			headerListener.onHeaderRefresh(this);
			return true;
		}
		if (deltaY < -pullDistance && !content.canScrollVertically(1) && footerListener != null) {
			busy = true;
			footerView.setVisibility(VISIBLE);
			footerListener.onFooterLoad(this);
			return true;
		}
		return false;
	}

	public void onHeaderRefreshFinish() {
		busy = false;
		headerView.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		busy = false;
		footerView.setVisibility(GONE);
	}
}
