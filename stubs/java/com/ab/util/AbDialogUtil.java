/*
 * Stand-in for the andbase library's AbDialogUtil: the load dialog, a message dialog and a full
 * screen dialog.
 */
package com.ab.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbLoadDialogFragment;

public class AbDialogUtil {

	/** Shows a load dialog; its onLoad listener is called once it is on screen. */
	public static AbLoadDialogFragment showLoadDialog(Context context, int indeterminateDrawable,
			String message) {
		AbLoadDialogFragment fragment = new AbLoadDialogFragment();
		fragment.setIndeterminateDrawable(indeterminateDrawable);
		fragment.setMessage(message);
		fragment.show(((Activity) context).getFragmentManager(), "load_dialog");
		return fragment;
	}

	public static AlertDialog showAlertDialog(Context context, String message) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** Shows the view over the whole screen; a tap on it closes the dialog. */
	public static Dialog showFullScreenDialog(View view) {
		final Dialog dialog = new Dialog(view.getContext(),
				android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		dialog.setContentView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}
}
