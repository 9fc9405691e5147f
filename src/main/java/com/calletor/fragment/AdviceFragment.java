/*
 * Shows a paged, pull-to-refresh list of the current user's items from the pim service's
 * getUserPimList call. Each JSON entry is parsed with Gson into an Advice and turned into a string
 * map for AdviceListAdapter, and tapping a row opens AdviceDetailActivity with that row's id.
 * initListView restarts at page 1 and replaces the list; it runs on the first load and on a header
 * pull. loadMoreTask runs on a footer pull, steps currentPage and appends rows. Type filtering
 * goes through the static handler: when typeid has changed, it rebuilds url with pimType and
 * reloads.
 */
package com.calletor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calletor.AdviceDetailActivity;
import com.calletor.R;
import com.calletor.adapter.AdviceListAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.Advice;
import com.calletor.model.CreateTime;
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

public class AdviceFragment extends AbFragment {
	
	ListView listView;
	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<Map<String, String>> list=new ArrayList<Map<String,String>>();
	AbActivity activity;
	MyApplication application;
	LayoutInflater inflater2;
	/**
	 * Static, so one value is shared by every instance; it is read only when handler receives a
	 * message.
	 */
	public static String typeid="";
	AdviceListAdapter adapter;
	AbPullToRefreshView refreshView;
	AbHttpUtil httpUtil;
	/**
	 * One-based number of the last page loaded; it is rolled back when a load-more request fails.
	 */
	int currentPage=1;
	public String url="";
	public String loadMoreUrl="";
	public static Handler handler;
	/**
	 * The type that url was last built with; an empty value means no filter, and loadMoreTask adds
	 * pimType only when it is not empty.
	 */
	String currentTypeid="";
	boolean flag=true;
	/**
	 * The query tail without pageNo or pimType, so the refresh, type-change and load-more paths
	 * each prepend their own page number.
	 */
	String myparam="";
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		activity=(AbActivity) getActivity();
		application=(MyApplication) activity.getApplication();
		inflater2=LayoutInflater.from(activity);
		View view=inflater.inflate(R.layout.fragment_advice, null);
		refreshView=(AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView_advice);
		listView=(ListView) view.findViewById(R.id.lv_advice);
		adapter=new AdviceListAdapter(list,activity);
		listView.setAdapter(adapter);
		httpUtil=AbHttpUtil.getInstance(activity);
		String param="pageNo=1&idNumber="+MyApplication.mUser.getID_NUMBER()+"&pageSize=10&userId="+MyApplication.mUser.getUSER_ID();
		 myparam="&idNumber="+MyApplication.mUser.getID_NUMBER()+"&pageSize=10&userId="+MyApplication.mUser.getUSER_ID();
		url = Contents.formateURL("pim", "getUserPimList", param);
		// The first fetch runs when AbFragment calls onLoad, not directly from this method.
		setAbFragmentOnLoadListener(new AbFragment.AbFragmentOnLoadListener()
		{
			
			@Override
			public void onLoad()
			{
				initListView();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(activity,
						AdviceDetailActivity.class);
				in.putExtra("id", list.get(position)
						.get("id"));
				startActivity(in);
			}
		});
		refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				initListView();
				
			}
		});
		
		refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMoreTask();
				
			}
		});
		// Any message triggers the check; comparing typeid with currentTypeid means repeated
		// messages with the same type cause no reload.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 更新类型
				if(!currentTypeid.equals(typeid)){
				currentTypeid=typeid;
				// A type change always restarts at page 1 with the new filter, which initListView
				// also assumes.
				String param = "pimType="+currentTypeid+"&pageNo=1"+myparam;
				url = Contents.formateURL("pim", "getUserPimList", param);
				initListView();
				}
			}
		};
		return view;
	}
	@Override
	public void onDestroy() {
		 flag=false;
		super.onDestroy();
	}
	private void initListView() {
		// Reset before the request so the next footer load asks for page 2.
		currentPage = 1;// 每次刷新清为初始页面
		httpUtil.get(url, new AbStringHttpResponseListener(){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				// Runs after success or failure and switches AbFragment from its loading view to
				// the content.
				showContentView();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(activity,  "加载失败"+":"+content);
				refreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {

						JSONObject response = new JSONObject(content);
						boolean success = response.getBoolean("success");
						// When success is false the current rows stay and only a toast is shown.
						if (success) {
							JSONObject message = response.getJSONObject("message");
							JSONArray array = message.getJSONArray("list");
							Gson gson = new Gson();
							List<Advice> adviceList = gson.fromJson(
									array.toString(),
									new TypeToken<List<Advice>>() {
									}.getType());
							List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
							for (Advice advice : adviceList) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("content", advice.getPIM_CONTENT());
								map.put("from",
										advice.getBELONG_UNIT_NAME());
								map.put("time", formateTime(advice.getCREATE_TIME()));
								map.put("title", advice.getPIM_TITLE());
								map.put("id", advice.getRESOURCE_ID());
								listData.add(map);
							}
							// Cleared only after parsing succeeded, so a malformed response keeps
							// the old rows, while a valid empty page empties the list.
							list.clear();
							if (listData != null && listData.size() > 0) {
								list.addAll(listData);
								listData.clear();
							}
							adapter.notifyDataSetChanged();
						} else {
							AbToastUtil.showToast(activity, "加载失败");
						}
					}catch(JsonSyntaxException e)

				{
					e.printStackTrace();
				} catch(JSONException e)

			{
				e.printStackTrace();
			}
				// Reached after a caught parse error too, so the header spinner stops on every
				// success callback.
				refreshView.onHeaderRefreshFinish();

			}});	
		
	}
	public void loadMoreTask() {
		// Incremented before the request; the failure callback and the parse-error catch both
		// decrement it, so the same page is asked for again next time.
		currentPage++;
		 String param = "pageNo="+currentPage+myparam;
		 // The filter comes from currentTypeid, so paging follows the type last applied by the
		 // handler.
		 if(!currentTypeid.equals("")){
			 param=param+"&pimType="+currentTypeid;
		 }
		 loadMoreUrl = Contents.formateURL("pim", "getUserPimList", param);
		 httpUtil.get(loadMoreUrl, new AbStringHttpResponseListener(){

				@Override
				public void onStart() {
					
				}

				@Override
				public void onFinish() {
					// Shown after both success and failure, since onFinish runs in either case.
					AbToastUtil.showToast(activity,  "已加载");
				}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					AbToastUtil.showToast(activity,  "加载失败"+":"+content);
					currentPage--;
					refreshView.onFooterLoadFinish();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// A response without message or list throws here, and the catch below
						// rolls back the page and shows a toast.
						JSONObject response = new JSONObject(content);
						JSONObject message = response.getJSONObject("message");
						JSONArray array = message.getJSONArray("list");
						Gson gson = new Gson();
						List<Advice> adviceList = gson.fromJson(array.toString(),
								new TypeToken<List<Advice>>() {
								}.getType());
						List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
						for (Advice advice : adviceList) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("content", advice.getPIM_CONTENT());
							map.put("from",
									advice.getBELONG_UNIT_NAME());
							map.put("time", formateTime(advice.getCREATE_TIME()));
							map.put("title", advice.getPIM_TITLE());
							map.put("id", advice.getRESOURCE_ID());
							listData.add(map);
						}
							// Rows are appended, not replaced; an empty page leaves the list
							// unchanged while currentPage stays advanced.
							if (listData != null && listData.size() > 0) {
								list.addAll(listData);
								adapter.notifyDataSetChanged();
								listData.clear();
							}
						
						
					}catch(Exception e)

					{
						currentPage--;
						AbToastUtil.showToast(activity, "刷新失败请重试");
					}
					refreshView.onFooterLoadFinish();

				}});	
	}
	/**
	 * Prefixes a zero to any numeric string below 10, so "7" becomes "07" and "12" stays the same;
	 * the value must parse as a number or Float.valueOf throws.
	 */
	private String padTwo(String value) {
		if (Float.valueOf(value)<10) {
			return "0"+value;
		}
		return value;
	}

	/**
	 * Builds "year/MM/dd HH:mm" with each part after the year padded to two digits; the month is
	 * incremented first because it is stored zero-based, so month 0 gives "01".
	 */
	private String formateTime(CreateTime currentDate) {
		int year = currentDate.getYear();
		// Years below 1900 are read as offsets from 1900 and shifted up by it.
		if(currentDate.getYear()<1900){
			year = currentDate.getYear()+1900;
		}

		String currentDateStr = String.valueOf(year)+"/"
				
				+ padTwo(String.valueOf(currentDate.getMonth() + 1)) + "/"
				+ padTwo(currentDate.getDate()) + " "
				+ padTwo(currentDate.getHours()) + ":"
				+ padTwo(currentDate.getMinutes());
		return currentDateStr;
	}
	@Override
	public void setResource() {
		
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}
}
