/*
 * Shows one salary record as a vertical list of label/value rows. onCreate reads the "type" and
 * "salary" extras from the launching intent. "sy" casts the record to MySalarySY and runs initSY;
 * any other value casts it to MySalary and runs initXZ. Each init method appends one row per field
 * to the container found by R.id.ll_mysalary_details, in a fixed order. Ordinary fields go through
 * getLinearLayout, and the gross and net pay rows go through getLinearLayoutRedText. Both build
 * their cells from getTextViewLeft for the label and getTextView for the value.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.calletor.model.MySalary;
import com.calletor.model.MySalarySY;
import com.calletor.util.Contents;

/**
 * 工资详情Activity
 * 
 */
public class MySalaryDetailsActivity extends AbActivity{
	
	/**
	 * Container that every row is appended to; onCreate looks it up before reading the extras
	 * because initSY and initXZ write into it.
	 */
	LinearLayout layoutRoot;
	/**
	 * Only one of salary and salarySY is set, the one matching type; the other stays null and its
	 * init method is not called.
	 */
	MySalary salary;
	MySalarySY salarySY;
	/**
	 * Overwritten in onCreate by the intent extra, so the default "xz" only holds before that
	 * point.
	 */
	String type="xz";
	/**
	 * Text size for every TextView built here, passed to setTextSize, which takes scaled pixels
	 * (sp).
	 */
	int txtSize=12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_mysalary_details);
		layoutRoot=(LinearLayout) findViewById(R.id.ll_mysalary_details);
		Contents.initTitle(this, "工资详情");
		Intent intent=getIntent();
		// The intent must carry "type" and a "salary" extra whose class matches it, since the
		// record is cast below; MySalaryListActivity sends both.
		type=intent.getStringExtra("type");
		if(type.equals("sy")){
			salarySY=(MySalarySY) intent.getSerializableExtra("salary");
			initSY();
		}
		else {
			salary=(MySalary) intent.getSerializableExtra("salary");
			initXZ();
		}
	}
	
	/**
	 * Lists the fields of a MySalarySY record top to bottom in call order: header fields, then
	 * earnings, then the gross total (应发工资) in red, then deductions, then the net total (实发工资) in
	 * red.
	 */
	private void initSY(){
		layoutRoot.addView(getLinearLayout("发放月份：", salarySY.getGZFFNY()));
		layoutRoot.addView(getLinearLayout("所属部门：", salarySY.getBM()));
		layoutRoot.addView(getLinearLayout("姓名：", salarySY.getXM()));
		layoutRoot.addView(getLinearLayout("银行账号：", salarySY.getYHZH()));
		layoutRoot.addView(getLinearLayout("身份证号：", salarySY.getSFZH()));
		layoutRoot.addView(getLinearLayout("岗位工资：", salarySY.getGWGZ()));
		layoutRoot.addView(getLinearLayout("薪级工资：", salarySY.getXJGZ()));
		layoutRoot.addView(getLinearLayout("岗位津贴：", salarySY.getGWJT()));
		layoutRoot.addView(getLinearLayout("生活补贴：", salarySY.getSHBT()));
		layoutRoot.addView(getLinearLayout("绩效工资：", salarySY.getJXGZ()));
		layoutRoot.addView(getLinearLayout("交通费：", salarySY.getJTF()));
		layoutRoot.addView(getLinearLayout("住房补贴：", salarySY.getZFBT()));
		layoutRoot.addView(getLinearLayout("特岗性津补贴：", salarySY.getTGXJBT()));
		layoutRoot.addView(getLinearLayout("政府特贴：", salarySY.getZFTT()));
		layoutRoot.addView(getLinearLayout("其他一：", salarySY.getQTY()));
		layoutRoot.addView(getLinearLayout("其他二：", salarySY.getQTE()));
		layoutRoot.addView(getLinearLayout("补发工资：", salarySY.getBFGZ()));
		layoutRoot.addView(getLinearLayoutRedText("应发工资：", salarySY.getYFGZ()));
		layoutRoot.addView(getLinearLayout("个人所得税：", salarySY.getGRSDS()));
		layoutRoot.addView(getLinearLayout("公积金：", salarySY.getGJJ()));
		layoutRoot.addView(getLinearLayout("工会费：", salarySY.getGHF()));
		layoutRoot.addView(getLinearLayout("职业年金：", salarySY.getZYNJ()));
		layoutRoot.addView(getLinearLayout("失业保险：", salarySY.getSTBX()));
		layoutRoot.addView(getLinearLayout("养老保险：", salarySY.getYLBX()));
		layoutRoot.addView(getLinearLayout("医疗保险：", salarySY.getYILBX()));
		layoutRoot.addView(getLinearLayout("支出一：", salarySY.getZCY()));
		layoutRoot.addView(getLinearLayout("支出二：", salarySY.getZCE()));
		layoutRoot.addView(getLinearLayout("支出三：", salarySY.getZCS()));
		layoutRoot.addView(getLinearLayout("支出四：", salarySY.getZCSI()));
		layoutRoot.addView(getLinearLayout("支出五：", salarySY.getZCW()));
		layoutRoot.addView(getLinearLayout("代扣工资：", salarySY.getDKGZ()));
		layoutRoot.addView(getLinearLayoutRedText("实发工资：", salarySY.getSFGZ()));
	}
	
	/**
	 * Same row pattern for a MySalary record, which has its own earnings fields (职务工资, 级别工资, 公车补贴
	 * and others) but shares the header fields and the red gross and net rows.
	 */
	private void initXZ(){
		layoutRoot.addView(getLinearLayout("发放月份：", salary.getGZFFNY()));
		layoutRoot.addView(getLinearLayout("所属部门：", salary.getBM()));
		layoutRoot.addView(getLinearLayout("姓名：", salary.getXM()));
		layoutRoot.addView(getLinearLayout("银行账号：", salary.getYHZH()));
		layoutRoot.addView(getLinearLayout("身份证号：", salary.getSFZH()));
		layoutRoot.addView(getLinearLayout("岗位工资：", salary.getGWGZ()));
		layoutRoot.addView(getLinearLayout("职务工资：", salary.getZWGZ()));
		layoutRoot.addView(getLinearLayout("级别工资：", salary.getJBGZ()));
		layoutRoot.addView(getLinearLayout("技术等级工资：", salary.getJSDJGZ()));
		layoutRoot.addView(getLinearLayout("工作性津贴：", salary.getGZXBT()));
		layoutRoot.addView(getLinearLayout("生活性补贴：", salary.getSHXBT()));
		layoutRoot.addView(getLinearLayout("特岗津贴一：", salary.getTGJTY()));
		layoutRoot.addView(getLinearLayout("特岗津贴二：", salary.getTGJTE()));
		layoutRoot.addView(getLinearLayout("政府特贴：", salary.getZFTT()));
		layoutRoot.addView(getLinearLayout("交通费：", salary.getJTF()));
		layoutRoot.addView(getLinearLayout("公车补贴：", salary.getGCBT()));
		layoutRoot.addView(getLinearLayout("住房补贴：", salary.getZFBT()));
		layoutRoot.addView(getLinearLayout("其他一：", salary.getQTY()));
		layoutRoot.addView(getLinearLayout("其他二：", salary.getQTE()));
		layoutRoot.addView(getLinearLayout("补发工资：", salary.getBFGZ()));
		layoutRoot.addView(getLinearLayoutRedText("应发工资：", salary.getYFGZ()));
		layoutRoot.addView(getLinearLayout("个人所得税：", salary.getGRSDS()));
		layoutRoot.addView(getLinearLayout("公积金：", salary.getGJJ()));
		layoutRoot.addView(getLinearLayout("工会费：", salary.getGHF()));
		layoutRoot.addView(getLinearLayout("养老保险：", salary.getYLBX()));
		layoutRoot.addView(getLinearLayout("职业年金：", salary.getZYNJ()));
		layoutRoot.addView(getLinearLayout("支出一：", salary.getZCY()));
		layoutRoot.addView(getLinearLayout("支出二：", salary.getZCE()));
		layoutRoot.addView(getLinearLayout("支出三：", salary.getZCS()));
		layoutRoot.addView(getLinearLayout("支出四：", salary.getZCSI()));
		layoutRoot.addView(getLinearLayout("支出五：", salary.getZCW()));
		layoutRoot.addView(getLinearLayout("代扣工资：", salary.getDKGZ()));
		layoutRoot.addView(getLinearLayoutRedText("实发工资：", salary.getSFGZ()));
	}
	
	/**
	 * Builds one white horizontal row: a fixed-width, right-aligned label followed by the
	 * left-aligned value. The 1-pixel bottom margin leaves a gap between consecutive rows in
	 * layoutRoot; all sizes here are raw pixels.
	 */
	private LinearLayout getLinearLayout(String left,String right){
		LinearLayout ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundResource(R.color.white);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 1);
		ll.setLayoutParams(lp);
		ll.setPadding(5, 5, 5, 5);
		ll.addView(getTextViewLeft(left));
		ll.addView(getTextView(right, Gravity.LEFT));
		return ll;
	}
	
	/**
	 * Identical to getLinearLayout except that the value's color is set to red1 after getTextView
	 * has set it to black1, so the later call wins.
	 */
	private LinearLayout getLinearLayoutRedText(String left,String right){
		LinearLayout ll=new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundResource(R.color.white);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 1);
		ll.setLayoutParams(lp);
		ll.setPadding(5, 5, 5, 5);
		ll.addView(getTextViewLeft(left));
		TextView textView=getTextView(right, Gravity.LEFT);
		textView.setTextColor(getResources().getColorStateList(R.color.red1));
		ll.addView(textView);
		return ll;
	}
	
	/**
	 * Builds a full-width red1 bar 2 pixels tall with 5-pixel vertical margins; setting lp.height
	 * replaces the WRAP_CONTENT height passed to the constructor.
	 */
	private LinearLayout getLine(){
		LinearLayout ll=new LinearLayout(this);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.height=2;
		lp.setMargins(0, 5, 0, 5);
		ll.setLayoutParams(lp);
		ll.setBackgroundColor(getResources().getColor(R.color.red1));
		return ll;
	}
	
	/**
	 * Creates a wrap-content TextView in black1 at txtSize, with a 30-pixel left margin separating
	 * it from what precedes it in the row and 10 pixels on the other sides.
	 */
	private TextView getTextView(String text,int gravity){
		TextView textView=new TextView(this);
		textView.setGravity(gravity);
		textView.setTextSize(txtSize);
		textView.setTextColor(getResources().getColorStateList(R.color.black1));
		textView.setText(text);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(30, 10, 10, 10);
		textView.setLayoutParams(lp);
		return textView;
	}
	
	/**
	 * Label cell: right-aligned so the labels end in a column next to the values, with a width
	 * picked from Contents.screenWidth. Over 1400 gives 320, over 700 gives 220, otherwise 160. A
	 * 1080-wide screen fails the first test and passes the second, so its labels are 220 pixels
	 * wide. The earlier setWidth(180) is always replaced by one of these three branches.
	 */
	private TextView getTextViewLeft(String text){
		TextView tv=getTextView(text, Gravity.RIGHT);
		tv.setTextColor(getResources().getColorStateList(R.color.black1));
		tv.setWidth(180);
		if(Contents.screenWidth>1400)
			tv.setWidth(320);
		else if(Contents.screenWidth>700)
			tv.setWidth(220);
		else tv.setWidth(160);
		return tv;
	}

}
