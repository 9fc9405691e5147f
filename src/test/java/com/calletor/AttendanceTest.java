/*
 * Drives the attendance-rate screens against the per-test server. The first tab pages batches and
 * opens a batch's classes, then one class's weekly table. The second tab shows this week's and
 * last week's evaluation tables in child fragments, and the third lists dining batches and opens a
 * dining detail. Lodging classes are opened straight from an Intent. The helpers open activities
 * from captured intents, read rows by asking the adapter for a fresh view, and pick table cells by
 * row and column.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingTabView;
import com.calletor.fragment.ClassRateFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class AttendanceTest extends AppTestSupport {

	private ClassRateActivity startRates() {
		logIn("13800000001");
		return Robolectric.buildActivity(ClassRateActivity.class).setup().get();
	}

	/** The page of the attendance tabs at that position (到课率, 评课率, 就餐率). */
	private static Fragment page(Activity activity, int position) {
		// Relies on the tab fragments sitting in the activity's fragment manager in tab order.
		return activity.getFragmentManager().getFragments().get(position);
	}

	private static ListView list(View root) {
		return (ListView) root.findViewById(R.id.lv_classrate);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Robolectric records started activities instead of launching them, so this checks that
		// the captured intent targets the expected class before building that activity from it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position, int id) {
		// Asks the adapter for a new row with no recycled view, so the text read is that
		// position's data whether or not it is on screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private static String title(AbActivity activity) {
		return activity.getTitleBar().getTitleTextButton().getText().toString();
	}

	/** A cell in a table's data rows (LinearLayout of rows of cells). */
	private static TextView cell(View rows, int row, int column) {
		// The row index picks a child of the rows container, and the column index picks a child of
		// that row.
		return (TextView) ((ViewGroup) ((ViewGroup) rows).getChildAt(row)).getChildAt(column);
	}

	/** The classes of a batch, as ClassRateStudentActivity lists them once the answer arrives. */
	/** The lodging-rate classes of batch PC01, opened by intent as the batch list does. */
	private ClassRateStudentActivity openLodgingClasses() {
		logIn("13800000001");
		// Type 1, unlike the 0 sent from the first tab and the 2 from the dining tab, leads to the
		// lodging detail screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRateStudentActivity.class)
				.putExtra("id", "PC01").putExtra("title", "中青年干部培训班").putExtra("type", 1);
		return open(ClassRateStudentActivity.class, intent);
	}

	private static ListView classes(ClassRateStudentActivity activity, int count) {
		ListView list = list(activity.getWindow().getDecorView());
		// The class list fills only after the server answers, so callers get it once it holds the
		// expected count.
		waitUntil(() -> list.getCount() == count);
		return list;
	}

	@Test
	public void classAttendancePagesAndOpensTheClassTable() {
		ClassRateActivity activity = startRates();
		ClassRateFragment fragment = (ClassRateFragment) page(activity, 0);
		ListView batches = list(fragment.getView());
		// The first page holds 10 batches; loading the footer adds the other 2, so the last row,
		// index 11, is PC12.
		waitUntil(() -> batches.getCount() == 10);
		assertEquals("中青年干部培训班（第1期）", row(batches, 0, R.id.tv_classrate_list_item_name));
		fragment.onFooterLoad((AbPullToRefreshView) fragment.getView().findViewById(R.id.pullview_classrate));
		waitUntil(() -> batches.getCount() == 12);
		assertEquals("PC12", row(batches, 11, R.id.tv_classrate_list_item_id));

		// performItemClick with a null view still runs the item listener; the shadow captures the
		// intent it starts.
		batches.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("PC01", intent.getStringExtra("id"));
		// Type 0 marks class attendance, the first tab.
		assertEquals(0, intent.getIntExtra("type", -1));
		ClassRateStudentActivity students = open(ClassRateStudentActivity.class, intent);
		// A long title is cut to its first 11 characters followed by two dots.
		assertEquals("中青年干部培训班（第1..", title(students));
		ListView classList = classes(students, 3);
		assertEquals("陈立", row(classList, 2, R.id.tv_classrate_student_list_item_name));
		// The view with id bzr_name carries the average rate text for the chosen type; the dining
		// test reads the dining average from the same view.
		assertEquals("平均到课率:93.3%", row(classList, 2, R.id.tv_classrate_student_list_item_bzr_name));

		classList.performItemClick(null, 2, 2);
		ClassRateDetailsActivity details = open(ClassRateDetailsActivity.class,
				shadowOf(students).getNextStartedActivity());
		assertEquals("中青年干部培训班三班（..", title(details));
		View root = details.getWindow().getDecorView();
		assertEquals("陈立", text(root, R.id.txt_time_classrate));
		View weeks = root.findViewById(R.id.ll_data_classrate);
		// The weekly table has 9 data rows; row 6, column 0 is empty, and filled cells use the
		// black1 color.
		assertEquals(9, ((ViewGroup) weeks).getChildCount());
		assertEquals("90%", cell(weeks, 0, 0).getText().toString());
		assertEquals("90%", cell(weeks, 5, 2).getText().toString());
		assertEquals("", cell(weeks, 6, 0).getText().toString());
		assertEquals(details.getResources().getColor(R.color.black1), cell(weeks, 0, 0).getCurrentTextColor());
	}

	@Test
	public void pagingPastTheEndKeepsRowsAndRefreshReloadsTheFirstPage() {
		// Paging past the last page must show the end toast and keep the 12 rows; a header refresh
		// then returns to the first page of 10, starting again at PC01.
		ClassRateFragment fragment = (ClassRateFragment) page(startRates(), 0);
		ListView batches = list(fragment.getView());
		AbPullToRefreshView pull = (AbPullToRefreshView) fragment.getView().findViewById(R.id.pullview_classrate);
		waitUntil(() -> batches.getCount() == 10);
		fragment.onFooterLoad(pull);
		waitUntil(() -> batches.getCount() == 12);
		fragment.onFooterLoad(pull);
		// The third page brings no rows, so only the toast shows that the request finished.
		waitUntil(() -> "已经加载到尾部了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, batches.getCount());

		fragment.onHeaderRefresh(pull);
		waitUntil(() -> batches.getCount() == 10);
		assertEquals("PC01", row(batches, 0, R.id.tv_classrate_list_item_id));
	}

	@Test
	public void failedPullsEndAndTheNextPullUpLoadsThePageThatFailed() {
		ListView batches = list(page(startRates(), 0).getView());
		waitUntil(() -> batches.getCount() == 10);
		// The list holds 10 rows before going offline, so the helper expects 12 once the failed
		// second page loads.
		failedPullsEndAndTheFailedPageLoadsAfter(batches, 12);
	}

	@Test
	public void evaluationTableIsDrawnOnceWhenItsPageLoadsAgain() {
		Fragment pk = page(startRates(), 1);
		// The evaluation tab builds two child pages, this week and last week, whose tables fill
		// once the answers arrive.
		waitUntil(() -> pk.getChildFragmentManager().getFragments().size() == 2);
		Fragment thisWeek = pk.getChildFragmentManager().getFragments().get(0);
		waitUntil(() -> ((ViewGroup) thisWeek.getView().findViewById(R.id.ll_data_hostschedule)).getChildCount() == 3);
		FragmentManager pages = pk.getChildFragmentManager();
		// Detaching and then attaching destroys and recreates the page's view, as paging away and
		// back does.
		pages.beginTransaction().detach(thisWeek).commit();
		pages.executePendingTransactions();
		pages.beginTransaction().attach(thisWeek).commit();
		pages.executePendingTransactions();
		// The rows container is looked up again because reattaching gave the fragment a new view.
		ViewGroup rows = (ViewGroup) thisWeek.getView().findViewById(R.id.ll_data_hostschedule);
		waitUntil(() -> rows.getChildCount() == 3);
		// Three rows with four cells in row 2 show that the table was drawn once, not appended a
		// second time.
		assertEquals(4, ((ViewGroup) rows.getChildAt(2)).getChildCount());
		assertEquals("85.0%", cell(rows, 2, 3).getText().toString());
	}

	@Test
	public void evaluationRateShowsThisAndLastWeekAndACellsText() {
		ClassRateActivity activity = startRates();
		Fragment pk = page(activity, 1);
		waitUntil(() -> pk.getChildFragmentManager().getFragments().size() == 2);
		View thisWeek = pk.getChildFragmentManager().getFragments().get(0).getView();
		View lastWeek = pk.getChildFragmentManager().getFragments().get(1).getView();
		View rows = thisWeek.findViewById(R.id.ll_data_hostschedule);
		// Both tables must fill before reading: 3 rows this week, 2 last week.
		waitUntil(() -> ((ViewGroup) rows).getChildCount() == 3
				&& ((ViewGroup) lastWeek.findViewById(R.id.ll_data_hostschedule)).getChildCount() == 2);
		// Advancing the clock 300 ms lets any delayed showing of the tab area run before its
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, pk.getView().findViewById(R.id.ll_fragment_pk).getVisibility());

		ViewGroup left = (ViewGroup) thisWeek.findViewById(R.id.ll_left_hostschedule);
		// Left child 2 names the class of data row 2.
		assertEquals("科级干部任职培训班一班", ((TextView) left.getChildAt(2)).getText().toString());
		assertEquals("2", cell(rows, 2, 0).getText().toString());
		assertEquals("60", cell(rows, 2, 1).getText().toString());
		assertEquals("51", cell(rows, 2, 2).getText().toString());
		// 51 of 60 gives 85.0%, shown with one decimal.
		assertEquals("85.0%", cell(rows, 2, 3).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.black1), cell(rows, 2, 3).getCurrentTextColor());
		ViewGroup header = (ViewGroup) ((ViewGroup) thisWeek.findViewById(R.id.sc_title_hostschedule)).getChildAt(0);
		// The header row's fourth cell titles the rate column.
		assertEquals("参评率", text(header.getChildAt(3), R.id.txt_fix_table));

		AbSlidingTabView weekTabs = (AbSlidingTabView) ((ViewGroup) pk.getView().findViewById(R.id.ll_fragment_pk))
				.getChildAt(0);
		// The tab view's first child is the row of tab labels; tapping its second label must move
		// the pager to page 1.
		ViewGroup tabRow = (ViewGroup) weekTabs.getChildAt(0);
		assertEquals("上周评课率", ((TextView) tabRow.getChildAt(1)).getText().toString());
		tabRow.getChildAt(1).performClick();
		ViewPager pager = weekTabs.getViewPager();
		assertEquals(1, pager.getCurrentItem());
		View lastRows = lastWeek.findViewById(R.id.ll_data_hostschedule);
		assertEquals("87.1%", cell(lastRows, 1, 3).getText().toString());

		cell(lastRows, 1, 3).performClick();
		// Tapping a cell opens a dialog whose message is that cell's text.
		assertEquals("87.1%", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void diningRateListsBatchesWithDiningAndOpensAClass() {
		ClassRateActivity activity = startRates();
		ListView batches = list(page(activity, 2).getView());
		// The dining tab lists 9 batches, and its row 3 is PC05.
		waitUntil(() -> batches.getCount() == 9);
		assertEquals("PC05", row(batches, 3, R.id.tv_classrate_list_item_id));

		batches.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Type 2 marks dining.
		assertEquals(2, intent.getIntExtra("type", -1));
		ClassRateStudentActivity students = open(ClassRateStudentActivity.class, intent);
		ListView classList = classes(students, 1);
		assertEquals("平均就餐率:94.9%", row(classList, 0, R.id.tv_classrate_student_list_item_bzr_name));

		classList.performItemClick(null, 0, 0);
		View root = open(ClassRateJCDetailsActivity.class, shadowOf(students).getNextStartedActivity())
				.getWindow().getDecorView();
		assertEquals("科级干部任职培训班一班", text(root, R.id.tv_classrate_jc_details_bjmc));
		// The detail shows the same 94.9% average that the class list showed.
		assertEquals("94.9%", text(root, R.id.tv_classrate_jc_details_avg));
		assertEquals("96%", text(root, R.id.tv_classrate_jc_details_dec));
		assertEquals("88%", text(root, R.id.tv_classrate_jc_details_djz));
	}

	@Test
	public void lodgingRateByIntentOpensAClass() {
		ClassRateStudentActivity students = openLodgingClasses();
		ListView classList = classes(students, 2);
		// This batch has 2 lodging classes.
		assertEquals("中青年干部培训班二班", row(classList, 1, R.id.tv_classrate_student_list_item_classname));

		classList.performItemClick(null, 1, 1);
		View root = open(ClassRateZSDetailsActivity.class, shadowOf(students).getNextStartedActivity())
				.getWindow().getDecorView();
		assertEquals("刘芳", text(root, R.id.tv_classrate_zs_details_bzr));
		// This detail field is empty for this class.
		assertEquals("", text(root, R.id.tv_classrate_zs_details_dlc));
	}

	@Test
	public void classesKeepTheirRowsAndTapsOnAnEmptyRefreshAndEndAFailedOne() {
		ClassRateStudentActivity students = openLodgingClasses();
		ListView classList = classes(students, 2);
		// From here on the class list call answers with an empty list: a pull down must toast that
		// there are no classes, yet the two rows stay and still open their detail.
		server.on("xy", "getXyList4", params -> SchoolServer.list(new ArrayList<Object>()));
		pull(classList, 400);
		waitUntil(() -> "目前没有班级".equals(ShadowToast.getTextOfLatestToast()));
		classList.performItemClick(null, 1, 1);
		assertEquals(ClassRateZSDetailsActivity.class.getName(),
				shadowOf(students).getNextStartedActivity().getComponent().getClassName());

		// With the server stopped, a pull down shows the header and must hide it once the request
		// fails.
		goOffline();
		View header = ((ViewGroup) classList.getParent()).getChildAt(0);
		pull(classList, 400);
		assertTrue(header.isShown());
		waitUntil(() -> !header.isShown());
	}

	@Test
	public void aBatchWithoutClassesSaysSo() {
		logIn("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRateStudentActivity.class)
				.putExtra("id", "PC03").putExtra("title", "处级干部进修班").putExtra("type", 0);
		ClassRateStudentActivity students = open(ClassRateStudentActivity.class, intent);
		waitUntil(() -> "目前没有班级".equals(ShadowToast.getTextOfLatestToast()));
		// A batch with no classes shows the toast and leaves the list empty.
		assertEquals(0, list(students.getWindow().getDecorView()).getCount());
	}

	@Test
	public void attendanceTabsComeBackWhenTheSystemRecreatesTheScreen() {
		logIn("13800000001");
		ActivityController<ClassRateActivity> screen = Robolectric.buildActivity(ClassRateActivity.class).setup();
		// recreate destroys and rebuilds the activity as a configuration change does; the first
		// tab must be found again and load its 10 batches.
		screen.recreate();
		ListView batches = list(page(screen.get(), 0).getView());
		waitUntil(() -> batches.getCount() == 10);
	}
}
