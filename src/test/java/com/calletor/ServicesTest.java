/*
 * Exercises the public service screens, logged in before each test: the monthly plan list with the
 * week tabs beside it, the canteen page in a web view, and the searchable public phone list. Dates
 * come from the real clock, with MONDAY fixed to this week's Monday, so expectations move with the
 * current week and month. Lists are read through column, which builds every row from the adapter.
 * In these tests a negative pull distance loads the next page and a positive one refreshes, going
 * by the counts asserted after them.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calletor.util.Contents;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ServicesTest extends AppTestSupport {

	/**
	 * previousOrSame keeps today when today is a Monday and otherwise steps back. For example, a
	 * Wednesday gives the Monday two days earlier.
	 */
	private static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));

	@Before
	public void login() {
		logIn("13800000001");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of one view in every row of the list. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// The loop stops at the ListView's own count, which only follows the adapter after a
		// change notice, so a list that was never notified yields fewer texts.
		for (int i = 0; i < list.getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return texts;
	}

	@Test
	public void monthlyPlanPagesAndOpensTheClassesOfAMonth() {
		BanhuiListActivity activity = Robolectric.buildActivity(BanhuiListActivity.class).setup().get();
		ListView plans = (ListView) activity.findViewById(R.id.lv_meet);
		waitUntil(() -> plans.getCount() == 10);
		// Row 0 is next month's plan, so the list starts after the current month.
		assertEquals(YearMonth.now().plusMonths(1).toString(), column(plans, R.id.tv_banhui_list_item_time).get(0));
		// Pulling up adds 3 plans, making 13; pulling down then refreshes back to page 1's 10.
		pull(plans, -400);
		waitUntil(() -> plans.getCount() == 13);
		pull(plans, 400);
		waitUntil(() -> plans.getCount() == 10);

		String month = YearMonth.from(MONDAY).toString();
		// This week's month is found by its shown text, so it must be among the first 10 rows.
		int position = column(plans, R.id.tv_banhui_list_item_time).indexOf(month);
		plans.performItemClick(plans.getAdapter().getView(position, null, plans), position, position);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BanHuiDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(month, next.getStringExtra("id"));

		BanHuiDetailActivity detail = Robolectric.buildActivity(BanHuiDetailActivity.class, next).setup().get();
		ListView cards = (ListView) detail.findViewById(R.id.lv_banhui_details_1);
		waitUntil(() -> cards.getCount() > 0);
		assertTrue(column(cards, R.id.tv_banhui_details_name).contains("第十二期中青年干部培训班"));
		for (String start : column(cards, R.id.tv_banhui_details_btime)) {
			// Every class card the month opens must start within that month, checked by the date
			// prefix.
			assertTrue(start, start.startsWith(month + "-"));
		}
	}

	@Test
	public void monthlyPlanEndsFailedPullsAndLoadsThePageThatFailed() {
		BanhuiListActivity activity = Robolectric.buildActivity(BanhuiListActivity.class).setup().get();
		ListView plans = (ListView) activity.findViewById(R.id.lv_meet);
		waitUntil(() -> plans.getCount() == 10);
		failedPullsEndAndTheFailedPageLoadsAfter(plans, 13);
	}

	@Test
	public void weekTabsShowThisLastAndNextWeek() {
		BanhuiListActivity activity = Robolectric.buildActivity(BanhuiListActivity.class).setup().get();
		ViewGroup tabView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_fragment_banhui)).getChildAt(0);
		ViewGroup tabs = (ViewGroup) tabView.getChildAt(0);
		ViewPager pager = (ViewPager) tabView.getChildAt(1);
		String[][] names = { { "第十二期中青年干部培训班", "教学工作推进会" }, { "基层党务干部专题研修班" },
				{ "区域发展学术研讨会", "企业管理人员培训班" } };
		// The tabs run this week, last week, next week, so the offsets from MONDAY are 0, -1 and 1
		// weeks.
		int[] weeks = { 0, -1, 1 };
		for (int tab = 0; tab < 3; tab++) {
			tabs.getChildAt(tab).performClick();
			// Idling the main looper for 300 ms lets the pager settle on the tapped tab.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			View page = null;
			for (int i = 0; i < pager.getChildCount(); i++) {
				// The pager keeps neighbouring pages as children, so the shown page is the one
				// whose left edge equals the current item times the pager width. For example, item
				// 2 in a 480-pixel pager sits at 960.
				if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
					page = pager.getChildAt(i);
				}
			}
			ListView cards = (ListView) page.findViewById(R.id.lv_banhui_details_1);
			int count = names[tab].length;
			waitUntil(() -> cards.getCount() == count);
			assertEquals(Arrays.asList(names[tab]), column(cards, R.id.tv_banhui_details_name));
			LocalDate monday = MONDAY.plusWeeks(weeks[tab]);
			for (String start : column(cards, R.id.tv_banhui_details_btime)) {
				LocalDate day = LocalDate.parse(start);
				// Each start date must fall within the seven days that begin on that week's
				// Monday.
				assertTrue(start, !day.isBefore(monday) && day.isBefore(monday.plusWeeks(1)));
			}
		}
	}

	@Test
	public void canteenShowsTheServersPage() {
		CanteenActivity activity = Robolectric.buildActivity(CanteenActivity.class).setup().get();
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_canteen));
		waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
		// The page arrives as HTML data loaded with a base URL, not as a URL load.
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("订餐电话"));
		assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
	}

	@Test
	public void canteenReportsAnUnreachableServer() {
		// Pointing the base URL at local port 1, where nothing is expected to listen, makes the
		// request fail.
		Contents.baseUrl = "http://127.0.0.1:1/ifs/";
		CanteenActivity activity = Robolectric.buildActivity(CanteenActivity.class).setup().get();
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常:"));
		// After the failure the loading dialog fragment must be gone.
		assertNull(activity.getFragmentManager().findFragmentByTag("load_dialog"));
	}

	@Test
	public void publicServicesPageFilterByNameAndDial() {
		PublishServiceActivity activity = Robolectric.buildActivity(PublishServiceActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_contact);
		waitUntil(() -> rows.getCount() == 10);
		pull(rows, -400);
		waitUntil(() -> rows.getCount() == 12);

		EditText search = (EditText) activity.findViewById(R.id.et_contact_name_search);
		// Setting the text filters by name right away, with no submit step; two entries match.
		search.setText("保卫处");
		waitUntil(() -> rows.getCount() == 2);
		assertEquals(Arrays.asList("保卫处值班室", "保卫处户籍室"), column(rows, R.id.tv_name_item_public));
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_phone_item_public).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0551-62000110", dial.getDataString());

		// Clicking the search box brings back the full first page of 10.
		search.performClick();
		waitUntil(() -> rows.getCount() == 10);
	}

	@Test
	public void publicServicesFailedPullsEndTheirPullAndSayIt() {
		goOffline();
		ListView rows = (ListView) Robolectric.buildActivity(PublishServiceActivity.class).setup().get()
				.findViewById(R.id.lv_contact);
		// Offline from the start, the first load fails with exactly one toast before the shared
		// check runs.
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		failedPullsEndAndTheFailedPageLoadsAfter(rows, 2);
		// the first load, the refresh and the pull-up each said they failed
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void planAndWeekTabsComeBackWhenTheSystemRecreatesTheScreen() {
		ActivityController<BanhuiListActivity> screen = Robolectric.buildActivity(BanhuiListActivity.class).setup();
		// Recreation is only tried once the week-tab fragment, index 1 among the activity's
		// fragments, holds its 3 pages, so there is state to save.
		waitUntil(() -> screen.get().getFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().size() == 3);
		screen.recreate();
		ListView plans = (ListView) screen.get().findViewById(R.id.lv_meet);
		waitUntil(() -> plans.getCount() == 10);
		Fragment weeks = screen.get().getFragmentManager().getFragments().get(1);
		// After recreate the plan list loads again, and the week fragment must again hold exactly
		// 3 pages.
		waitUntil(() -> weeks.getChildFragmentManager().getFragments().size() == 3);
	}
}
