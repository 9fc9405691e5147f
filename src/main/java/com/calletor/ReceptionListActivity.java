/*
 * Shows a paged list of reception records fetched from the "getIfsOaJdfa" endpoint, with pull-down
 * to reload the first page and pull-up to append the next one. Two lists are kept in step:
 * receptions holds the parsed Reception objects that an item click sends to
 * ReceptionDetailActivity, while list holds one display map per record for ReceptionAdapter, so
 * one row position indexes both. refreshTask replaces both lists and resets currentPage to 1.
 * loadMoreTask advances currentPage before requesting and rolls it back when the request or
 * parsing fails. The first load is started by the loading dialog's onLoad callback rather than
 * directly in onCreate.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.calletor.adapter.ReceptionAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.Reception;
import com.calletor.util.Contents;
import com.calletor.util.CustomProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceptionListActivity extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;	
	private CustomProgressDialog progressDialog = null;
	/**
	 * Number of the last page appended; loadMoreTask increments it before sending, so while a
	 * request is in flight it names that page.
	 */
	int currentPage = 1;
	int pageSize = 10;
	ReceptionAdapter adapter;
	MyApplication application;
	List<Map<String, String>> list;
	AbHttpUtil httpUtil;
	private AbLoadDialogFragment mDialogFragment = null;
	String url = "";
	/**
	 * Parsed records in display order; must stay index-aligned with list because the click handler
	 * reads receptions.get(position).
	 */
	List<Reception> receptions = new ArrayList<Reception>();
	/**
	 * Query tail without pageNo, so loadMoreTask can prefix "pageNo=N" to it; the user fields are
	 * read from MyApplication once, at creation.
	 */
	String myparam="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_reception);
		application = (MyApplication) this.getApplication();
		Contents.initTitle(this, "内外接待");
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_reception);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		mListView = (ListView) findViewById(R.id.lv_reception);
		httpUtil=AbHttpUtil.getInstance(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		list = new ArrayList<Map<String, String>>();
		adapter = new ReceptionAdapter(list, this);
		mListView.setAdapter(adapter);
		// First-page query; the same tail is kept in myparam below, so later pages differ only in
		// pageNo.
		String param = "pageNo=1&pageSize=10&empid="+MyApplication.empid+"&path="+MyApplication.mUser.getJGBM()+"&zj="+MyApplication.mUser.getZJ();
		myparam="&pageSize=10&empid="+MyApplication.empid+"&path="+MyApplication.mUser.getJGBM()+"&zj="+MyApplication.mUser.getZJ();
		// Stored in the field and reused by every refreshTask call, so a refresh always requests
		// page 1.
		url = Contents.formateURL("oa", "getIfsOaJdfa", param);
	
		// The dialog's onLoad callback triggers the first refreshTask; both response paths call
		// loadFinish to dismiss it.
		mDialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "查询中,请等一小会");
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
		            @Override
		            public void onLoad() {
		            	refreshTask();
		            }
		    });
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position maps directly to receptions because refresh and load-more fill
				// receptions and list in the same order.
				Reception reception = receptions.get(position);
				Intent it = new Intent(ReceptionListActivity.this,ReceptionDetailActivity.class);
				it.putExtra("reception", reception);
				startActivity(it);
			}
			
		});
	}
	
	public void refreshTask() {
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
		    public void onStart() {
		    	
		    }
		    
			@Override
		    public void onFinish() {
		    	
		    }
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(ReceptionListActivity.this, "fail:"+content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Dismissed before parsing so the dialog closes even when the body fails to parse.
				mDialogFragment.loadFinish();
				JSONArray items;
				try {
					// Expects a body shaped like {"message":{"list":[...]}}; a missing key throws
					// JSONException and leaves both lists unchanged, since they are cleared only
					// after parsing succeeds.
					items = new JSONObject(content)
							.getJSONObject("message").getJSONArray("list");
					Gson gson = new Gson();
					List<Reception> pageReceptions = gson.fromJson(items.toString(),
							new TypeToken<List<Reception>>(){}.getType());
					// Replaced rather than appended, matching list.clear() below, so a refresh
					// keeps the two lists aligned.
					receptions.clear();
					receptions.addAll(pageReceptions);
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					for (Reception reception : pageReceptions) {						
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", reception.getFAMC());
						map.put("host", reception.getZBXM());
						map.put("dw", reception.getLFDW());
						map.put("time", reception.getZXSJ());
						newList.add(map);
					}
					list.clear();
					// the list now holds the first page again
					currentPage = 1;
					if(newList!=null && newList.size()>0){
						list.addAll(newList);		   
						newList.clear();
					}
					adapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
				// Runs on success and after both parse failures, so the header spinner always
				// stops.
				mAbPullToRefreshView.onHeaderRefreshFinish();		
			}		
		});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();	
	}
	


	
	
	// 加载下一页数据
	public void loadMoreTask() {
		// Advanced before the request: after the first page currentPage is 1, so this pull sends
		// "pageNo=2&pageSize=10&empid=...".
		currentPage++;
		String param = "pageNo="+currentPage+myparam;
		// This local variable shadows the url field, leaving the first-page url untouched for
		// refreshTask.
		String url = Contents.formateURL("oa", "getIfsOaJdfa", param);
		AbStringHttpResponseListener responseListener=new AbStringHttpResponseListener() {
			private List<Reception> pageReceptions;			
			@Override
		    public void onStart() {
		    	
		    }
		    
			@Override
		    public void onFinish() {
		    	
		    }
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Rolls the counter back so the next pull-up asks for the same page again; a
				// failed page 3 leaves currentPage at 2.
				currentPage--;
				AbToastUtil.showToast(ReceptionListActivity.this, "查询失败:"+content);
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {	
				try {
					JSONArray items = new JSONObject(content)
							.getJSONObject("message").getJSONArray("list");
					Gson gson = new Gson();
					pageReceptions = gson.fromJson(items.toString(),
							new TypeToken<List<Reception>>(){}.getType());
					// Appended, not replaced, so rows from earlier pages stay clickable; an empty
					// page adds nothing to either list.
					receptions.addAll(pageReceptions);
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					for (Reception reception : pageReceptions) {						
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", reception.getFAMC());
						map.put("host", reception.getZBXM());
						map.put("dw", reception.getLFDW());
						map.put("time", reception.getZXSJ());
						newList.add(map);
					}
					if(newList!=null && newList.size()>0){
						list.addAll(newList);		   
						// The adapter is notified only when rows were actually added.
						adapter.notifyDataSetChanged();
						newList.clear();
					}
				} catch (Exception e) {
					// A parsing failure rolls the page number back the same way a network failure
					// does.
					currentPage--;
					AbToastUtil.showToast(ReceptionListActivity.this, "刷新失败请重试");
				}
				// Always stops the footer spinner, whatever the outcome of parsing.
				mAbPullToRefreshView.onFooterLoadFinish();
			}		
		};
		httpUtil.get(url, responseListener);
		
	}

	
	
}
