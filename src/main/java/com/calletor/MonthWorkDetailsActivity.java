/*
 * Displays one monthly key-work item from Intent extras. The HTML in "content" goes into a
 * WebView, "month" is shown as text and "title" becomes the screen title, while the type-name view
 * is hidden.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.calletor.util.Contents;

/**
 * @ClassName: MonthWorkDetailsActivity.java
 * @Description: 月度重点工作查看
 */
public class MonthWorkDetailsActivity extends AbActivity {

	TextView txtTime;// 时间
	WebView webView;// 工作内容
	TextView txtName;// 类型名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_monthwork_details);
		txtTime = (TextView) findViewById(R.id.tv_monthwork_details_time);
		webView = (WebView) findViewById(R.id.tv_monthwork_details_content);
		txtName = (TextView) findViewById(R.id.tv_monthwork_details_typename);
		txtName.setVisibility(View.GONE);
		Intent intent = getIntent();

		// With a null base URL, the text/html type and utf-8 encoding, the string is rendered as a
		// page.
		webView.loadDataWithBaseURL(null, intent.getStringExtra("content"), "text/html",
				"utf-8", null); 
		String time = intent.getStringExtra("month");		
		txtTime.setText(time);
		
		// The month string is split at its first dash: text before it is the year part and
		// everything after it the month part.
		String year = time.substring(0, time.indexOf("-"));
		String month = time.substring(time.indexOf("-")+1,time.length());
		
		String titleText = "";
		titleText = year+"年"+month+"月重点工作";
	
		Contents.initTitle(MonthWorkDetailsActivity.this, intent.getStringExtra("title"));
	}
}
