/*
 * Robolectric tests of DetailActivity. Each test starts from the feed file read into the shared
 * MainActivity.rssItemList and an intent whose guid extra is 1, which selects the second item of
 * that list. The tests check the title and author lines, the HTML in the WebView and the ad
 * banner. They also check that the activity closes when the list is gone, and the back and share
 * buttons.
 */
package com.ixvalin.mlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.ixvalin.utils.rss.RssReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	private DetailActivity activity;

	@Before
	public void openSecondItem() throws Exception {
		// The activity takes its item from this static list, so the list is filled before the
		// activity is built.
		MainActivity.rssItemList = new RssReader(new File("stubs/feed/feed.xml").toURI().toString()).getItems();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("guid", 1);
		activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void theItemReadsInFullWithAnAdBanner() throws Exception {
		assertEquals("Ace signs a four-year extension", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("Lee Jiwon / Tue, 04 Aug 2026 09:30:00 +0900", ((TextView) activity.findViewById(R.id.author)).getText().toString());
		// The WebView's last load data is decoded from Base64 and read as UTF-8 so the HTML text
		// can be searched.
		String html = new String(Base64.decode(shadowOf((WebView) activity.findViewById(R.id.description)).getLastLoadData().data,
				Base64.DEFAULT), "UTF-8");
		assertTrue(html, html.contains("<p>The deal runs through <i>2030</i>.</p>"));
		assertTrue(html, html.contains("<a href=\"http://localhost:8087/news/102\">"));
		assertTrue(((LinearLayout) activity.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void aDetailRestoredAfterItsListIsLostCloses() {
		MainActivity.rssItemList.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("guid", 1);
		// Only create runs here. With the list emptied, index 1 has no item, and the activity
		// finishes itself instead of showing.
		assertTrue(Robolectric.buildActivity(DetailActivity.class, intent).create().get().isFinishing());
	}

	@Test
	public void theBackButtonGoesBack() {
		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theShareButtonOffersTitleAndLink() {
		activity.findViewById(R.id.button3).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The subject wraps the share_title string in square brackets. The text is the title, a
		// spaced dash and the item's link.
		assertEquals("[" + activity.getString(R.string.share_title) + "]", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Ace signs a four-year extension - http://localhost:8087/news/102", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TITLE));
	}
}
