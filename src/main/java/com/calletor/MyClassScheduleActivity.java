/*
 * Shows one class's timetable as a fixed left column of time labels beside two scrollable data
 * columns, course arrangement and teacher. onCreate reads the intent extras, fills the header
 * list, builds the request URL and opens a loading dialog. The dialog's onLoad callback starts the
 * HTTP GET. onSuccess parses the JSON into three index-aligned row lists, and onFinish builds the
 * data columns, left labels and header row from whatever those lists hold. The header and data
 * scroll views are each handed the other through setScrollView.
 */
package com.calletor;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.calletor.model.MyClassSchedule;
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
 * 我的课程安排
 */
public class MyClassScheduleActivity extends AbActivity {

    /**
     * Corner label above the left column, styled and given fixed text in initComponent.
     */
    TextView txt_time;
    LinearLayout ll_left;
    LinearLayout ll_data;
    MyHorizontalScrollView sc_title;
    MyHorizontalScrollView sc_data;

    /**
     * Header cells with keys "text" and "pid", filled by initData; its size decides column widths
     * in both getDataColumn and getTitleRow.
     */
    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    HostWeek hostWeek;
    AbHttpUtil httpUtil;

    /**
     * dataListCourse, dataListTea and timeList are appended together for each parsed record, so the
     * same index refers to the same record in all three.
     */
    List<Map<String,String>> dataListCourse = new ArrayList<Map<String,String>>();
    List<Map<String,String>> dataListTea =new ArrayList<Map<String, String>>();
    List<Map<String,String>> timeList = new ArrayList<Map<String,String>>();
    List<Map<String,String>> selectedList = new ArrayList<Map<String,String>>();

    /**
     * A quarter of the screen width in pixels, set in initComponent; used as the left column width
     * and subtracted from full width for data columns, e.g. 1080 px wide gives 270.
     */
    float unit4Dp = 0;

    /*-----------------------------头部-------------------------------*/
    String[] headers = { "教学安排","授课老师" };

    /*--------------------------日--------------------------------*/
    String[] weekdays = { "星期一","星期二", "星期三", "星期四","星期五","星期六","星期日"};

    /*---------------------------设置头部、数据字体大小---------------------------*/
    int txtSize = 12;
    int titleTxtSize = 30;
    /*--------------------------设置每行列高--------------------------------*/
    int columHeight = 199;
    /**
     * Built in onCreate from the class id, the employee id and a single page of up to 1000
     * records.
     */
    String urlWeek;
    String urlSchedule;
    static final int STATUS_ONE = 1;
    static final int STATUS_TWO = 2;

    AbTitleBar titleBar;
    AbLoadDialogFragment loadDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_myclass_schedule);
        AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_myclasss_chedule_root));
        // 标题栏
        titleBar = this.getTitleBar();
        // The starting value 199 is passed in, and the field takes whatever
        // Contents.getColumnHeight returns for this activity.
        columHeight= Contents.getColumnHeight(this,columHeight);

        // The intent must carry a "title" extra, since length() is called on it; longer titles are
        // cut to their first 20 characters.
        String classId = this.getIntent().getStringExtra("id");
        String title = this.getIntent().getStringExtra("title");
        if (title.length()>20){
            title = title.substring(0,20);
        }
        Contents.initTitle(this,title);

        titleBar.setTitleBarGravity(Gravity.LEFT, Gravity.LEFT);

        //初始化数据
        initComponent();

        // Must run before any table is built, because dataList's size sets every cell width.
        initData();

        String param ="bjid="+classId+"&empid="+ MyApplication.empid+"&pageNo=1&pageSize=1000";
        urlWeek = Contents.formateURL("jw","getJwList4",param);
        httpUtil = AbHttpUtil.getInstance(this);

        //初始化dialog
        loadDialogFragment = AbDialogUtil.showLoadDialog(this,
                R.drawable.ic_load, "查询中,请等一小会");
        // The request is only started from the dialog's onLoad callback, so loading is tied to the
        // dialog being shown.
        loadDialogFragment .setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
            @Override
            public void onLoad() {
                initText();
            }
        });
    }

    /**
     * 初始化接口数据
     */
    private void initText(){
        httpUtil.get(urlWeek,new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                //加载表格
                ll_data.addView(getDataColumn(0));
                ll_data.addView(getDataColumn(1));
                renderTable();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Shows the raw response content after the "fail:" prefix, then closes the dialog.
                AbToastUtil.showToast(MyClassScheduleActivity.this,
                        "fail:"+content);
                loadDialogFragment.loadFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try{
                    JSONObject json = new JSONObject(content);
                    // A missing or non-boolean "success" key throws and is handled by the catch
                    // below.
                    boolean flag = json.getBoolean("success");
                    if (!flag){
                        AbToastUtil.showToast(MyClassScheduleActivity.this,"加载失败");
                        loadDialogFragment.loadFinish();
                        return;
                    }
                    JSONObject message = json.getJSONObject("message");
                    JSONArray array = message.getJSONArray("list");

                    Gson gson = new Gson();
                    // Gson maps each element of message.list to a MyClassSchedule, keeping server
                    // order.
                    List<MyClassSchedule> list = gson.fromJson(array.toString(),new TypeToken<List<MyClassSchedule>>(){}.getType());

                    for (int i = 0; i < list.size();i++) {

                        Map<String,String> courseCell = new HashMap<String, String>();
                        MyClassSchedule m = list.get(i);
                        String text = m.getZTMC();
                        // A missing ZTMC value is shown as "无" instead of an empty cell.
                        if (text == null){
                            text = "无";
                        }
                        courseCell.put("text",text);
                        // The pid is the record's index, so it matches the row position in all
                        // three lists.
                        courseCell.put("pid",String.valueOf(i));
                        dataListCourse.add(courseCell);
                        //老师的信息
                        Map<String ,String > teacherCell = new HashMap<String, String>();
                        teacherCell.put("text",m.getTEACHER());
                        teacherCell.put("pid",i+"");
                        dataListTea.add(teacherCell);

                        // String concatenation turns a null field into the text "null"; e.g. ND,
                        // XQ and LX become three stacked lines in one left label.
                        String timeText = m.getND() + "\n"+m.getXQ()+"\n"+ m.getLX();
                        Map<String,String> timeCell = new HashMap<String, String>();
                        timeCell.put("text",timeText);
                        timeCell.put("tid",i+"");
                        timeList.add(timeCell);
                    }

                }catch (Exception e){
                    // Any parse error lands here; rows appended before the error stay in the lists
                    // and are still rendered.
                    AbToastUtil.showToast(MyClassScheduleActivity.this,"没有查到相关课程表");
                }
                // This is reached after a parse, whether or not it threw. The success=false path
                // returns before it and finishes the dialog itself.
                loadDialogFragment.loadFinish();
            }
        });

    }

    /**
     * 初始化加载数据
     */
    private void initData(){

        // With the two headers this yields pids "0" and "1".
        for (int i = 0; i < headers.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", headers[i]);
            map.put("pid" , String.valueOf(i));
            dataList.add(map);
        }
    }

    /**
     * 初始化组件
     */
    private void initComponent(){

        // Element 0 is the width share; with 4 parts this is a quarter of the screen width.
        unit4Dp = this.getUnitDp(this, 4)[0];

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
        txt_time.setText("日   期");
        // Each scroll view gets a reference to the other, pairing the header row with the data
        // area.
        sc_title.setScrollView(sc_data);
        sc_data.setScrollView(sc_title);
    }
    /**
     * 呈现表格
     */
    private void renderTable() {
        int timeCount = timeList.size();
        // One label per timeList entry, added in the same order as the data rows, so label i sits
        // beside row i.
        for (int i = 0; i < timeCount; i++) {
            ll_left.addView(getTimeRow(i));
        }
        // The header row goes into the header scroll view, not into ll_data.
        sc_title.addView(getTitleRow());
    }

    /**
     * 返回的数据列表
     */
    private LinearLayout getDataColumn(int columnIndex) {

        LinearLayout veriLinearLayout = new LinearLayout(this);
        veriLinearLayout.setClickable(true);
        veriLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // Rows are counted by timeList, which each parse iteration fills last. So even if parsing
        // stops partway, index j stays within dataListCourse and dataListTea.
        int rowCount = timeList.size();

        for (int j = 0; j < rowCount; j++) {
            final TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.black1));
            textView.setBackgroundResource(R.drawable.bg_table_linearlayout);
            Map<String, String> cell = dataListCourse.get(j);
            // Index 1 selects the teacher list; any other index falls back to the course list.
            if (columnIndex == 1){
             cell   = dataListTea.get(j);
            }
            textView.setText(cell.get("text"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);

            // Three quarters of the screen width, e.g. 1080 - 270 = 810.
            float oneWidth = this.getUnitDp(this, 1)[0] - unit4Dp;
            int headerCount = dataList.size();
            if (headerCount == 1) {
                lp.width = (int) oneWidth;
            } else if (headerCount == 2) {
                // The cast binds before the division, so this is integer division: 810 becomes 405
                // per column.
                lp.width = (int) oneWidth / 2;
            } else {
                // With three or more headers each column gets only a quarter width, so the row can
                // exceed the screen and must scroll.
                lp.width = (int) unit4Dp;
            }

            textView.setLayoutParams(lp);
            // Same fixed height as the left labels, which keeps data rows level with their time
            // labels.
            textView.setHeight(columHeight);
            textView.setPadding(10, 50, 10, 20);
            // Lets text longer than the fixed height scroll inside the cell.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            veriLinearLayout.addView(textView);

        }
        return veriLinearLayout;
    }

    /**
     * 题头
     */
    private LinearLayout getTitleRow() {

        LinearLayout layout = new LinearLayout(this);
        ViewGroup.LayoutParams lpParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(lpParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        int headerCount = dataList.size();

        for (int j = 0; j < headerCount; j++) {
            //固定模板
            LinearLayout linearLayout = (LinearLayout) View.inflate(
                    MyClassScheduleActivity.this, R.layout.fix_table_item, null);

            TextView textView = (TextView) linearLayout
                    .findViewById(R.id.txt_fix_table);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.black1));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(dataList.get(j).get("text"));
            textView.setBackgroundResource(R.drawable.bg_table_head);
            // The tag carries the header's pid from dataList.
            textView.setTag(dataList.get(j).get("pid"));


            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);

            textView.setPadding(0,10,0,10);
            float oneWidth = getUnitDp(MyClassScheduleActivity.this, 1)[0]
                    - unit4Dp;
            // Same width rule as getDataColumn, so each header sits exactly above its data column.
            if (headerCount == 1) {
                lp.width = (int) oneWidth;
            } else if (headerCount == 2) {
                lp.width = (int) oneWidth / 2;
            } else {
                lp.width = (int) unit4Dp;
            }

            linearLayout.setLayoutParams(lp);

            layout.addView(linearLayout);
        }
        return layout;
    }

    /**
     *时间内容
     */
    private TextView getTimeRow(int i) {
        TextView textView = new TextView(MyClassScheduleActivity.this);

        // Matches the quarter subtracted from the data width, so left column plus data columns
        // fill the screen when there are one or two headers.
        textView.setWidth((int) unit4Dp);
        textView.setHeight(columHeight);
        textView.setText(timeList.get(i).get("text"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black1));
        textView.setBackgroundColor(getResources().getColor(R.color.gray4));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setBackgroundResource(R.drawable.bg_table_head);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(lp);

        return textView;
    }

    /**
     * 屏幕宽、高像素按 num 等分
     */
    private float[] getUnitDp(Context context, int num) {
        // Works in raw pixels and uses float division, e.g. a 1080x1920 screen with num 4 gives
        // [270, 480]; num 0 would yield Infinity.
        final DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        float dpHeight = metrics.heightPixels;
        float dpWidth = metrics.widthPixels;
        return new float[]{dpWidth / num, dpHeight / num};
    }



}
