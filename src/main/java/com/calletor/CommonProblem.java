/*
 * Fills the frequently-asked-questions screen at creation with question and answer blocks built in
 * code from two parallel string arrays. onCreate loads the layout, sets the title and finds the
 * container, and initText then walks the arrays in order, adding a styled header block for each
 * question followed by a plain block for its answer. Each block is a vertical LinearLayout
 * wrapping one TextView, with sizes from the fields and colours from resources. The remaining
 * helpers build a thin divider and fixed-width right-aligned labels with the same styling.
 */
package com.calletor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbViewUtil;
import com.calletor.util.Contents;

/*
 * 常见问题
 * */
public class CommonProblem extends AbActivity {
	/**
	 * Container that initText appends to; it is null until onCreate finds it, so initText must run
	 * after that lookup.
	 */
	LinearLayout layout;
	/**
	 * Answer and header font sizes, passed to setTextSize(int), which Android reads as scaled
	 * pixels.
	 */
	int txtSize=14;
	int headSize = 16;
	/**
	 * Questions, paired by index with text, so entry i is shown directly above text[i].
	 */
	String[] header = {"1.谁可以登录？","2.如何登录？","3.为什么我收不到短信验证码？","4.如何修改自己的手机号码？","5.如何修改自己的登录密码？",
			"6.我的一卡通余额不正确或者没有数据，如何处理？","7.我的工资信息不正确或者没有数据，如何处理？","8.党校校园通是什么？","9.如何安装校园通？",
			"10.如何登录党校校园通？","11.如何反馈信息？"};
	/**
	 * Answers in the same order as header; it must hold at least header.length entries or initText
	 * throws ArrayIndexOutOfBoundsException.
	 */
	String[] text = {"江苏省委党校APP仅限江苏省委党校在职在编人员登录。当前本APP仅支持版本4.4以上的安卓手机。",
			"本APP账户及密码与省委党校智慧校园账户同步，但登录用户名仅支持本人手机号码（以人事处通讯录为准），初始密码为身份证后6位数字。首次登录，需要获取验证码。",
			"请核对手机号码是否输入正确。初始的手机号码只能使用全校通讯录中的号码，如果您有多个号码，请换个手机号码试试。",
			"本APP不支持修改手机号码。请在计算机上登录智慧校园，在页面最顶端，找到“个人设置”-“个人信息”-“其他信息”栏，点击“编辑本项”，即可修改自己的手机号码。修改成功后，全校通讯录自动更新，登录手机号码也更新（同步时间为1小时）。",
			"本APP不支持修改登录密码。请在计算机上登录智慧校园，在页面最顶端，找到“个人设置”-“密码设置”，进行密码设置操作。密码改后，1小时后，手机APP密码自动同步。如果忘记密码，请在智慧校园登录页面，登录框下方找到“密码找回”，根据提示找回密码。",
			"请用计算机登录智慧校园，在页面右侧，找到“个人相关信息”，点击“一卡通”详情，打开“一卡通流水”后，点击页面顶端的“信息有误，这不是我的一卡通数据！”，选择正确的物理卡，点击“设置为我的一卡通”。",
			"有可能您在财务处留的身份证号码有误，请与财务处联系，核对身份证信息。",
			"党校校园通是个面向我校教职工的实名即时通讯工具，功能类似于QQ或者微信，仅限江苏省委党校在编在职人员使用。",
			"在计算机端，请访问http://chat.campus.example,点击“立即下载”，下载客户端使用。手机端，如果没有安装过，请点击“我的”-“党校校园通”，自动安装客户端。安装后，点击“党校校园通”将直接打开党校校园通APP。",
			"“校园通”的登录账号及密码与本APP同步。移动端还需要在登录的时候手动输入服务器地址：chat.campus.example 。",
			"江苏党校APP还在试用阶段，有很多方面需要完善，迫切需要您的声音，有任何建议和意见，请与我们联系：\n"
			+"（1）登录校园通，找到信息管理处，直接与相关人员联系。\n（2）实名加入省委党校信息化群：123456789 。\n（3）在党校APP，“我的”-“意见反馈”中提交您的意见和建议。"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_commonproblem);
		AbViewUtil.scaleContentView((ScrollView)findViewById(R.id.sv_common_root));
		Contents.initTitle(this, "常见问题");
		layout=(LinearLayout)findViewById(R.id.ll_common_node);
		initText();
	}
	private void initText(){
		// Adds two children per index, header then answer, so eleven pairs give twenty-two views
		// in display order.
		for(int i=0;i<header.length;i++){
			layout .addView(getHeadLinearLayout(header[i]));
			layout.addView(getTextLinearLayout(text[i]));
		}
	}
	
	/**
	 * 生成问题标题
	 * @param text
	 * @return
	 */
	private LinearLayout getHeadLinearLayout(String text){
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins and padding here are raw pixels, not density-scaled units.
		lp.setMargins(0, 5, 0, 5);
		ll.setLayoutParams(lp);
		// Only header blocks get this background, which sets them apart from the answer blocks
		// below.
		ll.setBackgroundResource(R.drawable.bg_common);
		ll.setPadding(10, 0, 0, 0);
		
		TextView textView = new TextView(this);
		textView.setTextSize(headSize);
		textView.setTextColor(getResources().getColor(R.color.red1));
		textView.setText(text);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(10, 10, 0, 10);
		// The TextView takes lp, the match-parent params with 5-pixel vertical margins, so the
		// title spans the row.
		textView.setLayoutParams(lp);
		
		ll.addView(textView);
		return ll;
	}
	
	
	/**
	 * 生成问题解答
	 * @param text
	 * @return
	 */
	private LinearLayout getTextLinearLayout(String text){
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 5, 0, 5);
		ll.setLayoutParams(lp);
		ll.setPadding(10, 0, 0, 0);
		
		TextView textView = new TextView(this);
		textView.setTextSize(txtSize);
		textView.setTextColor(getResources().getColor(R.color.black1));
		textView.setText(text);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 0, 0, 0);
		textView.setLayoutParams(lp);
		ll.addView(textView);
		return ll;
	}
	
	/**
	 * 生成分隔线
	 * @return
	 */
	private LinearLayout getLine(){
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A fixed 2-pixel height overrides WRAP_CONTENT, so the empty layout shows as a thin
		// full-width bar.
		lp.height=2;
		lp.setMargins(0, 5, 0, 5);
		ll.setLayoutParams(lp);
		ll.setBackgroundColor(R.color.red1);
		return ll;
	}
	
	/**
	 * Shared base for label TextViews: the caller picks the text alignment, while size, colour and
	 * the 30/10/10/10 pixel margins are fixed.
	 */
	private TextView getTextView(String text,int gravity){
		TextView textView = new TextView(this);
		textView.setGravity(gravity);
		textView.setTextSize(txtSize);
		textView.setTextColor(getResources().getColor(R.color.black1));
		textView.setText(text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(30, 10, 10, 10);
		textView.setLayoutParams(lp);
		return textView;
	}
	
	
	/**
	 * 生成左侧列的TextView控件（文字右对齐）
	 * @param text
	 * @return
	 */
	private TextView getTextViewLeft(String text){
		// Starts at 180 pixels wide and widens on larger screens: a Contents.screenWidth of 1080
		// fails the 1400 test, passes the 700 test and gets 220; 1440 gets 320; 700 or less keeps
		// 180.
		TextView tv = getTextView(text, Gravity.RIGHT);
		tv.setWidth(180);
		if(Contents.screenWidth>1400){
			tv.setWidth(320);
		}else if(Contents.screenWidth>700){
			tv.setWidth(220);
		}
		return tv;
	}
	
}
