/*
 * Shows a pull-to-refresh, paged list of the current user's salary records and opens
 * MySalaryDetailsActivity for a tapped row. The "type" extra picks the endpoint: "sy" calls
 * getSyWage and parses MySalarySY, while any other value calls getWage and parses MySalary.
 * refreshTask fetches page 1 and replaces all data, while loadMoreTask fetches the next page and
 * appends it. Both parse the response's message.list array with Gson and keep the typed records in
 * salaries or salarySYs. Each record is mirrored as a map row in list, so row and record positions
 * stay aligned for the click handler. The first load runs from the loading dialog's onLoad
 * callback, and later loads from the pull view's header and footer callbacks.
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
import com.ab.view.pullview.AbPullToRefreshView;
import com.calletor.adapter.MySalaryAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.MySalary;
import com.calletor.model.MySalarySY;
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
 * 工资列表页面
 * 
 */
public class MySalaryListActivity extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/** 下拉刷新控件. */
	private AbPullToRefreshView mAbPullToRefreshView = null;
	/** 工资列表. */
	private ListView listView = null;
	/**
	 * The adapter's row data is in list. Each row is a map with keys "time", "money1" (gross) and
	 * "money2" (net). The row click indexes salaries or salarySYs by position, so those lists must
	 * hold the same records in the same order as list.
	 */
	MySalaryAdapter adapter;
	MyApplication application;
	/**
	 * Records from getWage; null until the first successful refresh, replaced by each refresh and
	 * extended by loadMoreTask.
	 */
	List<MySalary> salaries;
	/**
	 * Same role as salaries for getSyWage; only the list matching type is filled.
	 */
	List<MySalarySY> salarySYs;
	List<Map<String, String>> list;

	/**
	 * Last page requested: refreshTask resets it to 1, and loadMoreTask increments it before the
	 * request and decrements it on failure or an empty page.
	 */
	int currentPage = 1;
	/**
	 * Page size sent to the server in myparam; it is not used to detect the last page.
	 */
	int pageSize=10;
	/** 网络操作类. */
	AbHttpUtil httpUtil = null;
	AbLoadDialogFragment mDialogFragment = null;
	/**
	 * url holds the page-1 request built in onCreate and reused by every refresh; myparam is the
	 * query suffix after pageNo (user ID number and page size), appended to each page number.
	 */
	String url = "",myparam="";
	String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_mysalary);

		application = (MyApplication) getApplication();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_salary);
		listView = (ListView) findViewById(R.id.lv_salary);
		httpUtil = AbHttpUtil.getInstance(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		Contents.initTitle(this, "工资记录");
		list = new ArrayList<Map<String, String>>();
		adapter = new MySalaryAdapter(list, this);
		listView.setAdapter(adapter);
		type=getIntent().getStringExtra("type");
		if(type.equals("sy")){
			// Requires MyApplication.mUser to be set before this screen opens.
			myparam = "&userno="+MyApplication.mUser.getID_NUMBER()+"&pageSize=" + pageSize;
			// For the first page, param is "pageNo=1" followed by myparam; the result of
			// Contents.formateURL is stored in url.
			String param ="pageNo="+currentPage+myparam;
			url = Contents.formateURL("ow", "getSyWage", param);
		}else{
			myparam = "&userno="+MyApplication.mUser.getID_NUMBER()+"&pageSize=" + pageSize;
			String param ="pageNo="+currentPage+myparam;
			url = Contents.formateURL("ow", "getWage", param);
		}
		// The first fetch starts from this dialog's onLoad listener, and refreshTask closes the
		// dialog with loadFinish on both success and failure.
		mDialogFragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "查询中,请等一小会");
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

			@Override
			public void onLoad() {
				refreshTask();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen receives the same type and the record at the tapped position,
				// which relies on salaries or salarySYs having the same order as list.
				Intent intent=new Intent(MySalaryListActivity.this, MySalaryDetailsActivity.class);
				intent.putExtra("type", type);
				if(type.equals("sy"))
					intent.putExtra("salary", salarySYs.get(position));
				else intent.putExtra("salary", salaries.get(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * 上拉加载监听器
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView mAbPullToRefreshView) {
		loadMoreTask();
	}

	/**
	 * 下拉刷新监听器
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
		refreshTask();
	}

	/**
	 * Description: 刷新数据任务
	 */
	public void refreshTask() {
		// 设置当前页数
		currentPage = 1;
		// Always requests page 1 through the stored url, so a refresh discards any pages appended
		// by loadMoreTask.
		httpUtil.get(url, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// The dialog is closed before parsing, so it goes away even when the response is
				// rejected or malformed.
				mDialogFragment.loadFinish();
				try {
					JSONObject json = new JSONObject(content);
					// A missing "success" key throws JSONException, which is caught below and
					// leaves the current rows in place; false shows a toast and also keeps the old
					// rows.
					boolean flag=json.getBoolean("success");
					if(!flag){
						AbToastUtil.showToast(MySalaryListActivity.this, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONObject jsonObject = json.getJSONObject("message");
					JSONArray array = jsonObject.getJSONArray("list");
					Gson gson = new Gson();
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					if(type.equals("sy")){
						if (salarySYs != null) {
							salarySYs.clear();
						}
						salarySYs = gson.fromJson(array.toString(),
								new TypeToken<List<MySalarySY>>() {
								}.getType());
						// An empty page-1 result means there are no records at all, so the rows
						// are cleared and shown empty instead of keeping the previous list.
						if (salarySYs == null || salarySYs.size() == 0) {
							AbToastUtil.showToast(MySalaryListActivity.this, "没有工资记录");
							list.clear();
							adapter.notifyDataSetChanged();
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						// One row per record, in record order, so list index i points at record i.
						for (MySalarySY salary : salarySYs) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("time", salary.getGZFFNY());
							map.put("money1", salary.getYFGZ());
							map.put("money2", salary.getSFGZ());
							newList.add(map);
						}
					}
					else {
						if (salaries != null) {
							salaries.clear();
						}
						salaries = gson.fromJson(array.toString(),
								new TypeToken<List<MySalary>>() {
								}.getType());
						if (salaries == null || salaries.size() == 0) {
							AbToastUtil.showToast(MySalaryListActivity.this, "没有工资记录");
							list.clear();
							adapter.notifyDataSetChanged();
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						for (MySalary salary : salaries) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("time", salary.getGZFFNY());
							map.put("money1", salary.getYFGZ());
							map.put("money2", salary.getSFGZ());
							newList.add(map);
						}
					}
					// 填充数据
					list.clear();
					// newList is non-empty here because empty results returned earlier; adding the
					// rows and notifying shows the new first page.
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
				} catch (JsonSyntaxException e) {
					// the records were cleared before the parse: their rows go with them
					list.clear();
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				} catch (JSONException e) {
					// Missing message or list throws before any records are cleared, so this path
					// only logs and leaves the earlier rows and records as they were.
					e.printStackTrace();
				}

				// 发送结束刷新消息
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Network or HTTP failure: the response content goes into the toast, and both the
				// dialog and the header spinner are stopped so the screen does not stay in a
				// loading state.
				AbToastUtil.showToast(MySalaryListActivity.this, "加载失败:"+content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}

		});
	}

	/**
	 * Description: 加载更多任务
	 */
	public void loadMoreTask() {
		// The page is advanced before the request, and each failure path below undoes it so the
		// next pull asks for the same page again. With pages 1 and 2 shown this requests 3; if
		// page 3 comes back empty, currentPage returns to 2.
		currentPage = currentPage + 1;
		String param ="pageNo="+currentPage+myparam;
		// A local url is built for this page; the field url stays at page 1 for refreshes.
		String url = Contents.formateURL("ow", "getWage", param);
		if(type.equals("sy")){
			url = Contents.formateURL("ow", "getSyWage", param);
		}
		// 获取此分类下一页
		httpUtil.get(url, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject json = null;
				try {
					// Unlike refreshTask, the "success" flag is not read here; a missing message
					// or list throws and is handled by the catch below.
					json = new JSONObject(content);
					JSONObject jsonObject = json.getJSONObject("message");
					JSONArray array = jsonObject.getJSONArray("list");
					Gson gson = new Gson();
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					if(type.equals("sy")){
						List<MySalarySY> salarySYList = gson.fromJson(array.toString(),
								new TypeToken<List<MySalarySY>>() {
								}.getType());
						if (salarySYList == null || salarySYList.size() == 0) {
							AbToastUtil.showToast(MySalaryListActivity.this, "没有工资记录");
							currentPage = currentPage - 1;
							mAbPullToRefreshView.onFooterLoadFinish();
							return;
						}
						for (MySalarySY salary : salarySYList) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("time", salary.getGZFFNY());
							map.put("money1", salary.getYFGZ());
							map.put("money2", salary.getSFGZ());
							newList.add(map);
						}
						// Records are appended in the same order as the rows added below, keeping
						// the two lists parallel for the click handler.
						salarySYs.addAll(salarySYList);
					}
					else {
						List<MySalary> salaryList = gson.fromJson(array.toString(),
								new TypeToken<List<MySalary>>() {
								}.getType());
						if (salaryList == null || salaryList.size() == 0) {
							AbToastUtil.showToast(MySalaryListActivity.this, "没有工资记录");
							currentPage = currentPage - 1;
							mAbPullToRefreshView.onFooterLoadFinish();
							return;
						}
						for (MySalary salary : salaryList) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("time", salary.getGZFFNY());
							map.put("money1", salary.getYFGZ());
							map.put("money2", salary.getSFGZ());
							newList.add(map);
						}
						salaries.addAll(salaryList);
					}
					// 填充数据
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
				} catch (Exception e) {
					// Any parse error rolls the page back so the same page is requested on the
					// next pull.
					currentPage = currentPage - 1;
					AbToastUtil.showToast(MySalaryListActivity.this, "加载失败请重试");
				}
				// 发送加载完成的消息
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			// 开始执行前
			@Override
			public void onStart() {

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// A request failure also rolls the page back and stops the footer spinner.
				AbToastUtil.showToast(MySalaryListActivity.this, "加载失败:"
						+ content);
				currentPage = currentPage - 1;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}

		});
	}
	
}
