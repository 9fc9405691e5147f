/*
 * Exercises the me screen and the screens it leads to: profile fields taken from the logged-in
 * user, and the salary entry that needs a person type fetched from the server. It also covers each
 * row's target screen, the external messaging client, logging out, feedback and the push setting.
 * tap clicks a view and returns the class of the activity it started, or null, which is how most
 * rows are checked. Asynchronous answers are awaited with waitUntil.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.global.AbAppConfig;
import com.calletor.global.MyApplication;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MeActivityTest extends AppTestSupport {

	/**
	 * Set by openMe; tap reads from it.
	 */
	private MeActivity me;

	private MeActivity openMe() {
		me = Robolectric.buildActivity(MeActivity.class).setup().get();
		return me;
	}

	private String tap(int id) {
		me.findViewById(id).performClick();
		// null means the click started nothing, as when the salary row refuses.
		Intent next = shadowOf(me).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void showsProfileAndOpensSalarySlipsOfTheUsersType() {
		logIn("13900000002");
		openMe();
		assertEquals("李华", ((TextView) me.findViewById(R.id.tv_me_name)).getText().toString());
		assertEquals("教务处", ((TextView) me.findViewById(R.id.tv_me_department)).getText().toString());
		assertEquals("13900000002", ((TextView) me.findViewById(R.id.tv_me_mobile)).getText().toString());
		// Shows a bundled default head picture rather than a loaded photo.
		assertEquals(R.drawable.default_l_head,
				shadowOf(((ImageView) me.findViewById(R.id.iv_me_photo)).getDrawable()).getCreatedFromResId());

		// type is filled by an asynchronous request; a salary tap before it arrives is refused.
		waitUntil(() -> me.type != null);
		me.findViewById(R.id.ll_me_salary).performClick();
		Intent salary = shadowOf(me).getNextStartedActivity();
		assertEquals(MySalaryListActivity.class.getName(), salary.getComponent().getClassName());
		// The fetched type is passed on to the salary list as the type extra.
		assertEquals("sy", salary.getStringExtra("type"));
	}

	@Test
	public void salaryEntryRefusesWhileTheTypeIsUnknown() {
		// a member of staff the wage office doesn't know: the server answers without RYSF
		logIn("13800000001").setID_NUMBER("110101199001010000");
		// logIn returns the user object, so its id number is changed before the screen reads it.
		openMe();
		assertEquals(R.drawable.default_m_head,
				shadowOf(((ImageView) me.findViewById(R.id.iv_me_photo)).getDrawable()).getCreatedFromResId());
		// Once the type request has failed, the salary row starts nothing and shows its own toast.
		waitUntil(() -> "人员类型加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(tap(R.id.ll_me_salary));
		assertEquals("人员类型获取失败,无法获取工资信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowsOpenTheirScreensAndTheImEntryItsClientOrDownload() {
		logIn("13800000001");
		openMe();
		assertEquals(MyCardRecordListActivity.class.getName(), tap(R.id.ll_me_card));
		assertEquals(ContactActivity.class.getName(), tap(R.id.ll_me_content));
		assertEquals(FeedBackActivity.class.getName(), tap(R.id.rl_me_feedback));
		assertEquals(Setting.class.getName(), tap(R.id.rl_me_setting));
		assertEquals(UpdateActivity.class.getName(), tap(R.id.rl_me_update));
		assertEquals(CommonProblem.class.getName(), tap(R.id.rl_me_pro));
		assertEquals(ContactUSActivity.class.getName(), tap(R.id.rl_me_contentus));
		// Built separately because tap only returns the started class name.
		ContactUSActivity us = Robolectric.buildActivity(ContactUSActivity.class).setup().get();
		assertEquals("联系我们", us.getTitleBar().getTitleTextButton().getText().toString());
		ArrayList<View> phone = new ArrayList<View>();
		// findViewsWithText collects the views whose text contains this string, and exactly one
		// must show it.
		us.getWindow().getDecorView().findViewsWithText(phone, "电话：025-83790001", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, phone.size());

		// With no client installed, the row opens a view intent for the download address.
		me.findViewById(R.id.rl_me_jstx).performClick();
		Intent download = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://downloads.example/download/imo.apk", download.getDataString());

		// with the client installed, its launcher opens instead
		PackageInfo client = new PackageInfo();
		client.packageName = "com.pimo";
		ComponentName launcher = new ComponentName("com.pimo", "com.pimo.Main");
		// The package manager is given the package and a launcher activity answering MAIN with the
		// LAUNCHER category, which is what a launch intent for the package resolves to.
		shadowOf(me.getPackageManager()).installPackage(client);
		shadowOf(me.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(me.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		me.findViewById(R.id.rl_me_jstx).performClick();
		assertEquals(launcher, shadowOf(me).getNextStartedActivity().getComponent());
	}

	@Test
	public void logOutAsksThenClearsLoginAndFinishesRegisteredScreens() {
		logIn("13800000001");
		openMe();
		me.findViewById(R.id.btn_me_off).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定注销？", shadowOf(dialog).getTitle().toString());
		// The negative button cancels: the dialog closes and the user stays logged in.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !dialog.isShowing());
		assertFalse(me.isFinishing());
		assertEquals("13800000001", MyApplication.mUser.getMOBILE());

		// On this dialog the neutral button is the one that confirms logging out.
		me.findViewById(R.id.btn_me_off).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitUntil(() -> MyApplication.mUser == null);
		// Confirming empties the shared preferences file, finishes every screen in the
		// application's activities list and opens the login screen.
		assertTrue(me.getSharedPreferences(AbAppConfig.SHARED_PATH, 0).getAll().isEmpty());
		assertTrue(me.isFinishing());
		assertTrue(((MyApplication) me.getApplication()).activities.isEmpty());
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes for the button's label
	public void feedbackIsSubmittedAndStoredByTheServer() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// the title bar's submit button is tall enough for its label
		TextView submit = (TextView) feedback.findViewById(R.id.btn_feedback_complete);
		// Height is 0 until layout has run.
		waitUntil(() -> submit.getHeight() > 0);
		assertEquals("提 交", submit.getText().toString());
		// At least one line plus the top and bottom compound padding, so the label is not clipped.
		assertTrue(submit.getHeight() >= submit.getLineHeight() + submit.getCompoundPaddingTop()
				+ submit.getCompoundPaddingBottom());
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("课表 & 教室=显示");
		((EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("13800000001");
		// The content holds & and =, which split fields in a form body, so the stored text must
		// match it exactly.
		feedback.findViewById(R.id.btn_feedback_complete).performClick();
		waitUntil(() -> feedback.isFinishing());
		assertEquals("提交完成", ShadowToast.getTextOfLatestToast());
		// The newest stored entry is this submission; nr and phone are the field names under which
		// it is kept.
		Map<String, String> stored = server.me.feedback().get(server.me.feedback().size() - 1);
		assertEquals("课表 & 教室=显示", stored.get("nr"));
		assertEquals("13800000001", stored.get("phone"));
	}

	@Test
	public void settingSwitchesPushOffAndOnAndKeepsTheChoice() {
		logIn("13800000001");
		// registered at start as MainActivity does
		XGPushManager.registerPush(RuntimeEnvironment.getApplication(), "13800000001", "13800000001", 1, null, null);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		CheckBox box = (CheckBox) setting.findViewById(R.id.cb_setting_advice);
		// Push starts registered, so the box starts checked.
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals("已取消消息推送", ShadowToast.getTextOfLatestToast());
		// Unchecking unregisters push, so no stored push account remains.
		assertNull(pushAccount());

		// A new Setting screen reads the choice back, showing it was kept.
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		box = (CheckBox) setting.findViewById(R.id.cb_setting_advice);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals("已设置消息推送", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", pushAccount());
		assertTrue(((CheckBox) Robolectric.buildActivity(Setting.class).setup().get()
				.findViewById(R.id.cb_setting_advice)).isChecked());
	}

	private static String pushAccount() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0).getString("account", null);
	}
}
