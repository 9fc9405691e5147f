/*
 * Signs a user in with a phone number, a password and a verification code requested from the
 * server. The code button checks the phone number and password and posts them. On an accepted
 * reply it disables itself and starts a ChangeText thread, whose messages drive a 60-second
 * countdown through the main-thread handler. The login button runs validation and posts all three
 * values. It then either shows the error for the returned flg or turns the returned map into a
 * User, stores it in MyApplication and opens MainActivity. If a user is already stored, onCreate
 * forwards straight to MainActivity after setting everything up.
 */
package com.calletor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.User;
import com.calletor.util.Contents;
import com.calletor.util.CustomProgressDialog;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AbActivity {

	EditText txtCode;
	EditText txtPhone;
	EditText txtPwd;

	Button btnLogin;
	Button btnCode;
	TextView txtProblem;
	AbHttpUtil httpUtil;
	MyApplication application;

	/**
	 * Created in onCreate on the main thread, so messages sent from ChangeText are handled there
	 * and may change btnCode.
	 */
	Handler handler;
	/**
	 * Created in the login request's onStart, then dismissed and cleared in both onSuccess and
	 * onFailure; the null check turns a second dismissal into a no-op.
	 */
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_login);
		application = (MyApplication) abApplication;
		AbViewUtil.scaleContentView((LinearLayout) findViewById(R.id.root_login));

		Contents.initTitle(this, "登录");
		txtCode = (EditText) this.findViewById(R.id.et_user_code);
		txtPhone = (EditText) this.findViewById(R.id.et_user_phone);
		txtPwd = (EditText) this.findViewById(R.id.et_user_pwd);
		btnLogin = (Button) this.findViewById(R.id.btn_login);
		btnCode = (Button) this.findViewById(R.id.btn_code);

		txtProblem = (TextView) this.findViewById(R.id.tv_login_proplam);
		txtProblem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						CommonProblem.class);
				LoginActivity.this.startActivity(intent);
			}
		});

		httpUtil = AbHttpUtil.getInstance(this);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.what carries the seconds left; the last countdown message has what 1 and
				// restores the button instead of showing a count.
				if (msg.what == 1) {
					btnCode.setText("获取验证码");
					btnCode.setEnabled(true);
				} else {
					btnCode.setText(msg.what + "秒后重新获取");
				}
			}
		};

		/**
		 * 获取验证码按钮
		 */
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = txtPhone.getText().toString();
				// Checks run in this order: empty phone, empty password, then phone format, and
				// only the first failure is reported.
				if ("".equals(phone)) {
					txtPhone.setError("请输入手机号码", getResources().getDrawable(
							R.drawable.info));
				} else {
					String pwd = txtPwd.getText().toString();
					if ("".equals(pwd)) {
						Toast.makeText(LoginActivity.this, "请输入密码", 1500).show();
					} else {
						if (!isMobileNO(phone)) {
							txtPhone.setError("请输入正确的手机号码",
									getResources()
											.getDrawable(R.drawable.info));
						} else {
							AbRequestParams params = new AbRequestParams();
							params.put("sjh", phone);
							params.put("pwd", pwd);
							String url = Contents.formateURL("rs",
									"getIfsRsyzmByMoblie", "");
							httpUtil.post(url, params, new AbStringHttpResponseListener() {

								@Override
								public void onStart() {

								}

								@Override
								public void onFinish() {

								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									try {
										JSONObject obj = new JSONObject(
												content).getJSONObject(
												"message"
										).getJSONObject("map");
										String flag = obj.getString("flag");
										
										// Any flag other than the two error values is taken to
										// mean the code was sent.
										if (flag.equals("AccountError")) {
											showMsg("账号错误,请重试");
										} else if (flag.equals("PasswordError")) {
											showMsg("密码错误,请重试");
										} else {
											// Disabled before the countdown starts, so no further
											// code can be requested until the handler re-enables
											// the button when 1 arrives.
											btnCode.setEnabled(false);
											ChangeText changeText = new ChangeText();
											changeText.start();
										}
									} catch (JSONException e) {
										AbToastUtil.showToast(
												LoginActivity.this, "未获取数据");
									}
								}

								@Override
								public void onFailure(int statusCode,
										String content, Throwable error) {
									Toast.makeText(LoginActivity.this,
											"fail" + content, 1000).show();
								}

							});
						}
					}
				}
			}
		});

		/**
		 * 登录按钮
		 */
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validation()) {
					String phone = txtPhone.getText().toString();
					String code = txtCode.getText().toString();
					String pwd = txtPwd.getText().toString();
					AbRequestParams params = new AbRequestParams();
					params.put("sjh", phone);
					params.put("pwd", pwd);
					params.put("yzm", code);

					String url = Contents.formateURL("rs", "getIfsRsxx", "");
					httpUtil.post(url, params, new AbStringHttpResponseListener() {

						@Override
						public void onStart() {

							// The progress dialog opens here, before the reply arrives, and is
							// closed in onSuccess or onFailure because onFinish is empty.
							progressDialog = CustomProgressDialog
									.createDialog(LoginActivity.this);
							progressDialog.setMessage("正在登录...");
							progressDialog.show();

						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							JSONObject obj = null;
							Log.i("LOGIN", content);
							try {
								obj = new JSONObject(content).getJSONObject(
										"message").getJSONObject("map");
								// Known flg values are 1 (wrong account or password), 2 (wrong
								// code) and 3 (expired code); any other value shows nothing and
								// leaves the user on this screen.
								int flag = Integer.parseInt(obj.getInt("flg")
										+ "");
								if (flag == 1) {
									showMsg("账号密码错误,请重试");
								} else if (flag == 2) {
									showMsg("验证码错误");
								} else if (flag == 3) {
									showMsg("验证码过期");
								}
							} catch (JSONException e1) {
								// no "flg" in the map means the map holds the user data
								if (obj != null) {
									// Gson maps the map's JSON fields onto User, which
									// MyApplication takes through updateLoginParams before
									// MainActivity opens and this screen finishes.
									Gson gson = new Gson();
									User user = gson.fromJson(obj.toString(),
											User.class);
									application.updateLoginParams(user);
									Intent intent = new Intent(
											LoginActivity.this,
											MainActivity.class);
									LoginActivity.this.startActivity(intent);
									LoginActivity.this.finish();
								} else {
									// obj is still null only when the body itself, or its message
									// or map object, failed to parse.
									AbToastUtil.showToast(LoginActivity.this,
											"服务器异常");
								}
							}

							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							Toast.makeText(LoginActivity.this, "fail" + content,
									1000).show();
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}

					});

				}

			}
		});
		this.initScreen();
		// Runs after all listeners and initScreen, so the screen size is recorded even when a
		// stored user skips this screen.
		if (MyApplication.mUser != null) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	private void initScreen() {
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// The display size in pixels is kept in static Contents fields, so it outlives this
		// activity.
		Contents.screenWidth = wm.getDefaultDisplay().getWidth();
		Contents.screenHeight = wm.getDefaultDisplay().getHeight();
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, 1500).show();

	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: prefix 13, 14, 17 or 18 with any third digit, or 15 with any
		// third digit except 4, then eight more digits; 13812345678 matches, while 15412345678 and
		// 1381234567 do not.
		String telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);// 正则表达式的模式  
        Matcher m = p.matcher(mobiles);// 正则表达式的匹配器
        return m.matches();
	}

	/**
	 * 简单验证
	 */
	private boolean validation() {
		// Only the first failing check is reported, in the order empty phone, phone format, code,
		// password; the result is true only when all four pass.
		boolean isSuccess = false;
		String phone = txtPhone.getText().toString();
		if ("".equals(phone)) {
			txtPhone.setError("请输入手机号码",
					getResources().getDrawable(R.drawable.info));
		} else if (!isMobileNO(phone)) {
			txtPhone.setError("请输入正确的手机号码",
					getResources().getDrawable(R.drawable.info));
		} else {
			String code = txtCode.getText().toString();
			if ("".equals(code)) {
				Toast.makeText(LoginActivity.this, "请输入验证码", 1500).show();
			} else {
				String pwd = txtPwd.getText().toString();
				if ("".equals(pwd)) {
					Toast.makeText(LoginActivity.this, "请输入密码", 1500).show();
				} else {
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	class ChangeText extends Thread {
		public void run() {
			// Sends 60, 59, down to 1, one second apart, so the button shows 60 at once and is
			// re-enabled about 59 seconds later when 1 arrives.
			int i = 60;
			while (i > 0) {
				Message message = new Message();
				message.what = i;
				handler.sendMessage(message);
				i--;
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
