/*
 * Shows one week's timetable as a scrollable grid: a left column of classes, a title row of
 * fourteen half-day slots, and one row of cells per class. When the fragment loads, initText
 * fetches the week title, and only when that response parses and reports success does
 * initDataSchedule fetch the slot records, grouping every 14 sorted records into one class row.
 * Its onFinish then rebuilds the title list, clears and redraws the left column and title row, and
 * appends one data row per class, reading the lists that onSuccess filled. Tapping a class name
 * requests that class's details and shows them in a full-screen dialog.
 */
package com.calletor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.R;
import com.calletor.global.MyApplication;
import com.calletor.model.HostSchedule;
import com.calletor.model.HostWeek;
import com.calletor.model.ZTBDetails;
import com.calletor.util.Contents;
import com.calletor.util.MyHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 周安排第一页
 * 
 */
@SuppressLint("ValidFragment")
public class HostScheduWeek0Fragment extends AbFragment{
	AbHttpUtil httpUtil = null;
	View view;
	AbActivity abActivity;
	String urlWeek,urlSchedule;
	AbDialogFragment dialogFragment;
	HostWeek hostWeek;
	/**
	 * Week offset passed to both list requests as week=. Only the one-argument constructor sets
	 * it; the no-argument constructor leaves it at 0.
	 */
	int weekOffset=0;
	
	TextView txt_time;// 周安排标题
	/**
	 * Title-row entries built from week by initData, one map per half-day slot with its text and
	 * its position as pid.
	 */
	List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
	/**
	 * Cell entries in sorted record order, 14 per class. getDataColumn reads them at rowIndex
	 * times 14 plus the slot position.
	 */
	List<Map<String,String>> dataList2 = new ArrayList<Map<String,String>>();
	/**
	 * One entry per class row: the displayed name with HQDD in brackets, and its BJID under tid
	 * for the details request.
	 */
	List<Map<String,String>> timeList = new ArrayList<Map<String,String>>();
	List<Map<String,String>> selectedList = new ArrayList<Map<String,String>>();
	float unit4Dp=0;
	/**
	 * Slot titles in Monday-to-Sunday, morning-then-afternoon order. Its length sets the column
	 * count, and initDataSchedule rewrites the entries in place to add dates, so the changed
	 * titles carry over to later loads.
	 */
	String []week={"星期一\n上午","星期一\n下午","星期二\n上午","星期二\n下午","星期三\n上午","星期三\n下午","星期四\n上午",
			"星期四\n下午","星期五\n上午","星期五\n下午","星期六\n上午","星期六\n下午","星期日\n上午","星期日\n下午"};
	String []course={"上午","下午"};
	int txtSize=12,titleTxtSize=30,columHeight=199;// 设置行高，实际为列
	MyHorizontalScrollView sc_title,sc_data;// 左侧需要滚动控件，标题和数据部分
	LinearLayout ll_left,ll_data;// 左侧班次列和数据区
	static final int STATUS_ONE=1;
	static final int STATUS_TWO=2;

	/** The system recreates a restored fragment with this constructor. */
	public HostScheduWeek0Fragment() {
	}

	/**
	 * weekOffset is sent as the "week=" parameter of the schedule request.
	 */
	public HostScheduWeek0Fragment(int weekOffset){
		this.weekOffset=weekOffset;
	}
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_hostschedule, null);
		abActivity = (AbActivity)getActivity(); 
		// columHeight is replaced by the value Contents.getColumnHeight computes from the activity
		// and the current value 199.
		columHeight=Contents.getColumnHeight(abActivity, columHeight);
		initComponent();
		httpUtil=AbHttpUtil.getInstance(this.getActivity());
		
		// The requests start from AbFragment's load callback, not during view creation, so
		// initComponent and httpUtil are ready before they run.
		this.setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			
			@Override
			public void onLoad() {
				initText(weekOffset);
			}
		});
		
		return view;
	}
	
	private void initText(final int weekOffset){
		// The title request and the grid request both use this same week parameter.
		String paramString = "week="+weekOffset;
		urlWeek = Contents.formateURL("jw", "getJwList", paramString);
		
		httpUtil.get(urlWeek, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					boolean flag = json.getBoolean("success");
					// When success is false, only a toast appears and the grid request is never
					// made.
					if (!flag) {
						AbToastUtil.showToast(abActivity, "加载失败");
					}else{
						JSONObject msg = json.getJSONObject("message");
						JSONObject map = msg.getJSONObject("map");
						Gson gson = new Gson();
						// The map object is parsed into HostWeek; only its WEEK text is shown.
						hostWeek = gson.fromJson(map.toString(), HostWeek.class);
						if(hostWeek!=null){
							txt_time.setText(hostWeek.getWEEK());
							txt_time.setTextColor(abActivity.getResources().getColor(R.color.black1));
						}
						initDataSchedule(weekOffset);
					}
				} catch (Exception e) {
					// Any parse error, such as a missing key or malformed JSON, ends here and
					// skips the grid request.
					AbToastUtil.showToast(abActivity, "没有课程安排");
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(abActivity, "fail:"+content);
			}
		});
	}
	
	private void initDataSchedule(final int weekOffset){
		String paramString = "week="+weekOffset;
		urlSchedule = Contents.formateURL("jw", "getJwList2", paramString);
		httpUtil.get(urlSchedule, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				// The content view is shown before the empty check, so it appears even when there
				// are no records.
				showContentView();
				// With no records, the previous load's table views stay as they are, because
				// renderTable is not called.
				if(dataList2==null || dataList2.size()==0){
					return;
				}
				// initData has to run after onSuccess rewrote week, so that the title row picks up
				// the new dates.
				initData();
				renderTable();
				
				// Rows are added after renderTable because renderTable empties ll_data. One row is
				// added per class in timeList.
				for (int i = 0; i < timeList.size();i++) {
					ll_data.addView(getDataColumn(i));
				}
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Both lists are emptied before parsing, so an unsuccessful or empty response
				// leaves them empty and onFinish returns early.
				timeList.clear();
				dataList2.clear();
				try {
					JSONObject json = new JSONObject(content);
					boolean flag = json.getBoolean("success");
					if (!flag) {
						AbToastUtil.showToast(abActivity, "没有课表");
					}else{
						JSONObject msg = json.getJSONObject("message");
						JSONArray jsonArray = msg.getJSONArray("list");
						Gson gson = new Gson();
						List<HostSchedule> scheduleList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HostSchedule>>() {}.getType());
						if(scheduleList==null || scheduleList.size()==0){
							AbToastUtil.showToast(abActivity, "没有课表");
							return;
						}
						// The loop treats every 14 consecutive records as one class's week, so the
						// grouping depends on this sort in HostSchedule's own order.
						Collections.sort(scheduleList);//排序
						int k=0;// 记录班次数
						boolean head=true;// 添加每天标题
						for (int i = 0; i<scheduleList.size(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							HostSchedule schedule=scheduleList.get(i);
							// Records 0, 14, 28 and so on each start a new class row, taking that
							// record's class name, HQDD and BJID. For example, 42 records give 3
							// rows.
							if(i % 14 == 0){
								Map<String, String> time = new HashMap<String, String>();
								time.put("text", schedule.getBCMC()+"\n("+schedule.getHQDD()+")");
								time.put("tid", schedule.getBJID());
								timeList.add(time);
								k++;
							}
							// 添加标题
							if(i>=14){
								head=false;
							}
							if(head){
								// Prefixes the date up to and including "日" onto the slot title,
								// in place of the date that an earlier load put before "星期".
								// If RQ has no "日", indexOf gives -1, so the prefix is empty and
								// the title gets only a leading line break.
								week[i]=schedule.getRQ().substring(0,schedule.getRQ().indexOf("日")+1)+"\n"+week[i].substring(week[i].lastIndexOf("星期"));
							}
							
							// Each <br/> in the name becomes a line break.
							String text = schedule.getZTMC().replace("<br/>", "\n");
							if(text.indexOf("(")!=-1){// 保证(在第二行
								String[] t = text.split("[(]");
								text = t[0]+"\n("+t[1];
							}
							map.put("text", text);
							// pid is the record's position in sorted order.
							map.put("pid", String.valueOf(i));
							dataList2.add(map);
						}
					}
				} catch (Exception e) {
					AbToastUtil.showToast(abActivity, "没有课表");
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(abActivity, "fail:"+content);
			}
		});
	}
	
	@Override
	public void setResource() {
		// Sets the image and message that AbFragment shows while loading and after a request
		// error.
		setLoadDrawable(R.drawable.ic_load);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}
	
	private void initData() {
		// The list is cleared first so that repeated loads do not append a second set of titles.
		dataList.clear();
		for (int i = 0; i < week.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", week[i]);
			map.put("pid", String.valueOf(i));
			dataList.add(map);
		}
	}
	
	//初始化组件
	private void initComponent() {
		unit4Dp=getUnitDp(abActivity, 4)[0];// 屏幕宽度的四分之一
		sc_title = (MyHorizontalScrollView) view.findViewById(R.id.sc_title_hostschedule);
		sc_data = (MyHorizontalScrollView) view.findViewById(R.id.sc_data_hostschedule);
		ll_data = (LinearLayout) view.findViewById(R.id.ll_data_hostschedule);
		ll_left = (LinearLayout) view.findViewById(R.id.ll_left_hostschedule);
		txt_time=(TextView) view.findViewById(R.id.txt_time_hostschedule);
		txt_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Each scroll view is handed the other, pairing the title row with the data area.
		sc_title.setScrollView(sc_data);
		sc_data.setScrollView(sc_title);
	}
	
	// 画表格
	private void renderTable()
	{
		// All three containers are emptied so that a reload replaces the table instead of stacking
		// a second one.
		ll_left.removeAllViews();
		sc_title.removeAllViews();
		ll_data.removeAllViews();
		int timeCount=timeList.size();
		for (int i = 0; i < timeCount; i++)
		{
			ll_left.addView(getTimeRow(i));
		}
		sc_title.addView(getTitleRow());
	}
	// 获取每列的数据, rowIndex从索引0计，第几个地址就为几
	private LinearLayout getDataColumn(int rowIndex) {
		
		LinearLayout ly = new LinearLayout(abActivity);
		ly.setClickable(true);
		ly.setOrientation(LinearLayout.HORIZONTAL);
		int size = dataList.size();
		// Row rowIndex starts at rowIndex times the title count. With 14 titles, row 2
		// starts at record 28.
		int index=rowIndex* size;// 第几个地址标识，
		for (int i = 0; i < size; i++) {
			TextView textView = new TextView(abActivity);
			textView.setId(R.id.txt_fix_table);
			textView.setTextSize(txtSize);
			textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_linearlayout);
			// Rows beyond the records get blank cells, for example when the last class has fewer
			// than 14 records.
			if (index>=dataList2.size()) {// 超出数据范围显示空白
				textView.setText("");
			}else{
				textView.setText(dataList2.get(index).get("text"));
			}
			textView.setHeight(columHeight);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			//每一班级占一行 
			float oneWidth=getUnitDp(abActivity, 1)[0]-unit4Dp;
			// This width rule is shared with getTitleRow so that cells line up under their titles.
			// On a 1080 px wide screen unit4Dp is 270 and oneWidth 810, so one title gives 810 px,
			// two give 405 px each, and 14 give 270 px each, 3780 px in total, wider than the
			// screen and scrolled horizontally.
			int tdCount=dataList.size();
			if (tdCount==1) {
				params.width=(int) oneWidth;
			}else if(tdCount==2){
				 params.width=(int) oneWidth/2;
			}else {
				params.width=(int) unit4Dp;// 宽度为屏幕四分之一
			}
			textView.setPadding(10, 50, 10, 10);
			textView.setLayoutParams(params);// 横向太长不一定能显示全，只有使用可滚动的textview
			// Lets long cell text scroll within the cell's fixed size.
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView tView=(TextView) v;
					String text=tView.getText().toString();
					// Blank cells open nothing; any other cell shows its full text in an alert.
					if(text !=null && !text.trim().equals(""))
						 AbDialogUtil.showAlertDialog(abActivity, text);
				}
			});
			ly.addView(textView);
			index++;// 标识递增
		}
		return ly;
	}

	// 标题行，每个半天一列
	private LinearLayout getTitleRow() {
		LinearLayout tr = new LinearLayout(abActivity);
		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		tr.setLayoutParams(params1);
		tr.setOrientation(LinearLayout.HORIZONTAL);// 横向
		int size = dataList.size();
		for (int i = 0; i < size; i++) {
			// Each title is inflated from fix_table_item and found by txt_fix_table, the same id
			// that data cells are given.
			LinearLayout layout = (LinearLayout) View.inflate(abActivity, R.layout.fix_table_item, null);
			TextView textView = (TextView) layout.findViewById(R.id.txt_fix_table);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(txtSize);
			textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_head);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textView.setText(dataList.get(i).get("text"));
			textView.setTag(dataList.get(i).get("pid"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			textView.setPadding(0, 10, 0, 10);
			float oneWidth=getUnitDp(abActivity, 1)[0]-unit4Dp;
			if (size==1) {
				params.width=(int) oneWidth;
			}else if(size==2){
				 params.width=(int) oneWidth/2;
			}else {
				params.width=(int) unit4Dp;// 宽度为屏幕四分之一
			}
			layout.setLayoutParams(params);
			tr.addView(layout);
		}
		return tr;
	}

	private TextView getTimeRow(int i) {// 左侧班次
		TextView textView = new TextView(abActivity);
		textView.setWidth((int)unit4Dp);// 这个和getDataColumn中宽度相等
		textView.setText(timeList.get(i).get("text"));
		textView.setHeight(columHeight);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.bg_table_head);
		textView.setTextColor(abActivity.getResources().getColor(R.color.black0));
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(txtSize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		// The BJID is captured for this row's click, which passes it to displayInfo.
		final String bjid=timeList.get(i).get("tid");
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				displayInfo(bjid);
			}
		});
		return textView;
	}
	
	private void displayInfo(final String bid) {
		// The details request is sent from the loading dialog's load callback rather than
		// directly.
		dialogFragment = AbDialogUtil.showLoadDialog(abActivity, R.drawable.ic_load, "正在查询...");
		dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
			
			@Override
			public void onLoad() {
				// The employee id from MyApplication is sent alongside the class id.
				String paramString = "bjid="+bid+"&empid="+MyApplication.empid;
				String url = Contents.formateURL("xy", "getXyList8", paramString);
				httpUtil.get(url, new AbStringHttpResponseListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onFinish() {
						
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						// The loading dialog is closed before parsing, so it ends on any response;
						// the failure path closes it too.
						dialogFragment.loadFinish();
						try {
							JSONObject json = new JSONObject(content);
							boolean flag = json.getBoolean("success");
							if (!flag) {
								AbToastUtil.showToast(abActivity, "未查询到班级信息");
							}else{
								JSONObject msg = json.getJSONObject("message");
								JSONObject map = msg.getJSONObject("map");
								Gson gson = new Gson();
								ZTBDetails details = gson.fromJson(map.toString(), ZTBDetails.class);
								if(details==null){
									AbToastUtil.showToast(abActivity, "未查询到班级信息");
								}else {
									showDialog(details);
								}
							}
						} catch (Exception e) {
							AbToastUtil.showToast(abActivity, "未查询到班级信息");
						}
					}
					
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
						dialogFragment.loadFinish();
						AbToastUtil.showToast(abActivity, "fail:"+content);
					}
				});
			}
		});
	}
	
	// 详情
	private void showDialog(ZTBDetails details) {
		// Builds a heading, a divider and one label-value row per field of details, then shows the
		// whole view full screen with the values as returned.
		LayoutInflater inflater = LayoutInflater.from(abActivity);
		//根据布局文件动态生成布局
		View mView = inflater.inflate(R.layout.dialog_custom_view, null);
		LinearLayout root = (LinearLayout) mView.findViewById(R.id.ll_dialog_root);
		TextView txtHead = getTextView("主体班信息", Gravity.LEFT);
		txtHead.setTextSize(titleTxtSize);
		txtHead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		root.addView(txtHead);
		root.addView(getLine());
		root.addView(getLinearLayout("班主任一:",details.getBZR1()));
		root.addView(getLinearLayout("班主任二:",details.getBZR2()));
		root.addView(getLinearLayout("班级人数:",details.getRS()));
		root.addView(getLinearLayout("开始时间:",details.getKSSJ()));
		root.addView(getLinearLayout("结束时间:",details.getJSSJ()));
		root.addView(getLinearLayout("班长:",details.getBZ()));
		root.addView(getLinearLayout("副班长:",details.getFBZ()));
		root.addView(getLinearLayout("学习委员:",details.getXXWY()));
		root.addView(getLinearLayout("宣传委员:",details.getXCWY()));
		root.addView(getLinearLayout("生活委员:",details.getSHWY()));
		root.addView(getLinearLayout("文体委员:",details.getWTWY()));
		root.addView(getLinearLayout("纪检委员:",details.getJJWY()));
		root.addView(getLinearLayout("校领导联系人:",details.getXLDLXR()));
		AbDialogUtil.showFullScreenDialog(mView);
	}
	private float[] getUnitDp(Context context,int num){
        // Returns the pixel width and height divided by num, width first. With num 4 on a
        // 1080x1920 screen this is {270, 480}.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dpHeight=dm.heightPixels;
        float dpWidth=dm.widthPixels;
        return new float[]{dpWidth/num,dpHeight/num};
    }
	
	// 左右布局
	private LinearLayout getLinearLayout(String left,String right){
		// A label-value row: a fixed-width label followed by the value filling the rest of the
		// line.
		LinearLayout layout=new LinearLayout(abActivity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 2);
		layout.setLayoutParams(params);
		layout.addView(getTextViewLeft(left));
		layout.addView(getTextView(right,Gravity.LEFT));
		return layout;
	}
	
	private LinearLayout getLine(){
		LinearLayout layout=new LinearLayout(abActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A divider 2 px tall with 5 px of space above and below.
		params.height=2;
		params.setMargins(0, 5, 0, 5);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(abActivity.getResources().getColor(R.color.red1));
		layout.setBackgroundResource(R.drawable.bg);
		return layout;
	}
	
	
	/**
	 * Shared text style for dialog rows, with a 30 px left margin and 10 px on the other sides.
	 */
	private TextView getTextView(String text,int gravity){
		TextView textView = new TextView(abActivity);
	    textView.setGravity(gravity);
	    textView.setTextSize(txtSize);
	    textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
	    textView.setText(text);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(30, 10, 10, 10);
		textView.setLayoutParams(params);
		return textView;
	}
	
	private TextView getTextViewLeft(String text){
		// Right-aligned, so the labels sit against their values.
		TextView tv=getTextView(text,Gravity.RIGHT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 10, 0, 10);
		tv.setLayoutParams(params);
		// The label width steps with Contents.screenWidth: 200 up to 700, 240 above 700, and 280
		// above 1400. A 1080 screen gets 240.
		tv.setWidth(200);
		if(Contents.screenWidth>1400){
			tv.setWidth(280);
		}else if(Contents.screenWidth>700){
			tv.setWidth(240);
		}
		return tv;
	}
}
