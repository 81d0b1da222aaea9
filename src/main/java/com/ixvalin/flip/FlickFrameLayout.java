/*
 * Detects a horizontal flick across the layout by inspecting touch events before child views get
 * them. A press records the start point; on release or cancel, horizontal travel beyond 70 pixels
 * calls the right or left listener and consumes the event, otherwise normal dispatch continues.
 * Each direction's listener should be set before that flick happens.
 */
package com.ixvalin.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FlickFrameLayout extends FrameLayout {

	Context mContext = null;
	OnRightFlickListener mOnRightFlickListener;
	OnLeftFlickListener mOnLeftFlickListener;
	
	public FlickFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public FlickFrameLayout(Context context) {
		super(context);
		mContext = context;
	}

	void init() {
		
	}
	
	/**
	 * Only the first down of a gesture records a start point, until an up or cancel clears the
	 * flag.
	 */
	boolean isFlick = false;
	float firstX, firstY;
	float lastX, lastY;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isFlick == false) {
				isFlick = true;
				firstX = event.getX();
				firstY = event.getY();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isFlick == true) {
				isFlick = false;
				lastX = event.getX();
				lastY = event.getY();
				
				// Example: start x 100, end x 180 gives 80, a right flick; end x 40 gives 60, no
				// flick. The y values are not used.
				boolean isOverFlickLength = Math.abs(lastX - firstX) > 70;
				boolean isRightFlick = (lastX - firstX) > 0 ? true : false;
				
				if (isOverFlickLength) {
					if (isRightFlick == true) {
						mOnRightFlickListener.onRightFlick(this);
					} else {
						mOnLeftFlickListener.onLeftFlick(this);
					}
					// Consuming the release keeps child views from also treating the flick as a
					// tap.
					return true;
				}
			}
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	public interface OnRightFlickListener {
		public void onRightFlick(View v);
	}
	
	public interface OnLeftFlickListener {
		public void onLeftFlick(View v);
	}

	public OnRightFlickListener getOnRightFlickListener() {
		return mOnRightFlickListener;
	}

	public void setOnRightFlickListener(OnRightFlickListener mOnRightFlickListener) {
		this.mOnRightFlickListener = mOnRightFlickListener;
	}

	public OnLeftFlickListener getOnLeftFlickListener() {
		return mOnLeftFlickListener;
	}

	public void setOnLeftFlickListener(OnLeftFlickListener mOnLeftFlickListener) {
		this.mOnLeftFlickListener = mOnLeftFlickListener;
	}
}
