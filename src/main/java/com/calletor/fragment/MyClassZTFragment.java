/*
 * Lists the current employee's classes from the "jw"/"getJwList3" service, with pull-down refresh
 * and pull-up paging. onCreateContentView builds the page 1 URL and binds one shared list to the
 * adapter. The header pull and the base fragment's load callback go to refreshTask, and the footer
 * pull goes to loadMoreTask. Each parses the JSON with Gson into MyClass objects and turns each
 * object into a string map. A refresh replaces the rows and resets currentPage to 1. A footer load
 * appends rows and advances currentPage, stepping it back when the request or the parsing fails.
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
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.model.AbMenuItem;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.MyClassScheduleActivity;
import com.calletor.R;
import com.calletor.adapter.MyClassAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.MyClass;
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
 * Registered as both pull listeners in onCreateContentView, so the pull view calls back into this
 * instance.
 */
public class MyClassZTFragment extends AbFragment implements
AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener{

	
	
	AbActivity abActivity;
	
	MyClassAdapter adapter;
	
	AbHttpUtil httpUtil;
	
	LayoutInflater inflater2;
	
	/** 顶部控件*/
    AbTitleBar titleBar;
    
    /** 下拉刷新控件*/
	private AbPullToRefreshView mAbPullToRefreshView = null;
	
    /** 数据展示控件*/
	private ListView listView = null;
	
    /** 数据集合*/
	List<Map<String,String>> list;
	
	List<AbMenuItem>  list_advice;
	
	/** 当前第几页  */
	int currentPage = 1;
	
	 /** 每页大小 */
	int pageSize = 10;

	
	/**
	 * Holds the fixed page 1 address used by refreshTask; loadMoreTask builds its own local
	 * address for each page.
	 */
	String url = "";
	
	int type = -1;
	
	/**
	 * Suffix appended after pageNo=N; the page size is fixed at 10 in the string, e.g. pageNo=2
	 * gives "pageNo=2&empid=<empid>&pageSize=10".
	 */
	String  myparam = "";

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_myclass_list, null);
		
		// Requires the host to be an AbActivity; it is the context for HTTP, the adapter, toasts
		// and intents.
		abActivity = (AbActivity) getActivity();
    	
		inflater2 = LayoutInflater.from(abActivity);
		
		//下拉刷新控件
		mAbPullToRefreshView = (AbPullToRefreshView)view.findViewById(R.id.pullview_myclass);
        //数据显示
        listView = (ListView)view.findViewById(R.id.lv_myclass);
        
        
        httpUtil = AbHttpUtil.getInstance(abActivity);
        

        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        // The adapter keeps this same list object; later code only clears and refills it, then
        // calls notifyDataSetChanged.
        list = new ArrayList<Map<String,String>>();
        adapter = new MyClassAdapter(list,abActivity);
        listView.setAdapter(adapter);

        myparam = "&empid="+ MyApplication.empid+"&pageSize=10";
        String param = "pageNo=1"+myparam;
    	// Built once with the empid value current at view creation.
    	url = Contents.formateURL("jw","getJwList3", param);
    	
    	//重写监听
    	this.setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {

    		// Lets the first load use the same path as a pull-down refresh.
    		@Override
			public void onLoad() {
    			
				// 调用加载数据
				refreshTask();
				
			}
    		
    	});
    	
    	
    	
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The click position indexes list directly and passes the row's "id" and "title"
				// to the schedule screen.
				Map<String,String> map = list.get(position);
				
				Intent intent = new Intent(abActivity, MyClassScheduleActivity.class);
				intent.putExtra("id", map.get("id"));
				intent.putExtra("title", map.get("title"));
				startActivity(intent);
			}
			
    		
    	});
        
        
        return view;
    }
 
    /**
     * 刷新操作
     */
    public void refreshTask(){
    	//如果是整页重新获取数据
        currentPage=1;
        // currentPage is reset before the request, so a following footer pull asks for page 2
        // whatever the outcome.
        httpUtil.get(url, new AbStringHttpResponseListener() {
			
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				
				try {
					JSONObject jsonObject = new JSONObject(content);
					// A missing or non-boolean "success" throws and falls into the catch, which
					// shows the same toast.
					boolean success = jsonObject.getBoolean("success");
					if(!success){
						
						AbToastUtil.showToast(abActivity, "没有信息");
						// The header animation is ended here, because this return skips the shared
						// call at the end.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						return;
					}
					
					
					JSONObject message = jsonObject.getJSONObject("message");
					
					
					JSONArray jsonArray = message.getJSONArray("list");
					
					Gson gson=new Gson();				
					// There is no empty-page check, so an empty "list" array clears the rows and
					// leaves an empty list on screen.
					List<MyClass> classes = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyClass>>(){}.getType());
					
					
					List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();
					
					for (MyClass myClass : classes) {
						
						Map<String,String> map= new HashMap<String,String>();
						// "time" and "edtime" come from getKSSJ and getJSSJ; the click handler
						// reads "id" and "title".
						map.put("title",myClass.getBCMC() );
						map.put("time", myClass.getKSSJ());
						map.put("id", myClass.getBJID());
						map.put("edtime", myClass.getJSSJ());
						
						mlist.add(map);
					}
					
					// Clearing happens only after parsing succeeded, so a malformed response keeps
					// the old rows.
					list.clear();
					if(null != mlist && mlist.size()>0){
			        	
			            list.addAll(mlist);
			           
			            mlist.clear();
			        }
					// Notifies even when nothing was added, so a cleared list is redrawn as empty.
					adapter.notifyDataSetChanged();
					
					
				} catch (Exception e) {
					
					AbToastUtil.showToast(abActivity, "没有信息");
				}
				
				// Runs after both success and a caught exception, ending the header animation.
				mAbPullToRefreshView.onHeaderRefreshFinish();
		
			}
			
			// 开始执行前
			@Override
			public void onStart() {
				
				
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
				AbToastUtil.showToast(abActivity, "加载失败:"+content);
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
			
			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				
				showContentView();
			}
		});
    	
    }


    /**
     * 获取更多数据
     */
    public void loadMoreTask(){
    	
    	// Advances before the request and is moved back on failure or a parse error; after a
    	// refresh the first footer pull asks for pageNo=2.
    	currentPage++;
    	
        //获取网络数据
    	String param = "pageNo="+currentPage+myparam;
    	String url = Contents.formateURL("jw","getJwList3", param);
        httpUtil.get(url, new AbStringHttpResponseListener() {
			
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				
				try {
					
					JSONObject jsonObject = new JSONObject(content);
					
					// There is no success flag check; a response without "message" or "list"
					// throws, and the catch rolls the page back.
					JSONObject message = jsonObject.getJSONObject("message");
					
					JSONArray jsonArray = message.getJSONArray("list");
				
					Gson gson=new Gson();				
					List<MyClass> classes = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyClass>>(){}.getType());
					
					List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();
					
					for (MyClass myClass : classes) {
						
						Map<String,String> map= new HashMap<String,String>();
						map.put("title",myClass.getBCMC() );
						map.put("time", myClass.getKSSJ());
						map.put("id", myClass.getBJID());
						map.put("edtime", myClass.getJSSJ());
						
						mlist.add(map);
					}
					
					if(null != mlist && mlist.size()>0){
			        	
			            // Appends after the existing rows, so earlier pages stay in the list.
			            list.addAll(mlist);
			           
			            adapter.notifyDataSetChanged();
			            mlist.clear();
			        }
					 	
				} catch (Exception e) {
					// Undoes the increment so the next footer pull retries the same page.
					currentPage--;
					AbToastUtil.showToast(abActivity, "没有信息");
				}
				
				// Ends the footer animation after both success and a caught exception.
				mAbPullToRefreshView.onFooterLoadFinish();
					
			}
			
			// 开始执行前
			@Override
			public void onStart() {
				
				
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
				AbToastUtil.showToast(abActivity, "加载失败:"+content);
				currentPage--;
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			
			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				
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

    /**
     * Sets the drawables and messages that the base fragment shows while loading and after a
     * request error.
     */
    @Override
    public void setResource(){
        //正在加载对话框
        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        //刷新图标
        setRefreshDrawable(R.drawable.ic_refresh);
        setRefreshMessage("请求出错，请重试");
    }

}
