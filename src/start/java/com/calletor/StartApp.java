/*
 * Brings the app up inside a Robolectric run. It starts a SchoolServer on its default port and
 * calls answerForPortalHost, then builds whichever activity the package's launch intent names and
 * lets the main looper settle. It then dumps the visible text and draws the window into a PNG. The
 * server is stopped in finally, even when launching or drawing fails.
 */
package com.calletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;

/**
 * Starts the app here: the school server replacement on the port that base_url names, then the
 * launcher activity under Robolectric; prints what the first screen shows and saves a picture of
 * it to target/start/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SchoolServer server = new SchoolServer(SchoolServer.DEFAULT_PORT).start().answerForPortalHost();
		try {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.calletor");
			// The launcher class is looked up by name, so this works for whichever activity the
			// manifest marks as launcher. setup takes the activity through create, start and
			// resume and makes it visible.
			Activity activity = Robolectric.buildActivity(
					Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
					launcher).setup().get();
			// Idling the main looper runs posted work, such as answers already delivered, before
			// the screen is read.
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			System.out.println("Started " + activity.getClass().getSimpleName()
					+ " against the school server replacement at " + server.baseUrl());
			print(root);
			// The bitmap takes the decor view's size after setup has laid it out; drawing fills it
			// with the whole window.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File picture = new File("target/start/first-screen.png");
			picture.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(picture)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + picture.getPath());
			System.out.println("Sample account: phone 13800000001, password 123456; tap 获取验证码 and the"
					+ " server prints the SMS code to enter.");
		} finally {
			server.stop();
		}
	}

	private static void print(View view) {
		// Views that are invisible or gone are left out of the dump, together with all their
		// children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// A TextView with no text is printed as its hint in parentheses, so empty input fields
			// still identify themselves.
			System.out.println("  [" + view.getClass().getSimpleName() + "] "
					+ (text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
