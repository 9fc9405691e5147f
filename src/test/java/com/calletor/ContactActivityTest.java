/*
 * Tests the contact list screen against the per-test server. Each test starts logged in, with the
 * first page of 10 contacts loaded. It then checks paging to 12, the dial and message intents from
 * a row, filtering by name, and recovery from failed pulls.
 */
package com.calletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactActivityTest extends AppTestSupport {

	private ContactActivity contacts;
	private ListView listView;

	@Before
	public void openContacts() {
		logIn("13800000001");
		contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		listView = (ListView) contacts.findViewById(R.id.lv_contact);
		// Waiting here means every test begins with the first page already shown.
		waitUntil(() -> listView.getAdapter().getCount() == 10);
	}

	private View row(int position) {
		// A fresh row with no recycled view, so any position can be read and its icons clicked
		// without scrolling.
		return listView.getAdapter().getView(position, null, listView);
	}

	private String name(int position) {
		return ((TextView) row(position).findViewById(R.id.tv_name_item_contact)).getText().toString();
	}

	private void loadMore() {
		contacts.onFooterLoad((AbPullToRefreshView) contacts.findViewById(R.id.pullview_contact));
	}

	@Test
	public void listsColleaguesPagedAndDialsOrMessagesThem() {
		assertEquals("李华", name(0));
		loadMore();
		waitUntil(() -> listView.getAdapter().getCount() == 12);
		assertEquals("何琳", name(11));

		View first = row(0);
		assertEquals("13900000002", ((TextView) first.findViewById(R.id.tv_phone_item_contact)).getText().toString());
		first.findViewById(R.id.iv_phone_item_contact).performClick();
		// The shadow records the dial icon's intent instead of running it, so its action and tel:
		// URI can be checked directly.
		Intent dial = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000002", dial.getDataString());
		first.findViewById(R.id.iv_msg_item_contact).performClick();
		Intent message = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, message.getAction());
		assertEquals("smsto:13900000002", message.getDataString());
	}

	@Test
	public void typingANameFiltersAndTappingTheBoxClearsIt() {
		EditText search = (EditText) contacts.findViewById(R.id.et_contact_name_search);
		// The list filters as the text changes; three contacts contain this character.
		search.setText("王");
		waitUntil(() -> listView.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(name(i).contains("王"));
		}

		// Tapping the search box empties it, and the full first page of 10 comes back.
		search.performClick();
		assertEquals("", search.getText().toString());
		waitUntil(() -> listView.getAdapter().getCount() == 10);
	}

	@Test
	public void failedPullsEndAndTheFailedPageLoadsAfterwards() {
		// The helper goes offline, fails both pulls, comes back and loads page two, so the list
		// ends with the same 12 rows as after a normal load.
		failedPullsEndAndTheFailedPageLoadsAfter(listView, 12);
		assertEquals("何琳", name(11));
	}
}
