/*
 * Turns pages from a main-thread Handler: startAutoScroll posts the next runnable after interval
 * ms and each run reposts itself, and removeCallbacks before each start keeps one chain pending. A
 * touch down removes the pending post, and the matching up or cancel restarts the chain if auto
 * scroll is still on. The pager's private scroller is swapped by reflection for one whose duration
 * multiplier is raised only around page turns made by the runnable.
 */
package com.telleza.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval ms while auto scroll runs (after the
 * last page of a finite adapter it goes back to the first). A touch pauses it until the finger
 * is lifted. The duration factor slows the page turn of the auto scroll.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private double durationFactor = 1.0;
	/**
	 * autoScroll is the on/off switch set by start and stop; paused is true only while a finger is
	 * down.
	 */
	private boolean autoScroll, paused;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FactorScroller scroller;
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// A run left over after stop or during a touch ends the chain here without reposting.
			if (!autoScroll || paused) {
				return;
			}
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			// With 0 or 1 pages nothing turns, but the chain keeps reposting, so pages added later
			// start turning.
			if (count > 1) {
				int item = getCurrentItem() + 1;
				// The factor applies only to this setCurrentItem call and is reset to 1.0, so
				// swipes and other page changes keep normal speed; for example factor 3 turns a
				// 200 ms scroll into 600 ms.
				if (scroller != null) {
					scroller.factor = durationFactor;
				}
				// Past the last page it wraps to 0; with 4 pages, item 3 goes to 0.
				setCurrentItem(item >= count ? 0 : item, true);
				if (scroller != null) {
					scroller.factor = 1.0;
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Reading ViewPager's private mScroller and sInterpolator keeps the stock easing; if
			// either lookup fails, scroller stays null and the factor is never applied.
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			Field i = ViewPager.class.getDeclaredField("sInterpolator");
			i.setAccessible(true);
			scroller = new FactorScroller(context, (Interpolator) i.get(null));
			f.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		durationFactor = factor;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps a repeated start from queuing a second chain.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_MASK drops the pointer index bits; secondary-pointer events stay distinct and
		// neither pause nor resume.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			paused = true;
			handler.removeCallbacks(next);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && paused) {
			paused = false;
			if (autoScroll) {
				startAutoScroll();
			}
		}
		// The event still reaches ViewPager in every case, so swiping works while paused.
		return super.dispatchTouchEvent(ev);
	}

	static final class FactorScroller extends Scroller {
		double factor = 1.0;

		FactorScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Every scroll duration is multiplied by factor and truncated to int; a factor of 1.0
			// leaves it unchanged.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
