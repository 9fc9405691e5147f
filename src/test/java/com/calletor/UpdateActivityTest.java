/*
 * Tests the update screen against a local server started on the default port before each test and
 * stopped after it. With nothing newer published, the screen must report it is up to date and
 * leave the button disabled. With version 1.1 published, the screen must offer the update and
 * download the package byte for byte on a tap. It must then show the download-error toast, enable
 * the button again and start no activity.
 */
package com.calletor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * The update check reads the app's update_url resource, which names this machine's port 8088 (as
 * base_url does); a resource can't be repointed at run time, so these tests run a server
 * replacement on that port.
 */
public class UpdateActivityTest extends AppTestSupport {

	/**
	 * The file published as version 1.1 and compared with the downloaded copy. The path is
	 * relative, so the test must run from the directory that holds it.
	 */
	private static final String PACKAGE = "target/resources.ap_";

	private SchoolServer updates;
	private UpdateActivity update;
	private Button button;

	@Before
	public void startUpdateServer() throws Exception {
		// A fresh server for each test means the version published in one test can't leak into the
		// other.
		updates = new SchoolServer(SchoolServer.DEFAULT_PORT).start();
	}

	@After
	public void stopUpdateServer() {
		// Stopping frees the port, so the next test's server can bind it again.
		updates.stop();
	}

	private void openUpdate() {
		// setup() takes the activity through create, start and resume, so the update check is
		// already under way when this returns. The label check fixes the app's own version at 1.0,
		// which both tests compare against.
		update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		button = (Button) update.findViewById(R.id.btn_update);
		assertEquals("目前版本  v1.0", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());
	}

	@Test
	public void sameVersionIsReportedUpToDate() {
		openUpdate();
		// The check answers later, so the test waits for the label instead of asserting it at
		// once.
		waitUntil(() -> "已是最新版本".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		assertEquals("", ((TextView) update.findViewById(R.id.tv_update_target)).getText().toString());
	}

	@Test
	public void newerVersionDownloadsButAPackageNotSignedLikeTheAppIsRefused() throws Exception {
		// Published before the screen opens, so the first check already sees 1.1 as newer than
		// v1.0.
		updates.me.publish("1.1", PACKAGE);
		openUpdate();
		waitUntil(() -> button.isEnabled());
		assertEquals("最新版本:1.1", ((TextView) update.findViewById(R.id.tv_update_target)).getText().toString());

		button.performClick();
		// The button is checked right after the click, before the download has finished.
		assertFalse(button.isEnabled());
		waitUntil(() -> "立即下载".equals(button.getText().toString()));
		// The expected name is "dxapp", then the published version, then ".apk".
		File apk = new File(Environment.getExternalStorageDirectory(), "dxapp1.1.apk");
		assertArrayEquals(Files.readAllBytes(new File(PACKAGE).toPath()), Files.readAllBytes(apk.toPath()));
		// Identical bytes show the download worked, yet the toast is the download error and not
		// the network one. With no started activity, no install screen was opened either.
		assertEquals("下载异常请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("网络异常"));
		assertTrue(button.isEnabled());
		assertNull(shadowOf(update).getNextStartedActivity());
	}
}
