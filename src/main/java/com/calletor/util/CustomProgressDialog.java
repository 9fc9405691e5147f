/*
 * Builds a centered, themed dialog whose image starts spinning as soon as it is made. Create it
 * through createDialog, because setMessage looks for its text view in the layout that createDialog
 * sets.
 */
package com.calletor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletor.R;

/**
 * 自定义进度对话框：转动的图标和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		// Changing the window's attributes object here is what places the dialog in the center of
		// the screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		ImageView image = (ImageView) dialog.findViewById(R.id.loadingImageView);
		image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_round));
		return dialog;
	}

	public CustomProgressDialog setMessage(String message) {
		TextView text = (TextView) findViewById(R.id.id_tv_loadingmsg);
		text.setText(message);
		// Returning the dialog lets calls chain, for example
		// createDialog(context).setMessage(text).show().
		return this;
	}
}
