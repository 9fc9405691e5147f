/*
 * Shows a paged list of classes for the current employee (MyApplication.empid), fetched over HTTP
 * and parsed from the JSON path message.list into ClassRate objects with Gson. Pull-down refresh
 * replaces the list with page 1, and pull-up load appends the next page. Both paths build the
 * request from functionName, a page number and the shared param suffix. Each result row becomes an
 * id/name map in the list that backs the adapter. The url and currentPage fields are shared
 * between the two paths: loadMoreTask rewrites url, so refreshTask depends on whoever called it
 * setting url to page 1 first.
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
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.calletor.ClassRateStudentActivity;
import com.calletor.R;
import com.calletor.adapter.ClassRateAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.ClassRate;
import com.calletor.util.Contents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRateFragment extends AbFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	
	private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    AbHttpUtil httpUtil;
    AbActivity abActivity;
    
    /**列表集合*/
	List<Map<String,String>> list;
    /**适配器*/
    ClassRateAdapter adapter;
    
    /**
     * Page number of the last load-more request; header refresh resets it to 1, and a failed
     * load-more steps it back so the next pull asks for the same page again.
     */
    int currentPage=1;
    int pageSize=10;
    
    /**
     * URL that refreshTask requests; it is set in onCreateContentView and onHeaderRefresh, and
     * overwritten by loadMoreTask.
     */
    String url="";
    /**
     * Selects the endpoint and the "type" extra passed on item click; a fragment recreated through
     * the no-argument constructor falls back to this default.
     */
    String functionName="getXyList";
    String param="";
    
    /** The system recreates a restored fragment with this constructor. */
    public ClassRateFragment() {
    }

    public ClassRateFragment(String functionName){
    	this.functionName = functionName;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflaterView, final ViewGroup container,
            final Bundle savedInstanceState){
        View view = inflaterView.inflate(R.layout.fragment_classrate, null);
        
        abActivity = (AbActivity) getActivity();
        //实例化对象
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pullview_classrate);
        mListView = (ListView) view.findViewById(R.id.lv_classrate);
        //httpUtil
        httpUtil = AbHttpUtil.getInstance(abActivity);
        //刷新监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        list = new ArrayList<Map<String,String>>();
        adapter = new ClassRateAdapter(list, abActivity);
        mListView.setAdapter(adapter);
        
        // Every request reuses this suffix. With page 1 the query is
        // "pageNo=1&pageSize=10&empid=" followed by the empid.
        param="&pageSize="+pageSize+"&empid="+MyApplication.empid;
		url=Contents.formateURL("xy", functionName, "pageNo=1"+param);
        // The initial load goes through this listener, so refreshTask runs with the page-1 url
        // built just above.
        setAbFragmentOnLoadListener(new AbFragment.AbFragmentOnLoadListener(){
            @Override
            public void onLoad(){
               refreshTask();
            }
        });
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list instance the adapter displays, so rows and
				// maps stay aligned.
				Map<String,String> map = list.get(position);
				Intent intent = new Intent(abActivity,ClassRateStudentActivity.class);
				intent.putExtra("id", map.get("id"));
				intent.putExtra("title", map.get("name"));
				// Maps the endpoint to the type extra: getXyList gives 0, getXyList3 gives 1,
				// getXyList5 gives 2; any other name sends no type extra.
				if(functionName.equals("getXyList")){
					intent.putExtra("type", 0);
				}else if(functionName.equals("getXyList3")){
					intent.putExtra("type", 1);
				}else if(functionName.equals("getXyList5")){
					intent.putExtra("type", 2);
				}
				startActivity(intent);
			}
			});
        
        return view;
    }

    @Override
    public void setResource(){
        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        setRefreshDrawable(R.drawable.ic_refresh);
        setRefreshMessage("请求出错，请重试");
    }
    
    
  public void refreshTask(){
    httpUtil.get(url,  new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // 获取数据中
            }

            @Override
            public void onFinish() {
                // 获取数据完成
                showContentView();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(abActivity, "fail:"+content);
            	// Stops the header spinner so the user can pull to retry.
            	mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            	try {
					JSONObject obj = new JSONObject(content);
					JSONArray jsonArray=obj.getJSONObject("message").getJSONArray("list");
					Gson gson = new Gson();
					List<ClassRate> classRates = gson.fromJson(jsonArray.toString(), 
					        new TypeToken<List<ClassRate>>() {}.getType());
					// An empty result returns before list.clear(), so rows already shown stay on
					// screen; the early return must finish the header refresh itself.
					if(classRates.size()==0){
						 AbToastUtil.showToast(abActivity, "目前没有班级");
						 mAbPullToRefreshView.onHeaderRefreshFinish();
						 return;
					}
					List<Map<String,String>> newList = new ArrayList<Map<String,String>>();
					for (ClassRate rate : classRates) {
						Map<String,String> map = new HashMap<String,String>();
						map.put("id", rate.getID());
						map.put("name", rate.getBT());
						newList.add(map);
					}
					 //清空集合数据
					list.clear();
					if (newList != null && newList.size() > 0) {
			                list.addAll(newList);
			                adapter.notifyDataSetChanged();
			                // addAll copied the map references into list, so clearing newList does
			                // not remove the displayed rows.
			                newList.clear();
			            }
				} catch (Exception e) {
					// Any JSON or Gson failure, such as a missing "message" or "list" key, lands
					// here and shows the same toast as an empty result.
					AbToastUtil.showToast(abActivity, "目前没有班级");
				}
              
                // Reached after both the success path and the catch, but not after the
                // empty-result return above.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
            
        });
  }
  
  @Override
public void onHeaderRefresh(AbPullToRefreshView view) {
	  // Resetting the page here keeps the next load-more at page 2 after a refresh.
	  currentPage=1;
	  // 加载更多会改写url，下拉刷新需重新请求第一页
	  url=Contents.formateURL("xy", functionName, "pageNo=1"+param);
	  refreshTask();
}
  
  
  
  public void loadMoreTask(){
	  // The page is incremented before the URL is built; after a refresh, currentPage becomes 2
	  // and the query reads "pageNo=2&pageSize=10&empid=…".
	  currentPage++;
	  url=Contents.formateURL("xy", functionName, "pageNo="+currentPage+param);
      httpUtil.get(url, new AbStringHttpResponseListener() {
              @Override
              public void onStart() {
                  // 获取数据中
              }

              @Override
              public void onFinish() {
                  // 获取数据完成
                  mAbPullToRefreshView.onFooterLoadFinish();
              }

              @Override
              public void onFailure(int statusCode, String content, Throwable error) {
            	  currentPage--;
            	  AbToastUtil.showToast(abActivity, "fail:"+content);
              }

              @Override
              public void onSuccess(int statusCode, String content) {
            	  try {
            			JSONObject obj = new JSONObject(content);
  					JSONArray jsonArray=obj.getJSONObject("message").getJSONArray("list");
  					Gson gson = new Gson();
                      List<ClassRate> classRates = gson.fromJson(jsonArray.toString(), 
                              new TypeToken<List<ClassRate>>() {}.getType());
                      // An empty page leaves currentPage where it is; if page 3 comes back empty,
                      // the next pull requests page 4.
                      if(classRates.size()!=0){
		                    	List<Map<String,String>> newList = new ArrayList<Map<String,String>>();
		  					for (ClassRate rate : classRates) {
		  						Map<String,String> map = new HashMap<String,String>();
		  						map.put("id", rate.getID());
		  						map.put("name", rate.getBT());
		  						newList.add(map);
		  					}
		                    if (newList != null && newList.size() > 0) {
		                            list.addAll(newList);
		                            adapter.notifyDataSetChanged();
		                            newList.clear();
		                    }
                      }else{
                    	  AbToastUtil.showToast(abActivity, "已经加载到尾部了");
                      }
				}catch (Exception e) {
					// A parse failure rolls the page back, the same way a failed request does.
					currentPage--;
					AbToastUtil.showToast(abActivity, "刷新失败请重试");
				}
                  
                  
              }
              
          });
  }

@Override
public void onFooterLoad(AbPullToRefreshView view) {
	loadMoreTask();
}
  
  
}
