/*
 * Shows a paged list of one-card transactions for the logged-in user, fetched as JSON and
 * flattened into string maps for MyCardRecordAdapter. onCreate builds a shared query suffix and
 * the page-1 URL, then opens a loading dialog whose onLoad callback runs the first refreshTask.
 * Pull-down calls refreshTask, which replaces the rows from page 1, and pull-up calls
 * loadMoreTask, which appends the next page. Both share list, adapter and currentPage, and the
 * balance label is filled from the first record of a refresh.
 */
package com.calletor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.calletor.adapter.MyCardRecordAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.MyCardRecord;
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

public class MyCardRecordListActivity extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {
	
	private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView listView = null;
    
    /**
     * Backing rows for the adapter; refreshTask and loadMoreTask change this same instance in
     * place, so the adapter is notified after each change.
     */
    List<Map<String, String>> list;
    MyCardRecordAdapter adapter;
    
    /**
     * Last page requested: reset to 1 on refresh, incremented before a load-more request and
     * decremented again when that request fails.
     */
    int currentPage = 1;
    int pageSize = 10;
    AbLoadDialogFragment mDialogFragment = null;
    
    AbHttpUtil httpUtil;
    
    String url = "";
    MyApplication application;
    
    TextView textView;
    /**
     * Stays true until the first record of a refresh has written its CURRENT_CARD_MONEY into
     * textView; refreshTask's onFinish sets it back so that a later refresh can update the label
     * again.
     */
    boolean isFirstRecord = true;
    
    /**
     * Query suffix shared by every page request, with the page number put in front of it, e.g.
     * page 3 gives pageNo=3 followed by userno, lx=0 and pageSize=10.
     */
    String myparam = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		setAbContentView(R.layout.activity_mycard_record);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_mycard_root));
		application = (MyApplication) this.getApplication();
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_mycard);
        listView = (ListView)findViewById(R.id.lv_mycard);
        textView = (TextView) findViewById(R.id.tv_mycard_lastmoney);
        
        //获取AbHttpUtil对象实例且请求服务器
        httpUtil = AbHttpUtil.getInstance(this);
        //下拉刷新监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        //上滑加载更新监听器
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        
        Contents.initTitle(this, "一卡通");
        
        // 显示列表数据
        list = new ArrayList<Map<String, String>>();
        adapter = new MyCardRecordAdapter(list, this);
        listView.setAdapter(adapter);
        
        // MyApplication.mUser must be non-null here, since its ID_NUMBER is read directly.
        myparam = "&userno="+MyApplication.mUser.getID_NUMBER()+"&lx=0&pageSize=10";
        String param = "pageNo=1" + myparam;
    	// This field stays fixed at page 1 and is reused by every refreshTask call, while
    	// loadMoreTask builds its own per-page URL.
    	url = Contents.formateURL("ow", "getOneCard", param);
        
        // 启动现获取第一页的数据
        mDialogFragment = AbDialogUtil.showLoadDialog(this,R.drawable.ic_load,
 	            "查询中,请等一小会");
        // The first fetch runs from the dialog's load callback, and both outcomes of refreshTask
        // call loadFinish to close this dialog.
        mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
 			@Override
 			public void onLoad() {
 				refreshTask();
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
     * Reloads page 1 and replaces the whole list; every path ends the header refresh so the pull
     * view does not stay in its refreshing state.
     */
    public void refreshTask() {
    	currentPage = 1;
		httpUtil.get(url, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
				isFirstRecord = true;
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyCardRecordListActivity.this, "加载失败:" + content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				mDialogFragment.loadFinish();
				try {
					JSONObject jsonObject = new JSONObject(content);
					boolean result = jsonObject.getBoolean("success");
					// A response with success false ends here: the existing rows are left
					// untouched and only the header spinner is stopped.
					if(!result) {
						AbToastUtil.showToast(MyCardRecordListActivity.this, "加载失败");
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					JSONObject mess = jsonObject.getJSONObject("message");
					JSONArray datas = mess.getJSONArray("list");
					Gson gson = new Gson();
					List<MyCardRecord> records = gson.fromJson(datas.toString(),  new TypeToken<List<MyCardRecord>>() {}.getType()); 
					
					List<Map<String, String>> newList = new ArrayList<Map<String,String>>();
					Map<String, String> map = null;
					for(MyCardRecord m : records) {
						map = new HashMap<String, String>();
						map.put("address",m.getMACHINE_DEVICE_NAME());
						String lastMoney = m.getCURRENT_CARD_MONEY();
						// Only the first record's balance goes to the label, e.g. records with
						// balances 50.00 then 62.00 show 50.00.
						if(isFirstRecord) {
							textView.setText(lastMoney);
							isFirstRecord = false;
						}
						map.put("lastmoney", lastMoney);
						map.put("money",m.getCHARGE_MONEY());
						map.put("type",m.getCHARGE_MODE_NAME());
						map.put("time",m.getOPERATE_DATE());
						newList.add(map);
					}
					
					// Clearing before adding means an empty page empties the list, and the notify
					// below then shows no rows.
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
     * Appends the next page. The counter is advanced first so the request uses it, e.g. after page
     * 2 this asks for pageNo=3; on failure it is moved back so the next pull-up asks for the same
     * page.
     */
    public void loadMoreTask() {
    	currentPage++;

    	String param = "pageNo=" + currentPage + myparam;
    	String url = Contents.formateURL("ow", "getOneCard", param);
		httpUtil.get(url, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyCardRecordListActivity.this, "加载失败:" + content);
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				// The success flag is not read here; the response must still contain message.list,
				// or the catch below moves the page back.
				try {
					JSONObject jsonObject = new JSONObject(content);
					JSONObject message = jsonObject.getJSONObject("message");
					JSONArray datas = message.getJSONArray("list");
					Gson gson = new Gson();
					List<MyCardRecord> records = gson.fromJson(datas.toString(),  new TypeToken<List<MyCardRecord>>() {}.getType()); 
					
					List<Map<String, String>> newList = new ArrayList<Map<String,String>>();
					Map<String, String> map = null;
					for(MyCardRecord m : records) {
						map = new HashMap<String, String>();
						map.put("address",m.getMACHINE_DEVICE_NAME());
						map.put("lastmoney", m.getCURRENT_CARD_MONEY());
						map.put("money",m.getCHARGE_MONEY());
						map.put("type",m.getCHARGE_MODE_NAME());
						map.put("time",m.getOPERATE_DATE());
						newList.add(map);
					}
					
					// An empty page adds nothing and skips the adapter notification.
					if(newList != null && newList.size() > 0) {
						list.addAll(newList);
						adapter.notifyDataSetChanged();
						newList.clear();
					}
					
				} catch (Exception e) {
					currentPage--;
					AbToastUtil.showToast(MyCardRecordListActivity.this, "加载失败请重试");
				}
				mAbPullToRefreshView.onFooterLoadFinish();
			}

		});
    }
    
}
