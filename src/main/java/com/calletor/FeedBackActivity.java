/*
 * Collects a contact string and a feedback text and sends them to the server as one GET request.
 * onCreate loads and scales the layout and finds the two inputs, then initTitle builds a title
 * bar. Its back arrow closes the screen, and its right-hand submit button starts the send.
 * Submitting first shows a loading dialog, and that dialog's load callback runs form. The
 * request's finish callback closes the same dialog, so the dialog field must be set before form
 * runs.
 */
package com.calletor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.util.Contents;

public class FeedBackActivity extends AbActivity {
	
	AbLoadDialogFragment dialogFragment ;
	AbHttpUtil httpUtil;
	EditText txtContact;
	EditText txtContent;
	/**
	 * Rebuilt by form on every submit, just before the request is sent.
	 */
	String url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_feedback);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_feedback_root));
		httpUtil = AbHttpUtil.getInstance(this);
		txtContact = (EditText) findViewById(R.id.et_feedback_contact);
		txtContent = (EditText) findViewById(R.id.et_feedback_content);
		initTitle();
	}

	@SuppressWarnings("deprecation")
	private void initTitle() {
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		AbTitleBar abTitleBar = this.getTitleBar();
		abTitleBar.setLogo(R.drawable.arrow_left);
		abTitleBar.setLogoLine(R.drawable.nav_line);
		abTitleBar.setBackgroundResource(R.drawable.bg);
		abTitleBar.setLogoOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		abTitleBar.setTitleText("意见反馈");
		// Title text size depends on the display width in pixels: a 720-wide display gets 20, a
		// 480-wide one gets 45.
		if(width>500)
			abTitleBar.setTitleTextSize(20);
		else
			abTitleBar.setTitleTextSize(45);	
		
		View view =  LayoutInflater.from(this).inflate(R.layout.feedback_title_right, null);
		Button btn = (Button) view.findViewById(R.id.btn_feedback_complete);
		btn.setText("提 交");
		btn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The dialog is kept in the field so the request's onFinish can call loadFinish on
				// it later.
				dialogFragment = AbDialogUtil.showLoadDialog(FeedBackActivity.this, R.drawable.ic_load, "正在提交") ;
				dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
					@Override
					public void onLoad() {
						form();
					}
				}) ;
			}
		});
		
		abTitleBar.addRightView(view);
	}
	
	
	private void form(){
		String phone = this.txtContact.getText().toString();
		// An empty contact field is sent as a single space rather than as an empty value.
		if(phone==null||phone.equals(""))
			phone  = " ";
		AbRequestParams params = new AbRequestParams();
		params.put("nr", this.txtContent.getText().toString());
		params.put("tjr", "test");
		params.put("phone", phone);
		url  = Contents.formateURL("rs", "addIfsYjfk", "");

		
		httpUtil.get(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// Runs after both success and failure, so the loading dialog closes either way.
				dialogFragment.loadFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				
				AbToastUtil.showToast(FeedBackActivity.this, "提交完成");
				// On success the screen closes; on failure it stays open with the entered text
				// still in place.
				finish();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(FeedBackActivity.this, "提交失败:" + content);
			}
			
			
		});
	
	}

}
