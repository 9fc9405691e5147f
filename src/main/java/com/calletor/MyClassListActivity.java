/*
 * Lists the employee's classes page by page from the jw getJwList3 endpoint and opens a detail
 * screen for a tapped row. onCreate reads the optional type extra, sets up the pull view and
 * adapter, builds the page-1 URL from MyApplication.empid, and starts the first refreshTask
 * through a loading dialog. Pull-down calls refreshTask, which replaces the rows from page 1, and
 * pull-up calls loadMoreTask, which appends the next page; both share list, adapter and
 * currentPage. Tapping a row passes its id and title to either the class schedule or the student
 * list screen, chosen by type.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calletor.adapter.MyClassAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.MyClass;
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

public class MyClassListActivity extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView listView = null;
    AbTitleBar titleBar;
    /**
     * Rows as string maps keyed title, time, id and edtime; the click handler looks rows up by
     * position in this same list that the adapter shows.
     */
    List<Map<String, String>> list;
    MyClassAdapter adapter;
    
    /**
     * Last page requested: reset to 1 on refresh, incremented before a load-more request and
     * decremented again if that request fails.
     */
    int currentPage = 1;
    int pageSize = 10;
    AbLoadDialogFragment mDialogFragment = null;
    
    AbHttpUtil httpUtil;
    
    String url = "";
    LayoutInflater inflater;
    /**
     * Holds -1 when the launching intent has no type extra; any other value sends row taps to the
     * student list instead of the schedule.
     */
    int type = -1;
    List<AbMenuItem> list_advice ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		setAbContentView(R.layout.activity_myclass_list);
		type = getIntent().getIntExtra("type",-1);
		titleBar = this.getTitleBar();
		inflater = LayoutInflater.from(this);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_myclass);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
        listView = (ListView)findViewById(R.id.lv_myclass);
        
        //获取AbHttpUtil对象实例且请求服务器
        httpUtil = AbHttpUtil.getInstance(this);
        //下拉刷新监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        //上滑加载更新监听器
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        
        Contents.initTitle(this, "我的班级");
        
        // 显示列表数据
        list = new ArrayList<Map<String, String>>();
        adapter = new MyClassAdapter(list, this);
        listView.setAdapter(adapter);
        
        // 启动现获取第一页的数据
        String param ="empid="+MyApplication.empid+"&pageNo=1&pageSize=10";
        // This URL always asks for page 1 and is reused by every refreshTask call.
        url = Contents.formateURL("jw", "getJwList3", param);
        mDialogFragment = AbDialogUtil.showLoadDialog(this,R.drawable.ic_load,
		            "查询中,请等一小会");
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshTask();
			}
			
		});
		
        //单击事件
 		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Map<String, String> map = list.get(position);
				Intent intent = new Intent(MyClassListActivity.this,MyClassScheduleActivity.class);
				// e.g. type 0 or 2 opens MyStudentListActivity, while a missing extra (-1) keeps
				// MyClassScheduleActivity.
				if(type != -1) {
					intent = new Intent(MyClassListActivity.this,MyStudentListActivity.class);
				}
				
				// The target screen receives the row's BJID as id and its BCMC as title.
				intent.putExtra("id", map.get("id"));
				intent.putExtra("title", map.get("title"));
				startActivity(intent);
 			}
 		});
        
	}
	
	@Override
    public void onFooterLoad(AbPullToRefreshView view) {
        //设置更多数据
        loadMoreTask();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshTask();
    }
    
    /**
     * Reloads page 1 and replaces every row; the loading dialog and the header refresh are ended
     * on each outcome so neither stays visible.
     */
    public void refreshTask() {
    	currentPage = 1;
		httpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyClassListActivity.this, "加载失败:" + content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				mDialogFragment.loadFinish();
				try {
					JSONObject jsonObject = new JSONObject(content);
					boolean suc = jsonObject.getBoolean("success");
					// A false success flag leaves the current rows as they are and only stops the
					// header spinner.
					if(!suc) {
						AbToastUtil.showToast(MyClassListActivity.this, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONObject mess = jsonObject.getJSONObject("message");
					JSONArray datas = mess.getJSONArray("list");
					Gson gson = new Gson();
					// Each element of message.list becomes a MyClass and is then copied into a
					// map: BCMC as title, KSSJ as time, BJID as id, JSSJ as edtime.
					List<MyClass> classes = gson.fromJson(datas.toString(),  new TypeToken<List<MyClass>>() {}.getType()); 
					List<Map<String, String>> newList = new ArrayList<Map<String,String>>();
					Map<String, String> map = null;
					for(MyClass m : classes) {
						map = new HashMap<String, String>();
						map.put("title", m.getBCMC());
						map.put("time", m.getKSSJ());
						map.put("id", m.getBJID());
						map.put("edtime", m.getJSSJ());
						newList.add(map);
					}
					
					// Clearing first means a page with no classes leaves the list empty after the
					// notify below.
					list.clear();
					if(newList != null && newList.size() > 0) {
						list.addAll(newList);
						newList.clear();
					}
					adapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

		});
    }
    /**
     * Appends the next page, with the URL rebuilt from the incremented counter, e.g. currentPage 1
     * becomes 2 and requests pageNo=2&pageSize=10.
     */
    public void loadMoreTask() {
    	currentPage++;
    	String param ="empid="+MyApplication.empid+"&pageNo="+currentPage+"&pageSize=10";
    	String url = Contents.formateURL("jw", "getJwList3", param);
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyClassListActivity.this, "加载失败:" + content);
				// Moving the counter back lets the next pull-up request the same page again.
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// The success flag is not checked here; a response without message.list throws
					// and is handled by the catch, which also moves the page back.
					JSONObject jsonObject = new JSONObject(content);
					JSONObject mess = jsonObject.getJSONObject("message");
					JSONArray datas = mess.getJSONArray("list");
					Gson gson = new Gson();
					List<MyClass> classes = gson.fromJson(datas.toString(),  new TypeToken<List<MyClass>>() {}.getType()); 
					List<Map<String, String>> newList = new ArrayList<Map<String,String>>();
					Map<String, String> map = null;
					for(MyClass m : classes) {
						map = new HashMap<String, String>();
						map.put("title", m.getBCMC());
						map.put("time", m.getKSSJ());
						map.put("id", m.getBJID());
						map.put("edtime", m.getJSSJ());
						newList.add(map);
					}
					// An empty page leaves the list and the adapter untouched.
					if(newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
					
				} catch (Exception e) {
					currentPage--;
					AbToastUtil.showToast(MyClassListActivity.this, "加载失败请重试");
				}
				
				
				mAbPullToRefreshView.onFooterLoadFinish();
			}

		});
    }
    
}
