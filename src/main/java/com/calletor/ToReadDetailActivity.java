/*
 * Shows one web page: a WebView made in code, with no layout file, fills the AbActivity content
 * area, and Contents.initTitle gives the title bar a back arrow that closes the screen.
 */
package com.calletor;

import android.os.Bundle;
import android.webkit.WebView;

import com.ab.activity.AbActivity;
import com.calletor.util.Contents;

/**
 * 待办待阅详情：标题栏显示事项名称，页面打开事项地址（由 BackLogFragment 传入 title 和 url）。
 */
public class ToReadDetailActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setAbContentView(webView);
		Contents.initTitle(this, getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
