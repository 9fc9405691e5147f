/*
 * Loads one HTML block and shows it in a WebView. onCreate builds a fixed URL with no parameters
 * and shows a loading dialog whose onLoad callback calls initData. initData takes the "NR" field
 * of the first list item in the response and renders it.
 */
package com.calletor;

import android.os.Bundle;
import android.webkit.WebView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanteenActivity extends AbActivity {
	WebView webView;
	MyApplication application;
	
	AbHttpUtil httpUtil;
	
	/**
	 * Set once in onCreate and read later by initData.
	 */
	String url = "";
	
	AbLoadDialogFragment dialogFragment = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_canteen);
		application = (MyApplication) abApplication;
		
		webView = (WebView) findViewById(R.id.web_canteen);
		Contents.initTitle(this, "食堂外卖服务");
		
		
		url = Contents.formateURL("hq", "getHqList4", "");
		
		httpUtil = AbHttpUtil.getInstance(this);
		
		// The request waits for the dialog's onLoad callback; onFinish then closes it whether the
		// request succeeded or failed.
		dialogFragment = AbDialogUtil.showLoadDialog(this,R.drawable.ic_load,"正在加载...");
		dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			@Override
			public void onLoad() {
				initData();
			}
		});
	}
	
	private void initData(){
		httpUtil.get(url,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						dialogFragment.loadFinish();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(CanteenActivity.this, "网络异常:" + content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							boolean isOK = json.getBoolean("success");
							
							// A false "success" only shows a toast, so the WebView stays blank.
							if (!isOK) {
								AbToastUtil.showToast(CanteenActivity.this, "加载失败");
								
							} else {

								JSONArray items = json.getJSONObject("message")
										.getJSONArray("list");
								
								// Only the first element is used. An empty list makes
								// getJSONObject(0) throw JSONException, as does a missing "NR",
								// and both end in the data-error toast.
								JSONObject firstItem = items.getJSONObject(0);
								
								String strHtml = firstItem.getString("NR");
								
								// The HTML is loaded with a null base URL, so relative links in it
								// have no base.
								webView.loadDataWithBaseURL(null, strHtml, "text/html", "utf-8", null);

							}
						} catch (Exception e) {
							AbToastUtil.showToast(CanteenActivity.this, "数据异常");
						}
					}
		});
	}

}
