/*
 * Fetches one week of work entries over HTTP and lays them out as a table. The table has a bold
 * header row for the two half-day columns, a fixed left column of weekday labels, and one row per
 * day with the morning and afternoon text. Loading starts from the fragment's load listener.
 * onSuccess fills dataList2 with two maps per day and appends each day's date to weekdays;
 * onFinish then builds the header and label lists and all views from them. Cell widths come from
 * the screen width minus the left column.
 */
package com.calletor.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.R;
import com.calletor.global.MyApplication;
import com.calletor.model.WeekWork;
import com.calletor.util.Contents;
import com.calletor.util.MyHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WeekWorkFragment extends AbFragment {

	static final int STATUS_ONE = 1;
	static final int STATUS_TWO = 2;

	/**
	 * Any message posted to this handler re-applies the current title through Contents.initTitle,
	 * so it shows the first entry's BT once onSuccess has set it.
	 */
	public Handler handlerTitle;
	AbTitleBar titleBar;
	// 表头数据（上午、下午）
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	// 一周工作数据
	List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();

	// 时间数据，左一栏表头
	List<Map<String, String>> timeList = new ArrayList<Map<String, String>>();

	// 屏幕宽度的五分之一，即左侧标题栏宽度
	float unit4Dp = 0;

	// 水平滚动条
	MyHorizontalScrollView sc_title, sc_data;
	// 数据栏与左侧栏
	LinearLayout ll_data, ll_left;
	TextView txt_time;

	// 上下午
	String[] halfDays = new String[] { "上午", "下午" };
	String[] weekdays = new String[] { "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六", "星期日" };

	AbHttpUtil httpUtil;
	// 字体大小
	int txtSize = 12;

	int titleTxtSize = 30;

	View view;
	// 每条记录的高度
	int columHeight = 199;

	/** The system recreates a restored fragment with this constructor. */
	public WeekWorkFragment() {
	}

	/**
	 * count is sent as the count request parameter; when it is 0, the title from the first entry
	 * is applied as soon as the response is parsed.
	 */
	public WeekWorkFragment(int count) {
		super();
		this.count = count;
	}

	/**
	 * Built once in onCreateContentView and reused by every load.
	 */
	String url = "";
	int count = 1;
	
	AbActivity abActivity;
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_weekwork, null);
		abActivity = (AbActivity) getActivity();
		// The default of 199 is passed through Contents.getColumnHeight; the left labels and the
		// data cells both use the result, so each label lines up with its row.
		columHeight = Contents.getColumnHeight(abActivity, columHeight);
		// 获取httpUtil实例
		httpUtil = AbHttpUtil.getInstance(abActivity);
		// 组合参数并衔接为URL
		String param = "pageNo=1" + "&pageSize=14" + "&count=" + count + "&empid="
				+ MyApplication.empid;
		// The query asks for page 1 with 14 entries, plus count and the employee id held in
		// MyApplication.
		url = Contents.formateURL("oa", "getIfsOaweek", param);

		// Must run after the layout is inflated, since it looks up the table views in it, and
		// before any load, since renderTable and getDataColumn add children to those views and
		// size them by unit4Dp.
		initComponent();

		// Data is fetched only when the AbFragment load callback fires, not while the view is
		// being created.
		this.setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {

			@Override
			public void onLoad() {
				initWeekWork();
			}
		});

		handlerTitle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Contents.initTitle(abActivity, title);
			}
		};
		return view;
	}

	/**
	 * 一周工作
	 * 
	 */
	private void initWeekWork() {
		// onSuccess only parses into dataList2, weekdays and title; all view building is left to
		// onFinish.
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// 更新数据
				showContentView();
				// initData copies the weekday labels into timeList, so the dates appended in
				// onSuccess show only if it ran before this. renderTable reads the lists that
				// initData fills, so initData must come first.
				initData();
				renderTable();

				// On an empty result the header row and weekday labels are still drawn; only the
				// data rows are skipped.
				if (dataList2 == null || dataList2.size() == 0) {
					AbToastUtil.showToast(abActivity, "没有工作安排");
					return;
				}
				// getDataColumn(i) reads dataList2 at 2*i and 2*i+1, so a row is made for each
				// day that dataList2 holds two entries for.
				for (int i = 0; i < dataList2.size() / 2; i++) {
					ll_data.addView(getDataColumn(i));
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(abActivity, "网络错误:" + content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject object = new JSONObject(content);
					// A false success flag or any parse exception leaves dataList2 as it was and
					// shows a toast instead of data.
					boolean flag = object.getBoolean("success");
					if (!flag) {
						AbToastUtil.showToast(abActivity, "网络异常");
						return;
					}
					String str = object.getJSONObject("message").getJSONArray(
							"list").toString();

					Gson gson = new Gson();
					List<WeekWork> weekWorks = gson.fromJson(str,
							new TypeToken<List<WeekWork>>() {
							}.getType());
					if (weekWorks != null && weekWorks.size() != 0)
						for (int i = 0; i < weekWorks.size(); i++) {
							WeekWork work = weekWorks.get(i);
							// Entry i adds its RQ on a new line under label i, with hyphens turned
							// into slashes, so entries are assumed to come in weekday order
							// starting from the first label.
							weekdays[i] += "\n"
									+ work.getRQ().replace('-', '/');
							// Only the first entry's BT becomes the fragment title.
							if (i == 0) {
								title = work.getBT();
								if (count == 0) {
									Contents.initTitle(abActivity, title);
								}
							}
							// Each entry adds two maps, morning (SW) then afternoon (XW), both
							// tagged with the entry index as pid; a null text becomes an empty
							// string so the cell shows blank. Entry 3 therefore fills dataList2
							// positions 6 and 7.
							Map<String, String> map = new HashMap<String, String>();
							String text = work.getSW();
							if (text == null) {
								text = "";
							}
							map.put("text", text);
							map.put("pid", String.valueOf(i));
							dataList2.add(map);
							map = new HashMap<String, String>();
							text = work.getXW();
							if (text == null) {
								text = "";
							}
							map.put("text", text);
							map.put("pid", String.valueOf(i));
							dataList2.add(map);

						}
					else
						AbToastUtil.showToast(abActivity, "没有工作安排");
				} catch (Exception e) {
					AbToastUtil.showToast(abActivity, "没有工作安排");
				}

			}
		});
	}

	String title = "每周工作";

	/**
	 * Builds the column headers from halfDays with pid 0 and 1, and the row labels from weekdays
	 * with tid 0 to 6, reading weekdays at call time so any appended dates are included.
	 */
	private void initData() {
		// 循环类型
		for (int i = 0; i < halfDays.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", halfDays[i]);
			map.put("pid", String.valueOf(i));
			dataList.add(map);

		}
		for (int i = 0; i < weekdays.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", weekdays[i]);
			map.put("tid", String.valueOf(i));
			timeList.add(map);
		}
	}

	private void initComponent() {
		// One fifth of the screen width in pixels, e.g. 216 on a 1080-pixel-wide screen; this is
		// the left column width.
		unit4Dp = getUnitDp(abActivity, 5)[0];

		sc_title = (MyHorizontalScrollView) view
				.findViewById(R.id.sc_title_weekwork);
		sc_data = (MyHorizontalScrollView) view
				.findViewById(R.id.sc_data_weekwork);
		ll_data = (LinearLayout) view.findViewById(R.id.ll_data_weekwork);
		ll_left = (LinearLayout) view.findViewById(R.id.ll_left_weekwork);
		txt_time = (TextView) view.findViewById(R.id.txt_time_weekwork);
		txt_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txt_time.setTextSize(txtSize);
		txt_time.setWidth((int) unit4Dp);
		// Each horizontal scroll view is handed the other, pairing the header row with the data
		// area.
		sc_title.setScrollView(sc_data);
		sc_data.setScrollView(sc_title);
	}

	/**
	 * Adds one label per timeList entry to the left column and a single header row to sc_title.
	 */
	private void renderTable() {
		int timeCount = timeList.size();
		for (int i = 0; i < timeCount; i++) {
			ll_left.addView(getTimeRow(i));
		}
		sc_title.addView(getTitleRow());
	}

	/**
	 * 所有的数据栏
	 */
	private LinearLayout getDataColumn(int rowIndex) {
		LinearLayout rowLayout = new LinearLayout(abActivity);
		rowLayout.setClickable(true);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		// One cell per header; with two headers, cell i of row r reads dataList2 index 2r+i, e.g.
		// row 2 reads 4 and 5.
		int columnCount = dataList.size();
		// 每天两条记录：上午、下午
		int dataIndex = rowIndex * 2;
		for (int i = 0; i < columnCount; i++, dataIndex++) {
			TextView textView = new TextView(abActivity);
			textView.setId(R.id.txt_fix_table);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(txtSize);
			textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_linearlayout);
			Map<String, String> cell = dataList2.get(dataIndex);
			textView.setHeight(columHeight);
			textView.setText(cell.get("text"));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// With two headers each cell gets half the width left after the left column: on a
			// 1080-pixel screen 1080 - 216 = 864, halved to 432. The int cast happens before the
			// division. With three or more headers each cell is unit4Dp wide.
			float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
			int headerCount = dataList.size();
			if (headerCount == 1) {
				lp.width = (int) oneWidth;
			} else if (headerCount == 2) {
				lp.width = (int) oneWidth / 2;
			} else {
				lp.width = (int) unit4Dp;
			}
			// Each cell sits in its own vertical ScrollView and also gets a scrolling movement
			// method, so long text can scroll within the fixed cell height.
			ScrollView scrollView = new ScrollView(abActivity);
			scrollView.setScrollContainer(true);
			scrollView.setFocusable(true);
			scrollView.setVerticalScrollBarEnabled(true);
			textView.setVerticalScrollBarEnabled(true);
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			textView.setLayoutParams(lp);
			// Tapping a cell with non-blank text opens an alert dialog showing the whole text.
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String text = ((TextView) v).getText().toString();
					if (text != null && !text.trim().equals(""))
						AbDialogUtil.showAlertDialog(abActivity, text);
				}
			});
			scrollView.addView(textView);
			rowLayout.addView(scrollView);
		}
		return rowLayout;
	}

	/**
	 * 表题栏
	 */
	private LinearLayout getTitleRow() {
		LinearLayout linearLayout = new LinearLayout(abActivity);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		int headerCount = dataList.size();
		for (int i = 0; i < headerCount; i++) {
			LinearLayout layout = (LinearLayout) View.inflate(abActivity,
					R.layout.fix_table_item, null);
			TextView textView = (TextView) layout
					.findViewById(R.id.txt_fix_table);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(txtSize);
			textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_head);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textView.setText(dataList.get(i).get("text"));
			textView.setTag(dataList.get(i).get("pid"));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			textView.setPadding(0, 10, 0, 10);
			// Header cells use the same width rule as getDataColumn, so each header lines up with
			// the cells below it.
			float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
			if (headerCount == 1) {
				lp.width = (int) oneWidth;
			} else if (headerCount == 2) {
				lp.width = (int) oneWidth / 2;
			} else {
				lp.width = (int) unit4Dp;
			}
			layout.setLayoutParams(lp);
			linearLayout.addView(layout);
		}
		return linearLayout;
	}

	/**
	 * 时间行
	 */
	private TextView getTimeRow(int i) {
		TextView textView = new TextView(abActivity);
		// Width and height are unit4Dp and columHeight, the same values used for txt_time and the
		// data cells.
		textView.setWidth((int) unit4Dp);
		textView.setHeight(columHeight);
		textView.setText(timeList.get(i).get("text"));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.bg_table_head);
		textView.setTextColor(abActivity.getResources().getColor(R.color.black0));
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(txtSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		return textView;
	}

	/**
	 * 将屏幕宽高按num等分
	 * @param context
	 * @param num
	 * @return {宽/num, 高/num}
	 */
	private float[] getUnitDp(Context context, int num) {
		// Returns pixel sizes from the display metrics, not density-independent units: {width/num,
		// height/num}.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float height = dm.heightPixels;
		float width = dm.widthPixels;

		return new float[] { width / num, height / num };
	}
}
