/*
 * Shows a paged, pull-to-refresh list from the "hq"/"getHqList" endpoint. Each row is reduced to a
 * map with id and sj keys, and a click opens BanHuiDetailActivity with that id. refreshTask runs
 * from the base load listener and from the header pull; it re-requests the page-1 URL built once
 * in onCreateContentView and replaces the list. loadMoreTask runs from the footer pull; it builds
 * a URL for the next currentPage and appends rows. Refresh checks the response's success flag
 * before reading message.list, but load-more reads the list directly.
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
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.model.AbMenuItem;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.BanHuiDetailActivity;
import com.calletor.BanhuiListActivity;
import com.calletor.R;
import com.calletor.adapter.BanhuiAdapter;
import com.calletor.model.BanHui;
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
 * 班次
 * 
 * 
 */
public class BanBanFragment extends AbFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, // 刷新接口
		AbPullToRefreshView.OnFooterLoadListener {// 加载更多接口

	LayoutInflater inflater2;
	List<AbMenuItem> list_advice;
	List<Map<String,String>> list;
	AbTitleBar titleBar;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView listView = null;
	BanhuiAdapter adapter;
	int currentPage = 1;
	int pageSize = 10;
	AbLoadDialogFragment mDialogFragment = null;
	AbActivity abActivity;
	AbHttpUtil httpUtil;
	String url = "";
	BanhuiListActivity banhuiListActivity;

	/** The system recreates a restored fragment with this constructor. */
	public BanBanFragment() {
	}

	/**
	 * Stores the activity that serves as the Intent context when a row is clicked. The no-argument
	 * constructor does not set it.
	 */
	public BanBanFragment(BanhuiListActivity banhuiListActivity) {
		this.banhuiListActivity=banhuiListActivity;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_meet_list, null);
		abActivity = (AbActivity) this.getActivity();
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.pullview_meet);
		listView = (ListView) view.findViewById(R.id.lv_meet);
		httpUtil = AbHttpUtil.getInstance(abActivity);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		list = new ArrayList<>();
		adapter = new BanhuiAdapter(
				list, abActivity);
		listView.setAdapter(adapter);
		// Page-1 query, "pageNo=1&pageSize=10". It is stored in the url field, and every
		// refreshTask reuses it.
		String param = "pageNo=1" + "&pageSize=" + pageSize;
		url = Contents.formateURL("hq", "getHqList", param);
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {

			@Override
			public void onLoad() {
				refreshTask();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String,String> map=list.get(position);
				Intent intent = new Intent(banhuiListActivity,
						BanHuiDetailActivity.class);
				// Only the id is passed on, so the detail screen works from that key alone.
				intent.putExtra("id", map.get("id"));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void setResource() {
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");

	}
	/**
	 * 上拉加载更多
	 * */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
	// 刷新
	
	public void refreshTask() {
		// Reset so the next load-more asks for page 2. The request itself always uses the page-1
		// url field.
		currentPage = 1;
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// The content view is revealed here rather than in the success or failure
				// branches.
				showContentView();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(abActivity, "加载失败:" + content);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					boolean success = jsonObject.getBoolean("success");
					// A false flag returns before list is touched, so existing rows stay. This
					// branch ends the header spinner itself because the return skips the call
					// after the try.
					if (!success) {
						AbToastUtil.showToast(abActivity, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONArray array = jsonObject.getJSONObject("message")
							.getJSONArray("list");
					Gson gson = new Gson();
					List<BanHui> banHuis = gson.fromJson(array.toString(),
							new TypeToken<List<BanHui>>() {
							}.getType());
					List<Map<String,String>> newList = new ArrayList<Map<String,String>>();
					for (BanHui banHui : banHuis) {
						Map<String,String> map=new HashMap<String, String>();
						map.put("id", banHui.getID());
						map.put("sj", banHui.getSJ());
						newList.add(map);
					}
					// Cleared only after the whole response parsed, so a parse error keeps the old
					// rows.
					list.clear();
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						newList.clear();
					}
					adapter.notifyDataSetChanged();

				} catch (JsonSyntaxException e) {
					// Parse errors are printed and fall through to stop the header spinner.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Reached after a successful parse or a caught parse error, but not after the
				// early return above.
				mAbPullToRefreshView.onHeaderRefreshFinish();

			}
		});

	}
	//加载更多
	
	public void loadMoreTask() {
		currentPage++;
		// Built per call from currentPage. For example, the third pull-up after a refresh gives
		// pageNo=4. The local url shadows the field, so the refresh URL stays at page 1.
		String param = "pageNo=" + currentPage + "&pageSize=" + pageSize;
		String url = Contents.formateURL("hq", "getHqList", param);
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
				AbToastUtil.showToast(abActivity, "加载失败:" + content);
				// Undoes the increment so the next pull-up retries the same page.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONArray array = jsonObject.getJSONObject("message")
							.getJSONArray("list");
					Gson gson = new Gson();
					List<BanHui> banHuis = gson.fromJson(array.toString(),
							new TypeToken<List<BanHui>>() {
							}.getType());
					List<Map<String,String>> newList = new ArrayList<Map<String,String>>();
					for (BanHui banHui : banHuis) {
						Map<String,String> map=new HashMap<String, String>();
						map.put("id", banHui.getID());
						map.put("sj", banHui.getSJ());
						newList.add(map);
					}
					// An empty page appends nothing but leaves currentPage advanced.
					if (newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
				} catch (Exception e) {
					// Any exception in parsing rolls back currentPage, as in onFailure.
					currentPage--;
					AbToastUtil.showToast(abActivity, "加载失败请重试");
				}

				// Stops the footer spinner after both success and parse failure.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
		
	}

}
