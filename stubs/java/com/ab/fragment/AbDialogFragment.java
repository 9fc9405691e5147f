/*
 * Stand-in for the andbase library's AbDialogFragment: a DialogFragment that calls its onLoad
 * listener once it is shown and closes on loadFinish.
 */
package com.ab.fragment;

import android.app.DialogFragment;

public class AbDialogFragment extends DialogFragment {

	public interface AbDialogOnLoadListener {
		void onLoad();
	}

	private AbDialogOnLoadListener onLoadListener;
	private boolean loaded;

	public void setAbDialogOnLoadListener(AbDialogOnLoadListener listener) {
		this.onLoadListener = listener;
	}

	/** The load is over: the dialog closes. */
	public void loadFinish() {
		if (getFragmentManager() != null) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!loaded && onLoadListener != null) {
			loaded = true;
			onLoadListener.onLoad();
		}
	}
}
