/*
 * Lists the current user's meeting notices page by page and opens a detail screen for a tapped
 * row. A load dialog's onLoad callback starts the first request through refreshTask; pulling down
 * calls refreshTask again and pulling up calls loadMoreTask. Both parse the JSON reply with Gson
 * into Meet objects, keep them in meets, and mirror each one as a string map in list for the
 * adapter, so row n in list matches meets.get(n). refreshTask replaces both lists while
 * loadMoreTask appends to them, and currentPage tracks the last page requested.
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
import com.calletor.adapter.AdviceListAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.Meet;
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
 * @ClassName: MeetListActivity.java
 * @Description: 会议通知查看
 */
public class MeetListActivity extends AbActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	
	MyApplication application;		
	
	List<AbMenuItem> list_advice;
	
	LayoutInflater inflater;

	AbTitleBar titleBar;

	// 刷新控件
	private AbPullToRefreshView mAbPullToRefreshView = null;
	// 数据列表
	private ListView listView = null;
	// 适配器
	AdviceListAdapter adapter;
	// 分页页码
	int currentPage = 1;
	int pageSize = 10;
	// 加载动画
	AbLoadDialogFragment mDialogFragment = null;

	AbHttpUtil httpUtil;

	/**
	 * Backing list handed to AdviceListAdapter; its entries must stay in the same order as meets
	 * because row clicks index meets by list position.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	String url = "";
	// 分页请求中除页码外的参数
	String myparam = "";
	
	
	// 会议列表数据
	List<Meet> meets = new ArrayList<Meet>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_meet_list);		

		application = (MyApplication)this.getApplication();		
		
		titleBar = getTitleBar();
		inflater = LayoutInflater.from(this);

		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_meet);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		listView = (ListView) findViewById(R.id.lv_meet);

		httpUtil = AbHttpUtil.getInstance(this);

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		initTital();
		// 标题栏
		initAdviceTitalBar();

		// 列表适配器
		list = new ArrayList<Map<String, String>>();
		adapter = new AdviceListAdapter(list, this);
		listView.setAdapter(adapter);
		
		String param = "userId="+MyApplication.empid+"&pageNo=1&pageSize=10";
		// myparam begins with '&' so it can be appended directly after "pageNo=N"; for page 2 the
		// query becomes "pageNo=2&userId=<empid>&pageSize=10".
		myparam = "&userId="+MyApplication.empid+"&pageSize=10";
		// refreshTask rebuilds this first-page URL before any request is sent, so this assignment
		// only holds an initial value.
		url = Contents.formateURL("oa", "getIfsOahytzByUserid", param);
		mDialogFragment = AbDialogUtil.showLoadDialog(MeetListActivity.this,
				R.drawable.ic_load, "查询中,请等一小会");
		
		// The initial fetch runs from the dialog's load callback; refreshTask's handlers call
		// loadFinish to close the dialog.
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
				Intent intent = new Intent(MeetListActivity.this, MeetDetailsActivity.class);
				// The row position indexes meets, which relies on meets and list holding the same
				// items in the same order.
				Meet meet = meets.get(position);								
				intent.putExtra("meet", meet);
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

		// initAdviceTitalBar runs right after this in onCreate and sets the gravity again to
		// CENTER, CENTER.
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.RIGHT);
	}

	/**
	 * @Description: 展示通知列表标题栏
	 */
	private void initAdviceTitalBar() {
		// 标题栏
		titleBar.setTitleBarBackground(R.drawable.main_top1);
		titleBar.setTitleText("会议通知");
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
		// Resetting to 1 makes the next loadMoreTask ask for page 2.
		currentPage = 1;
		// 上拉加载会改写url，刷新时重新请求第一页
		url = Contents.formateURL("oa", "getIfsOahytzByUserid", "pageNo=1"+myparam);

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
				AbToastUtil.showToast(MeetListActivity.this, "加载失败:" + content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The dialog is closed before parsing so it also closes on a success:false reply
				// and on parse errors.
				mDialogFragment.loadFinish();

				try {
					JSONObject json = new JSONObject(content);
					boolean flag = json.getBoolean("success");
					// A false flag leaves the current rows untouched and only ends the header
					// spinner.
					if(!flag)
					{
						AbToastUtil.showToast(MeetListActivity.this, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONObject object = json.getJSONObject("message");
					JSONArray jsonArray = object.getJSONArray("list");
					Gson gson = new Gson();
					List<Meet> temps = gson.fromJson(
							jsonArray.toString(),
							new TypeToken<List<Meet>>() {
							}.getType());			
					// meets is replaced rather than appended, which keeps it aligned with list,
					// cleared and refilled below.
					meets.clear();
					meets.addAll(temps);
					
					if(temps == null || temps.size() == 0 ){
						AbToastUtil.showToast(MeetListActivity.this, "没有会议通知");
					}
					
					List<Map<String, String>> data = new ArrayList<Map<String, String>>();

					// Each Meet becomes a map keyed by title, time, from, content, edtime, place,
					// id and type for AdviceListAdapter; here "from" holds the host name alone.
					for (Meet meet : temps) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", meet.getNAME());
						map.put("time", meet.getBGTIM());
						map.put("from", meet.getHOST());
						map.put("content", meet.getCONTENT());
						map.put("edtime", meet.getEDTIM());
						map.put("place", meet.getPLACE());
						map.put("id", meet.getID());
						map.put("type", meet.getTYPE());
						
						data.add(map);
					}

					list.clear();
					if (data != null && data.size() > 0) {
						list.addAll(data);

						data.clear();
					}
					// Called even when data is empty, so a refresh that returns no notices clears
					// the visible rows.
					adapter.notifyDataSetChanged();

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Reached after success or a caught JSON or Gson error, so the header spinner
				// stops on those paths too; the success:false branch stops it itself before
				// returning.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	/**
	 * 上拉加载
	 */
	public void loadMoreTask() {
		// The page is advanced before the request and stepped back on failure or parse error, so
		// after a failed page 2 currentPage returns to 1 and the next pull asks for page 2 again.
		currentPage++;

		String param = "pageNo="+currentPage+myparam;
		url = Contents.formateURL("oa", "getIfsOahytzByUserid", param);
		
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
				AbToastUtil.showToast(MeetListActivity.this, "加载失败:" + content);
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The reply's success flag is not read here; a missing message or list key throws
				// JSONException and lands in the catch below.
				try {
					JSONObject json = new JSONObject(content);
					JSONObject object = json.getJSONObject("message");
					JSONArray jsonArray = object.getJSONArray("list");
					Gson gson = new Gson();
					List<Meet> temps = gson.fromJson(
							jsonArray.toString(),
							new TypeToken<List<Meet>>() {
							}.getType());
					meets.addAll(temps);
					
					List<Map<String, String>> data = new ArrayList<Map<String, String>>();

					for (Meet meet : temps) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", meet.getNAME());
						map.put("time", meet.getBGTIM());
						// Here the host is prefixed with the label "主持人:" before going into the
						// from entry.
						map.put("from", "主持人:"+meet.getHOST());
						map.put("content", meet.getCONTENT());
						map.put("edtime", meet.getEDTIM());
						map.put("place", meet.getPLACE());
						map.put("id", meet.getID());
						map.put("type",meet.getTYPE());

						data.add(map);
					}

					// An empty page adds nothing and skips notifyDataSetChanged, and currentPage
					// stays advanced.
					if (data != null && data.size() > 0) {
						list.addAll(data);
						adapter.notifyDataSetChanged();

						data.clear();
					}

				} catch (Exception e) {
					currentPage--;
					
					AbToastUtil.showToast(MeetListActivity.this, "加载失败请重试");
				}

				// Runs after the try/catch, so the footer spinner stops whether parsing succeeded
				// or failed.
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

}
