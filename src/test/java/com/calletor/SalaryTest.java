/*
 * Checks the user's own records, salary slips and card records, by driving the real activities and
 * polling until asynchronous loads land. Salary tests open the list through the Me screen's entry,
 * so the list gets exactly the intent that screen builds. A row tap opens a slip's detail screen,
 * whose label/value rows are read by child index. Paging is driven either by calling onFooterLoad
 * and onHeaderRefresh directly or by pull gestures. Server stubs change replies mid-test to reach
 * empty, failed, refused and unreadable pages. In this file a negative pull distance loads the
 * next page and a positive one refreshes, as the counts asserted after each pull show.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** The Me screen's own records: salary slips and card records. */
public class SalaryTest extends AppTestSupport {

	/** The salary list as the Me screen's salary entry opens it, with the user's salary type. */
	private MySalaryListActivity openSalaryList() {
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		// The entry must not be clicked until the Me screen has its type, because the started
		// intent is built at click time; this wait enforces that order.
		waitUntil(() -> me.type != null);
		me.findViewById(R.id.ll_me_salary).performClick();
		// The intent the click started is handed unchanged to a new list activity.
		return Robolectric.buildActivity(MySalaryListActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The detail screen the list row at position opens; its rows are label/value pairs. */
	private static LinearLayout openDetails(MySalaryListActivity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.lv_salary);
		// The row view is null and only position and id reach the item listener, so the listener
		// must locate the slip by position alone.
		listView.performItemClick(null, position, position);
		Intent details = shadowOf(list).getNextStartedActivity();
		return (LinearLayout) Robolectric.buildActivity(MySalaryDetailsActivity.class, details).setup().get()
				.findViewById(R.id.ll_mysalary_details);
	}

	private static String value(LinearLayout details, int row) {
		// Each detail row is a LinearLayout with the label at child 0 and the value at child 1.
		return ((TextView) ((LinearLayout) details.getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void salarySlipsPageNewestFirstAndOpenTheirDetails() {
		logIn("13800000001");
		MySalaryListActivity list = openSalaryList();
		ListView listView = (ListView) list.findViewById(R.id.lv_salary);
		waitUntil(() -> listView.getAdapter().getCount() == 10);
		View first = listView.getAdapter().getView(0, null, listView);
		assertEquals("2024-12", text(first, R.id.tv_salary_list_item_time));
		assertEquals("9510.00", text(first, R.id.tv_salary_list_item_money1));
		assertEquals("7144.00", text(first, R.id.tv_salary_list_item_money2));

		// Page 2 adds one slip, bringing the count to 11, and row 10 is the oldest. Its detail
		// screen has 33 rows.
		list.onFooterLoad((AbPullToRefreshView) list.findViewById(R.id.pullview_salary));
		waitUntil(() -> listView.getAdapter().getCount() == 11);
		LinearLayout details = openDetails(list, 10);
		assertEquals(33, details.getChildCount());
		assertEquals("2024-02", value(details, 0));
		assertEquals("张明", value(details, 2));
		// Detail row 20 repeats the list's first money column and row 32, the last, repeats the
		// second.
		assertEquals("9510.00", value(details, 20));
		TextView net = (TextView) ((LinearLayout) details.getChildAt(32)).getChildAt(1);
		assertEquals("7144.00", net.getText().toString());
		// The final value is the only one here checked for a distinct text color.
		assertEquals(list.getResources().getColor(R.color.red1), net.getCurrentTextColor());
	}

	@Test
	public void syTypeListsSySlipsWithTheirOwnFields() {
		// This user's salary type lists a different kind of slip: 4 in all. Their details have 32
		// rows, with their own label at row 6.
		logIn("13900000002");
		MySalaryListActivity list = openSalaryList();
		ListView listView = (ListView) list.findViewById(R.id.lv_salary);
		waitUntil(() -> listView.getAdapter().getCount() == 4);
		LinearLayout details = openDetails(list, 0);
		assertEquals(32, details.getChildCount());
		assertEquals("李华", value(details, 2));
		assertEquals("薪级工资：", ((TextView) ((LinearLayout) details.getChildAt(6)).getChildAt(0)).getText().toString());
		assertEquals("1100.00", value(details, 6));

		// pulling past the last page leaves the list free: a pull down refreshes it
		AbPullToRefreshView pullView = (AbPullToRefreshView) list.findViewById(R.id.pullview_salary);
		// All 4 slips came on page 1, so pulling up finds an empty page and toasts.
		pull(listView, -600);
		waitUntil(() -> "没有工资记录".equals(ShadowToast.getTextOfLatestToast()));
		pull(listView, 600);
		// Child 0 of the pull view is its header. It must be showing while the refresh runs and
		// hidden once it ends, with the 4 rows reloaded rather than doubled.
		View refreshing = pullView.getChildAt(0);
		assertTrue(refreshing.isShown());
		waitUntil(() -> !refreshing.isShown());
		assertEquals(4, listView.getAdapter().getCount());
	}

	@Test
	public void cardRecordsShowTheBalanceAndPageNewestFirst() {
		logIn("13800000001");
		MyCardRecordListActivity cards = Robolectric.buildActivity(MyCardRecordListActivity.class).setup().get();
		ListView listView = (ListView) cards.findViewById(R.id.lv_mycard);
		waitUntil(() -> listView.getAdapter().getCount() == 10);
		// The balance at the top must equal the newest record's running balance in row 0.
		assertEquals("362.40", ((TextView) cards.findViewById(R.id.tv_mycard_lastmoney)).getText().toString());
		View newest = listView.getAdapter().getView(0, null, listView);
		// Each time shows the date and the clock time on separate lines.
		assertEquals("2024-06-13\n17:05:40", text(newest, R.id.tv_mycard_list_item_time));
		assertEquals("开水房", text(newest, R.id.tv_mycard_list_item_address));
		assertEquals("-15.00", text(newest, R.id.tv_mycard_list_item_money));
		assertEquals("362.40", text(newest, R.id.tv_mycard_list_item_lastmoney));

		cards.onFooterLoad((AbPullToRefreshView) cards.findViewById(R.id.pullview_mycard));
		// Page 2 adds one record, the oldest, at row 10.
		waitUntil(() -> listView.getAdapter().getCount() == 11);
		assertEquals("2024-06-01\n12:05:40", text(listView.getAdapter().getView(10, null, listView),
				R.id.tv_mycard_list_item_time));
		// a refresh shows page 1 again, its balance from the newest record
		cards.onHeaderRefresh((AbPullToRefreshView) cards.findViewById(R.id.pullview_mycard));
		waitUntil(() -> listView.getAdapter().getCount() == 10);
		assertEquals("362.40", ((TextView) cards.findViewById(R.id.tv_mycard_lastmoney)).getText().toString());
	}

	@Test
	public void salaryPullsEndWhenTheyFailOrFindNothingAndRowsGoWithTheirRecords() {
		logIn("13800000001");
		MySalaryListActivity list = openSalaryList();
		ListView listView = (ListView) list.findViewById(R.id.lv_salary);
		waitUntil(() -> listView.getCount() == 10);
		// Starting from page 1's 10 slips, the shared check expects 11 once the page that failed
		// finally loads.
		failedPullsEndAndTheFailedPageLoadsAfter(listView, 11);

		// page 3 is empty; once it has a slip, the next pull asks for page 3 again
		pull(listView, -600);
		waitUntil(() -> "没有工资记录".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> slip = new HashMap<String, Object>();
		slip.put("GZFFNY", "2023-12");
		// The stub answers with a slip only when pageNo is 3. The count then reaching 12 proves
		// that the pull after an empty page asks for page 3 again instead of moving on.
		server.on("ow", "getWage", p -> SchoolServer.list("3".equals(p.get("pageNo")) ? Arrays.asList(slip) : Arrays.asList()));
		pull(listView, -600);
		waitUntil(() -> listView.getCount() == 12);

		// a refresh that finds no slips, or slips it can't read, takes the rows away with them
		pull(listView, 600);
		// With that stub still in place, a refresh asks for page 1, gets nothing, and must empty
		// the list.
		waitUntil(() -> listView.getCount() == 0);
		server.on("ow", "getWage", p -> SchoolServer.list(Arrays.asList(slip)));
		pull(listView, 600);
		waitUntil(() -> listView.getCount() == 1);
		// Here GZFFNY is a list instead of a string, which gives a slip the screen cannot read;
		// the refresh must still remove the one row left from before.
		server.on("ow", "getWage", p -> SchoolServer.list(Arrays.asList(Collections.singletonMap("GZFFNY", Arrays.asList(1)))));
		pull(listView, 600);
		waitUntil(() -> listView.getCount() == 0);
	}

	@Test
	public void cardRecordPullsEndWhenTheyFailAndTheFailedPageLoadsAfterwards() {
		logIn("13800000001");
		MyCardRecordListActivity cards = Robolectric.buildActivity(MyCardRecordListActivity.class).setup().get();
		ListView listView = (ListView) cards.findViewById(R.id.lv_mycard);
		waitUntil(() -> listView.getCount() == 10);
		failedPullsEndAndTheFailedPageLoadsAfter(listView, 11);
		// a refused refresh ends too
		server.on("ow", "getOneCard", p -> Collections.singletonMap("success", false));
		pull(listView, 600);
		View header = ((ViewGroup) listView.getParent()).getChildAt(0);
		// The test needs both the failure toast and the hidden header, so a refused refresh must
		// still end the pull.
		waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()) && !header.isShown());
	}
}
