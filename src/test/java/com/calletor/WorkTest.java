/*
 * Tests the office-work screens (weekly schedule, monthly plans, meetings and receptions) against
 * the test server, logged in as one sample user. List helpers wait for a first page of 10 rows,
 * then load page two by calling the footer listener directly. A tap is followed by reading the
 * intent it started and building that activity from the same intent. Weekly pages are fragments
 * looked up by a tag made from the pager id and tab position. Some tests swap a server answer with
 * server.on to give unreadable, empty or short data.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingTabView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import schoolserver.SchoolServer;

public class WorkTest extends AppTestSupport {

	/**
	 * Read once when the class loads. Every expected date below is an offset from this single
	 * value.
	 */
	private static final LocalDate TODAY = LocalDate.now();

	@Before
	public void logInSampleUser() {
		// Every test runs as this user; the meeting test expects this user marked among the
		// attendees.
		logIn("13800000001");
	}

	private static String title(AbActivity activity) {
		return activity.getTitleBar().getTitleTextButton().getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		// Searching from the decor view finds views anywhere in the window, not only inside the
		// content area.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Starts the activity the list started and checks it is the expected one. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
		// next start. Checking the class name catches a tap that opened the wrong screen. Passing
		// the same intent to the new activity lets its extras reach it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the list's first page, loads the second as the pull-up does, and taps a row. */
	private static void pageAndTap(AbPullToRefreshView.OnFooterLoadListener activity, ListView list, int all,
			int position) {
		// Row counts are read from the list's adapter. The pull view is the list's parent, so the
		// footer load is invoked just as a pull-up would invoke it. The row tapped is a freshly
		// made view, and position doubles as its id.
		waitUntil(() -> list.getAdapter().getCount() == 10);
		activity.onFooterLoad((AbPullToRefreshView) list.getParent());
		waitUntil(() -> list.getAdapter().getCount() == all);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String weekTitle(LocalDate monday) {
		// Each end takes its own month. For example, a Monday on 31 March gives "3月31日至4月6日工作安排".
		LocalDate sunday = monday.plusDays(6);
		return monday.getMonthValue() + "月" + monday.getDayOfMonth() + "日至" + sunday.getMonthValue() + "月"
				+ sunday.getDayOfMonth() + "日工作安排";
	}

	private static View weekPage(WeekWorkActivity activity, AbSlidingTabView tabs, int position) {
		// Seven rows under ll_data_weekwork mean the week's data has been drawn, not just the
		// empty page.
		View page = activity.getFragmentManager()
				.findFragmentByTag("page:" + tabs.getViewPager().getId() + ":" + position).getView();
		waitUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_data_weekwork)).getChildCount() == 7);
		return page;
	}

	private static TextView cell(View page, int day, int half) {
		// day picks a row (0 is Monday), half picks the first or second group in it (0 is the
		// morning cell), and the text is that group's first child.
		LinearLayout row = (LinearLayout) ((ViewGroup) page.findViewById(R.id.ll_data_weekwork)).getChildAt(day);
		return (TextView) ((ViewGroup) row.getChildAt(half)).getChildAt(0);
	}

	private static String dayLabel(View page, int day) {
		// The left column holds one label per day, in the same order as the rows.
		return ((TextView) ((ViewGroup) page.findViewById(R.id.ll_left_weekwork)).getChildAt(day)).getText().toString();
	}

	@Test
	public void weeklyWorkShowsEachWeekMondayFirstAndTheTappedCell() {
		WeekWorkActivity activity = Robolectric.buildActivity(WeekWorkActivity.class).setup().get();
		AbSlidingTabView tabs = (AbSlidingTabView) activity.findViewById(R.id.tabview_hostschedule);
		// previousOrSame keeps today when it is Monday; a Wednesday the 5th gives Monday the 3rd.
		LocalDate monday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		DateTimeFormatter slashed = DateTimeFormatter.ofPattern("yyyy/MM/dd");

		View page = weekPage(activity, tabs, 0);
		// The bar title is set once the week loads, so the test waits for it.
		waitUntil(() -> weekTitle(monday).equals(title(activity)));
		assertEquals("星期一\n" + monday.format(slashed), dayLabel(page, 0));
		assertEquals("星期日\n" + monday.plusDays(6).format(slashed), dayLabel(page, 6));
		TextView morning = cell(page, 0, 0);
		assertEquals("校长办公会\n地点：行政楼201", morning.getText().toString());
		assertEquals("信息化项目推进会", cell(page, 0, 1).getText().toString());
		// Colours are compared as resolved ints: cells use black1 and day labels use black0.
		assertEquals(activity.getResources().getColor(R.color.black1), morning.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.black0),
				((TextView) ((ViewGroup) page.findViewById(R.id.ll_left_weekwork)).getChildAt(0)).getCurrentTextColor());

		morning.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog repeats the tapped cell's full text as its message.
		assertEquals(morning.getText().toString(), shadowOf(dialog).getMessage().toString());
		dialog.dismiss();
		cell(page, 3, 0).performClick(); // Thursday morning is free: no dialog
		// A free cell opens no dialog, so the latest dialog is still the one dismissed above, and
		// it no longer shows.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// 上一周 is page 1, 下一周 page 2; choosing a tab puts its week's title in the bar
		View lastWeek = weekPage(activity, tabs, 1);
		// Both other pages are waited on before any tab is chosen, so their data is already drawn
		// when their titles are checked.
		View nextWeek = weekPage(activity, tabs, 2);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
		// Choosing the second tab must move the bar to the previous week's title.
		waitUntil(() -> weekTitle(monday.minusWeeks(1)).equals(title(activity)));
		assertEquals("星期一\n" + monday.minusWeeks(1).format(slashed), dayLabel(lastWeek, 0));
		// Last week's Monday morning holds the meeting with no place line.
		assertEquals("校长办公会", cell(lastWeek, 0, 0).getText().toString());
		((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
		waitUntil(() -> weekTitle(monday.plusWeeks(1)).equals(title(activity)));
		assertEquals("星期一\n" + monday.plusWeeks(1).format(slashed), dayLabel(nextWeek, 0));
	}

	@Test
	public void monthlyWorkPagesRefreshesFromPageOneAndOpensThePlan() {
		MonthWorkListActivity activity = Robolectric.buildActivity(MonthWorkListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_monthwork);
		// Page two brings the list to 12 rows, and row 1 is tapped.
		pageAndTap(activity, list, 12, 1);
		View first = list.getAdapter().getView(0, null, list);
		// YearMonth prints as "2024-05"; the list shows it as "2024/05".
		assertEquals(YearMonth.now().toString().replace('-', '/'), text(first, R.id.tv_backlog_list_item_time));
		assertEquals("教学质量提升重点工作安排", text(first, R.id.tv_backlog_list_item_title));

		// Row 1 is last month's plan. The details screen keeps the dashed "yyyy-MM" form.
		MonthWorkDetailsActivity details = next(activity, MonthWorkDetailsActivity.class);
		assertEquals("校园信息化建设重点工作安排", title(details));
		assertEquals(YearMonth.now().minusMonths(1).toString(), text(details, R.id.tv_monthwork_details_time));
		WebView plan = (WebView) details.findViewById(R.id.tv_monthwork_details_content);
		// The plan is HTML handed to the WebView via loadDataWithBaseURL, so the test reads the
		// last data given to it.
		assertTrue(shadowOf(plan).getLastLoadDataWithBaseURL().data.startsWith("<p>一、校园信息化建设："));

		// a refresh shows page 1 again, and the next pull-up asks for page 2 once more
		activity.onHeaderRefresh((AbPullToRefreshView) list.getParent());
		// The count falls back to 10, so a refresh replaces the rows instead of appending to them.
		waitUntil(() -> list.getAdapter().getCount() == 10);
		activity.onFooterLoad((AbPullToRefreshView) list.getParent());
		// The next pull-up again brings 12 rows, and row 11 is the last record of page two. This
		// shows the page count restarted at one.
		waitUntil(() -> list.getAdapter().getCount() == 12);
		assertEquals("校园文化建设重点工作安排",
				text(list.getAdapter().getView(11, null, list), R.id.tv_backlog_list_item_title));
	}

	@Test
	public void meetingsListTheUsersMeetingsAndMarkHimAmongTheAttendees() {
		MeetListActivity activity = Robolectric.buildActivity(MeetListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_meet);
		pageAndTap(activity, list, 12, 0);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("校长办公会", text(first, R.id.tv_advice_list_item_title));
		// List rows show the date with slashes plus the start time. The details screen shows
		// LocalDate's dashed form.
		assertEquals(TODAY.plusDays(2).toString().replace('-', '/') + " 09:00",
				text(first, R.id.tv_advice_list_item_time));
		assertEquals("王校长", text(first, R.id.tv_advice_list_item_from));
		// The last row's from field carries a host prefix, while the first row's shows the name
		// alone.
		assertEquals("主持人:陈副校长",
				text(list.getAdapter().getView(11, null, list), R.id.tv_advice_list_item_from));

		MeetDetailsActivity details = next(activity, MeetDetailsActivity.class);
		assertEquals("校长办公会", text(details, R.id.tv_meet_details_name));
		assertEquals("全体中层干部", text(details, R.id.tv_meet_details_type));
		assertEquals("王校长", text(details, R.id.tv_meet_details_host));
		assertEquals("行政楼201会议室", text(details, R.id.tv_meet_details_place));
		assertEquals(TODAY.plusDays(2) + " 09:00", text(details, R.id.tv_meet_details_bgtime));
		assertEquals(TODAY.plusDays(2) + " 11:30", text(details, R.id.tv_meet_details_edtime));
		assertTrue(text(details, R.id.tv_meet_details_content).startsWith("传达上级文件精神"));
		// The attendee text is a Spanned, so its colour marks can be read back.
		Spanned attendees = (Spanned) ((TextView) details.findViewById(R.id.tv_meet_details_cjry)).getText();
		assertEquals("王强,张明,李华,刘芳,赵磊", attendees.toString());
		ForegroundColorSpan[] marks = attendees.getSpans(0, attendees.length(), ForegroundColorSpan.class);
		// Exactly one span. In "王强,张明,李华,刘芳,赵磊" it must run from 3 to 5, covering only "张明", and
		// it must be red.
		assertEquals(1, marks.length);
		assertEquals("张明", attendees.subSequence(attendees.getSpanStart(marks[0]), attendees.getSpanEnd(marks[0]))
				.toString());
		assertEquals(Color.RED, marks[0].getForegroundColor());
	}

	/**
	 * Set by reception(), so a test can check the tapped row after the details screen has opened.
	 */
	private View receptionRow;

	/** Opens the list, pages it, taps the row and waits for the plan's sections. */
	private ReceptionDetailActivity reception(int position) {
		ReceptionListActivity activity = Robolectric.buildActivity(ReceptionListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_reception);
		pageAndTap(activity, list, 12, position);
		receptionRow = list.getAdapter().getView(position, null, list);
		ReceptionDetailActivity details = next(activity, ReceptionDetailActivity.class);
		// rows() skips child 0, so more than one child means at least one row of the last section
		// has been added.
		waitUntil(() -> ((ViewGroup) details.findViewById(R.id.ll_reception_details_qt)).getChildCount() > 1);
		return details;
	}

	/** "label value" for each row of the section, "-" for a divider. */
	private static List<String> rows(Activity activity, int section) {
		List<String> rows = new ArrayList<String>();
		ViewGroup group = (ViewGroup) activity.findViewById(section);
		// Index 0 of each section is skipped, and only the children after it count as rows.
		for (int i = 1; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				// A plain TextView child is a row of free text, as in the last section.
				rows.add(((TextView) child).getText().toString());
			} else if (((ViewGroup) child).getChildCount() == 0) {
				// An empty group is a divider between sessions.
				rows.add("-");
			} else {
				// Label and value are joined with no separator, because the label already ends
				// with "：", for example "方案名称：" and "市教育局来访接待方案".
				rows.add(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString()
						+ ((TextView) ((ViewGroup) child).getChildAt(1)).getText());
			}
		}
		return rows;
	}

	@Test
	public void receptionsPageAndShowThePlanBySections() {
		ReceptionDetailActivity details = reception(0);
		assertEquals("市教育局来访接待方案", text(receptionRow, R.id.tv_name_item_reception));
		assertEquals("孙主任", text(receptionRow, R.id.tv_host_name_item_reception));
		assertEquals("市教育局", text(receptionRow, R.id.tv_host_dw_item_reception));
		assertEquals(TODAY.plusDays(3).toString().replace('-', '/'),
				text(receptionRow, R.id.tv_reception_list_item_time));
		assertEquals("接待详情", title(details));
		List<String> base = rows(details, R.id.ll_reception_details_base);
		assertEquals("方案名称：市教育局来访接待方案", base.get(0));
		// The ninth base row is the stay, from three to four days ahead.
		assertEquals("在校时间：" + TODAY.plusDays(3) + " 至 " + TODAY.plusDays(4), base.get(8));
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_reception_details_jsz).getVisibility());
		// Only membership is checked here, not the row's position.
		assertTrue(rows(details, R.id.ll_reception_details_jsz).contains("车辆安排：小车,商务车"));
		// two sessions with a divider between them, then the related items
		assertEquals(List.of("时间：" + TODAY.plusDays(4) + " 09:00", "地点：行政楼201会议室", "主持人：王校长",
				"参加人员：张明,刘芳", "-", "时间：" + TODAY.plusDays(4) + " 15:00", "地点：图书馆报告厅",
				"主持人：陈副校长", "参加人员：信息管理处全体", "相关事项：摄影,投影"),
				rows(details, R.id.ll_reception_details_zth));
		assertEquals(List.of("开始时间：" + TODAY.plusDays(4) + " 14:00", "参观内容：报告厅,信息管理处"),
				rows(details, R.id.ll_reception_details_cg));
		assertEquals(List.of("接待用车由后勤处统一调派。"), rows(details, R.id.ll_reception_details_qt));
	}

	@Test
	public void receptionWithoutPickupHidesItAndReadsLoneCodes() {
		// Row 1 is the second record of the first page.
		ReceptionDetailActivity details = reception(1);
		assertEquals("方案名称：省教育厅来访接待方案", rows(details, R.id.ll_reception_details_base).get(0));
		// This plan has no pickup section, so the section is gone rather than drawn empty.
		assertEquals(View.GONE, details.findViewById(R.id.ll_reception_details_jsz).getVisibility());
		// Single items, not comma lists, must still read as a value.
		assertEquals("相关事项：席卡", rows(details, R.id.ll_reception_details_zth).get(4));
		assertEquals("参观内容：图书馆", rows(details, R.id.ll_reception_details_cg).get(1));
	}

	@Test
	public void weeklyWorkTabsComeBackWhenTheSystemRecreatesTheScreen() {
		ActivityController<WeekWorkActivity> screen = Robolectric.buildActivity(WeekWorkActivity.class).setup();
		// recreate destroys the activity and builds a new one, as a configuration change does.
		screen.recreate();
		WeekWorkActivity activity = screen.get();
		// This passes only if page 0's fragment is found under its tag again and fills in its
		// seven days. A missing fragment throws on getView.
		weekPage(activity, (AbSlidingTabView) activity.findViewById(R.id.tabview_hostschedule), 0);
	}

	/** The list's first page shows; then failed pulls end, and the failed page loads after. */
	private static void failedPullsEnd(Class<? extends Activity> screen, int listId) {
		ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(listId);
		// The list's first page must show before any failing pull is tried.
		waitUntil(() -> list.getCount() == 10);
		// Twelve is the total expected once the failed page finally loads.
		failedPullsEndAndTheFailedPageLoadsAfter(list, 12);
	}

	@Test
	public void failedRefreshesAndPullUpsEndTheirPull() {
		// The same failing-pull check runs on each of the three paged lists.
		failedPullsEnd(MonthWorkListActivity.class, R.id.lv_monthwork);
		failedPullsEnd(MeetListActivity.class, R.id.lv_meet);
		failedPullsEnd(ReceptionListActivity.class, R.id.lv_reception);
	}

	/** The server answers the call with a row that is no record, and a pull down refreshes the list. */
	private static void refreshUnreadable(ListView list, String method) {
		// The answer becomes a list holding the lone string "?", which is no record.
		server.on("oa", method, params -> SchoolServer.list(List.of("?")));
		pull(list, 200);
		// Child 0 of the pull view stops showing once the pull has ended.
		waitUntil(() -> !((ViewGroup) list.getParent()).getChildAt(0).isShown());
	}

	/** The server answers the call with no rows, and a refresh, as the pull view starts it, empties the list. */
	private static void refreshEmpty(AbPullToRefreshView.OnHeaderRefreshListener screen,
			ListView list, String method) {
		// The answer becomes an empty list, so the refresh finds no rows at all.
		server.on("oa", method, params -> SchoolServer.list(List.of()));
		screen.onHeaderRefresh((AbPullToRefreshView) list.getParent());
		waitUntil(() -> list.getCount() == 0);
	}

	@Test
	public void refreshesToAnUnreadableOrEmptyPageKeepRowsAndTapsTogether() {
		MeetListActivity meets = Robolectric.buildActivity(MeetListActivity.class).setup().get();
		ListView meetList = (ListView) meets.findViewById(R.id.lv_meet);
		ReceptionListActivity receptions = Robolectric.buildActivity(ReceptionListActivity.class).setup().get();
		ListView receptionList = (ListView) receptions.findViewById(R.id.lv_reception);
		MonthWorkListActivity months = Robolectric.buildActivity(MonthWorkListActivity.class).setup().get();
		ListView monthList = (ListView) months.findViewById(R.id.lv_monthwork);
		// All three screens are open together, and each must show its first 10 rows before the
		// swaps start.
		waitUntil(() -> meetList.getCount() == 10 && receptionList.getCount() == 10 && monthList.getCount() == 10);

		refreshUnreadable(meetList, "getIfsOahytzByUserid");
		// Row 9 is the last of the 10 rows kept after the unreadable refresh. Tapping it must
		// still start the details screen, so rows and taps stay in step.
		meetList.performItemClick(null, 9, 9);
		next(meets, MeetDetailsActivity.class);
		// After that, an empty refresh must clear the same list.
		refreshEmpty(meets, meetList, "getIfsOahytzByUserid");
		refreshUnreadable(receptionList, "getIfsOaJdfa");
		receptionList.performItemClick(null, 9, 9);
		next(receptions, ReceptionDetailActivity.class);
		refreshEmpty(receptions, receptionList, "getIfsOaJdfa");
		// The month list gets only the empty case.
		refreshEmpty(months, monthList, "getIfsOamongz");
	}

	@Test
	public void weeklyWorkShowsTheDaysAFiveDayWeekHolds() {
		List<Map<String, String>> days = new ArrayList<Map<String, String>>();
		for (int day = 1; day <= 5; day++) {
			// Five rows run from tomorrow on, with SW values 上午1 to 上午5 and an empty XW.
			days.add(Map.of("RQ", TODAY.plusDays(day).toString(), "BT", "本周工作安排", "SW", "上午" + day, "XW", ""));
		}
		// The answer is swapped before the screen opens, so its first load already gets five rows.
		server.on("oa", "getIfsOaweek", params -> SchoolServer.list(days));
		WeekWorkActivity activity = Robolectric.buildActivity(WeekWorkActivity.class).setup().get();
		// This is the same tag lookup as weekPage, done by hand because weekPage waits for seven
		// rows.
		View page = activity.getFragmentManager().findFragmentByTag("page:"
				+ ((AbSlidingTabView) activity.findViewById(R.id.tabview_hostschedule)).getViewPager().getId() + ":0").getView();
		waitUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_data_weekwork)).getChildCount() == 5);
		// The fifth row shows 上午5, so rows follow the data one per day returned.
		assertEquals("上午5", cell(page, 4, 0).getText().toString());
	}
}
