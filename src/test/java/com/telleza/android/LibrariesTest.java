package com.telleza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import api.ApiClient;

import com.telleza.android.ui.HomeDragActivity;
import com.telleza.android.ui.UserOrderUncompleteActivity;
import com.telleza.android.view.UncompleteOrderListView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh list pages on; the home drag layout opens and closes its left menu. */
public class LibrariesTest extends AppTestBase {

	/** A finger put down at (x0, y0), moved in steps to (x1, y1) and lifted; then the animations run. */
	static void swipe(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Flings the list up until its last item shows; the list pages when it stops there. */
	static void scrollToEnd(ListView list) {
		for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			swipe(list, 100, list.getHeight() - 10, 100, 0);
		}
	}

	/** Counts the rows of the list's data (headers and footer aside). */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
		login("13800000003", "123456");
		String day = LocalDate.now().plusDays(5).toString();
		for (int i = 0; i < 12; i++) {
			boolean[] done = new boolean[1];
			ApiClient.buyNow(1005, day, 1, 0, 0, new ProgressHandler(RuntimeEnvironment.getApplication()) {
				@Override
				protected void notify(Message msg) {
					done[0] = true;
				}
			});
			waitFor(() -> done[0]);
		}
		UserOrderUncompleteActivity a = start(UserOrderUncompleteActivity.class, null);
		UncompleteOrderListView view = (UncompleteOrderListView) a.findViewById(R.id.order_listview);
		ListView list = view.getRefreshableView();
		waitFor(() -> rows(list) == 10);
		assertTrue(view.hasNextPage());
		scrollToEnd(list);
		waitFor(() -> rows(list) == 12);
		assertFalse(view.hasNextPage());
	}

	@Test
	public void homeMenuButtonOrADragOpensTheLeftMenuAndATapClosesIt() {
		HomeDragActivity home = start(HomeDragActivity.class, null);
		View panel = home.findViewById(R.id.drag_right_layout);
		View root = home.findViewById(R.id.root_drag_layout);
		home.findViewById(R.id.ac_home_bnt_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(root.getWidth() * 0.6f, panel.getTranslationX(), 1);
		swipe(root, 250, 200, 250, 200); // a tap on the shifted home
		assertEquals(0f, panel.getTranslationX(), 0);
		swipe(root, 20, 200, 300, 200);
		assertEquals(root.getWidth() * 0.6f, panel.getTranslationX(), 1);
	}
}
