package com.ixvalin.flip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Class	: FlipViewController
 * Desc 	: shows one page of the adapter at a time; a left flick shows the next page, a right flick the previous one.
 *
 */
public class FlipViewController extends FlickFrameLayout implements FlickFrameLayout.OnLeftFlickListener, FlickFrameLayout.OnRightFlickListener {
	private Adapter adapter;
	private int position = 0;
	private View page;

	public FlipViewController(Context context) {
		super(context);
		setOnLeftFlickListener(this);
		setOnRightFlickListener(this);
	}

	/**
	 * Call this before any flick or onResume, since both read adapter without a null check. It
	 * starts again at the first page.
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		position = 0;
		showPage();
	}

	/** shows the current page again, so that a picture downloaded meanwhile appears */
	public void onResume() {
		showPage();
	}

	public void onPause() {
	}

	@Override
	public void onLeftFlick(View v) {
		if (position < adapter.getCount() - 1) {
			position++;
			showPage();
		}
	}

	@Override
	public void onRightFlick(View v) {
		if (position > 0) {
			position--;
			showPage();
		}
	}

	private void showPage() {
		// With no items nothing is shown, and any page shown earlier stays.
		if (position >= adapter.getCount()) {
			return;
		}
		// Passing the shown page lets the adapter reuse it; getting the same view back means no
		// re-adding.
		View view = adapter.getView(position, page, this);
		if (view != page) {
			removeAllViews();
			addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			page = view;
		}
	}
}
