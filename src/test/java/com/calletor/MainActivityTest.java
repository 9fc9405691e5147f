/*
 * Checks the main screen's bottom tabs and their pages against the test server, after logIn has
 * stored a user. It covers the home grid and the screens its tiles start, the paged notices and
 * to-do lists, and the notice type filter. It also covers the notice and to-do detail screens,
 * push registration and the me tab. Helpers read views straight out of the tab bar and its pager.
 * The pager keeps its fragments under tags of the form page:<pager id>:<index>, so a test can
 * fetch a page's fragment and call its listeners the way the pull view would.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbBottomTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.calletor.fragment.AdviceFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class MainActivityTest extends AppTestSupport {

	/**
	 * Set by start and read by tab, page and title, so every test must call start before those
	 * helpers.
	 */
	private MainActivity activity;
	private AbTitleBar titleBar;

	@Before
	public void noTypePicked() {
		// typeid is static, so it is reset here; otherwise a type picked in one test would filter
		// another test's notices.
		AdviceFragment.typeid = "";
	}

	private MainActivity start(String phone) {
		logIn(phone);
		// Built without an intent; the user comes from the login stored by logIn.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		titleBar = activity.getTitleBar();
		return activity;
	}

	private TextView tab(int index) {
		AbBottomTabView tabs = (AbBottomTabView) activity.findViewById(R.id.mBottomTabView);
		// The tab bar's second child holds one TextView per tab: index 0 is home, 1 notices, 2
		// to-do and 3 me.
		return (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(index);
	}

	private int page() {
		return ((AbBottomTabView) activity.findViewById(R.id.mBottomTabView)).getViewPager().getCurrentItem();
	}

	private String title() {
		return titleBar.getTitleTextButton().getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// setSelection brings the position into view. ListView only makes child views for visible
		// rows, so the child index is the position minus the first visible position: position 11
		// with row 8 first visible gives child 3.
		list.setSelection(position);
		waitUntil(() -> list.getChildCount() > 0);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private String nextStarted() {
		// Reading the next started intent removes it, so each call sees only activities started
		// since the last call; null when none was started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void homeGridShowsTenTilesEachOpeningItsScreen() {
		start("13800000001");
		GridView grid = (GridView) activity.findViewById(R.id.gv_home);
		// the home page shows its grid 100 ms after it is made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(grid.isShown());
		String[] titles = { "每周工作", "月度工作安排", "会议通知", "主体班课表", "研究生课表", "内外接待", "学员考勤",
				"办班办会", "食堂外卖服务", "公共服务" };
		int[] icons = { R.drawable.home_week_work_ico, R.drawable.home_month_work_ico, R.drawable.home_meeting_ico,
				R.drawable.home_my_kb, R.drawable.home_yjs, R.drawable.home_reception_ico, R.drawable.home_check_ico,
				R.drawable.home_bbbh_ico, R.drawable.home_canteen_ico, R.drawable.home_public_ico };
		Class<?>[] screens = { WeekWorkActivity.class, MonthWorkListActivity.class, MeetListActivity.class,
				HostScheduleActivity.class, YJSScheduleActivity.class, ReceptionListActivity.class,
				ClassRateActivity.class, BanhuiListActivity.class, CanteenActivity.class,
				PublishServiceActivity.class };
		// Each tile's title and icon are checked at its grid position, and a click on it must
		// start the screen at the same index.
		for (int i = 0; i < 10; i++) {
			ViewGroup tile = (ViewGroup) grid.getChildAt(i);
			assertEquals(titles[i], text(tile, R.id.tv_home_item));
			ImageView icon = (ImageView) tile.findViewById(R.id.iv_home_item);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			// performItemClick runs the grid's item listener at once, so the started intent can be
			// read on the next line.
			grid.performItemClick(tile, i, i);
			assertEquals(screens[i].getName(), nextStarted());
		}

		// the page's view made again, as when the pager detaches and attaches it, holds ten tiles
		Fragment home = activity.getFragmentManager().findFragmentByTag("page:"
				+ ((AbBottomTabView) activity.findViewById(R.id.mBottomTabView)).getViewPager().getId() + ":0");
		// commitNow runs each transaction immediately. Detaching throws away the page's view and
		// attaching builds it again, so the count checks a freshly built view.
		activity.getFragmentManager().beginTransaction().detach(home).commitNow();
		activity.getFragmentManager().beginTransaction().attach(home).commitNow();
		assertEquals(10, ((GridView) home.getView().findViewById(R.id.gv_home)).getCount());
	}

	@Test
	public void noticesListPagesAndRefreshes() {
		start("13800000001");
		tab(1).performClick();
		assertEquals("通知公告", title());
		ListView list = (ListView) activity.findViewById(R.id.lv_advice);
		// The first page holds ten rows; isShown also waits for the list to be visible after the
		// tab switch.
		waitUntil(() -> list.getCount() == 10 && list.isShown());
		View first = row(list, 0);
		// Long titles are cut and end in two dots, and the content preview ends in three dots.
		assertEquals("关于2025年春季学期开学工作安排的..", text(first, R.id.tv_advice_list_item_title));
		assertEquals("2025/03/07 09:05", text(first, R.id.tv_advice_list_item_time));
		assertEquals("校长办公室", text(first, R.id.tv_advice_list_item_from));
		assertTrue(text(first, R.id.tv_advice_list_item_content).endsWith("..."));

		// A negative pull loads the next page, whose three rows make 13. A positive pull refreshes
		// back to the first ten.
		pull(list, -200);
		waitUntil(() -> list.getCount() == 13);
		assertEquals("2024/09/25 17:00", text(row(list, 11), R.id.tv_advice_list_item_time));
		pull(list, 200);
		waitUntil(() -> list.getCount() == 10);
	}

	@Test
	public void pickedNoticeTypeFiltersTheListAndTitle() {
		start("13800000001");
		tab(1).performClick();
		ListView list = (ListView) activity.findViewById(R.id.lv_advice);
		waitUntil(() -> list.getCount() == 10);
		titleBar.getTitleTextButton().performClick();
		// Tapping the title opens a popup of notice types, and Robolectric hands back the latest
		// popup window to reach its list.
		ListView types = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop_advice);
		waitUntil(() -> types.getCount() == 3);
		assertEquals("会议纪要", text(row(types, 2), R.id.pop_item));

		// Picking the first type puts its name in the title and reloads the list. The wait also
		// checks a row's title, so it does not pass on the old unfiltered rows.
		types.performItemClick(row(types, 0), 0, 0);
		assertEquals("通知", title());
		waitUntil(() -> list.getCount() == 10 && !text(row(list, 1), R.id.tv_advice_list_item_title).endsWith("公告"));
		pull(list, -200);
		// With the filter on, the second page adds one row, 11 in all, and no row may carry the
		// unfiltered suffix.
		waitUntil(() -> list.getCount() == 11);
		for (int i = 0; i < 11; i++) {
			assertFalse(text(row(list, i), R.id.tv_advice_list_item_title).endsWith("公告"));
		}

		titleBar.getTitleTextButton().performClick();
		types.performItemClick(row(types, 2), 2, 2);
		assertEquals("会议纪要", title());
		// The third type has no notices, so both the adapter count and the drawn children must
		// drop to zero, leaving no stale rows on screen.
		waitUntil(() -> list.getCount() == 0 && list.getChildCount() == 0);
	}

	/**
	 * Builds the detail screen from the given intent and checks its title before returning it.
	 */
	private static AdviceDetailActivity openNotice(Intent intent) {
		AdviceDetailActivity detail = Robolectric.buildActivity(AdviceDetailActivity.class, intent).setup().get();
		assertEquals("通知详情", detail.getTitleBar().getTitleTextButton().getText().toString());
		return detail;
	}

	private static String body(AdviceDetailActivity detail) {
		WebView web = (WebView) detail.findViewById(R.id.web_advice_details);
		// Stays null until the body has been loaded into the web view, so tests use it as their
		// wait condition.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
				: shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void noticeRowOpensItsAttachmentsAndBody() {
		start("13800000001");
		tab(1).performClick();
		ListView list = (ListView) activity.findViewById(R.id.lv_advice);
		waitUntil(() -> list.getCount() == 10);
		list.performItemClick(row(list, 0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdviceDetailActivity.class.getName(), next.getComponent().getClassName());

		AdviceDetailActivity detail = openNotice(next);
		waitUntil(() -> body(detail) != null);
		// Attachment names come one per line, followed by a fixed closing note.
		assertEquals("开学工作安排表.xlsx\n开学准备检查清单.docx\n手机端不支持附件下载，请使用电脑下载",
				((TextView) detail.findViewById(R.id.txt_advice_details_fj)).getText().toString());
		// the body page comes from the portal host named in the code; its old host name is replaced
		assertTrue(body(detail).startsWith("<h3>关于2025年春季学期开学工作安排的通知</h3><p>各部门：根据学校校历安排"));
		assertTrue(body(detail).contains("src=\"http://portal.example/dcp/uploadfiles/images/P001.jpg\""));
	}

	@Test
	public void noticeDetailAsksForTheLoggedInUsersNotice() {
		logIn("13900000002");
		// The id is passed straight in the intent rather than through the list, to ask for a
		// notice addressed to this user.
		AdviceDetailActivity own = openNotice(new Intent().putExtra("id", "P014"));
		waitUntil(() -> body(own) != null);
		assertTrue(body(own).contains("教务处三月工作例会纪要"));
		assertEquals("会议签到表.pdf\n手机端不支持附件下载，请使用电脑下载",
				((TextView) own.findViewById(R.id.txt_advice_details_fj)).getText().toString());

		// another user's notice is refused by the server
		AdviceDetailActivity other = openNotice(new Intent().putExtra("id", "P002"));
		// A refused notice ends in a toast and leaves the web view with no loaded data.
		waitUntil(() -> "通知加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(body(other));
	}

	@Test
	public void toDoItemsPageAndOpenTheItem() {
		start("13800000001");
		tab(2).performClick();
		assertEquals("待办待阅", title());
		ListView list = (ListView) activity.findViewById(R.id.lv_backlog);
		waitUntil(() -> list.getCount() == 10 && list.isShown());
		assertEquals("关于采购办公用品的请示", text(row(list, 0), R.id.tv_backlog_list_item_title));
		assertEquals("2025/03/07", text(row(list, 0), R.id.tv_backlog_list_item_time));
		// The second to-do page brings two more rows, 12 in all.
		pull(list, -200);
		waitUntil(() -> list.getCount() == 12);

		// Row 11 comes from the second page, so the click shows that items from a later page open
		// too.
		list.performItemClick(row(list, 11), 11, 11);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ToReadDetailActivity.class.getName(), next.getComponent().getClassName());
		ToReadDetailActivity item = Robolectric.buildActivity(ToReadDetailActivity.class, next).setup().get();
		assertEquals("校园网运维合同续签", item.getTitleBar().getTitleTextButton().getText().toString());
		// The detail screen's content sits next to the title bar in the same parent. Its first
		// child is the web view, whose URL carries the item's id.
		ViewGroup content = (ViewGroup) ((ViewGroup) item.getTitleBar().getParent()).getChildAt(1);
		assertEquals("http://portal.example/dcp/workflow/view?id=D012",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void registersPushForTheUsersMobile() {
		start("13900000002");
		// Starting the main screen registers push with the mobile number as the account, and the
		// number is kept in the xg_push preferences.
		assertEquals("13900000002", activity.getSharedPreferences("xg_push", 0).getString("account", null));
	}

	@Test
	public void meTabStartsMeAndReturnsToHome() {
		start("13800000001");
		// Opaque red written as ARGB, the colour of the selected tab.
		int red = 0xFFC30D0F;
		int gray = activity.getResources().getColor(R.color.gray1);
		assertEquals(red, tab(0).getCurrentTextColor());
		assertEquals(gray, tab(3).getCurrentTextColor());

		tab(2).performClick();
		assertEquals(gray, tab(0).getCurrentTextColor());
		assertEquals(red, tab(2).getCurrentTextColor());
		// The me tab starts MeActivity instead of showing a page. Afterwards the pager is back on
		// home, the title is empty, the back arrow is hidden and home is coloured as selected.
		tab(3).performClick();
		assertEquals(MeActivity.class.getName(), nextStarted());
		assertEquals(0, page());
		assertEquals("", title());
		assertEquals(View.GONE, ((View) titleBar.getChildAt(0)).getVisibility());
		assertEquals(red, tab(0).getCurrentTextColor());

		// the notices tab's back arrow also returns to the home tab
		tab(1).performClick();
		// Child 0 of the title bar is the back arrow; it returns to home without starting any
		// screen.
		titleBar.getChildAt(0).performClick();
		assertEquals(0, page());
		assertEquals("", title());
		assertNull(nextStarted());
	}

	/**
	 * The list's page failed with no network: it shows, a failed refresh and a failed pull-up each
	 * end their pull, and back online the next pull-up brings page 2.
	 */
	private static void failedPullsEnd(ListView list, int pageTwo) {
		waitUntil(list::isShown);
		failedPullsEndAndTheFailedPageLoadsAfter(list, pageTwo);
	}

	@Test
	public void failedToDoAndNoticePullsEndTheirPull() {
		// Going offline before start makes the to-do tab's first page fail. Since failedPullsEnd
		// brings the network back, the test goes offline again before the notices tab loads.
		goOffline();
		start("13800000001");
		tab(2).performClick();
		failedPullsEnd((ListView) activity.findViewById(R.id.lv_backlog), 2);
		goOffline();
		tab(1).performClick();
		failedPullsEnd((ListView) activity.findViewById(R.id.lv_advice), 3);
	}

	@Test
	public void toDoRefreshToAnEmptyPageEmptiesTheList() {
		start("13800000001");
		tab(2).performClick();
		ListView list = (ListView) activity.findViewById(R.id.lv_backlog);
		waitUntil(() -> list.getCount() == 10);
		// From here the to-do query answers with an empty list. The fragment at pager index 2 is
		// the to-do page, and its header listener is then called with the list's pull view, as a
		// pull-down would call it.
		server.on("rs", "getRsDbdyList", params -> SchoolServer.list(List.of()));
		// the refresh as the pull view starts it
		((AbPullToRefreshView.OnHeaderRefreshListener) activity.getFragmentManager().findFragmentByTag("page:"
				+ ((AbBottomTabView) activity.findViewById(R.id.mBottomTabView)).getViewPager().getId() + ":2"))
				.onHeaderRefresh((AbPullToRefreshView) list.getParent());
		// A refresh that returns nothing must clear the earlier ten rows rather than keep them.
		waitUntil(() -> list.getCount() == 0);
	}
}
