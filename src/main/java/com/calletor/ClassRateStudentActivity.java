/*
 * Lists classes with one average rate each and opens a detail screen for the tapped row. The
 * intent's type picks both the server function in the URL and the model parsed from the reply: 1
 * reads ClassRateZS, 2 reads ClassRateJC, anything else reads ClassRateDetails. refreshTask
 * fetches the list, keeps the parsed models in rateZSs, rateJCs or rateDetails, and rebuilds the
 * adapter's list from them in the same order, so a tapped position indexes both. The first fetch
 * starts from the load dialog's onLoad callback and later ones from pull-down refresh.
 */
package com.calletor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.adapter.ClassRateStudentAdapter;
import com.calletor.model.ClassRateDetails;
import com.calletor.model.ClassRateJC;
import com.calletor.model.ClassRateZS;
import com.calletor.util.Contents;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRateStudentActivity extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
 
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	
	ClassRateStudentAdapter adapter;
	
	/**
	 * Backing list shared with the adapter; refreshTask clears and refills it in place, so the
	 * adapter keeps the same list object.
	 */
	List<Map<String, String>> list;
	
	AbHttpUtil httpUtil;
	
	/**
	 * Only the list matching type is filled; each stays null until a non-empty reply of its kind
	 * arrives.
	 */
	List<ClassRateDetails> rateDetails;
	List<ClassRateZS> rateZSs;
	List<ClassRateJC> rateJCs;	
	
	int currentPage  = 1;
	int pageSize = 10;
	
	private AbLoadDialogFragment mDialogFragment = null;
	
	String url = "";
	
	String functionName = "getXyList2";
	
	/**
	 * Set once from the intent; the switches in onCreate, onItemClick and onSuccess all read it.
	 */
	int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.fragment_classrate);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.pullview_classrate);
        mListView = (ListView) findViewById(R.id.lv_classrate);
        httpUtil = AbHttpUtil.getInstance(this);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        list = new ArrayList<Map<String,String>>();
        adapter = new ClassRateStudentAdapter(list, this);
        mListView.setAdapter(adapter);
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // getStringExtra returns null for a missing title, which would make length() throw. Titles
        // over 12 characters keep 11 plus "..".
        if (title.length() > 12) {
        	title = title.substring(0, 11)+"..";
		}
        Contents.initTitle(this, title);
        // Types 1 and 2 map to their own functions and any other value falls to getXyList2.
        // onSuccess uses the same default, but onItemClick only opens details for 0, so a type
        // such as 3 lists classes whose taps do nothing.
        switch (type) {
		case 1:
			functionName = "getXyList4";
			break;
		case 2:
			functionName = "getXyList6";
			break;
		default:
			functionName = "getXyList2";
			break;
		}
        String param="id="+id;
        // The id extra goes into the query as id=<value>; the built url is reused by every
        // refresh.
        url = Contents.formateURL("xy", functionName, param);
        // refreshTask is not called directly here; the dialog's onLoad callback starts it, and
        // each reply path calls loadFinish to close the dialog.
        mDialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load, "查询中,请等一小会");
        mDialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
        		@Override
        		public void onLoad() {                 
        			refreshTask();
        		}
        	});
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position,
        			long id) {
        		// The position indexes the model list directly, which holds because each row map
        		// was added in the same order as that list.
        		switch (type) {
				case 0:
					ClassRateDetails details = rateDetails.get(position);
		        	Intent intent = new Intent(ClassRateStudentActivity.this, ClassRateDetailsActivity.class);
		        	intent.putExtra("details", details);
		        	startActivity(intent);
					break;
				case 1:
					ClassRateZS zs = rateZSs.get(position);
					Intent intent1 = new Intent(ClassRateStudentActivity.this, ClassRateZSDetailsActivity.class);
		        	intent1.putExtra("details", zs);
		        	startActivity(intent1);
					break;
				case 2:
					ClassRateJC jc = rateJCs.get(position);
					Intent intent2 = new Intent(ClassRateStudentActivity.this, ClassRateJCDetailsActivity.class);
					intent2.putExtra("details", jc);
					startActivity(intent2);
					break;
				default:
					break;
				}
        		
        	}
        });
	}
	

    /** 刷新操作 */
    public void refreshTask() {
    	// Sends a GET to url and handles the reply asynchronously in the listener below; onStart
    	// and onFinish do nothing.
    	httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the toast shows the response body, the dialog closes and the pull
				// header stops; list and the model lists keep their old contents.
				AbToastUtil.showToast(ClassRateStudentActivity.this, "fail:"+content);
				mDialogFragment.loadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				mDialogFragment.loadFinish();
				try{
					JSONObject jsonObject = new JSONObject(content);
					// The reply must have the shape {"message":{"list":[...]}}; a missing key
					// throws JSONException, which the catch below turns into the generic error
					// toast.
					JSONArray jsonArray = jsonObject.getJSONObject("message").getJSONArray("list");
					Gson gson = new Gson();
					List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
					switch (type) {
					case 1:
						List<ClassRateZS> zsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ClassRateZS>>(){}.getType());
						// An empty result only shows a toast. The rows already shown stay as they
						// are, and so does the model list that their taps index.
						if (zsList.size() == 0) {
							AbToastUtil.showToast(ClassRateStudentActivity.this, "目前没有班级");
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						// The model list is replaced only once the reply is non-empty, right
						// before rows are built from it.
						rateZSs = zsList;
						for (ClassRateZS rate : rateZSs) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", rate.getBZR());
							map.put("classname", rate.getBCMC());
							// Each row map carries the getBZR value as name, the class name as
							// classname, and a type-specific label plus getAVERAGE as bzrname.
							map.put("bzrname", "平均住宿率:"+rate.getAVERAGE());
							newList.add(map);
						}
						break;
					case 2:
						List<ClassRateJC> jcList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ClassRateJC>>(){}.getType());
						
						if (jcList.size() == 0) {
							AbToastUtil.showToast(ClassRateStudentActivity.this, "目前没有班级");
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						rateJCs = jcList;
						for (ClassRateJC rate : rateJCs) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", rate.getBZR());
							map.put("classname", rate.getBCMC());
							map.put("bzrname", "平均就餐率:"+rate.getAVERAGE());
							newList.add(map);
						}
						break;
					default:
						List<ClassRateDetails> detailsList = gson.fromJson(jsonArray.toString(), new TypeToken<List<ClassRateDetails>>(){}.getType());
						
						if (detailsList.size() == 0) {
							AbToastUtil.showToast(ClassRateStudentActivity.this, "目前没有班级");
							mAbPullToRefreshView.onHeaderRefreshFinish();
							return;
						}
						rateDetails = detailsList;
						for (ClassRateDetails rate : rateDetails) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", rate.getBZR());
							map.put("classname", rate.getBJMC());
							map.put("bzrname", "平均到课率:"+rate.getAVERAGE());
							newList.add(map);
						}
						break;
					}
					
					// By here newList is never empty, because each empty case returned earlier, so
					// the list is always refilled and the adapter notified. Clearing newList
					// afterwards leaves list intact, since addAll copied the references.
					list.clear();
	    			if (newList != null && newList.size() > 0) {
	    				list.addAll(newList);
	    				adapter.notifyDataSetChanged();
	    				newList.clear();
	    			}
				}catch(Exception e){
					// Any exception from JSON, Gson or the getters lands here; if it came before
					// the clear above, the previous rows remain.
					AbToastUtil.showToast(ClassRateStudentActivity.this, "系统异常");
				}
				// Stops the pull header on both the parsed and the caught paths; the empty-result
				// paths stop it before returning.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
    }
	
    private void initTitle() {
		WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		//获取Ab标题栏对象
		AbTitleBar titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.arrow_left);
		titleBar.setLogoLine(R.drawable.nav_line);
		titleBar.setBackgroundResource(R.drawable.bg);
		titleBar.setTitleText("通讯录");
		if(width > 500) {  
			titleBar.setTitleTextSize(30);//设置文字大小 
		}else{
			titleBar.setTitleTextSize(45);//设置文字大小 
		}
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		//标题栏左侧按钮
		titleBar.setLogoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				finish();
			}
		});
    }

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
		// No paging is done: pulling up only ends the footer animation at once, so the list holds
		// just the single reply.
		mAbPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Refetches the same url; the load dialog is not shown again for this.
		refreshTask();
	}


}
