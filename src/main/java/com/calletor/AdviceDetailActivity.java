/*
 * Shows one notice in two chained requests. onCreate builds a detail query from the logged-in
 * user's id and the notice id in the intent, then opens a loading dialog whose onLoad callback
 * calls initAdvice. The first response is parsed with Gson: attachment names go into the text view
 * and CONTENT_URL locates the notice body. A second request, started only from the first one's
 * onSuccess, fetches that body as a wrapped JSON string and renders its HTML in the WebView.
 */
package com.calletor;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.AdviceDetails;
import com.calletor.model.AdviceFile;
import com.calletor.util.Contents;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceDetailActivity extends AbActivity {
	
	/**
	 * Filled from the intent extra "id" in onCreate and sent as the pimId query value.
	 */
	String pimid = "";
	String url = "";
	
    /**
     * Both requests share this dialog, and each request's onFinish calls loadFinish on it.
     */
    AbLoadDialogFragment dialogFragment = null; 
    
    MyApplication application;
    AbHttpUtil httpUtil;
	
	
	WebView webView;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_advice_details);
		
		application = (MyApplication) abApplication;
		webView = (WebView) findViewById(R.id.web_advice_details);
		textView = (TextView) findViewById(R.id.txt_advice_details_fj);
		
		Contents.initTitle(this, "通知详情");
		
		pimid = getIntent().getStringExtra("id");
		// MyApplication.mUser is static and must be set before this screen opens, or getUSER_ID
		// throws a NullPointerException here.
		String param = "userId=" + MyApplication.mUser.getUSER_ID() + "&pimId="
				+ pimid;
		url = Contents.formateURL("pim", "getPimInfoById", param);
		httpUtil = AbHttpUtil.getInstance(this);
		
		// The request is not sent from onCreate; initAdvice runs from the dialog's onLoad
		// callback, so loading starts once the dialog is up.
		dialogFragment = AbDialogUtil.showLoadDialog(this,R.drawable.ic_load,"正在查询...");
		dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			@Override
			public void onLoad() {
				initAdvice();
			}
		});
	}

	private void initAdvice() {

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
						AbToastUtil.showToast(AdviceDetailActivity.this,
								"查询失败:" + content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							// Expects {"message":{"map":{...}}}; a missing key throws
							// JSONException, and the catch below turns it into a toast.
							JSONObject json = new JSONObject(content);

							JSONObject detailJson = json
									.getJSONObject("message").getJSONObject(
											"map");
							Gson gson = new Gson();
							AdviceDetails adviceDetail = gson
									.fromJson(detailJson.toString(),
											AdviceDetails.class);
							// For attachments "a.doc" and "b.pdf" the text becomes
							// "a.doc\nb.pdf\n" plus the notice line. An empty list leaves the text
							// view unchanged, and a null list throws in the loop and reaches the
							// outer catch.
							List<AdviceFile> aflist = adviceDetail.getAffixList();
							String fjs = "";
							for (AdviceFile adviceFile : aflist) {
								fjs = fjs +adviceFile.getAFFIX_NAME()+"\n" ;
							}
							if(aflist.size() > 0){
								fjs = fjs + "手机端不支持附件下载，请使用电脑下载";
								textView.setText(fjs);
							}
							
							// This local url is separate from the field of the same name and is
							// built from the fetched CONTENT_URL.
							String url = "http://portal.example/dcp/uploadfiles/json/" + adviceDetail.getCONTENT_URL();
							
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
											AbToastUtil.showToast(AdviceDetailActivity.this,
													"通知加载失败");
										}

										@Override
										public void onSuccess(int statusCode, String content) {
											// A null body is skipped with no toast.
											if(content !=null){												

												try {
													// the response is wrapped as callback(...), strip it to the JSON body
													String strStart = "(";
													// For "cb({\"result\":\"<p>x</p>\"})", startLoc is
													// 2, so the substring runs from 3 up to the final
													// ")" and leaves the JSON object. With no "("
													// startLoc is -1 and the body starts at index 0.
													int startLoc = content.indexOf(strStart);
													String json = content.substring(startLoc+1, content.length()-1);
													JSONObject result = new JSONObject(json);
													String strHtml = result.getString("result");
													// The host name in the HTML is rewritten before it
													// is loaded. The base URL is null, so the page has
													// no base for relative links.
													strHtml = strHtml.replace("legacy.example", "portal.example");	
													webView.loadDataWithBaseURL(null, strHtml, "text/html", "utf-8", null);
												} catch (JSONException e) {
													AbToastUtil.showToast(AdviceDetailActivity.this,
															"通知加载失败");
												}
											}											
										}
							});							
							
						} catch (Exception e) {
							AbToastUtil.showToast(AdviceDetailActivity.this,
									"通知加载失败");
						}
					}
				});
	}
	

}
