/*
 * Everything runs on the test thread. A timed loop idles the main looper every 20 ms and builds
 * each explicitly addressed activity the app starts. The run ends on time rather than when the app
 * goes quiet, and only the last activity built is laid out, printed and drawn.
 */
package com.brarozo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarozo.stubserver.CupsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the replacement web service from stubs/ on this machine, the
 * app pointed at it through the cups.base_url setting, the launcher activity (or -Dactivity=...)
 * under Robolectric, and every activity it starts in turn. Then prints the texts on screen and
 * saves a screenshot of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which baseUrl reads back.
		CupsServer server = CupsServer.start(0);
		System.setProperty("cups.base_url", server.baseUrl());
		Application app = RuntimeEnvironment.getApplication();
		// Grants every permission the manifest requests, so permission checks in the app pass.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);

		String name = System.getProperty("activity", "");
		// Without -Dactivity the launcher intent is used; a name given instead must be the fully
		// qualified class name.
		Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		Activity top = launch(intent);
		long end = System.currentTimeMillis() + Long.getLong("seconds", 8) * 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents with no component, such as a share chooser, are only printed. Each built
			// activity becomes top, and earlier ones are neither paused nor finished.
			if (next != null && next.getComponent() != null)
				top = launch(next);
			else if (next != null)
				System.out.println("Started: " + next);
			Thread.sleep(20);
		}

		View root = top.getWindow().getDecorView();
		int width = top.getResources().getDisplayMetrics().widthPixels;
		int height = top.getResources().getDisplayMetrics().heightPixels;
		// Laid out by hand at the screen size set by @Config, so the texts and the bitmap cover
		// the whole screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		System.out.println("== " + top.getClass().getName() + " ==");
		printTexts(root);
		// This is the latest toast of the whole run, which an earlier activity may have shown.
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path resolves against the working directory, and FileOutputStream does not
		// create missing folders.
		File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
		server.stop();
	}

	private static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs the lifecycle through resume and makes the window visible before
			// returning.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No activity " + intent.getComponent(), e);
		}
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE ends the walk for itself and its children. Texts print
		// depth-first in child order, and empty ones are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
