/*
 * Robolectric tests of AppIntroduceActivity using AppTestBase's start, waitFor and nextStarted
 * helpers. The first calls the page indicator's scroll-state callbacks by hand, around
 * setCurrentItem, to tell a drag that changes page from one that stays on the last page; the
 * second saves instance state through an ActivityController and rebuilds the activity from it.
 */
package com.telleza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telleza.android.ui.HomeDragActivity;
import com.viewpagerindicator.UnderlinePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The three-page intro: each page shows its picture; dragging on past the last page goes home. */
public class AppIntroduceTest extends AppTestBase {

	@Test
	public void pagesThroughTheIntroThenGoesHome() {
		AppIntroduceActivity a = start(AppIntroduceActivity.class, null);
		ViewPager pager = a.findViewById(R.id.pager);
		UnderlinePageIndicator indicator = a.findViewById(R.id.indicator);
		assertEquals(3, pager.getAdapter().getCount());
		for (int page = 1; page < 3; page++) {
			// a drag that settles on the next page does not leave the intro
			indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
			pager.setCurrentItem(page);
			indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
			indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
			// An always-true condition makes waitFor just drain the main looper once, so anything
			// the state changes posted has run before the check.
			waitFor(() -> true);
			assertEquals(null, nextStarted(a));
		}
		// Reads the activity's introFragments and introBitmap3 fields to compare bitmap identity
		// rather than pixels.
		ImageView last = (ImageView) ((ViewGroup) a.introFragments[2].getView()).getChildAt(0);
		assertSame(a.introBitmap3, ((BitmapDrawable) last.getDrawable()).getBitmap());

		// A drag that goes idle with no page change while on the last page is what leads home.
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertEquals(HomeDragActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavingWithHomeSavesThePagesAndTheyComeBack() {
		ActivityController<AppIntroduceActivity> c = Robolectric.buildActivity(AppIntroduceActivity.class).setup();
		Bundle state = new Bundle();
		// The full teardown after saving leaves the second activity only the Bundle to rebuild its
		// pages from.
		c.pause().saveInstanceState(state).stop().destroy();
		AppIntroduceActivity a = Robolectric.buildActivity(AppIntroduceActivity.class).setup(state).get();
		ViewPager pager = a.findViewById(R.id.pager);
		// The pager's first child is taken as page one, and its first child as the picture.
		ImageView first = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertSame(a.introBitmap1, ((BitmapDrawable) first.getDrawable()).getBitmap());
	}
}
