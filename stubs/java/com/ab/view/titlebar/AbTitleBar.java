/*
 * Stand-in for the andbase library's AbTitleBar: a bar with a logo button, a divider and a
 * title that can open a drop-down view.
 */
package com.ab.view.titlebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private final ImageView logoView;
	private final ImageView logoLineView;
	private final TextView titleTextView;
	private PopupWindow popupWindow;

	public AbTitleBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		logoView = new ImageView(context);
		logoView.setVisibility(GONE);
		logoLineView = new ImageView(context);
		logoLineView.setVisibility(GONE);
		titleTextView = new TextView(context);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextColor(0xFFFFFFFF);
		addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(logoLineView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setLogo(int resId) {
		logoView.setImageResource(resId);
		logoView.setVisibility(VISIBLE);
	}

	public void setLogo(Drawable drawable) {
		logoView.setImageDrawable(drawable);
		logoView.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	public void setLogoLine(int resId) {
		logoLineView.setImageResource(resId);
		logoLineView.setVisibility(VISIBLE);
	}

	public void setLogoOnClickListener(View.OnClickListener listener) {
		logoView.setOnClickListener(listener);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public TextView getTitleTextButton() {
		return titleTextView;
	}

	/** The size is a text size in sp, as TextView.setTextSize(float) takes it. */
	public void setTitleTextSize(int size) {
		titleTextView.setTextSize(size);
	}

	public void setTitleTextBackgroundDrawable(Drawable drawable) {
		titleTextView.setBackground(drawable);
	}

	public void setTitleTextBackgroundResource(int resId) {
		titleTextView.setBackgroundResource(resId);
	}

	public void setTitleTextOnClickListener(View.OnClickListener listener) {
		titleTextView.setOnClickListener(listener);
	}

	/** Tapping the title shows the view in a drop-down below it. */
	public void setTitleTextDropDown(final View view) {
		titleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (view.getParent() instanceof ViewGroup && popupWindow == null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				if (popupWindow == null) {
					popupWindow = new PopupWindow(view, titleTextView.getWidth(),
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
					popupWindow.setOutsideTouchable(true);
				}
				popupWindow.showAsDropDown(titleTextView);
			}
		});
	}

	/** Adds a view at the right end of the bar; it keeps its own height. */
	public void addRightView(View view) {
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void hideWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	/** Places the logo (first gravity) and the title text (second gravity) in their areas. */
	public void setTitleBarGravity(int logoGravity, int titleGravity) {
		((LayoutParams) logoView.getLayoutParams()).gravity = logoGravity;
		titleTextView.setGravity(titleGravity);
		requestLayout();
	}

	/** The bar is at least this high and grows to fit its title. */
	public void setTitleBarHeight(int height) {
		setMinimumHeight(height);
	}
}
