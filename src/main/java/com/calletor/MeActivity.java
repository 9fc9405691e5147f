/*
 * Shows the signed-in user's profile screen, filled from MyApplication.mUser, and routes taps on
 * its rows to other activities. onCreate fills the name, department, mobile number and a default
 * photo chosen by sex, makes this activity the click listener for every row and the focus listener
 * for most rows, and then requests the user's staff type over HTTP. The salary card opens only
 * after that request has stored type; until then, or after a failure, it shows a toast. Logout
 * asks for confirmation, clears the login data, starts the login screen and clears the tracked
 * activities.
 */
package com.calletor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.global.MyApplication;
import com.calletor.util.Contents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both clicks and focus changes itself; each handler decides what to open by comparing the
 * source view against the fields set in onCreate.
 */
public class MeActivity extends AbActivity implements View.OnClickListener,View.OnFocusChangeListener {

	
	
	ImageView imageView_photo;
	
	TextView txtName,txtMobile,txtDepart;
	LinearLayout ll_card,ll_contants,ll_salary;
	Button btnLogout;
	MyApplication application;
	
	
	//私信
	RelativeLayout rl_jstx;
	
	//我的学生列表
	RelativeLayout rl_student;
	
	//我的课程
	RelativeLayout rl_course;
	
	//问题反馈
	RelativeLayout rl_feedback;
	
	//系统设置
	RelativeLayout rl_setting;
	
	//软件更新
	RelativeLayout rl_update;
	
	//联系我们
	RelativeLayout rl_connus;
	
	//常见问题
	RelativeLayout rl_pro;
	
	//退出
	RelativeLayout rl_loginout;

	//系统软件包
	PackageManager packageManager;

	/**
	 * Used only for the staff-type request in getTypeForSalary.
	 */
	AbHttpUtil httpUtil;

	//URL
	String url="";

	//人员类型
	String type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_me);
		
		application = (MyApplication) getApplication();
		// Added to the application's activity tracking, as MainActivity also does.
		application.addActivity(this);
		AbViewUtil.scaleContentView((LinearLayout)findViewById(R.id.ll_me_root));
		Contents.initTitle(this, "我的");

		httpUtil = AbHttpUtil.getInstance(this);


		// The salary lookup URL sends the user's ID number as userno; it is built before
		// getTypeForSalary runs at the end of onCreate.
		url = Contents.formateURL("ow","getNewWage","userno="+MyApplication.mUser.getID_NUMBER());



		imageView_photo = (ImageView) this.findViewById(R.id.iv_me_photo);
		
		txtName = (TextView) findViewById(R.id.tv_me_name);
		txtDepart = (TextView) findViewById(R.id.tv_me_department);
		txtMobile = (TextView) findViewById(R.id.tv_me_mobile);
		
		// Profile fields are read from the static MyApplication.mUser, which must be set before
		// this screen opens.
		txtName.setText(MyApplication.mUser.getUSER_NAME());
		txtDepart.setText(MyApplication.mUser.getORGNAME());
		txtMobile.setText(MyApplication.mUser.getMOBILE());
		
		
		this.ll_card = (LinearLayout) findViewById(R.id.ll_me_card);
		this.ll_contants = (LinearLayout) findViewById(R.id.ll_me_content);
		this.ll_salary = (LinearLayout) findViewById(R.id.ll_me_salary);
		
		
		this.rl_course = (RelativeLayout) findViewById(R.id.rl_me_course_list);
		this.rl_connus = (RelativeLayout) findViewById(R.id.rl_me_contentus);
		this.rl_feedback = (RelativeLayout) findViewById(R.id.rl_me_feedback);
		this.rl_loginout =(RelativeLayout) findViewById(R.id.rl_me_loginout);
		this.rl_pro = (RelativeLayout) findViewById(R.id.rl_me_pro);
		this.rl_setting = (RelativeLayout) findViewById(R.id.rl_me_setting);
		this.rl_student = (RelativeLayout) findViewById(R.id.rl_me_student_list);
		this.rl_update = (RelativeLayout) findViewById(R.id.rl_me_update);
		this.rl_jstx = (RelativeLayout) findViewById(R.id.rl_me_jstx);
		
		
		// The logout row is hidden, so the user logs out through btnLogout.
		this.rl_loginout.setVisibility(View.GONE);
		
		this.btnLogout  = (Button) findViewById(R.id.btn_me_off);
		
		btnLogout.setOnClickListener(this);
		this.ll_card.setOnClickListener(this);
		this.ll_contants.setOnClickListener(this);
		this.ll_salary.setOnClickListener(this);
		
		this.rl_course.setOnClickListener(this);
		this.rl_connus.setOnClickListener(this);
		this.rl_feedback.setOnClickListener(this);
		this.rl_pro.setOnClickListener(this);
		this.rl_setting.setOnClickListener(this);
		this.rl_student.setOnClickListener(this);
		this.rl_update.setOnClickListener(this);
		this.rl_jstx.setOnClickListener(this);
		
		
		// Focus listeners cover the same rows as the click listeners except the three cards, but
		// onFocusChange has no branch for rl_course, so that row opens only on click.
		this.rl_course.setOnFocusChangeListener(this);
		this.rl_connus.setOnFocusChangeListener(this);
		this.rl_feedback.setOnFocusChangeListener(this);
		this.rl_pro.setOnFocusChangeListener(this);
		this.rl_setting.setOnFocusChangeListener(this);
		this.rl_student.setOnFocusChangeListener(this);
		this.rl_update.setOnFocusChangeListener(this);
		this.rl_jstx.setOnFocusChangeListener(this);
		
		// Only an exact match on the female value chooses the female default head; any other value
		// gets the male one.
		if(MyApplication.mUser.getSEX().equals("女")){
			this.imageView_photo.setImageResource(R.drawable.default_l_head);
		}else{
			this.imageView_photo.setImageResource(R.drawable.default_m_head);
		}

		packageManager = this.getPackageManager();

		// The result arrives asynchronously and is what sets type, so type stays null until the
		// request succeeds.
		this.getTypeForSalary();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus navigates, and losing focus does nothing; each branch opens the same
		// screen as onClick does for that row.
		if(hasFocus){
			if(v==rl_jstx){
				openJSTX();
			}else if(v==rl_student){
				Intent it = new Intent(this,MyClassListActivity.class);
				it.putExtra("type", 1);
				this.startActivity(it);
				
			}else if(v==rl_connus){
				Intent it = new Intent(this,ContactUSActivity.class);
				this.startActivity(it);
			}else if(v==rl_pro){
				Intent it = new Intent(this,CommonProblem.class);
				this.startActivity(it);
			}else if(v==rl_update){
				Intent it = new Intent(this,UpdateActivity.class);
				this.startActivity(it);
			}else if(v==rl_setting){
				Intent it = new Intent(this,Setting.class);
				this.startActivity(it);
			}else if(v==rl_feedback){
				Intent it = new Intent(this,FeedBackActivity.class);
				this.startActivity(it);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		
		// Views are compared by reference, so a view that matches no branch is ignored.
		if(v==btnLogout){
			loginOut();
		}else if(v==rl_jstx){
			openJSTX();
		}else if(v==rl_student){
			Intent it = new Intent(this,MyClassListActivity.class);
			it.putExtra("type", 1);
			this.startActivity(it);
			
		}else if(v==rl_course){
			Intent it = new Intent(this,MyClassList2Activity.class);
			this.startActivity(it);
			
		}else if(v==rl_update){
			Intent it = new Intent(this,UpdateActivity.class);
			this.startActivity(it);
		}else if(v==rl_setting){
			Intent it = new Intent(this,Setting.class);
			this.startActivity(it);
		}else if(v==rl_feedback){
			Intent it = new Intent(this,FeedBackActivity.class);
			this.startActivity(it);
		}else if(v==ll_salary){//工资条
			// type is still null if getTypeForSalary has not yet succeeded, so tapping before
			// then, or after a failed lookup, shows a toast instead of opening the salary list.
			if(type==null){
				AbToastUtil.showToast(this, "人员类型获取失败,无法获取工资信息！");
			}else{
				Intent it = new Intent(this,MySalaryListActivity.class);
				// Passes the staff type string that was read from the RYSF field.
				it.putExtra("type", type);
				this.startActivity(it);
			}

			
			
		}else if(v==ll_card){
			Intent it = new Intent(this,MyCardRecordListActivity.class);
			this.startActivity(it);
		}else if(v==ll_contants){
			Intent it = new Intent(this,ContactActivity.class);
			this.startActivity(it);
		}else if(v==rl_pro){//常见问题
			Intent it = new Intent(this,CommonProblem.class);
			this.startActivity(it);
		}else if(v==rl_connus){
			Intent it = new Intent(this,ContactUSActivity.class);
			this.startActivity(it);
		}
	}
	
	
	private void getTypeForSalary(){
		httpUtil.get(url, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject rootJSON = new JSONObject(content);
					boolean flag = rootJSON.getBoolean("success");
					if (!flag) {
						AbToastUtil.showToast(MeActivity.this, "人员类型加载失败");
						return;
					}

					// type is set only when success is true and message.map.RYSF is present; a
					// missing key throws JSONException and type stays null.
					MeActivity.this.type = rootJSON.getJSONObject("message").getJSONObject("map").getString("RYSF");

				} catch (JSONException e) {
					AbToastUtil.showToast(MeActivity.this, "人员类型加载失败");
					return;
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A network failure also leaves type null, so the salary card keeps showing its
				// toast.
				AbToastUtil.showToast(MeActivity.this, "人员类型获取失败");
			}
		});


	}
	
	private void openJSTX(){
		// Goes through every installed package looking for an exact package-name match; on a match
		// it launches that app and returns at once.
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0); 
		List<String> pNames = new ArrayList<String>();
		 boolean isInstall =false;
		 for (int i = 0; i < packageInfos.size(); i++) {  
	            PackageInfo packageInfo = packageInfos.get(i);  
	            String pName = packageInfo.packageName;  
	            if(pName.equals("com.pimo")){
	            	isInstall = true;
	            	// getLaunchIntentForPackage returns the intent that opens the matched app at
	            	// its launcher entry.
	            	Intent mainIntent = getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);  
	            	this.startActivity(mainIntent);
	            	return;
	            }
	      } 
		 // 未安装时打开下载地址
		 if(!isInstall){
			 Uri uri = Uri.parse("https://downloads.example/download/imo.apk");
			 // ACTION_VIEW on an https URI hands the download link to whatever app handles web
			 // links.
			 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			 this.startActivity(intent);
		 }
	}
	
	 
	
	private void loginOut(){
		// The dialog cannot be cancelled, so the user must press one of its two buttons.
		AlertDialog.Builder builder =new AlertDialog.Builder(this);
		builder.setTitle("确定注销？");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			// Cancel does nothing beyond closing the dialog.
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		});
		// Confirm is placed in the neutral button slot.
		builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent it = new Intent(MeActivity.this,LoginActivity.class);
				// Login data is cleared before the login screen starts, and the tracked activities
				// are cleared after that start call.
				application.clearLoginParams();
				MeActivity.this.startActivity(it);
				application.clearActivity();
			}
		});
		builder.create().show();
	
	}
	
	
	/**
	 * 初始化标题栏参数
	 */
	private void initTitle() {
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		//get title
		AbTitleBar titleBar = getTitleBar();
		//返回
		titleBar.setLogo(R.drawable.arrow_left);
		// The back arrow finishes this screen.
		titleBar.setLogoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setLogoLine(R.drawable.nav_line);
		titleBar.setBackgroundResource(R.drawable.bg);
		titleBar.setTitleText("我  的");
		// Uses the same 500-pixel width threshold as MainActivity's title setup: wider screens get
		// text size 30, narrower ones 45.
		if(width>500) {
			titleBar.setTitleTextSize(30);
		}else{
			titleBar.setTitleTextSize(45);
		}
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
	
	
	
	
	

}
