/*
 * Fetches one class's schedule from the server and shows it as a table: a column of date cells on
 * the left, a bold header row, and two data columns holding course and teacher. onCreate builds
 * the request URL and shows a load dialog, and the dialog's load callback starts the GET in
 * initText. The success callback parses the JSON into three parallel lists (dataListCourse,
 * dataListTea, timeList) that share a row index. The finish callback then builds the data columns,
 * date cells and header row from whatever those lists hold. The header and data scroll views each
 * receive a reference to the other.
 */
package com.calletor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.global.MyApplication;
import com.calletor.model.HostWeek;
import com.calletor.model.MyClassScheduleYJS;
import com.calletor.util.Contents;
import com.calletor.util.MyHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：我的课表
 */
public class MyClassYJSScheduleActivity extends AbActivity {
	// 表头内容(教学安排、授课老师)
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	// 课程
	List<Map<String, String>> dataListCourse = new ArrayList<Map<String, String>>();
	// 授课老师
	List<Map<String, String>> dataListTea = new ArrayList<Map<String, String>>();
	/**
	 * 时间部分
	 */
	List<Map<String, String>> timeList = new ArrayList<Map<String, String>>();
	/**
	 * 选择时间部分
	 */
	List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
	// 每列的宽度(屏幕宽度的四分之一)
	float unit4Dp = 0;
	// 横向滚动控件
	MyHorizontalScrollView sc_title, sc_data;
	/**
	 * ll_data receives the two data columns and ll_left the date cells, one per schedule record.
	 */
	LinearLayout ll_data, ll_left;
	TextView txt_time;

	// 表头列名
	String[] headers = { "教学安排", "授课老师" };
	// 星期
	String[] weekdays = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/**
	 * Sizes go to setTextSize; initTitle overwrites both according to screen width.
	 */
	int txtSize = 12;// 内容字体大小
	int titleTxtSize = 30;// 标题字体大小
	/**
	 * Default cell height, replaced in onCreate by Contents.getColumnHeight; every data and date
	 * cell uses it, so rows on both sides stay the same height.
	 */
	int columHeight = 199;
	String urlWeek;// 课表URL
	String urlSchedule;
	
	AbTitleBar titleBar;
	AbHttpUtil httpUtil = null;
	HostWeek hostWeek;// 当前周次
	/**
	 * Query suffix carrying empid, bjid and pageSize, appended after the page number when the URL
	 * is built.
	 */
	String myparam = "";
	static final int STATUS_ONE = 1;
	static final int STATUS_TWO = 2;
	/**
	 * Kept so that loadFinish can close the dialog on each outcome of the request.
	 */
	AbLoadDialogFragment loadDialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_myclass_schedule);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_myclasss_chedule_root));
		titleBar = getTitleBar();

		// 列自适应
		columHeight = Contents.getColumnHeight(MyClassYJSScheduleActivity.this,
				columHeight);
		// The "id" extra becomes the bjid request parameter.
		String classId = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		
		// The intent must carry a "title" extra, because length() is called on it; longer titles
		// are cut to their first 20 characters.
		title = title.length()>20?title.substring(0, 20):title;
		//titleBar
		Contents.initTitle(this, title);
		// Set after Contents.initTitle, so the title ends up left-aligned.
		titleBar.setTitleBarGravity(Gravity.LEFT,Gravity.LEFT);
		// 初始化UI和赋值
		initComponent();
		// Fills dataList before any request, so the header row can be built as soon as the
		// response finishes.
		initData();
		
		// 请求参数
	    myparam = "&empid=" + MyApplication.empid + "&bjid="
				+ classId + "&pageSize=1000";
		// 获取课表列表
		String param = "pageNo=1" + myparam;
		urlWeek = Contents.formateURL("yjs", "getYjsEmpTbl", param);// 课表URL

		httpUtil = AbHttpUtil.getInstance(this);
		
		// The request only starts from the dialog's onLoad callback, so the dialog is already
		// showing while the data loads.
		loadDialogFragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.ic_load, "查询中,请等一小会");
		loadDialogFragment
		.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

			@Override
			public void onLoad() {
				initText();
			}
		});
	}

	/**
	 * 初始化标题
	 */
	private void initTitle(String title) {
		// Screens wider than 500 px get content size 10 and title size 17; narrower ones get 12
		// and 45. The title is then centred.
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		titleBar.setLogo(R.drawable.arrow_left);
		titleBar.setLogoLine(R.drawable.nav_line);
		titleBar.setBackgroundResource(R.drawable.bg);
		titleBar.setTitleText(title);
		if (width > 500) {
			// 则为普通屏幕
			txtSize = 10;
			titleTxtSize = 17;
		} else {
			// 小屏幕
			txtSize = 12;
			titleTxtSize = 45;
		}

		titleBar.setTitleTextSize(titleTxtSize);
		// 动态对标题进行设置
		titleBar.setTitleBarGravity(Gravity.CENTER,
				Gravity.CENTER);
	}

	/**
	 * 数据请求
	 */
	private void initText() {
		httpUtil.get(urlWeek, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

				// Column 0 (course) is added before column 1 (teacher), which fixes their
				// left-to-right order; renderTable then adds the date cells and the header row.
				ll_data.addView(getDataColumn(0));
				ll_data.addView(getDataColumn(1));
				renderTable();

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Shows the raw response body after "fail:" and closes the dialog.
				AbToastUtil.showToast(MyClassYJSScheduleActivity.this,
						"fail:" + content);
				loadDialogFragment.loadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content);
					// A false "success" flag shows a toast, closes the dialog and skips parsing.
					boolean flag = object.getBoolean("success");
					if (!flag) {
						AbToastUtil
								.showToast(MyClassYJSScheduleActivity.this,
										"加载失败");
						loadDialogFragment.loadFinish();
						return;
					} else {
						// Records are read from message.list and mapped by Gson onto
						// MyClassScheduleYJS objects.
						JSONObject jobj = object.getJSONObject("message");
						JSONArray array = jobj.getJSONArray("list");
						Gson gson = new Gson();
						List<MyClassScheduleYJS> schedules = gson
								.fromJson(
										array.toString(),
										new TypeToken<List<MyClassScheduleYJS>>() {
										}.getType());
						// Each pass adds one entry to dataListCourse and dataListTea and then one to
						// timeList, all keyed by the same index i, so row j of every column refers
						// to the same schedule record.
						for (int i = 0; i < schedules.size(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							MyClassScheduleYJS schedule = schedules.get(i);

							// With KCMC "Math" and JSMC "Room 3" the cell reads "Math\n(Room 3)".
							// A null KCMC gives an empty cell even when JSMC is set, and a blank
							// JSMC leaves only the course name.
							String text = schedule.getKCMC();
							if (text == null) {
								text = "";
							} else if (schedule.getJSMC() != null
									&& !schedule.getJSMC().trim().equals("")) {
								text += "\n(" + schedule.getJSMC() + ")";
							}

							map.put("text", text);
							map.put("pid", String.valueOf(i));
							dataListCourse.add(map);

							// 任课老师
							map = new HashMap<String, String>();
							// The teacher name is stored as returned, so it may be null.
							map.put("text", schedule.getEMPNAME());
							map.put("pid", i + "");
							dataListTea.add(map);

							// ******时间部分
							int period = Integer.valueOf(schedule.getPX());

							String periodName = "上午";

							// PX 1 selects "下午" and 2 selects "晚上"; every other value keeps "上午".
							switch (period) {
							case 1:
								periodName = "下午";
								break;
							case 2:
								periodName = "晚上";
								break;
							}

							// Three lines: RQ, WEEK, then the period name. A null RQ or WEEK
							// appears as the text "null" through string concatenation.
							String timeText = "";
							timeText += schedule.getRQ() + "\n";

							timeText += schedule.getWEEK() + "\n";
							timeText += "" + periodName;

							map = new HashMap<String, String>();
							map.put("text", timeText);
							map.put("tid", i + "");
							timeList.add(map);
						}
					}
				} catch (Exception e) {
					AbToastUtil.showToast(MyClassYJSScheduleActivity.this,
							"没有查到相关课程表");
				}
				// Reached after a complete parse and after a caught exception, so the dialog
				// closes either way.
				loadDialogFragment.loadFinish();
			}

		});
	}

	/**
	 * 初始化表头数据
	 */
	private void initData() {
		// Each header becomes a map with its text and its index as "pid"; the number of entries
		// decides column widths later.
		for (int i = 0; i < headers.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("text", headers[i]);
			map.put("pid", String.valueOf(i));
			dataList.add(map);
		}
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		// A quarter of the screen width in pixels, e.g. 270 on a 1080 px screen; the date column
		// uses this width.
		unit4Dp = getUnitDp(MyClassYJSScheduleActivity.this, 4)[0];// 像素
		// 组件
		sc_title = (MyHorizontalScrollView) this
				.findViewById(R.id.sc_title_myschedule);
		sc_data = (MyHorizontalScrollView) this
				.findViewById(R.id.sc_data_myschedule);
		ll_data = (LinearLayout) this.findViewById(R.id.ll_data_myschedule);
		ll_left = (LinearLayout) this.findViewById(R.id.ll_left_myschedule);
		txt_time = (TextView) this.findViewById(R.id.txt_time_myschedule);
		txt_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		txt_time.setTextColor(getResources().getColor(R.color.black1));
		txt_time.setTextSize(txtSize);
		// Label above the date column, styled like the data text.
		txt_time.setText("日   期");// 第一项
		// 滚动条初始化
		sc_title.setScrollView(sc_data);
		sc_data.setScrollView(sc_title);
	}

	/**
	 * 生成控件
	 */
	private void renderTable() {
		// One date cell is added per timeList entry, in record order, so each lines up with the
		// data cell of the same index.
		int timeCount = this.timeList.size();
		for (int i = 0; i < timeCount; i++) {
			this.ll_left.addView(getTimeRow(i));
		}
		sc_title.addView(getTitleRow());
	}

	/**
	 * 生成数据列
	 */
	private LinearLayout getDataColumn(int columnIndex) {
		LinearLayout veriLinearLayout = new LinearLayout(this);
		veriLinearLayout.setClickable(true);
		veriLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Row count follows timeList, so dataListCourse and dataListTea must hold at least as many
		// entries.
		int rowCount = this.timeList.size();
		for (int j = 0; j < rowCount; j++) {
			// 填数据
			TextView textView = new TextView(this);
			textView.setTextSize(txtSize);
			textView.setTextColor(getResources().getColor(R.color.black1));
			textView.setBackgroundResource(R.drawable.bg_table_linearlayout);
			// The course list is the default; only column index 1 switches to the teacher list.
			Map<String, String> cell = dataListCourse.get(j);
			if (columnIndex == 1) {
				// 授课老师
				cell = dataListTea.get(j);

			}
			textView.setText(cell.get("text"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			// Screen width minus the date column, i.e. three quarters of the width: 1080 − 270 =
			// 810 px.
			float oneWidth = getUnitDp(MyClassYJSScheduleActivity.this, 1)[0]
					- unit4Dp;

			int headerCount = this.dataList.size();

			// With the two entries in headers, each column gets 810 / 2 = 405 px on a 1080 px screen.
			// This must match the width rule in getTitleRow so headers line up with their cells.
			if (headerCount == 1) {
				// One header uses the whole remaining width; more than two headers fall back to a
				// quarter of the screen each.
				lp.width = (int) oneWidth;
			} else if (headerCount == 2) {
				lp.width = (int) oneWidth / 2;
			} else {
				lp.width = (int) unit4Dp;
			}

			textView.setLayoutParams(lp);
			// The fixed height makes each data cell match its date cell.
			textView.setHeight(columHeight);
			textView.setPadding(10, 50, 10, 20);
			// Lets text longer than the fixed-height cell scroll inside it.
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			veriLinearLayout.addView(textView);
		}
		return veriLinearLayout;
	}

	/**
	 * 生成title
	 */
	private LinearLayout getTitleRow() {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int headerCount = this.dataList.size();

		for (int j = 0; j < headerCount; j++) {
			// Each header cell is inflated from fix_table_item, and its "pid" is stored as the
			// TextView's tag.
			LinearLayout v = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.fix_table_item, null);
			TextView textView = (TextView) v.findViewById(R.id.txt_fix_table);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getResources().getColor(R.color.black1));
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textView.setBackgroundResource(R.drawable.bg_table_head);
			textView.setText(dataList.get(j).get("text"));
			textView.setTag(dataList.get(j).get("pid"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			textView.setPadding(0, 10, 0, 10);

			float oneWidth = getUnitDp(MyClassYJSScheduleActivity.this, 1)[0]
					- unit4Dp;

			if (headerCount == 1) {
				lp.width = (int) oneWidth;
			} else if (headerCount == 2) {
				lp.width = (int) oneWidth / 2;
			} else {
				lp.width = (int) unit4Dp;
			}
			// Width is applied to the inflated container rather than to the TextView inside it.
			v.setLayoutParams(lp);
			layout.addView(v);
		}

		return layout;
	}

	/**
	 * 生成时间
	 */
	private TextView getTimeRow(int i) {
		TextView textView = new TextView(this);
		// Same width as the date header and same height as the data cells, so the left column
		// lines up with both.
		textView.setWidth((int) unit4Dp);
		textView.setHeight(columHeight);
		textView.setText(timeList.get(i).get("text"));
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.black1));
		textView.setBackgroundColor(getResources().getColor(R.color.gray4));
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setBackgroundResource(R.drawable.bg_table_head);
		textView.setTextSize(txtSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		return textView;
	}

	/**
	 * 将屏幕宽、高按份数均分
	 */
	private float[] getUnitDp(Context context, int num) {
		// Returns {widthPixels / num, heightPixels / num} in pixels; a 1080×1920 screen with num 4
		// gives {270, 480}.
		float[] unit = new float[2];
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();

		// 竖直度量的
		float dpHeight = displayMetrics.heightPixels;

		// 水平度量的
		float dpWidth = displayMetrics.widthPixels;
		unit[0] = dpWidth / num;
		unit[1] = dpHeight / num;
		return unit;

	}

}
