/*
 * Stand-in for the andbase library's AbFragment: shows a load view (icon and message) until
 * showContentView, and calls the onLoad listener once the content view is made.
 */
package com.ab.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbFragment extends Fragment {

	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	private AbFragmentOnLoadListener onLoadListener;
	private int loadDrawable;
	private String loadMessage = "";
	private int refreshDrawable;
	private String refreshMessage = "";
	private View contentView;
	private LinearLayout loadView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setResource();
		FrameLayout root = new FrameLayout(getActivity());
		contentView = onCreateContentView(inflater, container, savedInstanceState);
		if (contentView != null) {
			if (contentView.getParent() instanceof ViewGroup) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			contentView.setVisibility(View.INVISIBLE);
			root.addView(contentView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		loadView = new LinearLayout(getActivity());
		loadView.setOrientation(LinearLayout.VERTICAL);
		loadView.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(getActivity());
		if (loadDrawable != 0) {
			progressBar.setIndeterminateDrawable(getResources().getDrawable(loadDrawable));
		}
		TextView message = new TextView(getActivity());
		message.setText(loadMessage);
		loadView.addView(progressBar);
		loadView.addView(message);
		root.addView(loadView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
		return root;
	}

	/** The fragment's own content; the subclass makes it. */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	/** Called before the views are made, so the subclass can set the load resources. */
	public void setResource() {
	}

	public void showContentView() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
		if (loadView != null) {
			loadView.setVisibility(View.GONE);
		}
	}

	public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
		this.onLoadListener = listener;
	}

	public void setLoadDrawable(int resId) {
		this.loadDrawable = resId;
	}

	public void setLoadMessage(String message) {
		this.loadMessage = message;
	}

	public void setRefreshDrawable(int resId) {
		this.refreshDrawable = resId;
	}

	public void setRefreshMessage(String message) {
		this.refreshMessage = message;
	}
}
