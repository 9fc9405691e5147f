/*
 * Drives the login screen against the test server, one scenario per test. launch() opens the
 * screen through the package's launcher intent, and helpers fill fields by view id and tap
 * buttons. Each answer arrives asynchronously, so waitUntil polls for its effect: a toast, a
 * disabled countdown button or a finishing activity. The code the server issued is read back
 * through server.login.codeFor, so no test hardcodes it. One test shortens
 * server.login.codeLifetimeMillis and restores it in a finally block.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ab.global.AbAppConfig;
import com.calletor.global.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

	/**
	 * Kept so closeScreen can run the rest of the lifecycle; it stays null when a test never calls
	 * launch().
	 */
	private ActivityController<LoginActivity> screen;
	private LoginActivity activity;

	/**
	 * Uses the package's launcher intent, as a tap on the home screen would. setup() takes the
	 * activity through create, start and resume, so its views are ready to click.
	 */
	private LoginActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calletor");
		screen = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
		activity = screen.get();
		return activity;
	}

	/** The code button's countdown ticks on for a minute: it ticks on a closed screen, not into later tests'. */
	@After
	public void closeScreen() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	private void fill(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Tapping the code button is what sends the request; the code field is left as it is.
	 */
	private void requestCode(String phone, String pwd) {
		fill(R.id.et_user_phone, phone);
		fill(R.id.et_user_pwd, pwd);
		activity.findViewById(R.id.btn_code).performClick();
	}

	@Test
	public void logsInWithSmsCodeAndOpensMain() {
		launch();
		requestCode("13800000001", "123456");
		Button btnCode = (Button) activity.findViewById(R.id.btn_code);
		// The button is disabled and shows a seconds countdown only once the server has accepted
		// phone and password, so this wait proves a code was sent.
		waitUntil(() -> !btnCode.isEnabled() && btnCode.getText().toString().endsWith("秒后重新获取"));

		// Uses the code the server issued for this number, whatever its value.
		fill(R.id.et_user_code, server.login.codeFor("13800000001"));
		activity.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen, so the wait ends once the reply has been
		// handled.
		waitUntil(() -> activity.isFinishing());

		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Login leaves the user in MyApplication's static fields and the mobile number in the
		// shared preferences file.
		assertEquals("张明", MyApplication.mUser.getUSER_NAME());
		assertEquals("1001", MyApplication.empid);
		assertEquals("13800000001", activity.getSharedPreferences(AbAppConfig.SHARED_PATH, 0)
				.getString("mobile", null));
	}

	@Test
	public void wrongPasswordAndWrongCodeAreReported() {
		launch();
		requestCode("13800000001", "wrong");
		// Each refused request answers with its own toast. The wait checks the latest toast, so
		// the second request's toast replaces the first one's.
		waitUntil(() -> "密码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
		requestCode("13700000000", "123456");
		waitUntil(() -> "账号错误,请重试".equals(ShadowToast.getTextOfLatestToast()));

		requestCode("13800000001", "123456");
		// codeFor gives null until the server has issued a code, so this waits for the request to
		// land.
		waitUntil(() -> server.login.codeFor("13800000001") != null);
		// Chooses a value sure to differ from the issued code: if the code happens to be 000000,
		// 111111 is sent instead.
		fill(R.id.et_user_code, "000000".equals(server.login.codeFor("13800000001")) ? "111111" : "000000");
		activity.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves no logged-in user behind.
		assertNull(MyApplication.mUser);
	}

	@Test
	public void expiredCodeIsRefused() {
		// A lifetime below zero makes a code already past its lifetime when login checks it.
		server.login.codeLifetimeMillis = -1;
		try {
			launch();
			requestCode("13900000002", "abc123");
			waitUntil(() -> server.login.codeFor("13900000002") != null);
			fill(R.id.et_user_code, server.login.codeFor("13900000002"));
			activity.findViewById(R.id.btn_login).performClick();
			waitUntil(() -> "验证码过期".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restored in finally so a failed wait does not leave later tests with expiring codes;
			// 5 * 60 * 1000 is 300000 ms.
			server.login.codeLifetimeMillis = 5 * 60 * 1000;
		}
	}

	@Test
	public void formRefusesEmptyOrMalformedInputWithoutRequest() {
		launch();
		EditText phone = (EditText) activity.findViewById(R.id.et_user_phone);
		// With every field empty, the phone check runs first and shows as an error on the phone
		// field, not as a toast.
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入手机号码", phone.getError().toString());

		// The empty-password toast comes before the phone format check. The 11-digit number
		// starting with 12 is reported as malformed only once a password is filled.
		fill(R.id.et_user_phone, "12345678901");
		activity.findViewById(R.id.btn_code).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		fill(R.id.et_user_pwd, "123456");
		activity.findViewById(R.id.btn_code).performClick();
		assertEquals("请输入正确的手机号码", phone.getError().toString());

		fill(R.id.et_user_phone, "13800000001");
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// None of these checks sends a request, so the screen stays open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void storedUserOpensMainAtOnce() {
		// logIn stores a login. Clearing mUser and running the application's onCreate again then
		// rebuilds the user as a fresh start would.
		logIn("13900000002");
		MyApplication.mUser = null;
		// a new process rebuilds the user from the stored login
		RuntimeEnvironment.getApplication().onCreate();
		assertNotNull(MyApplication.mUser);
		// With the user already restored, the launch goes straight to MainActivity and finishes
		// the login screen.
		launch();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void problemLinkOpensCommonProblems() {
		launch();
		activity.findViewById(R.id.tv_login_proplam).performClick();
		assertEquals(CommonProblem.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void numberFrom181AndPasswordWithSignsLogInAndASecondTapIsAnswered() {
		launch();
		// The password holds &, + and #, characters that carry meaning in form-encoded bodies; a
		// successful login shows they reach the server intact.
		requestCode("18100000003", "a&b+c#1");
		waitUntil(() -> server.login.codeFor("18100000003") != null);
		fill(R.id.et_user_code, server.login.codeFor("18100000003"));
		// Tapped twice in a row without waiting, so both requests send the same code.
		activity.findViewById(R.id.btn_login).performClick();
		activity.findViewById(R.id.btn_login).performClick();
		// one answer logs in; the other finds the code used
		waitUntil(() -> activity.isFinishing() && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王芳", MyApplication.mUser.getUSER_NAME());
	}
}
