/*
 * Robolectric tests of the paging screen, drawn with native graphics. The feed file fills
 * MainActivity.rssItemList, the activity is set up, and the first child of its content view is the
 * flipping view that the tests drive with touch events. Each page is read back as its source,
 * title and author texts. The picture is read back as the resource it was created from, which
 * tells the base image from a cached file.
 */
package com.ixvalin.mlb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvalin.utils.rss.RssReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipLayoutActivityTest {
	/**
	 * Setup deletes this file so the first page starts without a cached picture.
	 */
	private final File picture = new File(MainActivity.PATH, "101.jpg");
	private final File undecodable = new File(MainActivity.PATH, "102.jpg");
	private ActivityController<FlipLayoutActivity> controller;
	private ViewGroup flipView;

	@Before
	public void openFeedFile() throws Exception {
		MainActivity.rssItemList = new RssReader(new File("stubs/feed/feed.xml").toURI().toString()).getItems();
		new File(MainActivity.PATH).mkdirs();
		picture.delete();
		controller = Robolectric.buildActivity(FlipLayoutActivity.class).setup();
		flipView = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private String page() {
		View page = flipView.getChildAt(0);
		return ((TextView) page.findViewById(R.id.source)).getText() + " | " + ((TextView) page.findViewById(R.id.title)).getText()
				+ " | " + ((TextView) page.findViewById(R.id.author)).getText();
	}

	private int pictureResId() {
		return shadowOf(((ImageView) flipView.findViewById(R.id.layout)).getDrawable()).getCreatedFromResId();
	}

	/** a press at fromX and a release at toX, at a height inside the picture */
	private void move(float fromX, float toX) {
		// Press and release are 50 ms apart at the same height. Idling the main looper afterwards
		// lets work posted by the flick or tap run before the view is read.
		flipView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		flipView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 300, 0));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void flicksTurnThePagesOnlyWithinTheFeed() {
		assertEquals(controller.get().getString(R.string.activity_title), controller.get().getTitle().toString());
		String first = "Game | Rookie hits walk-off homer in the ninth | Kim Minsu / Mon, 03 Aug 2026 21:10:00 +0900";
		assertEquals(first, page());
		move(100, 200);
		assertEquals("a right flick on the first page stays", first, page());
		// A 70 px move to the left is below the flick distance; 71 px in the next step turns the
		// page.
		move(200, 130);
		assertEquals("70 px is no flick", first, page());
		move(200, 129);
		assertEquals("Contract | Ace signs a four-year extension | Lee Jiwon / Tue, 04 Aug 2026 09:30:00 +0900", page());
		// Two more left flicks reach the third and last page, and the second flick has no page to
		// turn to.
		move(200, 100);
		move(200, 100);
		assertEquals("the last page stays", "Trade", page().split(" \\| ")[0]);
		move(100, 200);
		assertEquals("Contract", page().split(" \\| ")[0]);
	}

	@Test
	public void pagesShowTheCachedPictureOrTheBaseImage() throws Exception {
		assertEquals("no cached file", R.drawable.base, pictureResId());
		Files.write(undecodable.toPath(), "not a picture".getBytes());
		move(200, 100);
		undecodable.delete();
		assertEquals("a file that does not decode", R.drawable.base, pictureResId());
		move(200, 100);
		assertEquals("no enclosure", R.drawable.base, pictureResId());

		move(100, 200);
		move(100, 200);
		// After two right flicks back to the first page, its picture appears in the cache, and
		// pause then resume redraws it. The 320 px width shows the bitmap came from this file and
		// not from the base image.
		Files.copy(new File("stubs/feed/1.jpg").toPath(), picture.toPath());
		controller.pause().resume();
		assertEquals("downloaded meanwhile", 320, ((BitmapDrawable) ((ImageView) flipView.findViewById(R.id.layout)).getDrawable())
				.getBitmap().getWidth());
		picture.delete();
	}

	@Test
	public void aTapOnThePictureOpensTheItem() {
		move(200, 100);
		// A 40 px move is too short to flick, so it counts as a tap. The intent it starts carries
		// 1, the position of the second page.
		move(150, 190);
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("guid", -1));
	}
}
