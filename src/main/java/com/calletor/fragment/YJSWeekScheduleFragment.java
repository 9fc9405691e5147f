/*
 * Shows a week's schedule as a scrollable table. The rows and cells come from one network request.
 * initText builds the query from today's date, the schedule type and the week offset, then parses
 * the JSON "message.list" with Gson. It splits the list into row labels (timeList) and cell texts
 * (dataList2), and writes dates into the week header array. onFinish then copies the header into
 * dataList and rebuilds three parts: the left label column, the header row and the body rows.
 * initComponent must run before any load, because rendering uses the views and the width unit it
 * sets.
 */
package com.calletor.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.calletor.R;
import com.calletor.model.HostWeek;
import com.calletor.model.YjsScheduel;
import com.calletor.util.Contents;
import com.calletor.util.MyHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YJSWeekScheduleFragment extends AbFragment{
	
	// ScrollView 控件相关组件,分别表示：第一列相关的头部、第二列相关的头部、主体部分的滚动条、主体
	MyHorizontalScrollView	sc_title; 
	MyHorizontalScrollView	sc_data;
	LinearLayout			ll_data;
	LinearLayout			ll_left;
	TextView				txt_time;
	
	// 周数据
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	// 节次数据(项目列表)
	List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
	// 时间数据
	List<Map<String, String>> timeList = new ArrayList<Map<String, String>>();
	// 选中中的数据
	List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
	// 特征数据
	float	unit4Dp = 0;
	/**
	 * Header labels, one per column, so the array length is the number of cells per row; each load
	 * writes a date in front of the "星期" part of these same strings.
	 */
	String[] week = {"星期六\n上午", "星期六\n下午", "星期六\n晚上", "星期日\n上午", "星期日\n下午", "星期日\n晚上"};
	String[] course = {"上午", "下午"};
	int txtSize = 12;
	// 表头文字的大小
	int titleTxtSize = 30;
	// 表格列高度
	int columHeight = 199;
	
	AbHttpUtil httpUtil;
	HostWeek hostWeek;
	
	static final int STATUS_ONE = 1;
	static final int STATUS_TWO = 2;
	int weekOffset = 0;
	/**
	 * Sent as the "sylb" query value; "02" also selects the fifteen weekday columns and the longer
	 * cell and row-label texts.
	 */
	String jsc_type = "01";
	
	String urlWeek;
	String urlSchedule;
	String funName = "getYjsWeekStableZz";
	
	View view;
	AbActivity abActivity;
	
	/** The system recreates a restored fragment with this constructor. */
	public YJSWeekScheduleFragment() {
	}

	/**
	 * 带参数的构造函数
	 * @param weekOffset
	 * @param type 时间表类型，"02" 时使用周一到周五的表头
	 */
	public YJSWeekScheduleFragment(int weekOffset, String type){
		// Only type "02" changes anything here: it switches the remote function name and replaces
		// the six weekend columns with fifteen weekday columns.
		this.weekOffset = weekOffset;
		jsc_type = type;
		if(type.equals("02")){
			funName = "getYjsWeekStableSs";
			week = new String[]{"星期一\n上午", "星期一\n下午", "星期一\n晚上",
						"星期二\n上午", "星期二\n下午", "星期二\n晚上",
						"星期三\n上午", "星期三\n下午", "星期三\n晚上",
						"星期四\n上午", "星期四\n下午", "星期四\n晚上",
						"星期五\n上午", "星期五\n下午", "星期五\n晚上"};
		}
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.activity_hostschedule, null);
        // abActivity is set here, before initComponent and the height lookup, which both read it.
        abActivity = (AbActivity) getActivity();
		
		// 动态设置行列高度
		columHeight = Contents.getYJSColumnHeight(abActivity, columHeight);
		
		// This must come before any load, since onFinish fills sc_title, ll_left and ll_data and
		// sizes cells with unit4Dp.
		initComponent();
		
		// 创建AbHttpUtil实例
		httpUtil = AbHttpUtil.getInstance(getActivity());
		
		// 设置fragment的初始化加载逻辑监听器
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {
			@Override
			public void onLoad() {
				// 从网络获取数据，初始化数据源
				initText(weekOffset);
			}
		});
		return view;
	}
	
	/**
	 * 从网络获取周课表数据并显示
	 */
	private void initText(int weekOffset){
		
		// The query carries today's date as yyyy-MM-dd, the type and the offset, so offset 0 asks
		// for the current week and -1 for the one before.
		String param = "rq="+new SimpleDateFormat("yyyy-MM-dd").format(new Date())+
				"&sylb="+jsc_type+
				"&week="+weekOffset;

		urlWeek = Contents.formateURL("yjs", funName,param);
		
		// 获取周时间和课表
		httpUtil.get(urlWeek, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				// Both lists are emptied before parsing, so a successful reply replaces the
				// previous table instead of appending to it.
				timeList.clear();
				dataList2.clear();
				try {
					JSONObject object = new JSONObject(content);
					// 判断是否请求成功
					boolean flag = object.getBoolean("success");
					if (flag == false) {
						AbToastUtil.showToast(abActivity,"没有信息");
					} else {
						// The reply must be an object with "success" and a "message" object
						// holding "list"; any other shape throws and ends in the catch below.
						JSONArray array = object.getJSONObject("message").getJSONArray("list");
						Gson gson = new Gson();
						List<YjsScheduel> schedules = gson.fromJson(array.toString(),
								new TypeToken<List<YjsScheduel>>() {
								}.getType());

						// list不为空
						if (schedules != null && schedules.size() != 0) {
							
							// This counter numbers the time rows for their "tid" values.
							int rowNumber = 0;
							// 判断头部时间是否取自前面的课程
							boolean ishead = true;
							
							// 此处for循环用于为项目列表赋值
							for (int i = 0; i < schedules.size(); i++) {
								
								YjsScheduel schedule = schedules.get(i);
								
								// A new row starts at every multiple of the column count and takes
								// its label from that item. With 6 columns and 13 items, rows
								// start at 0, 6 and 12, giving 3 labels.
								if(i%week.length == 0){
									
									//左边时间赋值，每一行第一个为其左边添加时间，取余 序号的规律同项目列表
									Map<String, String> map1 = new HashMap<String, String>();
									String tempText = schedule.getBJJC()+"\n("+schedule.getJSMC()+")";
									if(jsc_type.equals("02")){
										tempText=schedule.getBJJC();
									}
									// A null or blank JSMC overrides both earlier choices, so the
									// label falls back to BJJC alone.
									if(schedule.getJSMC()==null||("").equals(schedule.getJSMC().trim())){
										tempText =schedule.getBJJC();
									}
									map1.put("text", tempText);
									map1.put("tid", String.valueOf(rowNumber));
									timeList.add(map1);
									
									rowNumber++;
								}
								
								// 表头日期："02" 取前十五个，其余取前六个
								if(jsc_type.equals("02"))
								{
									// Only the first row's items carry header dates: 15 for "02",
									// 6 otherwise. If the list is shorter, the later headers keep
									// their previous text.
									if(i>=15){
										ishead = false;
									}
								}else
								if(i >= 6){
									ishead = false;
								}
								// 判断是否使用本地添加的星期字符串作为列表头部
								if(ishead){
									// The date is written into the week array itself, in place of the
									// one an earlier load put before "星期", and initData later copies
									// the array into the header.
									week[i] = schedule.getRQ() + "\n" + week[i].substring(week[i].lastIndexOf("星期"));
								}
								
								
								Map<String, String> map = new HashMap<String, String>();
								
								// In the default layout a cell shows KCMC and [EMPNAME]; a null or
								// blank EMPNAME leaves KCMC alone.
								String text = schedule.getKCMC() + "\n[" + schedule.getEMPNAME() + "]";
								if(schedule.getEMPNAME()==null||(schedule.getEMPNAME().trim()).equals("")){
									text=schedule.getKCMC();
								}
								// For "02" the room name JSMC is added as a third line. A blank
								// JSMC wins over everything and leaves only KCMC, even when
								// EMPNAME is present.
								if(jsc_type.equals("02")){
									text = schedule.getKCMC() + "\n[" + schedule.getEMPNAME() + "]"+"\n" + schedule.getJSMC();
									if(schedule.getEMPNAME()==null||(schedule.getEMPNAME().trim()).equals("")){
										text = schedule.getKCMC()+"\n" + schedule.getJSMC();
									}
									if(schedule.getJSMC()==null||(schedule.getJSMC().trim()).equals("")){
										text=schedule.getKCMC();
									}
								}
								
								map.put("text", text);
								// pid is the flat position in the list, which equals row × column
								// count + column.
								map.put("pid", String.valueOf(i));
								dataList2.add(map);
							}
						} else {
							AbToastUtil.showToast(abActivity, "没有课程");
						}

					}
				} catch (Exception e) {
					String titleString = "没有课程";
					// Inside this callback, weekOffset is the week parameter of initText, not the row
					// counter above. Values other than -1, 0 and 1 keep the plain message.
					switch (weekOffset) {
					case -1:
						titleString = "上一周" + titleString;
						break;
					case 0:
						titleString = "本周" + titleString;
						break;
					case 1:
						titleString = "下一周" + titleString;
						break;
					}
					AbToastUtil.showToast(abActivity, titleString);
					
				}
            }
            //请求访问失败后回调的方法
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			    AbToastUtil.showToast(abActivity,"fail:" + content);
			}
			
			// 在开始加载数据时回调
			public void onStart() {} 
        	
			
			// 在结束加载数据时回调
			public void onFinish() {
				
				// The header and the rows are built only when at least one cell text exists.
				// initData must come first, because both renderTable and getDataColumn take the
				// column count from dataList.
				showContentView();
				if (dataList2 != null && dataList2.size() != 0) {
					initData(); // 为第一列项目表头赋值
					renderTable();

					// renderTable has already emptied ll_data, so the rows are added fresh, one
					// per row label.
					for (int i = 0; i < timeList.size(); i++) {
						ll_data.addView(getDataColumn(i));
					}
				}
            
            }
            
		});
	}
	
	@Override
	public void setResource() {
		// 加载视图
        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        //刷新视图
        setRefreshDrawable(R.drawable.ic_refresh);
        setRefreshMessage("请求出错，请重试");
	}
	
	/**
	 * 初始化数据源(此处用的是字符串的数组),此处为第一行  <项目列表>  UI 第一行的赋值
	 */
	private void initData(){
		// Copies the current header strings, dates included, into dataList. Its size becomes the
		// column count for the whole table.
		dataList.clear();
		for(int i = 0; i < week.length; i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", week[i]);
			map.put("pid", String.valueOf(i));
			dataList.add(map);
		}
	}
	
	/**
	 * 初始化控件组件的
	 */
	private void initComponent(){
		// A quarter of the screen width in pixels. It is the left column's width and the width of
		// each cell when there are three or more columns.
		unit4Dp = getUnitDp(abActivity, 4)[0];
		// 第一列表头,第二列表头,主体的ScrollView,主体
		sc_title		= (MyHorizontalScrollView)view.findViewById(R.id.sc_title_hostschedule);
		sc_data			= (MyHorizontalScrollView)view.findViewById(R.id.sc_data_hostschedule);
		
		ll_data			= (LinearLayout)view.findViewById(R.id.ll_data_hostschedule);
		ll_left			= (LinearLayout)view.findViewById(R.id.ll_left_hostschedule);
		
		//用于显示当前时间的区域
		txt_time = (TextView)view.findViewById(R.id.txt_time_hostschedule);
		txt_time.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
		txt_time.setTextColor(abActivity.getResources().getColor(R.color.black1));
		
		// Each scroll view is handed the other, pairing the header row with the body.
		sc_title.setScrollView(sc_data);
		sc_data.setScrollView(sc_title);

	}
	
	/**
	 * 填充左侧时间列 ll_left 和表头
	 */
	private void renderTable(){
		// All three containers are cleared, so repeated loads do not stack old rows, labels or
		// headers.
		ll_left.removeAllViews();
		sc_title.removeAllViews();
		ll_data.removeAllViews();
		// 为第一列添加除去表头，项目列表
		int timeCount = timeList.size();
		for(int i = 0; i < timeCount; i++){
			ll_left.addView(getTimeRow(i));
		}
		
		// 添加表头
		sc_title.addView(getTitleRow());

	}
	
	
	/**
     * 得到某一行的布局.项目
     * @param rowIndex
     * @return
     */
    private LinearLayout getDataColumn(int rowIndex){
        //最外层是一个横向的LinearLayout
        LinearLayout rowLayout = new LinearLayout(abActivity);
        // Despite its name, this builds one horizontal row holding one cell per header column.
        rowLayout.setClickable(true);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv;
        
        //项目列表总计的数量,以便可以根据标题栏没有数据的格子设置为空
        final int columnCount = dataList.size();
        
        // Cells are taken from dataList2 in the same row-major order, starting at row × column
        // count. For example, with 15 columns, row 2 begins at dataIndex 30. columnCount is the
        // number of header columns, not the number of rows.
        for (int j = 0, dataIndex = rowIndex*columnCount; j < columnCount; j++, dataIndex++) {
        	tv = new TextView(abActivity);
        	tv.setTextSize(txtSize);
        	tv.setTextColor(abActivity.getResources().getColor(R.color.black1));
            tv.setHeight(columHeight);
            tv.setBackgroundResource(R.drawable.bg_table_linearlayout);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // oneWidth is the screen width minus the left column. For a 1080-pixel screen, unit4Dp
            // is 270 and oneWidth is 810, so one column gets 810 and two columns get 405 each. Six
            // columns get 270 each, 1620 in all, which is wider than the screen.
            float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
            int headerCount = dataList.size();
            
            //设定单个单元格的宽度
            if(headerCount == 1){
            	lp.width = (int)oneWidth;
            }else if(headerCount == 2){
            	// The cast applies before the division, so this is integer division of the
            	// truncated width.
            	lp.width = (int)oneWidth/headerCount;
            }else{
            	lp.width = (int)unit4Dp;
            }
            lp.gravity = Gravity.CENTER;
            tv.setPadding(10,50,10,20);
            tv.setLayoutParams(lp);

            //超出数据范围的格子为空
            if(dataIndex >= dataList2.size()){
                tv.setText("");
            }else{
                tv.setText(dataList2.get(dataIndex).get("text"));
            }
            
            // 对应项目点击事件 START
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = ((TextView) v).getText().toString();
					if (text == null || text.trim().equals("")) {

					} else {
						AbDialogUtil.showAlertDialog(abActivity, text);
					}

				}
			});
            // 对应项目点击事件  END
            rowLayout.addView(tv);
        }
        
        return rowLayout;
    }
	
    /**
     * Builds the header from dataList, using the same width rule as the body cells so the columns
     * line up.
     */
    private LinearLayout getTitleRow(){
		LinearLayout ll = new LinearLayout(abActivity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(layoutParams);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		int headerCount = dataList.size();
		for (int j = 0; j < headerCount; j++) {
			// 每一项的排版
			LinearLayout item = (LinearLayout)View.inflate(abActivity, R.layout.fix_table_item, null);
			TextView txt = (TextView) item.findViewById(R.id.txt_fix_table);
			txt.setGravity(Gravity.CENTER);
			txt.setTextSize(txtSize);
			txt.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
			txt.setTextColor(abActivity.getResources().getColor(R.color.black1));
			txt.setBackgroundResource(R.drawable.bg_table_head);
			
			txt.setText(dataList.get(j).get("text"));
			// The tag holds the column's index as a string.
			txt.setTag(dataList.get(j).get("pid"));
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            txt.setPadding(0,10,0,10);
            
			float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
			
			//单个单元格的宽度
            if(headerCount == 1){
            	lp.width = (int)oneWidth;
            }else if(headerCount == 2){
            	lp.width = (int)oneWidth/headerCount;
            }else{
            	lp.width = (int)unit4Dp;
            }
            
			item.setLayoutParams(lp);
			ll.addView(item);
		}

		return ll;
	}
	
	/**
	 * The row label has the left column's width and the same columHeight as the body cells, so
	 * each label lines up with its row.
	 */
	private TextView getTimeRow(int i) {
		TextView textView = new TextView(abActivity);
		textView.setWidth((int)unit4Dp);
		textView.setHeight(columHeight);
		textView.setText(timeList.get(i).get("text"));
		
		textView.setPadding(5,50,5,10);
		textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
		textView.setBackgroundResource(R.drawable.bg_table_head);
		textView.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
		textView.setTextSize(txtSize);
		LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		return textView;
	}
	
	
    /**
     * 将屏幕宽、高等分
     * 
     * @param context
     * @param num
     * @return
     */
    private float[] getUnitDp(Context context, int num) {
        // Despite the "Dp" name, these are raw pixel sizes: the screen's width and height each
        // divided by num. For example, a 1080-pixel width with num 4 gives 270.
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        float dpHeight = 0;
            dpHeight = displayMetrics.heightPixels ;
        float dpWidth  = displayMetrics.widthPixels;
        return new float[] { dpWidth / num, dpHeight / num };
    }
	
}
