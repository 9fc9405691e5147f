/*
 * Shows the list for one week offset from the "hq"/"getHqList3" endpoint. The offset is fixed at
 * construction and sent as the week parameter. The base load listener calls refreshTask. When the
 * response's success flag is true, refreshTask wraps each BanHui from message.list in a map under
 * the "banhui" key and appends it to the adapter's list. There is no paging or pull-to-refresh,
 * and neither currentPage nor pageSize is used in the request.
 */
package com.calletor.fragment;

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
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.BanhuiListActivity;
import com.calletor.R;
import com.calletor.adapter.BanhuiDetailsAdapter;
import com.calletor.model.BanHui;
import com.calletor.util.Contents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班会
 * 
 * 
 */
public class BanHuiWeekFragment extends AbFragment {

	AbTitleBar titleBar;
	private ListView listView = null;
	LayoutInflater inflater2;
	AbHttpUtil httpUtil;
	BanhuiDetailsAdapter adapter;
	AbActivity abActivity;
	int currentPage = 1;
	int pageSize = 10;
	AbLoadDialogFragment mDialogFragment = null;
	/**
	 * Created with the fragment and shared with the adapter. refreshTask only ever appends to it.
	 */
	List<Map<String, BanHui>> list = new ArrayList<Map<String, BanHui>>();
	String url = "";
	/**
	 * Stays 0 when either constructor other than BanHuiWeekFragment(int) is used.
	 */
	int week = 0;
	BanhuiListActivity banhuiListActivity;

	/** The system recreates a restored fragment with this constructor. */
	public BanHuiWeekFragment() {
	}

	/**
	 * week is the week offset sent as the "week" parameter: -1, 0 or 1.
	 */
	public BanHuiWeekFragment(int week) {
		this.week = week;
	}

	/**
	 * Leaves week at 0, so this page requests the current week.
	 */
	public BanHuiWeekFragment(BanhuiListActivity banhuiListActivity) {
		this.banhuiListActivity = banhuiListActivity;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_banhui_details, null);
		abActivity = (AbActivity) this.getActivity();
		listView = (ListView) view.findViewById(R.id.lv_banhui_details_1);
		httpUtil = AbHttpUtil.getInstance(abActivity);
		adapter = new BanhuiDetailsAdapter(
				list, abActivity);
		listView.setAdapter(adapter);
		// For example, an offset of -1 gives "week=-1". The URL is fixed for the life of this
		// view.
		String param = "week=" + week;
		url = Contents.formateURL("hq", "getHqList3", param);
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

	// 刷新

	public void refreshTask() {
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// The content view is revealed here; neither the success nor the failure branch
				// reveals it.
				showContentView();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Only shows a toast; list and adapter are left unchanged.
				AbToastUtil.showToast(abActivity, "加载失败:" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					boolean success = jsonObject.getBoolean("success");
					// A false flag shows a toast and leaves list untouched.
					if (success) {
						JSONArray array = jsonObject.getJSONObject("message")
								.getJSONArray("list");
						Gson gson = new Gson();
						List<BanHui> banHuis = gson.fromJson(array.toString(),
								new TypeToken<List<BanHui>>() {
								}.getType());
						List<Map<String, BanHui>> newList = new ArrayList<Map<String, BanHui>>();
						for (BanHui banHui : banHuis) {
							Map<String, BanHui> map = new HashMap<String, BanHui>();
							map.put("banhui", banHui);
							newList.add(map);
						}

						// Appends to whatever list already holds; nothing in this class clears it.
						if (newList.size() > 0) {
							list.addAll(newList);
							adapter.notifyDataSetChanged();
						}
					} else {
						AbToastUtil.showToast(abActivity, "加载失败");
					}

				} catch (Exception e) {
					// Any exception, such as a missing success or message key or a Gson error,
					// ends up in this same toast.
					AbToastUtil.showToast(abActivity, "没有本周办班办会安排");
				}

			}
		});

	}
}
