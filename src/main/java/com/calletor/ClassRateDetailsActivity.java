/*
 * Shows one class's figures from a ClassRateDetails object as a grid of nine week rows by three
 * round columns, with the class name as the title and the getBZR value above the grid. onCreate
 * reads the object from the intent and initData fills headerList, weekList and cellList.
 * renderTable then builds three parts: a left column of week labels, a header row inside sc_title
 * and the data rows inside ll_data. sc_title and sc_data are each given the other through
 * setScrollView. Every column width derives from unit4Dp, so initComponent must run before
 * renderTable.
 */
package com.calletor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.global.MyApplication;
import com.calletor.model.ClassRateDetails;
import com.calletor.model.HostWeek;
import com.calletor.util.Contents;
import com.calletor.util.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassRateDetailsActivity extends AbActivity {

	static final int STATUS_ONE = 1;
	static final int STATUS_TWO = 2;

	ClassRateDetails details;
	
	private MyApplication application;

	private AbSlidingTabView mAbSlidingTabView;
	
	AbHttpUtil httpUtil;
	
	/**
	 * headerList holds one map per round column and cellList one map per grid cell, each with the
	 * display text under "text" and its position under "pid".
	 */
	List<Map<String, String>> headerList = new ArrayList<Map<String, String>>();
	List<Map<String, String>> cellList = new ArrayList<Map<String, String>>();
	
	/**
	 * One map per week row, text under "text" and index under "tid"; its size sets how many left
	 * labels renderTable draws.
	 */
	List<Map<String, String>> weekList = new ArrayList<Map<String, String>>();
	
	MyHorizontalScrollView sc_title;
	MyHorizontalScrollView sc_data;
	
	LinearLayout ll_data;
	LinearLayout ll_left;
	
	TextView txt_time;
	
	List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
	
	/**
	 * A quarter of the screen width in pixels, set in initComponent; it stays 0 until then, so any
	 * view sized before that would get zero width.
	 */
	float unit4Dp = 0;
	
	/**
	 * roundLabels labels the three header columns and weekLabels the nine rows. Together they need
	 * weekLabels.length × roundLabels.length = 27 values in cellList.
	 */
	String[] roundLabels ={"第一次","第二次","第三次"};
	String[] weekLabels ={"第一周","第二周","第三周","第四周","第五周","第六周","第七周","第八周","第九周"};
	
	String urlSchedule;
	String urlWeek;
	
	AbLoadDialogFragment loadDialogFragment;
	
	int txtSize =12;
	int titleTxtSize =30;
	
	HostWeek hostWeek;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_classrate_details);
		application = (MyApplication) abApplication;
		// The "details" extra must be present: a missing one leaves details null and the next line
		// throws. initComponent and initData read it too.
		details = (ClassRateDetails) getIntent().getSerializableExtra("details");
		String title = details.getBJMC();
		// Names over 12 characters keep their first 11 plus "..", so a 15-character name becomes
		// 13 characters.
		if (title.length()>12) {
			title = title.substring(0, 11) + "..";
		}
		Contents.initTitle(this, title);
		// textviewHeight enters as its field default of 99 and is replaced by whatever
		// Contents.getColumnHeight returns; week labels and data cells both use it, which keeps
		// each label level with its row.
		textviewHeight = Contents.getColumnHeight(this, textviewHeight);
		// initComponent sets unit4Dp and finds the containers, and initData fills the lists; both
		// must finish before renderTable reads them.
		initComponent();
		initData();
		renderTable();
	}
	
	/**
	 * 初始化table数据
	 */
	private void initData() {
		
		for(int y = 0; y < roundLabels.length; y++) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("text", roundLabels[y]);
			dataMap.put("pid", String.valueOf(y));
			headerList.add(dataMap);
		}

		for(int x = 0; x < weekLabels.length; x++) {
			Map<String, String> weekMap = new HashMap<String, String>();
			weekMap.put("text", weekLabels[x]);
			weekMap.put("tid", String.valueOf(x));
			weekList.add(weekMap);
		}
		
		// The order of these 27 values fixes their place in the grid: getDataRow shows index i in
		// week row i / 3, column i % 3. For example, index 10 appears in the fourth week row,
		// second column.
		String[] cellValues = new String[]{
				details.getYIC(),details.getLIC(),details.getSAC(),details.getSIC(),details.getWUC(),details.getLIUC(),details.getQIC(),details.getBAC(),details.getJIC(),
				details.getSHC(),details.getSYC(),details.getSRC(),details.getSSC(),details.getSHSC(),details.getSWC(),details.getSLC(),details.getSQC(),details.getSBC(),details.getSJC(),
				details.getESC(),details.getESYC(),details.getESLC(),details.getESSC(),details.getESSIC(),details.getESWC(),details.getESLIC(),details.getESQC()
				};
		for(int i = 0 ; i < cellValues.length ; i ++){
			Map<String, String> cellMap = new HashMap<String, String>();
			cellMap.put("text", cellValues[i]);
			// pid here is the flat index 0 to 26, unlike the header pid, which is the column index
			// 0 to 2.
			cellMap.put("pid", i+"");
			cellList.add(cellMap);
		}
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		// getUnitDp divides raw pixels, so on a 1080-pixel-wide screen this is 270.
		unit4Dp = getUnitDp(this, 4)[0];
		sc_title = (MyHorizontalScrollView) findViewById(R.id.sc_title_classrate);
		sc_data = (MyHorizontalScrollView) findViewById(R.id.sc_data_classrate);
		ll_data = (LinearLayout) findViewById(R.id.ll_data_classrate);
		ll_left = (LinearLayout) findViewById(R.id.ll_left_classrate);
		
		txt_time = (TextView) findViewById(R.id.txt_time_classrate);
		txt_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txt_time.setTextColor(getResources().getColor(R.color.black1));
		txt_time.setText(details.getBZR());
		// Each scroll view is handed the other as its partner, so the header strip and the data
		// area each hold a reference to the other.
		sc_title.setScrollView(sc_data);
		sc_data.setScrollView(sc_title);
	}
	
	/**
	 * 渲染表格
	 */
	private void renderTable() {
		int weekCount = weekList.size();
		// 创建列表第一列
		for(int y = 0; y < weekCount; y++) {
			// One label per weekList entry, in week order, so label y sits beside data row y.
			ll_left.addView(getWeekLabel(y));
		}
		//添加滚动布局的表头
		sc_title.addView(getTitleRow());
		// Adds one row per weekLabels entry. Each row takes its three cells from cellList.
		for(int i = 0 ; i < weekLabels.length ; i ++){
			ll_data.addView(getDataRow(i));
		}
	}

	/**
	 * 生成data布局
	 * @param weekIndex
	 * @return
	 */
	private LinearLayout getDataRow(int weekIndex) {
		LinearLayout row = new LinearLayout(this);
		row.setClickable(true);
		// Builds one horizontal row: the three cells of week weekIndex.
		row.setOrientation(LinearLayout.HORIZONTAL);
		int count = roundLabels.length;
		// The multiplier 3 must equal roundLabels.length. For example, weekIndex 4 reads entries 12,
		// 13 and 14.
		int dataIndex = weekIndex*3;
		for(int i = 0; i < count; i++) {
			TextView textView = new TextView(this);
			textView.setId(R.id.txt_fix_table);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(txtSize);
			textView.setTextColor(getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_linearlayout);
			// cellList always holds 27 entries, so weeks 0 to 8 with three columns stay in range;
			// adding a week label without three more cell values would make this get throw.
			Map<String, String> cell = cellList.get(dataIndex);
			textView.setHeight(textviewHeight);
			textView.setText(cell.get("text"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			// oneWidth is the screen width less unit4Dp. On a 1080-pixel screen that is 810, so
			// one column gets 810, two get 405 each, and three get 270 each, which is the case
			// here since headerList has 3 entries; 270 also matches the week labels.
			float oneWidth = getUnitDp(this, 1)[0] - unit4Dp;
			int headerCount = headerList.size();
			if (headerCount == 1) {
				lp.width = (int) oneWidth;
			}else if (headerCount == 2) {
				// The cast applies before the division, so this divides the truncated integer
				// width.
				lp.width = (int) oneWidth/2;
			}else {
				lp.width = (int) unit4Dp;
			}
			textView.setLayoutParams(lp);
			row.addView(textView);
			dataIndex ++;
		}
		return row;
	}

	/**
	 * 生成表格头部List
	 * @return
	 */
	private LinearLayout getTitleRow() {
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		int headerCount = headerList.size();
		for(int i = 0; i < headerCount; i++) {
			// Each header cell is inflated from fix_table_item, and the width goes on the outer
			// item, not on the text view inside it.
			LinearLayout item = (LinearLayout) View.inflate(this, R.layout.fix_table_item, null);
			TextView textview = ((TextView) item.findViewById(R.id.txt_fix_table));
			
			textview.setGravity(Gravity.CENTER);
			textview.setTextSize(txtSize);
			textview.setTextColor(getResources().getColor(R.color.black1));
			textview.setBackgroundResource(R.drawable.bg_table_head);
			textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textview.setText(headerList.get(i).get("text"));
			// The tag holds the column index as a string.
			textview.setTag(headerList.get(i).get("pid"));
			//跟随下面动态列宽对表头重新设置
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            /* 设置列表字体的内边距，让内容居中显示 */
            textview.setPadding(0, 10, 0, 10);
            // Uses the same width rule as getDataRow, so header cells line up with the data
            // cells below.
            float oneWidth = getUnitDp(this, 1)[0] - unit4Dp;
            if (headerCount == 1) {
				lp.width = (int) oneWidth;
			}else if (headerCount == 2) {
				lp.width = (int) oneWidth/2;
			}else {
				lp.width = (int) unit4Dp;
			}
			item.setLayoutParams(lp);
			ll.addView(item);
		}
		return ll;
	}

	/**
	 * 生成时间表
	 * @param y
	 * @return
	 */
	private TextView getWeekLabel(int y) {
		TextView textView = new TextView(this); 
		// Same width as each data cell when there are three columns, so the label column and the
		// three data columns each take a quarter of the screen.
		textView.setWidth((int) unit4Dp);
		textView.setHeight(textviewHeight);
		textView.setText(weekList.get(y).get("text"));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.bg_table_head);
		textView.setTextColor(getResources().getColor(R.color.black1));
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(txtSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
		return textView;
	}
	
	/**
	 * Default row height, read in onCreate before getColumnHeight replaces it; field initializers
	 * run at construction, before onCreate.
	 */
	int textviewHeight = 99;
	
	/**
	    * 工具类 获取屏幕宽高除以指定份数后的值
	    * 
	    * @param context
	    *            上下文
	    * @param parts
	    *            份数
	    * @return
	    */
	    private float[] getUnitDp(Context context, int parts) {
	        // Returns the screen width and height in pixels, each divided by parts; only index 0,
	        // the width, is read here. The division is float, so a parts of 0 yields infinity
	        // rather than an exception.
	        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	        float height = metrics.heightPixels;
	        float width = metrics.widthPixels;

	        return new float[] { width / parts, height / parts };
	    }
}
