/*
 * Shows a searchable, paged staff directory fetched over HTTP and rendered through ContactAdapter.
 * The load dialog, a change in the search box and a pull-down each request page 1 through
 * refreshTask, which replaces the list contents; a pull-up calls loadMoreTask, which requests the
 * next page and appends to it. Both share currentPage, the query suffix myparam, the last search
 * text searchName and the list object the adapter was built on, so rows are changed in place and
 * then announced with notifyDataSetChanged. Each response is read as message.list, converted to
 * People by Gson and reduced to maps with name and phone keys.
 */
package com.calletor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.adapter.ContactAdapter;
import com.calletor.global.MyApplication;
import com.calletor.model.People;
import com.calletor.util.Contents;
import com.calletor.util.CustomProgressDialog;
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

/*
 * 通讯录
 * */
public class ContactActivity extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    ContactAdapter adapter; 
    private CustomProgressDialog progressDialog = null;
    /**
     * Page last requested; refreshTask resets it to 1 and loadMoreTask advances it before each
     * request.
     */
    int currentPage=1;
    int pageSize = 10;
    private AbLoadDialogFragment mDialogFragment = null;
    String url = "";
    AbHttpUtil httpUtil;
    String searchName = null;
    /**
     * Backing list handed to the adapter in onCreate; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the same rows.
     */
    List<Map<String, String>> list;
    /**
     * Query suffix carrying page size and employee id, appended after pageNo in every request.
     */
    String myparam="";
    EditText txtSearch;
    MyApplication application;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contact);
		application =(MyApplication)getApplication();
		Contents.initTitle(this, "通讯录");
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_contact);
		AbViewUtil.scaleContentView(mAbPullToRefreshView);
		mListView = (ListView) findViewById(R.id.lv_contact);
		txtSearch = (EditText)findViewById(R.id.et_contact_name_search);
		httpUtil=AbHttpUtil.getInstance(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		list=new ArrayList<Map<String, String>>();
		adapter = new ContactAdapter(list, this);
		mListView.setAdapter(adapter);
		// For example, with an empid of 42 the first request uses pageNo=1&pageSize=10&empid=42.
		myparam ="&pageSize=10&empid="+MyApplication.empid;
		String param = "pageNo=1"+myparam;
		url =Contents.formateURL("rs", "getRsTxlList", param);//初始化查询地址
		//设置进度框
		mDialogFragment=AbDialogUtil.showLoadDialog(this,R.drawable.ic_load, "查询中,请等一小会");
		mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			@Override
			public void onLoad() {
				refreshTask(url);
			}
		});
		txtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a box that holds text empties it, which fires afterTextChanged and
				// reloads the unfiltered first page.
				if(txtSearch.getText().toString().length()>0){
					txtSearch.setText("");
				}
			}
		});
		
		txtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				searchName = txtSearch.getText().toString();
				// Built from the current myparam before the next line resets it; search text 王
				// gives pageNo=1, the myparam suffix and realname=王.
				String param = "pageNo=1"+myparam+"&realname="+searchName;
				//重置pageSize;
				myparam ="&pageSize=10&empid="+ MyApplication.empid;
				// Blank or whitespace-only input drops the realname filter, while searchName keeps
				// the untrimmed text for later pages.
				if(searchName==null || "".equals(searchName.trim())){
					param = "pageNo=1"+myparam;
				}
				String url =Contents.formateURL("rs", "getRsTxlList", param);
				refreshTask(url);
			}
		});
   }
  /**
   * 下拉刷新任务
   */
  public void refreshTask(final String url){
	  // Reset before the request so that the next pull-up asks for page 2 of these results.
	  currentPage=1;
	  httpUtil.get(url,new AbStringHttpResponseListener(){			
		@Override  
		public void onStart() {}
		@Override  
		public void onFinish() {}
		@Override  
		public void onFailure(int statusCode, String content,
		Throwable error) {
			AbToastUtil.showToast(ContactActivity.this,"fail:" + content);
			mDialogFragment.loadFinish();
			mAbPullToRefreshView.onHeaderRefreshFinish();
		}
		@Override  
		public void onSuccess(int statusCode, String content) {
			mDialogFragment.loadFinish();
			JSONArray array;
			try {
				 // Parsing finishes before list.clear(), so a malformed response throws first and
				 // the previous rows stay on screen.
				 array = new JSONObject(content).getJSONObject("message").getJSONArray("list");
				 Gson gson = new Gson();
				  List<People> peoples =gson.fromJson(array.toString(), new TypeToken<List<People>>() {}.getType());
				  List<Map<String,String>> newList=new ArrayList<Map<String,String>>();
				  for(People people :peoples){
					  Map<String,String> map =new HashMap<String, String>();
					  map.put("name", people.getREALNAME());
					  map.put("phone", people.getEMPPHONE());
					  newList.add(map);
				  }
				  // Clearing and refilling in place replaces the old page; an empty result leaves
				  // an empty list after the notify.
				  list.clear();
				  if (newList != null && newList.size()>0) {
					  list.addAll(newList);
					  newList.clear();
				  }
				  adapter.notifyDataSetChanged();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Also reached after either catch, so the header spinner stops on every success
			// callback.
			mAbPullToRefreshView.onHeaderRefreshFinish();
		}
	 }
	);
  }
  /**
   * 上拉加载任务
   */
  public void loadMoreTask(String name){
	  // Advanced before sending; the failure and exception paths below step it back so a retry
	  // asks for the same page.
	  currentPage++;
	  String param = "pageNo="+currentPage+myparam;
	  // Only null skips the filter: once the search box has been edited, an empty searchName still
	  // adds an empty realname parameter.
	  if(name!=null){
		  param+="&realname="+name;
	  }
	  url =Contents.formateURL("rs", "getRsTxlList", param);
	  httpUtil.get(url,new AbStringHttpResponseListener(){			
			@Override  
			public void onStart() {}
			@Override  
			public void onFinish() {}
			@Override  
			public void onFailure(int statusCode, String content,Throwable error) {
				currentPage--;
				AbToastUtil.showToast(ContactActivity.this,"fail:" + content);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			@Override  
			public void onSuccess(int statusCode, String content) {
			JSONArray array;
				try {
					 array = new JSONObject(content).getJSONObject("message").getJSONArray("list");
					 Gson gson = new Gson();
					  List<People> peoples =gson.fromJson(array.toString(), new TypeToken<List<People>>() {}.getType());
					  List<Map<String,String>> newList=new ArrayList<Map<String,String>>();
					  for(People people :peoples){
						  Map<String,String> map =new HashMap<String, String>();
						  map.put("name", people.getREALNAME());
						  map.put("phone", people.getEMPPHONE());
						  newList.add(map);
					  }
					  // An empty page leaves the rows as they are and skips the adapter update.
					  if (newList != null && newList.size()>0) {
						  list.addAll(newList);
						  adapter.notifyDataSetChanged();
						  newList.clear();
					  }
				} catch (Exception e) {
					// Any parse or conversion error undoes the page advance and shows a retry
					// message.
					currentPage--;
					AbToastUtil.showToast(ContactActivity.this, "刷新失败请重试");
				}
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		 }
		);
  }
  /*
   * 初始化标题栏
   */
	private void initTitle(){
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The title size depends on display width: 720 pixels is over 500 and gets 30, while 480
		// gets 45.
		int width = wm.getDefaultDisplay().getWidth();
	       AbTitleBar titleBar=this.getTitleBar();
	       titleBar.setLogo(R.drawable.arrow_left);
	       titleBar.setLogoLine(R.drawable.nav_line);
	        titleBar.setBackgroundResource(R.drawable.bg);
	        titleBar.setTitleText("通讯录");
	        if(width>500){
	        	   titleBar.setTitleTextSize(30);
	        }else{
	        	  titleBar.setTitleTextSize(45);
	        }
	        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	        titleBar.setLogoOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// searchName stays null until the box is edited or a header refresh reads it, so an early
		// pull-up loads unfiltered pages.
		loadMoreTask(searchName);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Repeats the search-box handler so a pull-down refresh keeps the current filter and
		// restarts from page 1.
		searchName = txtSearch.getText().toString();
		String param = "pageNo=1"+myparam+"&realname="+searchName;
		//重置pageSize;
		myparam ="&pageSize=10&empid="+ MyApplication.empid;
		if(searchName==null || "".equals(searchName.trim())){
			param = "pageNo=1"+myparam;
		}
		String url =Contents.formateURL("rs", "getRsTxlList", param);
		refreshTask(url);
	}
}
