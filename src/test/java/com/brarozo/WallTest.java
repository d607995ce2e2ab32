/*
 * Covers store walls: a post with a picture appears on both the store and home walls after a
 * refresh, a wall picture opens full size, a logged-out post is refused, and a recycled list row
 * must not receive a picture meant for its earlier post. NewPostActivity reads its store and order
 * from static fields, so each test sets them before starting it. The walls refetch on resume only
 * when lastWallRefresh is old enough, which the first test forces by setting it to 1.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarozo.app.model.Store;
import com.brarozo.branded.TwoKings;
import com.brarozo.twokings.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

public class WallTest extends AppTest {

	@Test
	public void aPostWithAPictureAppearsOnceOnTheRefreshedWalls() throws Exception {
		login("alice", "password1");
		// Built through controllers rather than start so the test can pause and resume these
		// screens later.
		ActivityController<CupsActivity> home = Robolectric.buildActivity(CupsActivity.class).setup();
		start(TwoKings.class);
		// The TwoKings screen launches the store page; its intent is replayed into a controlled
		// StoreActivity whose store object feeds the new post.
		ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class, nextIntent()).setup();
		Store twoKings = store.get().store;
		NewPostActivity.theStore = twoKings;
		NewPostActivity.order_id = "5001";
		NewPostActivity post = start(NewPostActivity.class);

		File png = new File(app.getCacheDir(), "pick.png");
		// A 40 by 30 PNG in the cache directory is returned as the picked picture, so its size can
		// be checked after the upload.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		post.findViewById(R.id.selectPictureButton).performClick();
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Feeds the file's URI back as the pick result, as the gallery would.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals("Picture selected", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) post.findViewById(R.id.postImageView)).getDrawable());

		((EditText) post.findViewById(R.id.editPostView)).setText("Flat whites in the sun");
		post.findViewById(R.id.postButton).performClick();
		waitFor("the post to be sent", post::isFinishing);
		assertEquals("Thanks, your post was sent", ShadowToast.getTextOfLatestToast());
		List<JSONObject> posts = server.posts();
		JSONObject sent = posts.get(posts.size() - 1);
		// Store, order, customer, type and body are joined into one string so a single assertion
		// compares all five.
		assertEquals("11134 5001 1001 photo Flat whites in the sun", sent.getString("store_id") + " " + sent.getString("order_id") + " "
				+ sent.getString("customer_id") + " " + sent.getString("type") + " " + sent.getString("body"));
		// The recorded picture path is relative to the service's base URL; reading it back checks
		// that the upload kept its dimensions.
		BufferedImage photo = ImageIO.read(new URL(server.baseUrl() + sent.getString("picture")));
		assertEquals("40x30", photo.getWidth() + "x" + photo.getHeight());

		// Back on the store page and the home screen five minutes later, both walls are fetched again.
		store.get().lastWallRefresh = 1;
		// A value of 1 makes the last refresh look long past, so the next resume refetches both
		// walls.
		home.get().lastWallRefresh = 1;
		for (ActivityController<?> screen : List.of(store, home)) {
			// Pausing then resuming runs the screen's resume path, which triggers the refetch.
			Activity wall = screen.pause().resume().get();
			waitFor("the new post", () -> texts(wall).contains("Flat whites in the sun"));
			String texts = texts(wall);
			// The new post is listed above the older picture post.
			assertTrue(texts, texts.indexOf("Flat whites in the sun\n") < texts.indexOf("Banana bread"));
			// First and last index being equal means the older post appears once, so the refetch
			// doesn't duplicate rows.
			assertEquals(texts, texts.indexOf("Banana bread"), texts.lastIndexOf("Banana bread"));
		}
	}

	@Test
	public void aWallPictureOpensFullSizeWithItsCaption() {
		CupsActivity home = start(CupsActivity.class);
		ListView list = (ListView) home.findViewById(R.id.homeList);
		// More than 7 rows must be loaded before row 7, the picture post, can be built.
		waitFor("the wall", () -> list.getCount() > 7);
		// A row built with a null convertView is fresh; clicking its picture opens the full-size
		// screen.
		list.getAdapter().getView(7, null, list).findViewById(R.id.postImage).performClick();
		Activity display = next();
		assertEquals(DisplayImageActivity.class, display.getClass());
		assertTrue(texts(display), texts(display).startsWith("Banana bread\n"));
		ImageView image = (ImageView) display.findViewById(R.id.imageView);
		waitFor("the picture", () -> image.getDrawable() != null);
		// The full-size picture is loaded asynchronously, then its intrinsic width of 320 is
		// checked.
		assertEquals(320, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void aPostTheServiceRefusesIsReportedAndARecycledRowDropsThePictureStillLoading() throws Exception {
		start(TwoKings.class);
		Intent storeIntent = nextIntent();
		int posts = server.posts().size();
		// First with nobody logged in the post is refused and the count stays put, then after
		// logging in the count rises by one.
		for (String user : new String[] {null, "alice"}) {
			if (user != null)
				login(user, "password1");
			NewPostActivity.theStore = Store.fromIntent(storeIntent);
			NewPostActivity post = start(NewPostActivity.class);
			((EditText) post.findViewById(R.id.editPostView)).setText("Open late tonight");
			post.findViewById(R.id.postButton).performClick();
			waitFor("the reply", post::isFinishing);
			assertEquals(user == null ? "Please log in to post" : "Thanks, your post was sent", ShadowToast.getTextOfLatestToast());
			assertEquals(user == null ? posts : posts + 1, server.posts().size());
		}

		// A row whose picture is still loading, bound again to the post with no picture, stays without it.
		CupsActivity home = start(CupsActivity.class);
		StoreActivity store = start(StoreActivity.class, storeIntent);
		for (Activity screen : List.of(home, store)) {
			ListView list = screen.findViewById(screen == home ? R.id.homeList : R.id.listView);
			waitFor("the wall", () -> texts(screen).contains("Open late tonight"));
			int photo = row(list, "Banana bread straight out of the oven."), text = row(list, "Open late tonight");
			// This row starts loading the picture post's image, then is rebound to the text-only
			// post before the load finishes.
			View view = list.getAdapter().getView(photo, null, list);
			list.getAdapter().getView(text, view, list);
			// A second, fresh row for the picture post is used to wait until the image has really
			// loaded.
			ImageView loaded = list.getAdapter().getView(photo, null, list).findViewById(R.id.postImage);
			waitFor("the picture", () -> loaded.getDrawable() instanceof BitmapDrawable);
			Thread.sleep(200);
			// The sleep and idle give any late image callback for the recycled row time to run on
			// the main looper.
			idle();
			// The recycled row, now showing the text post, must still have no bitmap.
			assertFalse(((ImageView) view.findViewById(R.id.postImage)).getDrawable() instanceof BitmapDrawable);
		}
	}
}
