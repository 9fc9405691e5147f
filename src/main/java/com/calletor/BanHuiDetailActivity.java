/*
 * Shows the records for one id passed in the intent as a list. The adapter is built around the
 * field list, so the network callback fills that same list and then tells the adapter to redraw.
 * Each record is wrapped in its own map under the key "banhui" before it is added.
 */
package com.calletor;

import android.os.Bundle;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.adapter.BanhuiDetailsAdapter;
import com.calletor.global.MyApplication;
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

public class BanHuiDetailActivity extends AbActivity {

	ListView listView;
	BanhuiDetailsAdapter adapter;
	MyApplication application;
	/**
	 * onCreate overwrites this default with the intent extra. If the extra is absent, the value is
	 * null and the query becomes "id=null".
	 */
	String id = "1";
	AbLoadDialogFragment mDialogFragment = null;
	AbHttpUtil httpUtil;
	/**
	 * The adapter holds this exact list, so it must be changed in place and not reassigned, or the
	 * view stops updating.
	 */
	List<Map<String, BanHui>> list = new ArrayList<Map<String, BanHui>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_banhui_details);
		
		application = (MyApplication) abApplication;
		Contents.initTitle(this, "办班办会详情");
		id = this.getIntent().getStringExtra("id");
		listView = (ListView) findViewById(R.id.lv_banhui_details_1);
		adapter = new BanhuiDetailsAdapter(list, this);
		listView.setAdapter(adapter);
		httpUtil = AbHttpUtil.getInstance(this);

		// initText runs from the dialog's onLoad callback, not directly from onCreate.
		mDialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load,
				"查询中,请等一小会");
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			@Override
			public void onLoad() {
				initText();
			}
		});
	}

	private void initText() {
		String params = "id=" + id;
		String url = Contents.formateURL("hq", "getHqList2", params);

		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				mDialogFragment.loadFinish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(BanHuiDetailActivity.this, "fail:" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject json = new JSONObject(content);
					// If "success" is false, the user gets a toast and the list is untouched. A
					// missing key throws and shows the data-error toast instead.
					boolean isOK = json.getBoolean("success");
					if (isOK) {
						JSONArray banhuiArray = json.getJSONObject("message")
								.getJSONArray("list");
						Gson gson = new Gson();
						// TypeToken keeps the List<BanHui> element type, which Gson would
						// otherwise lose to erasure.
						List<BanHui> banhuis = gson.fromJson(
								banhuiArray.toString(),
								new TypeToken<List<BanHui>>() {
								}.getType());

						List<Map<String, BanHui>> newList = new ArrayList<Map<String, BanHui>>();

						for (BanHui banHui : banhuis) {
							Map<String, BanHui> item = new HashMap<String, BanHui>();
							item.put("banhui", banHui);
							newList.add(item);
						}

						// An empty result leaves the list and adapter alone. addAll appends, so
						// the list would only grow if this ran again.
						if (newList.size() > 0) {
							list.addAll(newList);
							adapter.notifyDataSetChanged();
						}
					} else {
						AbToastUtil.showToast(BanHuiDetailActivity.this,"加载失败");
					}
				} catch (Exception e) {
					AbToastUtil.showToast(BanHuiDetailActivity.this,"数据异常");
				}

			}

		});
	}

}
