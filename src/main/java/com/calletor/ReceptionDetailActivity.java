/*
 * Shows the details of a Reception passed in the intent under "reception" as label/value rows
 * spread over several section layouts. onCreate finds the section containers and opens a loading
 * dialog whose onLoad callback runs initData. initData fills the sections and closes the dialog
 * 200 ms later. Comma-separated numeric codes for cars, related items and visit contents are
 * turned into names by 1-based lookup in the string arrays. getLinearLayout builds each row from a
 * fixed-width, right-aligned label (getTextViewLeft) and a left-aligned value (getTextView), and
 * getLine builds the dividers between sessions.
 */
package com.calletor;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbViewUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.Reception;
import com.calletor.model.Reception_zth;
import com.calletor.util.Contents;

import java.util.List;

public class ReceptionDetailActivity extends AbActivity {

	LinearLayout base;
	LinearLayout jsz;
	LinearLayout zs;
	LinearLayout jc;
	LinearLayout zth;
	LinearLayout cg;
	LinearLayout qt;
	LinearLayout bw;
	AbHttpUtil httpUtil;
	MyApplication application;
	AbLoadDialogFragment dialogFragment;
	Reception reception;
	/**
	 * Text size for every label and value; TextView.setTextSize treats it as scaled pixels.
	 */
	int txtSize = 12;
	/**
	 * The code lookups below are 1-based: code "1" maps to element 0. Codes outside 1..4 here,
	 * 1..10 for cgnr and 1..4 for cars throw ArrayIndexOutOfBoundsException.
	 */
	String[] xgsx = { "摄影", "摄像", "投影", "席卡" };
	String[] cgnr = { "教学楼", "报告厅", "廉政教室", "党性主题教室", "礼堂", "实训室", "图书馆",
			"先锋人物", "信息管理处", "其他" };
	String[] cars = { "小车", "商务车", "考斯特", "外租" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_reception_details);
		this.application = (MyApplication) this.abApplication;
		// 表体部分初始化
		ScrollView sv = (ScrollView) this
				.findViewById(R.id.sv_reception_details_root);
		AbViewUtil.scaleContentView(sv);
		base = (LinearLayout) this
				.findViewById(R.id.ll_reception_details_base);
		jsz = (LinearLayout) this.findViewById(R.id.ll_reception_details_jsz);
		zs = (LinearLayout) this.findViewById(R.id.ll_reception_details_zs);
		jc = (LinearLayout) this.findViewById(R.id.ll_reception_details_jc);
		zth = (LinearLayout) this.findViewById(R.id.ll_reception_details_zth);
		cg = (LinearLayout) this.findViewById(R.id.ll_reception_details_cg);
		qt = (LinearLayout) this.findViewById(R.id.ll_reception_details_qt);
		// initData reads this without a null check, so the intent must carry a Reception under
		// this key.
		reception = (Reception) this.getIntent().getSerializableExtra(
				"reception");
		Contents.initTitle(this, "接待详情");
		dialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load,
				"正在查询...");
		dialogFragment.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {

			@Override
			public void onLoad() {
				initData();
			}
		});

	}

	private void initData() {
		// Each row is a label/value pair from getLinearLayout, added in display order.
		base.addView(getLinearLayout("方案名称：", reception.getFAMC()));
		base.addView(getLinearLayout("来访单位：", reception.getLFDW()));
		base.addView(getLinearLayout("来访总人数：", reception.getZRS()));
		base.addView(getLinearLayout("接待类型：", reception.getJDLXNAME()));
		base.addView(getLinearLayout("带队负责人：", reception.getZBXM()));
		base.addView(getLinearLayout("职务职称：", reception.getZWZC()));
		base.addView(getLinearLayout("联系人：", reception.getLXR()));
		base.addView(getLinearLayout("手机号码：", reception.getPHONE()));
		base.addView(getLinearLayout("在校时间：", reception.getZXSJ() + " 至 "
				+ reception.getJSRQ()));
		base.addView(getLinearLayout("来访目的：", reception.getLFMD()));

		// JSQK must parse as an integer or this throws NumberFormatException. A value of 2 hides
		// the pick-up/drop-off section; any other value fills it.
		int jsqk = Integer.valueOf(reception.getJSQK());
		if (jsqk == 2) {
			jsz.setVisibility(View.GONE);
		} else {
			jsz.addView(getLinearLayout("航班/火车：", reception.getHBH()));
			jsz.addView(getLinearLayout("到站地点：", reception.getDZDD()));
			jsz.addView(getLinearLayout("到站时间：", reception.getDZSJ()));
			String clap = reception.getCLAP();
			// A car row is added only when CLAP contains a comma, so a single code with no comma
			// produces no row. For example, "1,3" splits into "1" and "3", which look up cars[0]
			// and cars[2].
			if (clap.indexOf(",") != -1) {
				String cl[] = reception.getCLAP().split("[,]");
				String tempCar = "";
				for (int i = 0; i < cl.length; i++) {
					tempCar += cars[Integer.valueOf(cl[i]) - 1] + ",";
				}
				// Removes the trailing comma left by the loop.
				tempCar = tempCar.substring(0, tempCar.length() - 1);
				jsz.addView(getLinearLayout("车辆安排：", tempCar));
			}
			jsz.addView(getLinearLayout("接站人：", reception.getJZRNAME()));
			jsz.addView(getLinearLayout("联系电话：", reception.getJZRLXDH()));
			jsz.addView(getLinearLayout("司机：", reception.getSJNAME()));
			jsz.addView(getLinearLayout("司机电话：", reception.getSJLXDH()));
			jsz.addView(getLinearLayout("离开时间：", reception.getLKSJ()));
			jsz.addView(getLinearLayout("送站人：", reception.getSZRNAME()));
			jsz.addView(getLinearLayout("联系电话：", reception.getSZRLXDH()));
			jsz.addView(getLinearLayout("送站司机：", reception.getSZSJNAME()));
			jsz.addView(getLinearLayout("司机电话：", reception.getSZSJLXDH()));
		}
		zs.addView(getLinearLayout("用房数量：", reception.getYFSL()));
		zs.addView(getLinearLayout("入住时间：", reception.getRZSJ()));
		zs.addView(getLinearLayout("其他要求：", reception.getQTYQ()));
		
		jc.addView(getLinearLayout("早餐数量：", reception.getZAO()));
		jc.addView(getLinearLayout("中餐数量：", reception.getZHO()));
		jc.addView(getLinearLayout("晚餐数量：", reception.getWAN()));
		jc.addView(getLinearLayout("就餐地点：", reception.getYCDD()));
		// The session list is iterated directly, so getZth must not return null; an empty list
		// adds no session rows.
		List<Reception_zth> zths = reception.getZth();
		// sessionCount puts a divider before every session except the first. Three
		// sessions give two dividers.
		int sessionCount = 0;
		for (Reception_zth reception_zth : zths) {
			if (sessionCount != 0) {
				zth.addView(getLine());
			}
			zth.addView(getLinearLayout("时间：", reception_zth.getSJ()));
			zth.addView(getLinearLayout("地点：", reception_zth.getDD()));
			zth.addView(getLinearLayout("主持人：", reception_zth.getZCR()));
			zth.addView(getLinearLayout("参加人员：", reception_zth.getCJRY()));
			sessionCount++;
		}
		String xgsxCodes = reception.getXGSX();
		// Uses the same comma rule and 1-based lookup as the cars; the resulting row is placed in
		// the session section after every session.
		if (xgsxCodes.indexOf(",") != -1) {
			String sx[] = reception.getXGSX().split("[,]");
			String xgsxNames = "";
			for (int i = 0; i < sx.length; i++) {
				xgsxNames += xgsx[Integer.valueOf(sx[i]) - 1] + ",";
			}
			xgsxNames = xgsxNames.substring(0, xgsxNames.length() - 1);
			zth.addView(getLinearLayout("相关事项：", xgsxNames));
		}

		cg.addView(getLinearLayout("开始时间：", reception.getCGKSSJ()));
		String cgnrCodes = reception.getCGNR();
		// Same comma rule, with codes 1..10 indexing cgnr.
		if (cgnrCodes.indexOf(",") != -1) {
			String cgnrx[] = reception.getCGNR().split("[,]");
			String cgnrNames = "";
			for (int i = 0; i < cgnrx.length; i++) {
				cgnrNames += cgnr[Integer.valueOf(cgnrx[i]) - 1] + ",";
			}
			cgnrNames = cgnrNames.substring(0, cgnrNames.length() - 1);
			cg.addView(getLinearLayout("参观内容：", cgnrNames));
		}

		// The free-text section is a single value view with no label.
		qt.addView(getTextView(reception.getQTNR(), Gravity.LEFT));
		
		
		// The dialog closes 200 ms after the views are added rather than immediately.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogFragment.loadFinish();
			}
		}, 200);
	}

	/**
	 * Full-width horizontal row with a 2-pixel bottom gap. The fixed-width label keeps the values
	 * lined up in one column.
	 */
	private LinearLayout getLinearLayout(String left, String right) {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 2);
		ll.setLayoutParams(lp);
		ll.addView(getTextViewLeft(left));
		ll.addView(getTextView(right, Gravity.LEFT));
		return ll;
	}

	private LinearLayout getLine() {
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 2-pixel-high red bar with 5 pixels above and below, used only between sessions.
		lp.height = 2;
		lp.setMargins(0, 5, 0, 5);
		ll.setLayoutParams(lp);
		ll.setBackgroundColor(getResources().getColor(R.color.red1));
		return ll;
	}

	private TextView getTextView(String text, int gravity) {
		TextView textView = new TextView(this);
		textView.setGravity(gravity);
		textView.setTextSize(txtSize);
		textView.setTextColor(getResources().getColor(R.color.black1));
		textView.setText(text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 30 on the left and 10 on every other side.
		lp.setMargins(30, 10, 10, 10);
		textView.setLayoutParams(lp);
		return textView;
	}

	/**
	 * The label width steps with Contents.screenWidth: above 1400 gives 320 px, above 700 gives
	 * 220, otherwise 180. For example, a width of 1080 gives 220.
	 */
	private TextView getTextViewLeft(String text) {
		TextView tv = getTextView(text, Gravity.RIGHT);
		tv.setWidth(180);
		if (Contents.screenWidth > 1400) {
			tv.setWidth(320);
		} else if (Contents.screenWidth > 700) {
			tv.setWidth(220);
		}
		return tv;
	}
}
