/*
 * Checks the class tabs screen and the two timetable screens reached from it, reusing
 * MyClassTest's static helpers to start activities, tap rows and read row text. page finds a tab's
 * fragment among the activity's fragments, and list and cell reach the class list and the
 * timetable cells by view id. A timetable is a left column of row headings beside a data area of
 * columns: teaching plan first, teacher second. So cell takes a column index, negative for the
 * left column, and a row index.
 */
package com.calletor;

import static com.calletor.MyClassTest.failedPullsEndAndRetryThePage;
import static com.calletor.MyClassTest.intent;
import static com.calletor.MyClassTest.start;
import static com.calletor.MyClassTest.tap;
import static com.calletor.MyClassTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.calletor.fragment.MyClassYJSFragment;
import com.calletor.fragment.MyClassZTFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import schoolserver.SchoolServer;

/** Me screen's course entry: the class tabs and the two class timetables. */
public class MyClassScheduleTest extends AppTestSupport {

	/**
	 * Returns the first fragment of the type, and fails the test with an AssertionError when the
	 * tab was never built.
	 */
	private static <T extends Fragment> T page(Activity activity, Class<T> type) {
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	private static ListView list(Activity activity, Class<? extends Fragment> type) {
		return (ListView) page(activity, type).getView().findViewById(R.id.lv_myclass);
	}

	private static TextView cell(Activity activity, int columnsId, int column, int row) {
		ViewGroup columns = (ViewGroup) activity.findViewById(columnsId);
		// A negative column means the left column itself holds the cells; otherwise the data
		// area's child at that column does, one TextView per row. Column 1, row 1 is the teacher
		// of the second row.
		ViewGroup cells = column < 0 ? columns : (ViewGroup) columns.getChildAt(column);
		return (TextView) cells.getChildAt(row);
	}

	/** The header row's cells, the code's colour on every kind of cell, and the left column. */
	private static void assertTableFrame(Activity schedule, int rows) {
		ViewGroup header = (ViewGroup) ((ViewGroup) schedule.findViewById(R.id.sc_title_myschedule)).getChildAt(0);
		TextView plan = (TextView) header.getChildAt(0).findViewById(R.id.txt_fix_table);
		assertEquals("教学安排", plan.getText().toString());
		assertEquals("授课老师",
				((TextView) header.getChildAt(1).findViewById(R.id.txt_fix_table)).getText().toString());
		// The left column has one heading per row, so rows is the number of timetable rows.
		assertEquals(rows, ((ViewGroup) schedule.findViewById(R.id.ll_left_myschedule)).getChildCount());
		int black1 = schedule.getResources().getColor(R.color.black1);
		assertEquals(black1, ((TextView) schedule.findViewById(R.id.txt_time_myschedule)).getCurrentTextColor());
		assertEquals(black1, plan.getCurrentTextColor());
		assertEquals(black1, cell(schedule, R.id.ll_left_myschedule, -1, 0).getCurrentTextColor());
		assertEquals(black1, cell(schedule, R.id.ll_data_myschedule, 1, 0).getCurrentTextColor());
	}

	@Test
	public void mainClassTabOpensPlanWithTeacherColumn() {
		logIn("13800000001");
		MyClassList2Activity tabs = start(intent(MyClassList2Activity.class));
		// The main class tab is shown first and loads ten classes.
		waitUntil(() -> list(tabs, MyClassZTFragment.class).getCount() == 10);
		ListView classes = list(tabs, MyClassZTFragment.class);
		assertEquals("2025年春季县处级干部进修一班", text(classes, 0, R.id.tv_myclass_list_item_title));

		MyClassScheduleActivity schedule = start(tap(tabs, classes, 0));
		// Two children in the data area means both columns, plan and teacher, have been built.
		waitUntil(() -> ((ViewGroup) schedule.findViewById(R.id.ll_data_myschedule)).getChildCount() == 2);
		assertTableFrame(schedule, 4);
		// The heading joins year, month and kind of session with line breaks.
		assertEquals("2025年\n3月\n专题讲座", cell(schedule, R.id.ll_left_myschedule, -1, 0).getText().toString());
		assertEquals("乡村振兴示范村考察", cell(schedule, R.id.ll_data_myschedule, 0, 1).getText().toString());
		assertEquals("陈立新", cell(schedule, R.id.ll_data_myschedule, 1, 1).getText().toString());
		// a plan slot without a subject yet
		assertEquals("无", cell(schedule, R.id.ll_data_myschedule, 0, 2).getText().toString());
	}

	@Test
	public void graduateTabOpensTimetableOfMyLessonsByDateAndPartOfDay() {
		logIn("13800000001");
		MyClassList2Activity tabs = start(intent(MyClassList2Activity.class));
		ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tabview_myclass)).getChildAt(0);
		// The second tab is the graduate class tab.
		assertEquals("研究生班", ((TextView) tabRow.getChildAt(1)).getText().toString());
		tabRow.getChildAt(1).performClick();
		waitUntil(() -> list(tabs, MyClassYJSFragment.class).getCount() == 10);
		ListView classes = list(tabs, MyClassYJSFragment.class);
		assertEquals("2024级经济学研究生班", text(classes, 0, R.id.tv_myclass_list_item_title));
		assertEquals("YJS/2024/01", text(classes, 0, R.id.tv_myclass_list_item_time));
		MyClassYJSFragment graduate = page(tabs, MyClassYJSFragment.class);
		// onFooterLoad is called directly, as the pull view calls it on a pull-up, and adds the
		// second page's two classes, 12 in all.
		graduate.onFooterLoad((AbPullToRefreshView) graduate.getView().findViewById(R.id.pullview_myclass));
		waitUntil(() -> classes.getCount() == 12);
		assertEquals("YJS/2023/05", text(classes, 10, R.id.tv_myclass_list_item_time));

		MyClassYJSScheduleActivity schedule = start(tap(tabs, classes, 0));
		waitUntil(() -> ((ViewGroup) schedule.findViewById(R.id.ll_data_myschedule)).getChildCount() == 2);
		// only this teacher's four lessons of the class, by date and PX
		assertTableFrame(schedule, 4);
		// The expected lessons fall today, tomorrow and three days on. days is indexed by
		// DayOfWeek.ordinal(), where Monday is 0, so a Wednesday picks index 2.
		LocalDate today = LocalDate.now();
		String[] days = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
		String[] expected = { today + "\n" + days[today.getDayOfWeek().ordinal()] + "\n上午",
				today + "\n" + days[today.getDayOfWeek().ordinal()] + "\n下午",
				today.plusDays(1) + "\n" + days[today.plusDays(1).getDayOfWeek().ordinal()] + "\n晚上",
				today.plusDays(3) + "\n" + days[today.plusDays(3).getDayOfWeek().ordinal()] + "\n上午" };
		for (int row = 0; row < 4; row++) {
			assertEquals(expected[row], cell(schedule, R.id.ll_left_myschedule, -1, row).getText().toString());
		}
		assertEquals("宏观经济学\n(教学楼201)", cell(schedule, R.id.ll_data_myschedule, 0, 0).getText().toString());
		assertEquals("经济学名著导读", cell(schedule, R.id.ll_data_myschedule, 0, 2).getText().toString());
		assertEquals("张明", cell(schedule, R.id.ll_data_myschedule, 1, 3).getText().toString());
	}

	@Test
	public void classTabsEndFailedPullsAndAnEmptyRefreshEmptiesTheMainClassTab() {
		logIn("13800000001");
		MyClassList2Activity tabs = start(intent(MyClassList2Activity.class));
		// The main tab's failed pulls run first, then the graduate tab's after switching to it.
		failedPullsEndAndRetryThePage(list(tabs, MyClassZTFragment.class));
		ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tabview_myclass)).getChildAt(0);
		tabRow.getChildAt(1).performClick();
		failedPullsEndAndRetryThePage(list(tabs, MyClassYJSFragment.class));

		// A fresh tabs screen, so the list starts again from a normal first page.
		MyClassZTFragment main = page(start(intent(MyClassList2Activity.class)), MyClassZTFragment.class);
		ListView classes = (ListView) main.getView().findViewById(R.id.lv_myclass);
		waitUntil(() -> classes.getCount() == 10);
		// From here the main class query answers with no rows.
		server.on("jw", "getJwList3", params -> SchoolServer.list(new ArrayList<Object>()));
		main.onHeaderRefresh((AbPullToRefreshView) classes.getParent());
		// Waits on the adapter's count, then checks that the ListView's own count agrees.
		waitUntil(() -> classes.getAdapter().getCount() == 0);
		assertEquals(0, classes.getCount());
	}

	/** The timetable's load dialog closes once its request has failed or the server says no. */
	private static void loadDialogCloses(Class<? extends Activity> type) {
		// The id and title extras name the class whose timetable is requested.
		Activity schedule = start(intent(type).putExtra("id", "2025001").putExtra("title", "进修一班"));
		// Even when loading fails, both columns are built and the fragment tagged load_dialog is
		// removed.
		waitUntil(() -> ((ViewGroup) schedule.findViewById(R.id.ll_data_myschedule)).getChildCount() == 2
				&& schedule.getFragmentManager().findFragmentByTag("load_dialog") == null);
	}

	@Test
	public void timetablesCloseTheirLoadDialogWhenTheRequestFails() {
		logIn("13800000001");
		// Offline first, so the request itself fails.
		goOffline();
		loadDialogCloses(MyClassScheduleActivity.class);
		loadDialogCloses(MyClassYJSScheduleActivity.class);
		goOnline();
		// Back online, the server answers with success false, the other path that must close the
		// dialog.
		server.on("jw", "getJwList4", params -> Collections.singletonMap("success", false));
		server.on("yjs", "getYjsEmpTbl", params -> Collections.singletonMap("success", false));
		loadDialogCloses(MyClassScheduleActivity.class);
		loadDialogCloses(MyClassYJSScheduleActivity.class);
	}
}
