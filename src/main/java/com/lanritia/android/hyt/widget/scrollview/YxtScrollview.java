/*
 * Keeps a vertical ScrollView from taking horizontal swipes away from its children. It adds up the
 * absolute x and y travel since the last down event. Once horizontal travel is larger, it declines
 * to intercept. Otherwise the normal ScrollView logic decides.
 */
package com.lanritia.android.hyt.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横向滑动时不拦截触摸事件的ScrollView
 */
public class YxtScrollview extends ScrollView {

	/**
	 * Running sums of absolute movement since the last ACTION_DOWN.
	 */
	private float totalDx;
	private float totalDy;
	private float lastX;
	private float lastY;

	
	public YxtScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {


		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// save down point info
				totalDx = totalDy = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float currentX = ev.getX();
				float currentY = ev.getY();
				// Moves are summed, not measured from the start, so back-and-forth jitter counts
				// too: moves of (dx 5, dy 2) then (dx 1, dy 6) give 6 against 8, and the parent
				// may intercept.
				totalDx += Math.abs(currentX - lastX);
				totalDy += Math.abs(currentY - lastY);
				lastX = currentX;
				lastY = currentY;
				// left & right scroll go to child intercept this event
				if (totalDx > totalDy) {
					// MOVE has no break, but it is the last case, so control only reaches the
					// super call below.
					return false;
				}
			}

		}
		return super.onInterceptTouchEvent(ev);
	};
	
	
	
	
	

}
