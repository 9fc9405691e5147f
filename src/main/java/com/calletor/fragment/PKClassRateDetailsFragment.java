/*
 * Fetches one week's per-class evaluation figures over HTTP and draws them as a table built from
 * TextViews: a fixed left column of class names, a header row of four labels, and a data area of
 * one four-cell row per class. onCreateContentView builds the request URL, looks up the views and
 * registers a load callback that calls initText, which issues the GET. onSuccess parses the JSON
 * into timeList (row labels) and dataList2 (cells), and onFinish draws whatever those lists hold.
 * Drawing goes through initData for the headers, renderTable for the left column and header row,
 * then getDataColumn once per class. All column widths come from screen width through getUnitDp,
 * so the header, left column and cells line up.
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
import com.calletor.global.MyApplication;
import com.calletor.model.ClassRagePK;
import com.calletor.model.HostWeek;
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
 * Shows one week's evaluation figures as a table: a left column of class names from timeList, a
 * header row of the four labels in headers, and one row of four cells per class from dataList2.
 */
public class PKClassRateDetailsFragment extends AbFragment {

    static final int STATUS_ONE = 1;
    static final int STATUS_TWO = 2;

    AbHttpUtil httpUtil;
    View view;
    TextView txt_time;
    LinearLayout ll_data, ll_left;
    MyHorizontalScrollView sc_title, sc_data;

    /**
     * 表头列
     */
    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    /**
     * 查询返回的单元格数据
     */
    List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
    /**
     * 查询返回的行
     */
    List<Map<String, String>> timeList = new ArrayList<Map<String, String>>();

    List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();

    /**
     * 为了控制方格size
     */
    float unit4Dp = 0;

    /**
     * 纵向列
     */
    String[] headers = {"应评专题数", "应参评人次", "实参评人次", "参评率"};

    /**
     * 横向行
     */
    String[] course = {"上午", "下午"};

    int weekOffset = 0;

    /**
     * 字体大小
     */
    int txtSize = 12;

    int titleTxtSize = 30;

    /**
     * 格子的高度
     */
    int columHeight = 199;

    String urlWeek, urlSchedule;

    AbActivity abActivity;

    /** The system recreates a restored fragment with this constructor. */
    public PKClassRateDetailsFragment() {
    }

    /**
     * weekOffset is sent as the week query parameter. The tab host passes 0 and -1.
     */
    public PKClassRateDetailsFragment(int weekOffset) {
        this.weekOffset = weekOffset;
    }

    HostWeek hostWeek;

    /**
     * Used with the four screen-width quarters from getUnitDp; see getDataColumn for how widths
     * follow from it.
     */
    String funName = "getYjsWeekStableZz";

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_hostschedule, null);
        abActivity = (AbActivity) getActivity();

        // For the previous-week tab this gives "week=-1&empid=" followed by the current employee
        // id.
        String param = "week=" + weekOffset + "&empid=" + MyApplication.empid;
        urlWeek = Contents.formateURL("xy", "getXyList7", param);
        // The 199 default is passed through Contents.getColumnHeight, and its result is the height
        // of every left-column label and data cell, so the rows stay aligned.
        columHeight = Contents.getColumnHeight(abActivity, columHeight);
        // 初始化组件
        initComponent();
        // 初始化请求工具
        httpUtil = AbHttpUtil.getInstance(getActivity());
        // The request is not sent here but from the load callback, so the fetch happens when the
        // base fragment triggers onLoad rather than at view creation.
        this.setAbFragmentOnLoadListener(new AbFragmentOnLoadListener() {

            @Override
            public void onLoad() {
                initText(weekOffset);
            }
        });

        return view;
    }

    private void initText(int weekOffset) {
        // The weekOffset argument is not read; the week is already fixed inside urlWeek.
        httpUtil.get(urlWeek, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                // Content is shown before the empty check, so a failed or empty query still
                // replaces the loading view, just with an empty table.
                showContentView();
                if (dataList2 == null || dataList2.size() == 0)
                    return;
                // onSuccess and initData clear the lists and renderTable the views first, so a
                // second load draws the table afresh.
                initData();
                renderTable();
                for (int i = 0; i < timeList.size(); i++) {
                    ll_data.addView(getDataColumn(i));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                AbToastUtil.showToast(abActivity, "fail:" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Clearing before parsing means a success=false reply, an empty list or a parse
                // exception all leave both lists empty, and onFinish then stops at its empty
                // check.
                timeList.clear();
                dataList2.clear();
                try {
                    JSONObject json = new JSONObject(content);

                    boolean flag = json.getBoolean("success");

                    if (!flag) {
                        AbToastUtil.showToast(abActivity, "没有信息");
                    } else {
                        // Expects a body shaped like {"success":true,"message":{"list":[...]}}; a
                        // missing key throws and is caught below as "no information".
                        JSONArray array = json.getJSONObject("message").getJSONArray("list");
                        Gson gson = new Gson();
                        List<ClassRagePK> rates = gson.fromJson(array.toString(), new TypeToken<List<ClassRagePK>>() {
                        }.getType());

                        if (rates == null || rates.size() == 0) {
                            AbToastUtil.showToast(abActivity, "没有信息");
                        } else {
                            // Each record adds one row label and exactly four cells, in the same
                            // order as headers. Cell (row, column) sits at index row * 4 +
                            // column, which getDataColumn depends on.
                            for (int i = 0; i < rates.size(); i++) {
                                ClassRagePK rate = rates.get(i);
                                Map<String, String> map1 = new HashMap<String, String>();
                                map1.put("text", rate.getBCMC());
                                // tid records the week offset each row came from, not the row
                                // index.
                                map1.put("tid", weekOffset + "");
                                timeList.add(map1);

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("text", rate.getYPZTS());
                                map.put("pid", i + "");
                                dataList2.add(map);

                                Map<String, String> map2 = new HashMap<String, String>();
                                map2.put("text", rate.getYCPRS());
                                map2.put("pid", i + "");
                                dataList2.add(map2);


                                Map<String, String> map3 = new HashMap<String, String>();
                                map3.put("text", rate.getSCPRS());
                                map3.put("pid", i + "");
                                dataList2.add(map3);

                                Map<String, String> map4 = new HashMap<String, String>();
                                map4.put("text", rate.getCPL());
                                map4.put("pid", i + "");
                                dataList2.add(map4);
                            }
                        }
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(abActivity, "没有信息");
                }
            }
        });
    }

    @Override
    public void setResource() {

        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        setRefreshDrawable(R.drawable.ic_refresh);
        setRefreshMessage("请求出错，请重试");
    }

    /**
     * Header labels in headers order. Here pid is the column index, and the order must match the
     * cells added in onSuccess.
     */
    private void initData() {
        // Cleared first so a reload does not double the header row.
        dataList.clear();
        for (int i = 0; i < headers.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("text", headers[i]);
            map.put("pid", i + "");
            dataList.add(map);
        }
    }


    private void initComponent() {

        // A quarter of the screen width in pixels, reused as the width of one data column and of
        // the left label column.
        unit4Dp = getUnitDp(abActivity, 4)[0];

        sc_title = (MyHorizontalScrollView) view.findViewById(R.id.sc_title_hostschedule);
        sc_data = (MyHorizontalScrollView) view.findViewById(R.id.sc_data_hostschedule);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data_hostschedule);
        ll_left = (LinearLayout) view.findViewById(R.id.ll_left_hostschedule);
        txt_time = (TextView) view.findViewById(R.id.txt_time_hostschedule);


        txt_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体为粗体
        txt_time.setTextColor(abActivity.getResources().getColor(R.color.black1));

        // The header and data scroll views are each registered with the other, pairing the two
        // horizontally scrolling areas.
        sc_title.setScrollView(sc_data);
        sc_data.setScrollView(sc_title);
    }


    /**
     * add all the views into the table
     */
    private void renderTable() {
        // Every container is emptied first so a second load replaces the table instead of
        // appending to it.
        ll_left.removeAllViews();
        sc_title.removeAllViews();
        ll_data.removeAllViews();
        int timeCount = timeList.size();

        // One bold label per class, in the same order as the data rows that onFinish adds
        // afterwards, so label i sits beside row i.
        for (int i = 0; i < timeCount; i++)
            ll_left.addView(getTimeRow(i));

        // The header row goes in as a single child of sc_title; clearing it first keeps that child
        // count at one across reloads.
        sc_title.addView(getTitleRow());
    }

    /**
     * 创建数据列，依次add LinearLayout-column到主布局里
     *
     * @param rowIndex 行的序号
     * @return 该行的数据布局
     */
    private LinearLayout getDataColumn(final int rowIndex) {
        LinearLayout rowLayout = new LinearLayout(abActivity);


        // The row is clickable, but only the cells carry click listeners.
        rowLayout.setClickable(true);

        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int columnCount = dataList.size();

        // Each class owns four consecutive cells, so row r starts at r * columnCount. With four
        // headers, row 2 reads cells 8 to 11.
        int dataIndex = rowIndex * columnCount;

        for (int j = 0; j < columnCount; j++, dataIndex++) {
            TextView textView = new TextView(abActivity);
            textView.setTextSize(txtSize);
            textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
            textView.setHeight(columHeight);
            // 设置背景框
            textView.setBackgroundResource(R.drawable.bg_table_linearlayout);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Width is split by header count: with a 1080-pixel screen, unit4Dp is 270 and
            // oneWidth is 1080 - 270 = 810. One header gets 810, two get 810 / 2 = 405 each (the
            // cast to int happens before the division), and three or more get 270. With the four
            // headers here every cell is 270 wide, matching the left column.
            float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
            int headerCount = dataList.size();
            if (headerCount == 1)
                lp.width = (int) oneWidth;
            else if (headerCount == 2)
                lp.width = (int) oneWidth / 2;
            else
                lp.width = (int) unit4Dp;

            lp.gravity = Gravity.CENTER;
            // Same padding and height as getTimeRow uses for the labels, so each cell lines up
            // with its class name.
            textView.setPadding(10, 50, 10, 20);
            textView.setLayoutParams(lp);
            // Throws if the row has fewer than columnCount cells. onSuccess always adds four per row,
            // matching the four headers.
            textView.setText(dataList2.get(dataIndex).get("text"));

            // 设置textView可移动
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Tapping a cell opens an alert showing its full text; blank cells do nothing.
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String text = ((TextView) v).getText().toString();
                    if (text == null || text.trim().equals(""))
                        return;
                    AbDialogUtil.showAlertDialog(abActivity, text);
                }
            });

            rowLayout.addView(textView);
        }
        return rowLayout;
    }

    /**
     * 创建标题列的滚动视图
     *
     * @return 标题行布局
     */
    private LinearLayout getTitleRow() {
        // One horizontal row of header cells, placed in the scrolling header area by renderTable.
        LinearLayout linearLayout = new LinearLayout(abActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        int headerCount = dataList.size();

        for (int j = 0; j < headerCount; j++) {
            // Each header is inflated from fix_table_item, and the width goes on the wrapping item
            // rather than the inner text view.
            LinearLayout item = (LinearLayout) LinearLayout.inflate(abActivity,
                    R.layout.fix_table_item, null);
            TextView textView = (TextView) item.findViewById(R.id.txt_fix_table);
            // 设置字的位置
            textView.setGravity(Gravity.CENTER);


            // 设置大小
            textView.setTextSize(txtSize);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体为粗体
            textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
            textView.setBackgroundResource(R.drawable.bg_table_head);
            textView.setText(dataList.get(j).get("text"));
            // The tag keeps the header's column index as a string.
            textView.setTag(dataList.get(j).get("pid"));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            textView.setPadding(0, 10, 0, 10);

            // Same width split as getDataColumn, so each header sits above its column of cells.
            float oneWidth = getUnitDp(abActivity, 1)[0] - unit4Dp;
            if (headerCount == 1)
                lp.width = (int) oneWidth;
            else if (headerCount == 2)
                lp.width = (int) oneWidth / 2;
            else
                lp.width = (int) unit4Dp;

            item.setLayoutParams(lp);
            linearLayout.addView(item);
        }
        return linearLayout;
    }

    /**
     * i是表格的行数，从0开始，2就是第三行
     *
     * @param i 行的序号
     * @return 该行的标题
     */
    private TextView getTimeRow(int i) {
        TextView textView = new TextView(abActivity);
        // A quarter of the screen width, the same width as one data column.
        textView.setWidth((int) unit4Dp);
        textView.setHeight(columHeight);
        textView.setText(timeList.get(i).get("text"));
        textView.setPadding(10, 50, 10, 20);


        textView.setTextColor(abActivity.getResources().getColor(R.color.black1));
        textView.setBackgroundResource(R.drawable.bg_table_head);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置字体为粗体
        textView.setTextSize(txtSize);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        return textView;
    }

    /**
     * 将屏幕宽、高分别按num等分
     *
     * @param context 上下文
     * @param num 等分数
     * @return {宽/num, 高/num}
     */
    private float[] getUnitDp(Context context, int num) {

        // 获取屏幕分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dpHeight = dm.heightPixels;// 获得屏幕高度
        float dpWidth = dm.widthPixels;// 获得屏幕宽度
        // Values are raw pixel counts divided by num; on a 1080 x 1920 screen with num 4 this
        // returns {270, 480}. Only index 0, the width share, is read.
        return new float[]{dpWidth / num, dpHeight / num};
    }


}
