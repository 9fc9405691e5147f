/*
 * Shows a paged list of students for the class id passed as "id", with pull-down refresh and
 * pull-up load-more. onCreate builds the page-1 URL and opens a load dialog whose onLoad triggers
 * refreshTask; the header and footer listeners call refreshTask and loadMoreTask. Both tasks
 * request "getJwList6" and map each record to name, job, phone, id and a running row number. They
 * share list, currentPage and rowNumber. refreshTask resets paging and replaces the rows, and
 * loadMoreTask requests the next page and appends. Tapping a row opens MyStudentResumeActivity
 * with that row's id.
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
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.adapter.MyStudentAdapter;
import com.calletor.model.MyStudent;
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
 * 我的学员
 * 
 */
public class MyStudentListActivity extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

	private AbPullToRefreshView mAbPullToRefreshView = null;

	private ListView listView = null;
	AbTitleBar titleBar;
	MyStudentAdapter adapter;
	List<Map<String, String>> list;
	/**
	 * Page number of the last load-more request; loadMoreTask raises it before sending and lowers
	 * it again on failure or parse error, so a retry asks for the same page.
	 */
	int currentPage = 1;
	int pageSize = 10;
	AbHttpUtil httpUtil;
	AbLoadDialogFragment mDialogFragment = null;
	String url = "";
	int type = -1;
	String id;
	/**
	 * Display number for the next row. refreshTask resets it to 1, and both tasks raise it once
	 * per row so that numbering runs on across pages.
	 */
	int rowNumber = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_myclass_list);

		type = getIntent().getIntExtra("type", -1);
		titleBar = getTitleBar();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_myclass);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		listView = (ListView) findViewById(R.id.lv_myclass);
		httpUtil = AbHttpUtil.getInstance(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		//加载上一个页面传递的数据
		Contents.initTitle(this, "学员名单");
		id = getIntent().getStringExtra("id");
		list = new ArrayList<Map<String, String>>();
		
		adapter = new MyStudentAdapter(list,this);
		listView.setAdapter(adapter);

		// The first-page URL is fixed here with page 1 and is reused by every refresh.
		String param = "bjid=" + id + "&pageNo=1&pageSize=" + pageSize;
		// Stored in the field and used by refreshTask; loadMoreTask builds its own local URL, so
		// this one always asks for page 1.
		url = Contents.formateURL("jw", "getJwList6", param);
		mDialogFragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "查询中,请等一小会");

		mDialogFragment
				.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
					public void onLoad() {
						refreshTask();
					}

				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// The position indexes this list directly because the adapter was built over the
				// same list.
				Map<String,String> map = list.get(position);
				Intent intent = new Intent(MyStudentListActivity.this, MyStudentResumeActivity.class);
				intent.putExtra("id", map.get("id"));
				startActivity(intent);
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

	public void refreshTask() {
		// Resetting here means the next footer load asks for page 2 after any refresh.
		currentPage = 1;
		rowNumber=1;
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
				AbToastUtil.showToast(MyStudentListActivity.this, "加载失败:" + content);
				mDialogFragment.loadFinish();
				// The header spinner is stopped on failure too, or the pull-down view would stay
				// in its refreshing state.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The load dialog is closed before parsing, so a parse error cannot leave it open.
				mDialogFragment.loadFinish();
				try {
					JSONObject result = new JSONObject(content);
					boolean success = result.getBoolean("success");
					if (success) {
						JSONObject messageObj = result
								.getJSONObject("message");
						JSONArray listArray = messageObj
								.getJSONArray("list");
						Gson gson = new Gson();
						java.lang.reflect.Type type = new TypeToken<List<MyStudent>>() {
						}.getType();
						List<MyStudent> myStudents = gson.fromJson(
								listArray.toString(), type);
						// An empty first page returns before the clear below, so the rows already
						// shown stay on screen.
						if (myStudents == null || myStudents.size() == 0) {
							AbToastUtil.showToast(MyStudentListActivity.this,
									"没有学员");
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
						for (MyStudent myStudent : myStudents) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", myStudent.getNAME());
							map.put("job", myStudent.getXYGZDW());
							map.put("phone", myStudent.getDH());
							map.put("id", myStudent.getID());
							// Numbering example: after a full first page of 10, rowNumber is 11, so the
							// next page's rows are numbered 11 to 20.
							map.put("num", rowNumber + "");
							newList.add(map);
							rowNumber++;
						}
						// The old rows are dropped only once a non-empty page has been parsed. A
						// failed or unsuccessful refresh therefore keeps the previous list.
						list.clear();
						if (newList != null && newList.size() > 0) {
							list.addAll(newList);
							adapter.notifyDataSetChanged();
							// ArrayList.addAll copies the references into list, so clearing
							// newList afterwards leaves the displayed rows intact.
							newList.clear();
						}
					} else {
						AbToastUtil.showToast(MyStudentListActivity.this,
								"没有信息");
					}
				} catch (JsonSyntaxException e) {
					// Parse errors are only printed; control falls through to finish the header
					// refresh below.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	public void loadMoreTask() {
		// The page is advanced before the request. After a refresh currentPage is 1, so the first
		// pull-up sends pageNo=2 and the next one pageNo=3.
		currentPage++;
		String param = "bjid=" + id + "&pageNo=" + currentPage + "&pageSize="
				+ pageSize;
		// This local url hides the field, so the page-1 URL used by refreshTask is not changed.
		String url = Contents.formateURL("jw", "getJwList6", param);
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
				AbToastUtil.showToast(MyStudentListActivity.this, "加载失败:" + content);
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// Unlike refreshTask, there is no "success" check here. A response without
					// "message" or "list" throws and is handled by the catch.
					JSONObject result = new JSONObject(content);
					JSONObject messageObj = result
							.getJSONObject("message");
					JSONArray listArray = messageObj
							.getJSONArray("list");
					Gson gson = new Gson();
					java.lang.reflect.Type type = new TypeToken<List<MyStudent>>() {
					}.getType();
					List<MyStudent> myStudents = gson.fromJson(
							listArray.toString(), type);

					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					for (MyStudent myStudent : myStudents) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", myStudent.getNAME());
						map.put("job", myStudent.getXYGZDW());
						map.put("phone", myStudent.getDH());
						map.put("id", myStudent.getID());
						map.put("num", rowNumber + "");
						newList.add(map);
						rowNumber++;
					}
					// An empty page appends nothing and keeps currentPage advanced.
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
				} catch (Exception e) {
					// Rolling the page back makes the next pull-up request the same page again.
					currentPage--;
					AbToastUtil.showToast(MyStudentListActivity.this, "没有学员名单");
				}
				// Reached on both success and exception, so the footer spinner always stops after
				// a parsed or failed response.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
}
