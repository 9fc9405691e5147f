/*
 * Shows one meeting notice passed in by the list screen. onCreate binds eight text views and sets
 * the title. It then reads the serialized Meet from the launching Intent under the key "meet" and
 * copies its fields into the views. The attendee names are rendered as HTML so the current user's
 * name stands out.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbViewUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.Meet;
import com.calletor.util.Contents;

/**
 * @ClassName: MeetDetailsActivity.java
 * @Description: 会议通知详情查看
 */
public class MeetDetailsActivity extends AbActivity {

	TextView txtName;// 名称
	TextView txtType;// 类型
	TextView txtPlace;// 地点
	TextView txtBgTime;// 开始时间
	TextView txtEdTime;// 结束时间
	TextView txtHost;// 主持人
	TextView txtContent;// 会议内容
	TextView txtCJRY;// 出席人员

	Meet meet;// 会议信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_meet_details);
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.ll_meet_root));
		txtBgTime = (TextView) findViewById(R.id.tv_meet_details_bgtime);
		txtHost = (TextView) findViewById(R.id.tv_meet_details_host);
		txtContent = (TextView) findViewById(R.id.tv_meet_details_content);
		txtName = (TextView) findViewById(R.id.tv_meet_details_name);
		txtEdTime = (TextView) findViewById(R.id.tv_meet_details_edtime);
		txtType = (TextView) findViewById(R.id.tv_meet_details_type);
		txtPlace = (TextView) findViewById(R.id.tv_meet_details_place);
		txtCJRY = (TextView) findViewById(R.id.tv_meet_details_cjry);

		Contents.initTitle(MeetDetailsActivity.this, "会议通知详情");

		Intent intent = getIntent();
		// The key must match the one MeetListActivity uses when it puts the Meet into the Intent.
		meet = (Meet) intent.getSerializableExtra("meet");

		txtBgTime.setText(meet.getBGTIM());
		txtContent.setText(meet.getCONTENT());
		txtEdTime.setText(meet.getEDTIM());
		txtHost.setText(meet.getHOST());
		txtName.setText(meet.getNAME());
		txtPlace.setText(meet.getPLACE());
		txtType.setText(meet.getTYPE());

		// 当前用户在出席人员中标红显示
		String red = "<font color='red'>"+MyApplication.mUser.getUSER_NAME()+"</font>";
		String cjry = meet.getCJRYNAME();
		// String.replace swaps every occurrence of the user's name, so with attendees "A,B,C" and
		// user name "B" the text becomes "A,<font color='red'>B</font>,C"; a name that sits inside
		// a longer name is wrapped too.
		cjry = cjry.replace(MyApplication.mUser.getUSER_NAME(),red);
		
		txtCJRY.setText(Html.fromHtml(cjry));
	}
}
