/*
 * Stand-in for the andbase library's AbFragment: shows a load view (icon and message) until
 * showContentView, and calls the onLoad listener once the content view is made.
 */
package com.ab.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class AbFragment extends Fragment {

	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	private AbFragmentOnLoadListener onLoadListener;
	private int loadDrawable;
	private String loadMessage = "";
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
		loadView = AbLoadDialogFragment.loadView(getActivity(), loadDrawable, loadMessage);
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

	/** The stand-in shows no refresh view, so its icon and message are not kept. */
	public void setRefreshDrawable(int resId) {
	}

	public void setRefreshMessage(String message) {
	}
}
