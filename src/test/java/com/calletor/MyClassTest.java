/*
 * Drives the student-facing class screens under Robolectric: a class list, the student list a
 * tapped class opens, a student's résumé, and the work history started directly by intent. The
 * static helpers start whatever activity a tap produced, read a text view from a row the adapter
 * builds, and tap a row to capture the next started intent. Together they let a test follow the
 * same chain of screens a user would. Each test logs in first, then polls a list count or a view's
 * text until the asynchronous load lands, and only then asserts.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import java.time.Year;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** Me screen's student entry: my classes, a class's students, a student's résumé and history. */
public class MyClassTest extends AppTestSupport {

	/**
	 * The class is looked up by name from the intent's component, so one call works for both
	 * hand-built intents and intents captured from taps. The unchecked cast only holds when that
	 * class is the Activity type the caller assigns it to. setup() runs the activity through
	 * create, start and resume before it is returned.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A component class missing from the test classpath is a broken setup, so the checked
			// exception is rethrown unchecked rather than declared by every caller.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds an explicit intent on the Robolectric application context; tests add extras such as
	 * type or id before starting it.
	 */
	static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The row as the list's adapter makes it. */
	static View row(ListView list, int position) {
		// Passing null as convertView makes the adapter inflate a fresh row on every call. The row
		// is therefore never one the ListView laid out, so reading or clicking it only sees what
		// getView put there.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Builds a fresh row for position and reads the child with this id. It fails with a
	 * ClassCastException if that child is not a TextView.
	 */
	static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row and returns what it started. */
	static Intent tap(Activity activity, ListView list, int position) {
		// Even with a detached row, performItemClick still reaches the list's item listener, with
		// position also used as the id. getNextStartedActivity then takes the intent that listener
		// started off the queue, or returns null if it started none.
		list.performItemClick(row(list, position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The class list and the student list share this pull view id and the lv_myclass list id, so
	 * the helpers serve both screens.
	 */
	private static AbPullToRefreshView pull(Activity activity) {
		return (AbPullToRefreshView) activity.findViewById(R.id.pullview_myclass);
	}

	/** Failed pulls on the list of 12 end, and the page that failed loads after. */
	static void failedPullsEndAndRetryThePage(ListView list) {
		// The shared check must start from a known count, so the test waits for the first page of
		// 10 and expects 12 at the end, which is page 1 plus the two rows page 2 holds in the
		// tests below.
		waitUntil(() -> list.getCount() == 10);
		failedPullsEndAndTheFailedPageLoadsAfter(list, 12);
	}

	@Test
	public void studentEntryOpensClassesStudentsAndResume() {
		logIn("13800000001");
		// A type of 1 makes a tapped class open the student list. Without it a tap opens the
		// schedule, as classListWithoutTypeOpensScheduleAndReportsUnreachableServer shows.
		MyClassListActivity classes = start(intent(MyClassListActivity.class).putExtra("type", 1));
		ListView classList = (ListView) classes.findViewById(R.id.lv_myclass);
		waitUntil(() -> classList.getCount() == 10);
		assertEquals("2025年春季县处级干部进修一班", text(classList, 0, R.id.tv_myclass_list_item_title));
		assertEquals("2025/03/03", text(classList, 0, R.id.tv_myclass_list_item_time));
		// Calling onFooterLoad directly loads page 2 without a drag gesture. The count going from
		// 10 to 12 shows that page 2 holds two classes.
		classes.onFooterLoad(pull(classes));
		waitUntil(() -> classList.getCount() == 12);

		Intent toStudents = tap(classes, classList, 0);
		assertEquals(MyStudentListActivity.class.getName(), toStudents.getComponent().getClassName());
		MyStudentListActivity students = start(toStudents);
		ListView studentList = (ListView) students.findViewById(R.id.lv_myclass);
		waitUntil(() -> studentList.getCount() == 10);
		assertEquals("1", text(studentList, 0, R.id.tv_mystudent_list_item_number));
		assertEquals("王建国", text(studentList, 0, R.id.tv_mystudent_list_item_name));
		assertEquals("江宁县发展和改革委员会", text(studentList, 0, R.id.tv_mystudent_list_item_job));
		// The contact icon is clicked on a row built for position 1. The dialed number differs
		// from the first student's mobile on the résumé, so the icon's listener must read its own
		// row's data.
		row(studentList, 1).findViewById(R.id.iv_mystudent_item_contact).performClick();
		Intent dial = shadowOf(students).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912340002", dial.getDataString());

		Intent toResume = tap(students, studentList, 0);
		assertEquals(MyStudentResumeActivity.class.getName(), toResume.getComponent().getClassName());
		MyStudentResumeActivity resume = start(toResume);
		waitUntil(() -> text(resume, R.id.txt_student_resume_name).equals("王建国"));
		// The expected age comes from Year.now() minus the birth year, ignoring month and day, so
		// the assertion keeps holding in later years.
		assertEquals(String.valueOf(Year.now().getValue() - 1975), text(resume, R.id.txt_student_resume_age));
		assertEquals("出生日期：1975-04-12", text(resume, R.id.txt_student_resume_birthday));
		assertEquals("工作单位：江宁县发展和改革委员会", text(resume, R.id.txt_student_resume_work));
		assertEquals("13912340001", text(resume, R.id.txt_student_resume_mobile));
		assertEquals("奖惩情况：2019年度优秀公务员", text(resume, R.id.txt_student_resume_jiangli));
		assertEquals(View.GONE, resume.findViewById(R.id.iv_student_head_photo).getVisibility());
	}

	@Test
	public void workHistoryByIntentListsPostsOrSaysThereAreNone() {
		logIn("13800000001");
		// Only the id extra feeds the history screen; nothing from the résumé screen is needed.
		MyStudentJingliActivity history = start(intent(MyStudentJingliActivity.class).putExtra("id", "300101"));
		ListView list = (ListView) history.findViewById(R.id.lv_student_jingli);
		waitUntil(() -> list.getCount() == 3);
		assertEquals("2015-07", text(list, 2, R.id.tv_student_jingli_list_item_bgtime));
		// The last and current post shows a text in place of an end date.
		assertEquals("至今", text(list, 2, R.id.tv_student_jingli_list_item_ettime));
		assertEquals("主任", text(list, 2, R.id.tv_student_jingli_list_item_job));
		assertEquals("江宁县发展和改革委员会", text(list, 2, R.id.tv_student_jingli_list_item_work));

		MyStudentJingliActivity none = start(intent(MyStudentJingliActivity.class).putExtra("id", "300103"));
		// An id with no history gives a toast and an empty list. The wait is on the toast because
		// the reply arrives asynchronously.
		waitUntil(() -> "没有经历记录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_student_jingli)).getCount());
	}

	@Test
	public void refreshDropsLaterPagesAndRestartsPagingAndNumbering() {
		logIn("13800000001");
		MyStudentListActivity students = start(intent(MyStudentListActivity.class).putExtra("id", "2025001"));
		ListView list = (ListView) students.findViewById(R.id.lv_myclass);
		waitUntil(() -> list.getCount() == 10);
		students.onFooterLoad(pull(students));
		waitUntil(() -> list.getCount() == 12);
		// Numbering runs across pages: the last row of page 2 is 12, so numbers come from the
		// position in the whole list, not within a page.
		assertEquals("12", text(list, 11, R.id.tv_mystudent_list_item_number));

		// The refresh must drop page 2 and reset the page counter. Otherwise the count would stay
		// at 12, or the next footer load would fetch page 3.
		students.onHeaderRefresh(pull(students));
		waitUntil(() -> list.getCount() == 10);
		assertEquals("1", text(list, 0, R.id.tv_mystudent_list_item_number));
		students.onFooterLoad(pull(students));
		waitUntil(() -> list.getCount() == 12);
		// After the refresh, the next footer load fetches page 2 again and numbers it from 11,
		// which shows that paging and numbering both restarted.
		assertEquals("11", text(list, 10, R.id.tv_mystudent_list_item_number));
		assertEquals("徐刚", text(list, 10, R.id.tv_mystudent_list_item_name));
	}

	@Test
	public void resumeWithoutBirthDateShowsAgeZeroAndUnknownStudentIsReported() {
		logIn("13800000001");
		MyStudentResumeActivity resume = start(intent(MyStudentResumeActivity.class).putExtra("id", "300102"));
		waitUntil(() -> text(resume, R.id.txt_student_resume_name).equals("李秀英"));
		// A missing birth date must yield an age of 0 and a no-record birthday text, not a
		// failure.
		assertEquals("0", text(resume, R.id.txt_student_resume_age));
		assertEquals("出生日期：无记录", text(resume, R.id.txt_student_resume_birthday));
		assertEquals("籍贯：江苏镇江", text(resume, R.id.txt_student_resume_jiguan));

		// For an unknown id the screen toasts and leaves the name empty.
		MyStudentResumeActivity unknown = start(intent(MyStudentResumeActivity.class).putExtra("id", "399999"));
		waitUntil(() -> "未查到学员信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(unknown, R.id.txt_student_resume_name));
	}

	@Test
	public void classListWithoutTypeOpensScheduleAndReportsUnreachableServer() {
		logIn("13800000001");
		MyClassListActivity classes = start(intent(MyClassListActivity.class));
		ListView list = (ListView) classes.findViewById(R.id.lv_myclass);
		waitUntil(() -> list.getCount() == 10);
		Intent next = tap(classes, list, 1);
		assertEquals(MyClassScheduleActivity.class.getName(), next.getComponent().getClassName());
		// The schedule intent carries the tapped class's id and title as extras; row 1 is the
		// second class.
		assertEquals("2025002", next.getStringExtra("id"));
		assertEquals("2025年春季县处级干部进修二班", next.getStringExtra("title"));

		goOffline();
		// After going offline the refresh fails with a prefixed toast, and the 10 rows already
		// shown must stay, so a failed refresh must not clear the list.
		classes.onHeaderRefresh(pull(classes));
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("加载失败:"));
		assertEquals(10, list.getCount());
	}

	@Test
	public void anEmptyRefreshEmptiesTheClassListAndFailedPullsEnd() {
		logIn("13800000001");
		MyClassListActivity classes = start(intent(MyClassListActivity.class));
		ListView list = (ListView) classes.findViewById(R.id.lv_myclass);
		waitUntil(() -> list.getCount() == 10);
		// The class-list call now answers with an empty list, so the refresh must empty the
		// adapter rather than keep stale rows.
		server.on("jw", "getJwList3", params -> SchoolServer.list(new ArrayList<Object>()));
		// no drag: the header closing after it would re-measure the list and mask the fault
		classes.onHeaderRefresh(pull(classes));
		// The test waits on the adapter, then asserts on the ListView. ListView.getCount only
		// follows the adapter after a data-set change notice, so this checks that the adapter
		// notified the list.
		waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, list.getCount());
		goOffline();
		goOnline(); // the server as at start
		// A fresh class list and then a fresh student list each run the shared failed-pull check,
		// both from a first page of 10.
		failedPullsEndAndRetryThePage((ListView) start(intent(MyClassListActivity.class)).findViewById(R.id.lv_myclass));
		MyStudentListActivity students = start(intent(MyStudentListActivity.class).putExtra("id", "2025001"));
		failedPullsEndAndRetryThePage((ListView) students.findViewById(R.id.lv_myclass));
	}
}
