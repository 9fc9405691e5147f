/*
 * Stand-in for the andbase library's AbLoadDialogFragment: a progress dialog with an icon and a
 * message, closed by loadFinish.
 */
package com.ab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbLoadDialogFragment extends AbDialogFragment {

	private int indeterminateDrawable;
	private String message;

	public void setIndeterminateDrawable(int resId) {
		this.indeterminateDrawable = resId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = loadView(getActivity(), indeterminateDrawable, message);
		layout.setPadding(40, 40, 40, 40);
		return layout;
	}

	/** A progress icon (the drawable, if any) over a message, centred. */
	static LinearLayout loadView(Context context, int indeterminateDrawable, String message) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context);
		if (indeterminateDrawable != 0) {
			progressBar.setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawable));
		}
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(progressBar);
		layout.addView(text);
		return layout;
	}
}
