/*
 * Shows one student's profile for the "id" extra. onCreate binds the text views, hides the photo
 * and the ID-card line, and opens a non-cancelable load dialog whose onLoad callback calls
 * initText. initText requests "getJwList7" and parses "message.map" into a MyStudentResume with
 * Gson. It then fills each view and works out the age from the birth year alone. A click on the
 * photo view opens MyStudentJingliActivity with the same id.
 */
package com.calletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbDialogFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.MyStudentResume;
import com.calletor.util.Contents;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 学员简历
 * 
 */
public class MyStudentResumeActivity extends AbActivity {

	AbHttpUtil httpUtil;
	/**
	 * Replaced in onCreate by the "id" extra; it is used for both the profile request and the
	 * experience screen.
	 */
	String id = "1";
	AbLoadDialogFragment mDialogFragment = null;
	MyApplication application;

	TextView txtName, txtSex, txtAge, txtBirthday, txtCardID, txtJob,
			txtZhongzu, txtRDSJ, txtPhone, txtMobile, txtWork, txtXueHao,
			txtJG, txtXueli, txtMarray, txtHobby, txtJCQK;

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_student_resume);
		ScrollView view = (ScrollView) findViewById(R.id.sl_student_resume_root);
		AbViewUtil.scaleContentView(view);
		application = (MyApplication) abApplication;
		Contents.initTitle(this, "学员信息");
		id = getIntent().getStringExtra("id");
		txtAge = (TextView) findViewById(R.id.txt_student_resume_age);
		txtBirthday = (TextView) findViewById(R.id.txt_student_resume_birthday);
		txtCardID = (TextView) findViewById(R.id.txt_student_resume_idcard);
		txtHobby = (TextView) findViewById(R.id.txt_student_resume_hobby);
		txtJCQK = (TextView) findViewById(R.id.txt_student_resume_jiangli);
		txtJG = (TextView) findViewById(R.id.txt_student_resume_jiguan);
		txtJob = (TextView) findViewById(R.id.txt_student_resume_job);
		txtMarray = (TextView) findViewById(R.id.txt_student_resume_marray);
		txtMobile = (TextView) findViewById(R.id.txt_student_resume_mobile);
		txtName = (TextView) findViewById(R.id.txt_student_resume_name);
		txtZhongzu = (TextView) findViewById(R.id.txt_student_resume_minzu);
		txtPhone = (TextView) findViewById(R.id.txt_student_resume_phone);
		txtRDSJ = (TextView) findViewById(R.id.txt_student_resume_rudang);
		txtSex = (TextView) findViewById(R.id.txt_student_resume_sex);
		txtWork = (TextView) findViewById(R.id.txt_student_resume_work);
		txtXueHao = (TextView) findViewById(R.id.txt_student_resume_xuehao);
		txtXueli = (TextView) findViewById(R.id.txt_student_resume_xueli);
		imageView = (ImageView) findViewById(R.id.iv_student_head_photo);
		// Both views start GONE, and the shown code never makes them visible again. The ID-card
		// text set later therefore does not show, and the photo click handler can only fire once
		// the view is visible.
		imageView.setVisibility(View.GONE);
		txtCardID.setVisibility(View.GONE);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyStudentResumeActivity.this,
						MyStudentJingliActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		httpUtil = AbHttpUtil.getInstance(this);
		mDialogFragment = AbDialogUtil.showLoadDialog(this, R.drawable.ic_load,
				"查询中,请等一小会");
		// Without cancel, the user cannot dismiss the dialog before the load ends.
		mDialogFragment.setCancelable(false);
		mDialogFragment
				.setAbDialogOnLoadListener(new AbDialogFragment.AbDialogOnLoadListener() {
					public void onLoad() {
						initText();
					}
				});
	}

	private void initText() {
		String url = Contents.formateURL("jw", "getJwList7", "id="
				+ id);
		httpUtil.get(url, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				// This closes the dialog once the request ends, including the success path, where
				// onSuccess never calls loadFinish itself.
				mDialogFragment.loadFinish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(MyStudentResumeActivity.this, "fail:"
						+ content);
				mDialogFragment.loadFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject result = new JSONObject(content);
					boolean success = result.getBoolean("success");
					if (!success) {
						AbToastUtil.showToast(MyStudentResumeActivity.this,
								"未查到学员信息");
					} else {
						JSONObject messageObj = result
								.getJSONObject("message");
						JSONObject mapObj = messageObj.getJSONObject("map");
						Gson gson = new Gson();
						MyStudentResume student = gson.fromJson(mapObj.toString(),
								MyStudentResume.class);
						String birth = student.getCSNY();
						// Null, empty or "无" counts as no birth date; the age then shows 0 and the
						// birthday line shows a no-record text.
						if (birth == null || "".equals(birth) || "无".equals(birth)) {
							txtAge.setText("0");
							txtBirthday.setText("出生日期：无记录");
						} else {
							// Only the year matters: parsing with "yyyy" reads the leading
							// four-digit year of the birth text. A current year of Y and a birth
							// year of Y-30 give 30, whether or not the birthday has passed this
							// year.
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy");
							Date date = new Date();
							int datenow = Integer.valueOf(format
									.format(date));
							int datebirth = Integer
									.valueOf(format.format(format
											.parse(student.getCSNY())));
							int age = datenow - datebirth;
							txtAge.setText(age + "");
							txtBirthday.setText("出生日期：" + birth);
						}
						// String concatenation turns a null field into the text "null" after the
						// label; this holds for every labelled line below.
						txtCardID.setText("身份证号："
								+ student.getIDENTIFY());
						txtName.setText(student.getNAME());
						txtPhone.setText(student.getBD());
						txtZhongzu.setText(student.getMZ());
						txtSex.setText(student.getSEX());
						txtJob.setText(student.getZW());
						txtWork.setText("工作单位：" + student.getSSDW());
						txtXueHao.setText("学号：" + student.getXH());
						txtJG.setText("籍贯：" + student.getJG());
						txtRDSJ.setText("入党时间：" + student.getRDSJ());
						txtMobile.setText(student.getDH());
						txtXueli.setText(student.getWHCD());
						txtMarray.setText(student.getHYZK());
						txtHobby.setText("爱好特长：" + student.getAHHTC());
						txtJCQK.setText("奖惩情况：" + student.getJCQK());
						String photoUrl = student.getDZZP();
						if (photoUrl != null && !"".equals(photoUrl)) {
							AbImageLoader.getInstance(
									MyStudentResumeActivity.this);
						}
					}
				} catch (Exception e) {
					// Any exception, including a missing "message" or "map" key, shows the
					// not-found toast; the dialog is still closed by onFinish.
					AbToastUtil.showToast(MyStudentResumeActivity.this, "未查到学员信息");
				}
			}
		});
	}
}
