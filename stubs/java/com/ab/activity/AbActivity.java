/*
 * Stand-in for the andbase library's AbActivity (the library is served by no registry): an
 * Activity whose window shows an AbTitleBar above the content set with setAbContentView.
 */
package com.ab.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends Activity {

	/** The application object, as the library hands it to its activities. */
	public Application abApplication;

	private AbTitleBar titleBar;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		abApplication = getApplication();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new AbTitleBar(this);
		contentLayout = new FrameLayout(this);
		root.addView(titleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(contentLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/** Inflates the layout into the content area below the title bar. */
	public void setAbContentView(int layoutResID) {
		contentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
	}

	public void setAbContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	public AbTitleBar getTitleBar() {
		return titleBar;
	}
}
