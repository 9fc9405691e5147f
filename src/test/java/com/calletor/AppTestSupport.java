/*
 * Base class for the Robolectric tests. Before each test, a fresh SchoolServer on a free port
 * becomes Contents.baseUrl and any stored login is cleared. After each test, it waits for
 * AbHttpUtil work to end, drains the main looper and stops the server. Helpers let a subclass log
 * in as a seeded user, take the network away and give it back, drag a pull-to-refresh list, and
 * run the looper until answers arriving on other threads have been handled.
 */
package com.calletor;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.calletor.global.MyApplication;
import com.calletor.model.User;
import com.calletor.util.Contents;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * Runs each test against its own school server replacement on a free port, so that a test may
 * change the server's answers (server.on) for itself alone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	/**
	 * Static so the static helpers can reach it; goOnline replaces it with a new instance on the
	 * same port.
	 */
	protected static SchoolServer server;

	/** Answers still on their way are handled in this test, not posted into the next one's start. */
	@After
	public void stopServer() {
		// Scans every live thread's stack for a frame whose class name starts with AbHttpUtil's,
		// which also matches its nested classes, so pending requests finish before the looper is
		// drained and the server stopped.
		waitUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith(AbHttpUtil.class.getName())));
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	@Before
	public void pointAppAtServer() throws Exception {
		// Port 0 asks for any free port; baseUrl is read after start, once that port is known.
		server = new SchoolServer(0).start().answerForPortalHost();
		Contents.baseUrl = server.baseUrl();
		// Clearing the static login fields keeps one test's user from carrying into the next.
		MyApplication.mUser = null;
		MyApplication.empid = null;
	}

	/** Stops the server, so that the app's requests fail as with no network. */
	protected static void goOffline() {
		server.stop();
	}

	/** Starts the server again on its port (with its data as at start). */
	protected static void goOnline() {
		try {
			// Reusing the old port keeps Contents.baseUrl valid without setting it again.
			server = new SchoolServer(server.port()).start().answerForPortalHost();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores the user with that phone as a successful login does. */
	protected static User logIn(String phone) {
		// Round-tripping the server's row through Gson maps its keys onto User's fields; get(0)
		// fails if no seeded user has that MOBILE.
		User user = new Gson().fromJson(new Gson().toJson(
				SchoolServer.where(server.rows("users"), "MOBILE", phone).get(0)), User.class);
		((MyApplication) RuntimeEnvironment.getApplication()).updateLoginParams(user);
		return user;
	}

	/**
	 * A finger drags the list's pull view by dy in small moves, as on a phone: down (dy > 0) at
	 * the list's top, or up (dy < 0) at its end.
	 */
	protected static void pull(ListView list, float dy) {
		// Selecting the first or last row puts the list at the edge where the pull view accepts
		// the drag; waitUntil(() -> true) only drains the looper so that selection is laid out
		// first.
		list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
		waitUntil(() -> true);
		View view = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
		for (int i = 1; i <= 20; i++) {
			// Twenty moves, 10 ms apart, spread dy evenly: with dy 600 the finger moves 30 pixels
			// each time from y 800 and lifts at 1400 after 300 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 800 + dy * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 800 + dy, 0));
	}

	/**
	 * With no network, a pull down at the list's top and then a pull up at its end each fail and
	 * end; back online, a pull up loads the page that failed, and the list grows to count rows.
	 */
	protected static void failedPullsEndAndTheFailedPageLoadsAfter(ListView list, int count) {
		ViewGroup pullView = (ViewGroup) list.getParent();
		// The header is taken as the pull view's first child and the footer as its last.
		View header = pullView.getChildAt(0);
		View footer = pullView.getChildAt(pullView.getChildCount() - 1);
		goOffline();
		pull(list, 600);
		// Each failed pull must first show its header or footer and then hide it once the error is
		// handled, which proves the failure ends the pull instead of leaving it spinning.
		assertTrue(header.isShown());
		waitUntil(() -> !header.isShown());
		pull(list, -600);
		assertTrue(footer.isShown());
		waitUntil(() -> !footer.isShown());
		goOnline();
		pull(list, -600);
		waitUntil(() -> list.getCount() == count);
	}

	/** Runs the main looper until the condition holds, as answers arrive from the server. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Waits at most ten seconds, idling the looper every 20 ms so that answers posted from
		// network threads get run.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
