/*
 * Checks the timetable screens. The main-class timetable has one week per page, while the master's
 * and in-service timetables sit under kind tabs, each kind holding week pages for this, last and
 * next week. Pages are reached by index through fragment managers. Tables are read by walking the
 * view tree for every TextView in order, so header and cell expectations follow layout order.
 * Tests also detach and reattach a page to show that a second load rebuilds a single table instead
 * of appending. They tap cells and class labels to check the dialogs these open, and recreate the
 * activity to check that the tabs come back.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimetableTest extends AppTestSupport {

	/** The week pages in tab order (本周, 上一周, 下一周), as the tab view added them. */
	private static List<Fragment> pages(FragmentManager fragments) {
		// Tests pick a kind or a week by its index here, so any change to which fragments the
		// manager holds shifts them.
		return fragments.getFragments();
	}

	private static TextView text(ViewGroup group, int index) {
		// This cast fails if the child at index is not a TextView.
		return (TextView) group.getChildAt(index);
	}

	/** Detaches and attaches the page again, so that it makes its view and loads once more. */
	private static void reload(FragmentManager fragments, Fragment page) {
		// Each commit is executed at once, so the detach finishes and the page's view is destroyed
		// before the attach builds it again.
		fragments.beginTransaction().detach(page).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(page).commit();
		fragments.executePendingTransactions();
	}

	/** Every text shown under the view, in order. */
	private static List<String> texts(View view, List<String> found) {
		// The walk is depth-first in child order. A TextView, including subclasses such as Button
		// or EditText, adds its own text and is not descended into.
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	private static void tapTab(Activity activity, int tabView, int tab) {
		// Child 0 of the sliding tab view is taken as its tab strip, and its child at tab is
		// clicked.
		AbSlidingTabView tabs = (AbSlidingTabView) activity.findViewById(tabView);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
	}

	@Test
	public void mainClassTimetableShowsWeekCellsAndClassDetails() {
		logIn("13800000001");
		Activity activity = Robolectric.buildActivity(HostScheduleActivity.class).setup().get();
		View page = pages(activity.getFragmentManager()).get(0).getView();
		TextView corner = (TextView) page.findViewById(R.id.txt_time_hostschedule);
		LinearLayout left = (LinearLayout) page.findViewById(R.id.ll_left_hostschedule);
		LinearLayout data = (LinearLayout) page.findViewById(R.id.ll_data_hostschedule);
		// The wait is on the data table; the header and the left column are read only after it.
		waitUntil(() -> data.getChildCount() > 0);

		assertEquals("第6周", corner.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.black1), corner.getCurrentTextColor());
		// There are two classes, hence two labels in the left column.
		assertEquals(2, left.getChildCount());
		assertEquals("第45期处级干部进修班\n(1号楼201)", text(left, 0).getText().toString());
		List<String> header = texts(page.findViewById(R.id.sc_title_hostschedule), new ArrayList<String>());
		// The header has 14 cells, two half-days for each of seven days. Each cell holds date,
		// weekday and half-day on separate lines, and one must begin with today's month and day.
		assertEquals(14, header.size());
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日\n"));
		assertTrue(header.stream().anyMatch(title -> title.startsWith(today)));

		LinearLayout row = (LinearLayout) data.getChildAt(0);
		TextView cell = null;
		// The course's column depends on its weekday, so the first row is searched for it by text.
		for (int i = 0; i < row.getChildCount(); i++) {
			if (text(row, i).getText().toString().equals("公共管理前沿专题\n(李教授)")) {
				cell = text(row, i);
			}
		}
		assertEquals(activity.getResources().getColor(R.color.black1), cell.getCurrentTextColor());
		// Tapping a cell shows its own text in an alert.
		cell.performClick();
		assertEquals("公共管理前沿专题\n(李教授)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		text(left, 0).performClick();
		// Tapping the class label loads its details into a custom dialog. The wait covers both the
		// dialog and its root view existing.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_root) != null);
		List<String> details = texts(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_root),
				new ArrayList<String>());
		assertEquals("主体班信息", details.get(0));
		assertEquals("王芳", details.get(details.indexOf("班主任一:") + 1));
		// with(DayOfWeek.MONDAY) stays in the Monday-to-Sunday week, so on a Sunday it goes back
		// six days, the same as previousOrSame.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		assertEquals(monday.minusDays(14).toString(), details.get(details.indexOf("开始时间:") + 1));
	}

	@Test
	public void mainClassTimetableLoadsAgainIntoOneTableAndEndsAFailedClassQuery() {
		logIn("13800000001");
		Activity activity = Robolectric.buildActivity(HostScheduleActivity.class).setup().get();
		Fragment week = pages(activity.getFragmentManager()).get(0);
		waitUntil(() -> ((ViewGroup) week.getView().findViewById(R.id.ll_data_hostschedule)).getChildCount() > 0);
		reload(activity.getFragmentManager(), week);
		View page = week.getView();
		LinearLayout data = (LinearLayout) page.findViewById(R.id.ll_data_hostschedule);
		waitUntil(() -> data.getChildCount() > 0);
		// Reloading must replace the table: still 2 rows and 14 header cells, not 4 and 28.
		assertEquals(2, data.getChildCount());
		List<String> header = texts(page.findViewById(R.id.sc_title_hostschedule), new ArrayList<String>());
		assertEquals(14, header.size());
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		assertEquals(monday.format(DateTimeFormatter.ofPattern("MM月dd日")) + "\n星期一\n上午", header.get(0));

		goOffline();
		// Offline, tapping the class label makes the details query fail with a prefixed toast, and
		// the loading dialog must then be removed.
		text((ViewGroup) page.findViewById(R.id.ll_left_hostschedule), 0).performClick();
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("fail:"));
		assertNull(activity.getFragmentManager().findFragmentByTag("load_dialog"));
	}

	@Test
	public void masterTimetableShowsThisWeeksWeekdays() {
		Activity activity = Robolectric.buildActivity(YJSScheduleActivity.class).setup().get();
		// Tab 1 is the master's kind. Its week pages are child fragments, added only after the tab
		// is shown, hence the wait for 3.
		tapTab(activity, R.id.tabview_yjsschedule, 1);
		Fragment kind = pages(activity.getFragmentManager()).get(1);
		waitUntil(() -> pages(kind.getChildFragmentManager()).size() == 3);
		View page = pages(kind.getChildFragmentManager()).get(0).getView();
		LinearLayout data = (LinearLayout) page.findViewById(R.id.ll_data_hostschedule);
		waitUntil(() -> data.getChildCount() == 2);

		List<String> header = texts(page.findViewById(R.id.sc_title_hostschedule), new ArrayList<String>());
		// The header has 15 cells, five weekdays by three periods, so cell 14 is Friday's last.
		// Dates here are in ISO form from LocalDate.toString, unlike the main timetable's
		// month-day form.
		assertEquals(15, header.size());
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		assertEquals(monday + "\n星期一\n上午", header.get(0));
		assertEquals(monday.plusDays(4) + "\n星期五\n晚上", header.get(14));
		LinearLayout left = (LinearLayout) page.findViewById(R.id.ll_left_hostschedule);
		assertEquals("24级行政管理硕士", text(left, 0).getText().toString());

		TextView cell = text((ViewGroup) data.getChildAt(0), 0);
		// A cell shows course, teacher and room on three lines.
		assertEquals("行政学原理\n[周婷]\n研究生楼201", cell.getText().toString());
		cell.performClick();
		assertEquals("行政学原理\n[周婷]\n研究生楼201",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void masterTimetableLoadsAgainIntoOneTable() {
		Activity activity = Robolectric.buildActivity(YJSScheduleActivity.class).setup().get();
		tapTab(activity, R.id.tabview_yjsschedule, 1);
		Fragment kind = pages(activity.getFragmentManager()).get(1);
		waitUntil(() -> pages(kind.getChildFragmentManager()).size() == 3);
		Fragment week = pages(kind.getChildFragmentManager()).get(0);
		waitUntil(() -> ((ViewGroup) week.getView().findViewById(R.id.ll_data_hostschedule)).getChildCount() == 2);
		// This week's page is reattached through the kind's child manager, not the activity's.
		reload(kind.getChildFragmentManager(), week);
		LinearLayout data = (LinearLayout) week.getView().findViewById(R.id.ll_data_hostschedule);
		waitUntil(() -> data.getChildCount() > 0);
		assertEquals(2, data.getChildCount());
		List<String> header = texts(week.getView().findViewById(R.id.sc_title_hostschedule), new ArrayList<String>());
		assertEquals(15, header.size());
		assertEquals(LocalDate.now().with(DayOfWeek.MONDAY) + "\n星期一\n上午", header.get(0));
	}

	@Test
	public void inServiceTimetableShowsLastWeekendAndNamesWeeksWithoutClasses() {
		Activity activity = Robolectric.buildActivity(YJSScheduleActivity.class).setup().get();
		Fragment kind = pages(activity.getFragmentManager()).get(0);
		// The in-service kind is tab 0, shown at start. Its this-week and next-week pages have no
		// classes and each says so; last week does have classes.
		waitUntil(() -> ShadowToast.showedToast("本周没有课程") && ShadowToast.showedToast("下一周没有课程"));
		assertFalse(ShadowToast.showedToast("上一周没有课程"));

		View lastWeek = pages(kind.getChildFragmentManager()).get(1).getView();
		LinearLayout data = (LinearLayout) lastWeek.findViewById(R.id.ll_data_hostschedule);
		waitUntil(() -> data.getChildCount() == 2);
		// with(SATURDAY) stays in the current Monday-to-Sunday week, so minusWeeks(1) gives last
		// week's Saturday.
		LocalDate saturday = LocalDate.now().with(DayOfWeek.SATURDAY).minusWeeks(1);
		List<String> header = texts(lastWeek.findViewById(R.id.sc_title_hostschedule), new ArrayList<String>());
		assertEquals(saturday + "\n星期六\n上午", header.get(0));
		// Cell 5 is Sunday's last, so this header covers just the weekend, three cells per day.
		assertEquals(saturday.plusDays(1) + "\n星期日\n晚上", header.get(5));
		LinearLayout left = (LinearLayout) lastWeek.findViewById(R.id.ll_left_hostschedule);
		assertEquals("23级MPA一班\n(研究生楼101)", text(left, 0).getText().toString());
		assertEquals("公共政策分析\n[陈刚]", text((ViewGroup) data.getChildAt(0), 0).getText().toString());
		assertEquals("组织行为学", text((ViewGroup) data.getChildAt(0), 3).getText().toString());
		// A slot with no class is still a TextView, with empty text.
		assertEquals("", text((ViewGroup) data.getChildAt(1), 3).getText().toString());
	}

	@Test
	public void timetableTabsComeBackWhenTheSystemRecreatesTheScreen() {
		ActivityController<YJSScheduleActivity> screen = Robolectric.buildActivity(YJSScheduleActivity.class).setup();
		tapTab(screen.get(), R.id.tabview_yjsschedule, 1);
		waitUntil(() -> pages(pages(screen.get().getFragmentManager()).get(1).getChildFragmentManager()).size() == 3);
		screen.recreate();
		// The new activity needs the tab tapped again. The kind fragment must come back with 3
		// week pages and a loaded two-row table.
		tapTab(screen.get(), R.id.tabview_yjsschedule, 1);
		Fragment kind = pages(screen.get().getFragmentManager()).get(1);
		waitUntil(() -> pages(kind.getChildFragmentManager()).size() == 3);
		View page = pages(kind.getChildFragmentManager()).get(0).getView();
		waitUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_data_hostschedule)).getChildCount() == 2);
	}
}
