/*
 * Lists monthly key-work items page by page and opens MonthWorkDetailsActivity for a tapped row.
 * The first request starts from the load dialog's onLoad callback through refreshTask. Pulling
 * down calls refreshTask and pulling up calls loadMoreTask, which share currentPage and the list
 * backing MonthworkAdapter. Each reply's message.list array is parsed with Gson into MonthWork
 * objects and flattened into string maps, so the row click reads its extras straight from list
 * without keeping the objects.
 */
package com.calletor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.model.AbMenuItem;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.adapter.MonthworkAdapter;
import com.calletor.model.MonthWork;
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
 * @ClassName: MonthWorkListActivity.java
 * @Description: 月度重点工作查看
 */
public class MonthWorkListActivity extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	List<AbMenuItem> list_advice;

	LayoutInflater inflater;

	AbTitleBar titleBar;

	// 刷新控件
	private AbPullToRefreshView mAbPullToRefreshView = null;
	// 数据列表
	private ListView listView = null;
	// 适配器
	MonthworkAdapter adapter;
	// 分页页码
	int currentPage = 1;
	int pageSize = 10;
	// 加载动画
	AbLoadDialogFragment mDialogFragment = null;

	AbHttpUtil httpUtil;

	/**
	 * Created in onCreate and shared with MonthworkAdapter; refreshTask clears and refills it, and
	 * loadMoreTask appends to it.
	 */
	List<Map<String, String>> list;

	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_monthwork_list);
		titleBar = getTitleBar();
		inflater = LayoutInflater.from(this);

		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_monthwork);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		listView = (ListView) findViewById(R.id.lv_monthwork);

		httpUtil = AbHttpUtil.getInstance(this);

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		initTital();
		// 标题栏
		initAdviceTitalBar();

		// 列表适配器
		list = new ArrayList<Map<String, String>>();
		adapter = new MonthworkAdapter(list, this);
		listView.setAdapter(adapter);
		
		// Every request uses a page size of 10 and type=0; only pageNo changes between calls.
		String param = "pageNo=1&pageSize=10&type=0";
		url = Contents.formateURL("oa", "getIfsOamongz", param);
		
		mDialogFragment = AbDialogUtil.showLoadDialog(MonthWorkListActivity.this,
				R.drawable.ic_load, "查询中,请等一小会");
		
		// onLoad triggers the first fetch; refreshTask closes the dialog with loadFinish on
		// success or failure.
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
				// Row position indexes list directly, so the map must hold every value the detail
				// screen needs.
				Map<String, String> data = list.get(position);				
				Intent intent = new Intent(MonthWorkListActivity.this, MonthWorkDetailsActivity.class);		
				intent.putExtra("title", data.get("title"));
				// The detail screen hides its type-name view and reads only title, month and
				// content.
				intent.putExtra("name", data.get("typen"));
				intent.putExtra("month", data.get("month"));
				// The plan text is passed as content and rendered there as HTML.
				intent.putExtra("content", data.get("plan"));
				startActivity(intent);
			}
		});
	}

	/**
	 * @Description: 标题栏自适应
	 */
	private void initTital() {
		// 获取到WindowManager
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// 判断设备类型 显示不同尺寸的标题栏
		if (wm.getDefaultDisplay().getWidth() > 500) {
			// 中屏设备 7-10寸的平板
			titleBar.setTitleTextSize(20);
		} else {
			// 小屏设备 5-6寸手机
			titleBar.setTitleTextSize(40);
		}

		// initAdviceTitalBar runs next in onCreate and sets the gravity again to CENTER, CENTER.
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.RIGHT);
	}

	/**
	 * @Description: 展示列表标题栏
	 */
	private void initAdviceTitalBar() {
		// 标题栏
		titleBar.setTitleBarBackground(R.drawable.main_top1);
		titleBar.setTitleText("月度重点工作");
		titleBar.setLogo(R.drawable.arrow_left);
		titleBar.setLogoLine(R.drawable.nav_line);
		titleBar.setLogoOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);		

	}

	/**
	 * 上拉加载监听器
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

	}

	/**
	 * 下拉刷新监听器
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

	/**
	 * 下拉刷新操作
	 */
	public void refreshTask() {
		// Starting over at 1 means the following loadMoreTask asks for page 2.
		currentPage = 1;
		// 上拉加载会改写url，刷新时重新请求第一页
		url = Contents.formateURL("oa", "getIfsOamongz", "pageNo=1&pageSize=10&type=0");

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
				AbToastUtil
						.showToast(MonthWorkListActivity.this, "加载失败:" + content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Closing the dialog before parsing makes it close on a success:false reply and on
				// parse errors as well.
				mDialogFragment.loadFinish();

				try {
					JSONObject json = new JSONObject(content);
					boolean flag = json.getBoolean("success");
					// A false flag keeps the existing rows and only ends the header spinner.
					if(!flag)
					{
						AbToastUtil.showToast(MonthWorkListActivity.this, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONObject object = json.getJSONObject("message");
					JSONArray jsonArray = object.getJSONArray("list");
					Gson gson = new Gson();					
					List<MonthWork> temps = gson.fromJson(jsonArray.toString(),
							new TypeToken<List<MonthWork>>() {}.getType());

					List<Map<String, String>> data = new ArrayList<Map<String, String>>();

					// Each MonthWork becomes a map with id, month, plan, title, type and typen;
					// plan and title come from getPLANNR and getBT.
					for (MonthWork monthWork : temps) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", monthWork.getID());
						map.put("month",monthWork.getMONTH());
						map.put("plan", monthWork.getPLANNR());
						map.put("title", monthWork.getBT());
						map.put("type", monthWork.getTYPE());
						map.put("typen", monthWork.getTYPEN());
									
						data.add(map);
					}

					// Clearing before the size check lets an empty first page empty the list.
					list.clear();
					if (data != null && data.size() > 0) {
						list.addAll(data);

						data.clear();
					}
					adapter.notifyDataSetChanged();

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Also reached after a caught JSON or Gson error, so the spinner stops there too.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	/**
	 * 上拉加载
	 */
	public void loadMoreTask() {
		// Incremented before the request and decremented on failure or any exception in parsing,
		// so a failed page 3 puts currentPage back to 2 and the next pull retries page 3.
		currentPage++;

		String param = "pageNo="+currentPage+"&pageSize=10&type=0";
		url = Contents.formateURL("oa", "getIfsOamongz", param);
		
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
				AbToastUtil.showToast(MonthWorkListActivity.this, "加载失败:"
						+ content);
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// The success flag is not checked here; a reply without message or list throws
					// and is handled by the catch.
					JSONObject json = new JSONObject(content);
					JSONObject object = json.getJSONObject("message");
					JSONArray jsonArray = object.getJSONArray("list");
					Gson gson = new Gson();
					List<MonthWork> temps = gson.fromJson(jsonArray.toString(),
							new TypeToken<List<MonthWork>>() {}.getType());

					List<Map<String, String>> data = new ArrayList<Map<String, String>>();

					for (MonthWork monthWork : temps) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", monthWork.getID());
						map.put("month",monthWork.getMONTH());
						map.put("plan", monthWork.getPLANNR());
						map.put("title", monthWork.getBT());
						map.put("type", monthWork.getTYPE());
						map.put("typen", monthWork.getTYPEN());

						data.add(map);
					}

					// An empty page appends nothing and leaves currentPage advanced.
					if (data != null && data.size() > 0) {
						list.addAll(data);
						adapter.notifyDataSetChanged();

						data.clear();
					}

				} catch (Exception e) {
					currentPage--;
					
					AbToastUtil.showToast(MonthWorkListActivity.this, "加载失败请重试");
				}

				// Runs after both the success path and the catch path, so the footer spinner stops
				// either way.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

}
