/*
 * Shows a searchable, paged list of public-service names and phone numbers fetched over HTTP.
 * onCreate binds PublicServiceAdapter to the shared `list` and starts the first page-1 load from
 * the loading dialog's onLoad callback. refreshTask resets paging to page 1 and replaces the rows;
 * loadMoreTask requests the next page and appends to them. Both parse the response's
 * `message.list` array with Gson into PublicService objects and turn each into a map of "name"
 * (GGFW) and "phone" (PHONE). Edits to the search box and header pulls rebuild the page-1 query
 * with an optional realname filter, while footer pulls reuse the last stored searchName.
 */
package com.calletor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.calletor.adapter.PublicServiceAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.PublicService;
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

public class PublishServiceActivity extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Rows shown by the adapter; both tasks change this same instance in place and then notify the
	 * adapter, so the list is never reassigned.
	 */
	List<Map<String, String>> list;
	PublicServiceAdapter adapter;
	/**
	 * Page number of the last page requested. refreshTask resets it to 1, loadMoreTask raises it
	 * before sending, and a failed load lowers it again so the next footer pull asks for the same
	 * page.
	 */
	int currentPage = 1;
	int pageSize = 10;
	private AbLoadDialogFragment mDialogFragment = null;
	AbHttpUtil httpUtil;
	EditText txtSearch;
	MyApplication application;
	/**
	 * Last URL built here or in loadMoreTask; the dialog's onLoad callback reads this field when
	 * it first fires.
	 */
	String url = "";
	/**
	 * Null until the first text edit or header refresh. loadMoreTask appends realname whenever
	 * this is non-null, so an empty string still adds the parameter with an empty value.
	 */
	String searchName=null;
	String myparam="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contact);
		application = (MyApplication) getApplication();
		Contents.initTitle(this, "公共服务通讯录");
		mAbPullToRefreshView = (AbPullToRefreshView) this
				.findViewById(R.id.pullview_contact);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		mListView = (ListView) this.findViewById(R.id.lv_contact);
		txtSearch = (EditText) this.findViewById(R.id.et_contact_name_search);
		this.httpUtil = AbHttpUtil.getInstance(this);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		list = new ArrayList<Map<String, String>>();
		adapter = new PublicServiceAdapter(list, this);
		mListView.setAdapter(adapter);

		// The page size sent to the server comes from this suffix. For example, the first
		// request's query becomes "pageNo=1&pageSize=10".
		myparam = "&pageSize=10";
		String param = "pageNo=1" + myparam;
		url = Contents.formateURL("ow", "getPublicPh", param);
		mDialogFragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "查询中,请等一小会");
		// The first load runs from the dialog's load callback; refreshTask calls loadFinish on
		// both success and failure, which closes the dialog.
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

			@Override
			public void onLoad() {
				refreshTask(url);
			}
		});
		txtSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping a box that holds text clears it. That fires afterTextChanged, which
				// reloads page 1 without a filter.
				if(txtSearch.getText().toString().length()>0){
					txtSearch.setText("");
				}
				
			}
		});
		txtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit sends a new page-1 request. Typing "li" gives
				// "pageNo=1&pageSize=10&realname=li", while empty or whitespace-only text drops
				// the realname part.
				searchName = txtSearch.getText().toString();
				String param = "pageNo=1"+myparam+"&realname=" + searchName;
				if (searchName == null || "".equals(searchName.trim())) {
					param = "pageNo=1"+myparam;
				}
				// This local shadows the field, so the stored url keeps its earlier value.
				String url=Contents.formateURL("ow", "getPublicPh", param);
				refreshTask(url);
			}

		});
	}

	public void refreshTask(String url) {
		// The page resets before the request, so later footer loads continue from page 2 of the
		// new query.
		this.currentPage = 1;
		this.httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(PublishServiceActivity.this, "fail:"
						+ content);
				// On failure the old rows stay in place; the header spinner is still stopped.
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				mDialogFragment.loadFinish();
				try {
					JSONObject obj = new JSONObject(content);
					JSONArray jsonArray = obj.getJSONObject("message")
							.getJSONArray("list");
					Gson gson = new Gson();
					List<PublicService> services = null;
					services = gson.fromJson(jsonArray.toString(),
							new TypeToken<List<PublicService>>() {
							}.getType());
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					for (PublicService service : services) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", service.getGGFW());
						map.put("phone", service.getPHONE());
						newList.add(map);
					}
					// Rows are cleared only after parsing and mapping succeed, so a JSON or Gson
					// exception leaves the old rows in place. An empty result leaves the list
					// empty.
					list.clear();
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						newList.clear();
					}
					// The adapter wraps the same list, so it must be told that the contents
					// changed.
					adapter.notifyDataSetChanged();

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after both the parsed path and the caught-exception path, so the
				// pull-to-refresh header always stops.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});

	}

	public void loadMoreTask(String name) {
		// The page advances before the request. With currentPage at 1, this sends
		// "pageNo=2&pageSize=10", plus realname when a search name is set.
		currentPage++;
		String param = "pageNo=" + currentPage + myparam;
		if (name != null) {
			param += "&realname=" + name;
		}
		url = Contents.formateURL("ow", "getPublicPh", param);
		this.httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Undoes the increment so the page number matches what was actually loaded.
				currentPage--;
				AbToastUtil.showToast(PublishServiceActivity.this, "fail:"
						+ content);
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject obj = new JSONObject(content);
					JSONArray jsonArray = obj.getJSONObject("message")
							.getJSONArray("list");
					Gson gson = new Gson();
					List<PublicService> services = null;
					services = gson.fromJson(jsonArray.toString(),
							new TypeToken<List<PublicService>>() {
							}.getType());
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					for (PublicService service : services) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", service.getGGFW());
						map.put("phone", service.getPHONE());
						newList.add(map);
					}
					// An empty page adds nothing and triggers no notify, but currentPage keeps the
					// raised value, so the next pull asks for the page after it.
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}

				} catch (Exception e) {
					currentPage--;
					AbToastUtil.showToast(PublishServiceActivity.this, "刷新失败请重试");
				}
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {

		WindowManager wm = (WindowManager) this
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);

		// Width in pixels of the default display, used to pick the title text size.
		int width = wm.getDefaultDisplay().getWidth();

		// AbTitleBar导航条
		AbTitleBar titleBar = getTitleBar();
		// 左侧图标
		titleBar.setLogo(R.drawable.arrow_left);
		titleBar.setLogoLine(R.drawable.nav_line);
		// 标题
		titleBar.setBackgroundResource(R.drawable.bg);
		titleBar.setTitleText("通讯录");
		// Wider screens get the smaller size: a 720-pixel width gives 30, a 480-pixel width gives
		// 45.
		if (width > 500) {
			titleBar.setTitleTextSize(30);
		} else {
			titleBar.setTitleTextSize(45);
		}
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		titleBar.setLogoOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left logo acts as a back button and closes this activity.
				finish();
			}
		});

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Passes the search name stored by the last text edit or header refresh, not the box's
		// current text.
		loadMoreTask(searchName);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Re-reads the box and builds the same page-1 query as afterTextChanged, so a header pull
		// repeats the current search.
		searchName = txtSearch.getText().toString();
		String param = "pageNo=1"+myparam+"&realname=" + searchName;
		if (searchName == null || "".equals(searchName.trim())) {
			param = "pageNo=1"+myparam;
		}
		String url=Contents.formateURL("ow", "getPublicPh", param);
		refreshTask(url);
	}

}
