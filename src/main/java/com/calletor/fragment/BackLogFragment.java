/*
 * Shows a paged, pull-to-refresh list of items for the current employee, fetched from the
 * "rs"/"getRsDbdyList" endpoint. The base fragment's load listener and the header pull both call
 * initListView, which resets to page 1 and replaces the rows. The footer pull calls loadMoreTask,
 * which advances currentPage and appends rows. Both paths parse message.list of the JSON response
 * into BackLog objects with Gson and flatten each one into a map with title, time and url keys.
 * The adapter renders these maps, and a row click passes title and url to ToReadDetailActivity.
 */
package com.calletor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.R;
import com.calletor.ToReadDetailActivity;
import com.calletor.adapter.BackLogAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.BackLog;
import com.calletor.util.Contents;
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

/**
 * 待办
 * 
 */
public class BackLogFragment extends AbFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	public AbTitleBar titleBar;
	LayoutInflater inflater2;
	AbHttpUtil httpUtil;
	ListView listView;
	AbActivity activity;
	AbPullToRefreshView refreshView;
	BackLogAdapter adapter;
	/**
	 * Backing list handed to the adapter. Refresh clears and refills this same instance and
	 * load-more appends to it, so notifyDataSetChanged always refers to the list the adapter
	 * holds.
	 */
	List<Map<String,String>> list;
	/**
	 * Page last requested. Refresh resets it to 1, load-more increments it before each request,
	 * and a failed load-more decrements it again.
	 */
	int currentPage = 1;
	int pageSize = 10;
	/**
	 * Query suffix appended after pageNo, built once in onCreateContentView. For example, empid 7
	 * gives "&empid=7&pageSize=10".
	 */
	String myparam="";
	MyApplication application;
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		activity =(AbActivity) getActivity();
		application=(MyApplication)activity.getApplication();
		inflater2 = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.fragment_backlog, null);
		refreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView_backlog);
		listView = (ListView) view.findViewById(R.id.lv_backlog);
		httpUtil = AbHttpUtil.getInstance(activity);
		// Computed once, so a later change to MyApplication.empid is not picked up until the
		// content view is created again.
		myparam="&empid="+MyApplication.empid+"&pageSize="+pageSize;
		list = new ArrayList<>();
		adapter = new BackLogAdapter(list, activity);
		listView.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
		// The first data load runs through the base fragment's load listener rather than being
		// called directly here.
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				initListView();				
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into list, the same list instance the adapter was
				// built on.
				Map<String,String> map= list.get(position);
				Intent intent=new Intent(activity,ToReadDetailActivity.class);
				intent.putExtra("title", map.get("title"));
				intent.putExtra("url", map.get("url"));
				startActivity(intent);
				}
		});
		return view;
	}
	//初始化数据
	private void initListView() {
		currentPage = 1;
		// Always page 1, for example "pageNo=1&empid=7&pageSize=10". Because currentPage was reset
		// above, the next load-more requests page 2.
		String param="pageNo=1"+myparam;	
		String url=Contents.formateURL("rs", "getRsDbdyList", param);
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
				AbToastUtil.showToast(activity, "fail:"+content);
				// Ends the header spinner and shows the content view on failure too, so the screen
				// does not stay in its loading state.
				refreshView.onHeaderRefreshFinish();
				showContentView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
			try {
				JSONArray array= new JSONObject(content)
							.getJSONObject("message").getJSONArray("list");
				Gson gson=new Gson();
				// The TypeToken keeps the generic List<BackLog> type so that Gson builds a BackLog
				// for each element of message.list.
				List<BackLog> backLogs=gson.fromJson(array.toString(), new TypeToken<List<BackLog>>(){}.getType())	;
				List<Map<String,String>> newList = new ArrayList<Map<String,String>>();
				
				for (BackLog bLog : backLogs) {
					Map<String,String> map=new HashMap<String, String>();
					map.put("title",bLog.getNAME());
					map.put("time",bLog.getTIME());
					map.put("url",bLog.getPATH());	
					newList.add(map);
				}
				// Reached only after parsing succeeded, so a malformed response leaves the
				// previous rows in place.
				list.clear();
				if (newList != null && newList.size() > 0) {
					list.addAll(newList);
					newList.clear();
				}
				// Called even when the new page is empty, so an empty result shows an empty list.
				adapter.notifyDataSetChanged();
			} catch (JsonSyntaxException e) {
				// Parse errors are only printed, and control falls through to finish the refresh
				// below.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			 // Runs on both the parsed and the unparsed path, so the header spinner always stops
			 // after a success callback.
			 refreshView.onHeaderRefreshFinish();
			 showContentView();
			}
		});
		
	}
	

	//加载更多数据
	 public void loadMoreTask() {
		 // Advanced before the URL is built, so the request names the next page. After a refresh
		 // at page 1, the first pull-up requests pageNo=2.
		 currentPage++;
			String param="pageNo="+currentPage+myparam;
			String url=Contents.formateURL("rs", "getRsDbdyList", param);
			httpUtil.get(url, new AbStringHttpResponseListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
					// Shows a toast when the request finishes.
					AbToastUtil.showToast(activity,"已加载");
					
				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					// Rolls back the increment so the next pull-up asks for the same page again.
					currentPage--;
					refreshView.onFooterLoadFinish();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONArray array= new JSONObject(content)
									.getJSONObject("message").getJSONArray("list");
						Gson gson=new Gson();
						List<BackLog> backLogs=gson.fromJson(array.toString(), new TypeToken<List<BackLog>>(){}.getType())	;
						List<Map<String,String>> newList = new ArrayList<Map<String,String>>();						
						for (BackLog bLog : backLogs) {
							Map<String,String> map=new HashMap<String, String>();
							map.put("title",bLog.getNAME());
							map.put("time",bLog.getTIME());
							map.put("url",bLog.getPATH());	
							newList.add(map);
						}
						// An empty page appends nothing but leaves currentPage advanced.
						if (newList != null && newList.size() > 0) {
							list.addAll(newList);
							adapter.notifyDataSetChanged();
							newList.clear();
						}
					}catch (Exception e) {
						// A parse failure also rolls back currentPage, matching onFailure.
						currentPage--;
						AbToastUtil.showToast(activity,"刷新失败请重试");
					}
					
				 // Stops the footer spinner after both success and parse failure.
				 refreshView.onFooterLoadFinish();
				}
			});
		}

	@Override
	public void setResource() {
		// Supplies the drawables and messages that the base fragment shows while loading and after
		// a load error.
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// A footer pull appends the next page.
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A header pull discards the rows and reloads from page 1.
		initListView();
	}

}
