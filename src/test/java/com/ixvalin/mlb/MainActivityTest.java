/*
 * Robolectric tests of the start screen: online, offline and failing feed loads, pruning of the
 * picture cache, and the reader's failure. Tests that need a feed start the local feed server and
 * stop it in finally. awaitStartedActivity, also used by Launch, polls until MainActivity hands
 * over to the next activity.
 */
package com.ixvalin.mlb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalin.utils.rss.RssItem;
import com.ixvalin.utils.rss.RssReader;
import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Runs the main looper until the activity starts another one, as the app's own task does. */
	static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
		// At most 300 rounds of idling plus a 100 ms sleep, about 30 seconds, give the background
		// load time to post its result to the main thread.
		for (int i = 0; i < 300; i++) {
			shadowOf(getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no activity started");
	}

	@Test
	public void onlineStartLoadsTheFirstPageAndOpensTheFlipView() throws Exception {
		// Robolectric's device starts with its mobile network connected
		File[] pictures = { new File(MainActivity.PATH, "101.jpg"), new File(MainActivity.PATH, "102.jpg") };
		// Deleting the cached pictures first means the decode checks below can only pass on fresh
		// downloads.
		for (File picture : pictures) {
			picture.delete();
		}
		HttpServer server = FeedServer.start();
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());

			Intent started = awaitStartedActivity(activity);
			assertEquals(FlipLayoutActivity.class.getName(), started.getComponent().getClassName());
			assertTrue(activity.isFinishing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			String guids = "";
			for (RssItem item : MainActivity.rssItemList) {
				guids += item.getGuid() + " ";
			}
			assertEquals("101 102 103 ", guids);
			// The third item has no enclosure element, so its enclosure is null and only two
			// pictures are expected.
			assertNull(MainActivity.rssItemList.get(2).getEnclosure());
			// Waits up to 10 seconds, 100 rounds of 100 ms, for the second picture, because
			// downloads may still run after the hand-over.
			for (int i = 0; i < 100 && !pictures[1].exists(); i++) {
				Thread.sleep(100);
			}
			for (File picture : pictures) {
				assertNotNull(picture + " is cached", BitmapFactory.decodeFile(picture.getPath()));
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFeedThatFailsToLoadOpensAnEmptyFlipView() throws Exception {
		// With nothing listening on the feed's port the load fails, yet the flip view still opens
		// and sets up over an empty list.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class); // no server answers
		awaitStartedActivity(activity);
		Robolectric.setupActivity(FlipLayoutActivity.class);
		assertEquals(0, MainActivity.rssItemList.size());
	}

	@Test
	public void offlineStartShowsTheNetworkMessageAndLoadsNothing() {
		// Clearing the mobile network info makes the device look offline, so no loading dialog is
		// ever created.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.mainLayout);
		assertEquals(1, layout.getChildCount());
		assertEquals(activity.getString(R.string.network_state_massage), ((TextView) layout.getChildAt(0)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cacheIsPrunedOfFilesOlderThanThreeDaysOnlyFromAHundredFiles() throws Exception {
		Method prune = MainActivity.class.getDeclaredMethod("deleteTheOldFile", String.class);
		prune.setAccessible(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		File old = temp.newFile();
		File recent = temp.newFile();
		// 86400000 ms is one day: one file is four days old, one is two days old, and 97 are new,
		// 99 files in all.
		old.setLastModified(System.currentTimeMillis() - 4 * 86400000L);
		recent.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
		for (int i = 0; i < 97; i++) {
			temp.newFile();
		}
		prune.invoke(activity, temp.getRoot().getPath());
		assertTrue("99 files: none go", old.exists());

		temp.newFile();
		// The 100th file triggers pruning: the four-day-old file is deleted, the two-day-old one
		// stays, and 99 files are left.
		prune.invoke(activity, temp.getRoot().getPath());
		assertFalse("100 files: the old one goes", old.exists());
		assertEquals(99, temp.getRoot().list().length);
	}

	@Test(expected = Exception.class)
	public void rssReaderThrowsWhenNoServerAnswers() throws Exception {
		// Port 1 on localhost has no server, so the connection fails and getItems passes the
		// exception on.
		new RssReader("http://localhost:1/rss?pageNo=1&pageSize=15").getItems();
	}
}
