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
	/** Whether this drag has started a refresh or a load: one drag starts one at most. */
	private boolean pulled;
	private final int touchSlop;
	private final int pullDistance;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = touchSlop * 3;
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

	/**
	 * Takes the drag over from the list once it passes one touch-slop (the list would take it
	 * there too) when it pulls down at the list's top or up at its end.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			return pullsAtEnd(event.getY() - downY, touchSlop);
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

	/** Whether the finger has moved that far down at the list's top, or up at its end. */
	private boolean pullsAtEnd(float deltaY, int distance) {
		View content = content();
		if (busy || pulled || content == null) {
			return false;
		}
		return deltaY > distance && !content.canScrollVertically(-1) && headerListener != null
				|| deltaY < -distance && !content.canScrollVertically(1) && footerListener != null;
	}

	/** Starts a refresh or a load once the finger has moved far enough at that end of the list. */
	private void pull(float deltaY) {
		if (!pullsAtEnd(deltaY, pullDistance)) {
			return;
		}
		busy = true;
		pulled = true;
		if (deltaY > 0) {
			headerView.setVisibility(VISIBLE);
			headerListener.onHeaderRefresh(this);
		} else {
			footerView.setVisibility(VISIBLE);
			footerListener.onFooterLoad(this);
		}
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
