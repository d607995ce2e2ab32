/*
 * Base for the Robolectric tests. Before each test it starts a stub server, points the app at it,
 * grants permissions, sets up the app's statics and clears state that outlives a test; after each
 * test it stops the server. The app's work runs on the main looper, so the helpers that start
 * activities, tap rows or send requests all end by running that looper. waitFor repeats this until
 * a condition holds or ten seconds pass, and the text helpers lay out and walk the view tree to
 * read what a screen shows.
 */
package com.brarozo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarozo.app.Helper;
import com.brarozo.app.api.ValidateUser;
import com.brarozo.app.api.listener.ValidateUserListener;
import com.brarozo.app.model.Customer;
import com.brarozo.app.model.Orders;
import com.brarozo.app.model.Session;
import com.brarozo.stubserver.CupsServer;
import com.brarozo.twokings.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh replacement web service on this machine, with the app pointed at
 * it through the cups.base_url setting, and does the host's part: it starts the activities the app
 * asks for and lets the service's replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new server is started for each test; tests read its records to see what the app sent.
	 */
	protected CupsServer server;
	/**
	 * The Robolectric application, used as the context for settings, intents and requests.
	 */
	protected Application app;

	@Before
	public void startService() throws Exception {
		server = CupsServer.start(0);
		// Set before any activity starts, so every request in the test goes to this test's server.
		System.setProperty("cups.base_url", server.baseUrl());
		app = RuntimeEnvironment.getApplication();
		// Granted through the Robolectric shadow, so the app's permission checks pass without any
		// prompt.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.INTERNET);
		// What RootActivity sets up at the app's start, for tests that open a later screen first.
		Helper.setupProd();
		TypeFaces.load(app);
		// ImageLoader is a process-wide singleton that stays initialised across tests, so init is
		// called only the first time.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		// Helper's statics outlive each test, so an earlier test's customer, session, order and
		// favourites are cleared here; tests that need a customer call login.
		Helper.customer = null;
		Helper.session = null;
		Helper.order = null;
		Helper.favourites = new Orders();
	}

	/**
	 * Each test is a fresh start of the app, but the local broadcast manager is a static of the
	 * library that outlives the test: forget the receivers earlier tests' screens registered.
	 */
	@Before
	public void freshBroadcasts() throws Exception {
		// Setting the private mInstance field to null makes the next getInstance build a fresh
		// manager. A field renamed in the library would make this throw NoSuchFieldException.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stopService() {
		// JUnit runs this after every test, passing or failing, so no server stays up into the
		// next test.
		server.stop();
	}

	/** Starts an activity as the system would and lets its first replies arrive. */
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start, resume and visible; idle then runs
		// whatever those steps posted to the main looper.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	protected <T extends Activity> T start(Class<T> cls) {
		// The intent names the class itself, as an explicit start by the app would.
		return start(cls, new Intent(app, cls));
	}

	/** Waits for the app to start its next activity, and starts it. */
	protected Activity next() {
		Intent intent = nextIntent();
		try {
			// The class to build comes from the intent's component, so only explicit intents work
			// here. An implicit intent has no component and throws NullPointerException.
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the next intent the app starts. */
	protected Intent nextIntent() {
		Intent[] intent = new Intent[1];
		// The lambda stores into a one-element array because captured locals must be effectively
		// final. getNextStartedActivity removes each intent it returns, so each intent is handed
		// out once.
		waitFor("an activity to start", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		return intent[0];
	}

	protected void idle() {
		// Runs every task already due on the main looper; delayed tasks that are not yet due stay
		// queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// Example: a condition that first holds after 250 ms of real time passes after about 25
		// rounds of idle and a 10 ms sleep. A condition that never holds fails the assertion once
		// 10000 ms have passed.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Every visible text of the activity's window, one per line, after a layout pass. */
	protected String texts(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// A fixed 480 by 4000 pixel pass gives every view a size, so lists create their row views
		// before the walk; the large height lets long lists lay out many rows.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 4000);
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons and EditTexts are TextViews too, so button labels and typed text are included.
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Taps list row position as a user would: the list's item click. */
	protected void tapRow(ListView list, int position) {
		// The row is built fresh from the adapter with no recycled view, rather than taken from
		// the laid-out list, so rows off screen can be tapped too.
		View view = list.getAdapter().getView(position, null, list);
		// performItemClick reaches the list's OnItemClickListener, the same path a user's tap
		// takes; the position is also passed as the row id.
		list.performItemClick(view, position, position);
		idle();
	}

	/** Taps the row of the activity's list that shows the text. */
	protected void tap(Activity activity, String text) {
		// findViewById is generic here, so its result is taken as a ListView without a cast.
		tapRow(activity.findViewById(R.id.listView), row(activity, text));
	}

	/** The position of the row of the activity's list that shows the text. */
	protected static int row(Activity activity, String text) {
		return row((ListView) activity.findViewById(R.id.listView), text);
	}

	/** The position of the list's row that shows the text. */
	protected static int row(ListView list, String text) {
		// Rows are searched from the top, so the first row showing the text wins; each check
		// builds a new row view.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (shows(list.getAdapter().getView(i, null, list), text))
				return i;
		throw new AssertionError("No row shows " + text);
	}

	private static boolean shows(View view, String text) {
		// The whole text must match exactly, and visibility is ignored, unlike in collect.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** Logs in through the app's own ValidateUser request and Helper.login, as BaseActivity does. */
	protected void login(String username, String password) {
		// A one-element array lets the anonymous listener flag completion to this method.
		boolean[] done = new boolean[1];
		new ValidateUser(app, new ValidateUserListener() {
			@Override
			public void getValidateUserSuccess(Customer customer, Session session) {
				Helper.login(customer, session, app);
				done[0] = true;
			}

			@Override
			public void getValidateUserFail(String message) {
				// A refused login is reported as an AssertionError carrying the service's message.
				throw new AssertionError(message);
			}
		}, username, password, false).execute();
		// Returns only after the success callback has run, so callers find Helper's login state
		// already set.
		waitFor("login", () -> done[0]);
	}
}
