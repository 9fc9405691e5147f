/*
 * Shows one student's experience records in a list. onCreate reads the "id" extra, binds an
 * adapter to the shared list field and opens a load dialog whose onLoad callback calls initText.
 * initText requests "getJwList8" for that id and parses the "message.list" array with Gson. It
 * turns each record into a map keyed bgtime, ettime, job and work, appends the maps to the list
 * and notifies the adapter. Failures and empty results show a toast instead.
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
import com.calletor.adapter.MyStudentJingLiAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.MyStudentJingLi;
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
 * 学员经历
 *
 */
public class MyStudentJingliActivity extends AbActivity {
	
	ListView listView;
	AbHttpUtil httpUtil;
	MyStudentJingLiAdapter adapter;
	/**
	 * The default "1" is replaced in onCreate by the intent extra, which is null if the caller put
	 * no "id".
	 */
	String id = "1";
	AbLoadDialogFragment mDialogFragment = null;
	MyApplication application;
	/**
	 * The adapter is built over this same list, so rows appear only by changing this list and then
	 * notifying the adapter.
	 */
	List<Map<String,String>> list = new ArrayList<Map<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_student_jingli);
		application = (MyApplication) abApplication;
		Contents.initTitle(this, "学员经历");
		id = getIntent().getStringExtra("id");
		listView = (ListView) findViewById(R.id.lv_student_jingli);
		adapter = new MyStudentJingLiAdapter(list, this);
		listView.setAdapter(adapter);
		httpUtil = AbHttpUtil.getInstance(this);
		mDialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load,
				"查询中,请等一小会");
		// The request starts only when the dialog fires onLoad, so initText runs after the dialog
		// is up.
		mDialogFragment
				.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
					public void onLoad() {
						initText();
					}
				});
	}
	
	private void initText() {
		String url = Contents.formateURL("jw", "getJwList8", "id="
				+ id);
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyStudentJingliActivity.this, "fail:"
						+ content);
				// The dialog is closed on both the failure and success paths.
				mDialogFragment.loadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				mDialogFragment.loadFinish();
				try {
					JSONObject result = new JSONObject(content);
					boolean success = result.getBoolean("success");
					if (!success) {
						AbToastUtil.showToast(MyStudentJingliActivity.this, "加载失败");
					} else {
						JSONObject messageObj = result
								.getJSONObject("message");
						JSONArray listArray = messageObj
								.getJSONArray("list");
						Gson gson = new Gson();
						java.lang.reflect.Type type = new TypeToken<List<MyStudentJingLi>>() {
						}.getType();
						List<MyStudentJingLi> experiences = gson.fromJson(
								listArray.toString(), type);
						// An empty array stops here with a toast and leaves the list untouched.
						if (experiences.size() == 0) {
							AbToastUtil.showToast(MyStudentJingliActivity.this,
									"没有经历记录");
							return;
						}
						List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
						for (MyStudentJingLi experience : experiences) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("bgtime", experience.getKSRQ());
							map.put("ettime", experience.getJSRQ());
							map.put("job", experience.getZW());
							map.put("work", experience.getGZDW());
							newList.add(map);
						}
						if (newList.size() > 0) {
							// Rows are appended rather than replaced; initText runs once per
							// onCreate, so the list starts empty.
							list.addAll(newList);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any exception, such as malformed JSON or a missing "message" or "list" key,
					// shows the same toast as an empty result.
					AbToastUtil.showToast(MyStudentJingliActivity.this, "没有经历记录");
				}
			}
		});
	}
}
