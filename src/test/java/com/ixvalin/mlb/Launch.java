/*
 * start serves the feed, launches MainActivity, waits for the activity it starts and builds that
 * activity from the same intent. It describes each screen through show. show prints the activity's
 * title and, through the recursive print, each non-empty text and the state of the main picture.
 * It then draws the whole window into a PNG under target.
 */
package com.ixvalin.mlb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (README): the feed stand-in up, the device online (Robolectric's default), MainActivity launched as a
 * phone's launcher would; it follows the activity the app starts, prints what each screen shows and saves a PNG of it.
 * Run it alone: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		HttpServer server = FeedServer.start();
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
			MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			show("main", main);
			System.out.println("  loading dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

			// Reuses MainActivityTest's polling, so the feed load has posted its result before the
			// next screen is built.
			Intent next = MainActivityTest.awaitStartedActivity(main);
			System.out.println("  started " + next.getComponent().getShortClassName() + "; MainActivity finishing: " + main.isFinishing());
			show("flip", Robolectric.buildActivity(FlipLayoutActivity.class, next).setup().get());
		} finally {
			// Stopping the server in finally frees the port even when a step throws, so a later
			// run can bind it again.
			server.stop(0);
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(root);
		// The bitmap takes the decor view's laid-out size, so setup must have run first. ARGB_8888
		// keeps full colour for the PNG.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved target/" + name + ".png");
	}

	private static void print(View view) {
		// A TextView with empty text prints nothing and is not searched, since it is not a
		// ViewGroup. Only the ImageView with id layout gets a picture line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getId() == R.id.layout) {
			boolean base = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.base;
			System.out.println(base ? "  [picture: R.drawable.base]" : "  [picture: the cached enclosure]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
