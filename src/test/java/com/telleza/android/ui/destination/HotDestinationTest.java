/*
 * Robolectric tests of the hot-area screens. pickSydney is the shared entry: it waits for the four
 * areas, finds 悉尼 by name, clicks its overlay, checks it became the default destination in
 * SessionManager and starts the area home from the recorded intent. The tests then check the spot
 * and day-tour lists, the fallback to the saved area, a spot's detail, closing when no area is
 * known, and reloading after recreation.
 */
package com.telleza.android.ui.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.storage.SessionManager;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.Destination;
import com.telleza.android.ui.PreviewTextActivity;
import com.telleza.android.view.HotDestinationDaytourListView;
import com.telleza.android.view.HotDestinationListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Hot areas: pick one (it becomes the default), its spots and day tours, a spot's detail. */
public class HotDestinationTest extends AppTestBase {

	static ListAdapter rows(ListView lv) {
		// These lists carry header views, so the wrapped adapter is returned to index data rows
		// from 0.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Picks 悉尼 on the hot-area screen and opens its destination home. */
	static HotDestinationInfoActivtiy pickSydney() {
		HotDestinationRecommendActivity a = start(HotDestinationRecommendActivity.class, new Intent());
		waitFor(() -> a.mAdapter.getCount() == 4);
		int i = 0;
		while (!a.mAdapter.getItem(i).getName().equals("悉尼")) i++;
		View row = a.mAdapter.getView(i, null, a.mListView);
		assertTrue(texts(row).contains("2个小时游"));
		// The click goes to the overlay view inside the row, not to the row itself.
		row.findViewById(R.id.item_des_bg_overlay).performClick();
		// The pick is saved as the default before the next screen is started.
		assertEquals("悉尼", SessionManager.getDefaultDestination().getName());
		Intent it = nextStarted(a);
		assertEquals(HotDestinationInfoActivtiy.class.getName(), it.getComponent().getClassName());
		return start(HotDestinationInfoActivtiy.class, it);
	}

	@Test
	public void pickedAreaShowsItsSpotsAndDayTours() {
		HotDestinationInfoActivtiy info = pickSydney();
		assertEquals(View.VISIBLE, info.tabLyaout.getVisibility());
		ListView spots = ((HotDestinationListView) info.findViewById(R.id.short_trip_layout)).getRefreshableView();
		ListView tours = ((HotDestinationDaytourListView) info.findViewById(R.id.daytour_listview)).getRefreshableView();
		// The two lists load separately, so both counts are waited for together.
		waitFor(() -> rows(spots).getCount() == 3 && rows(tours).getCount() == 2);
		assertEquals("悉尼港游船观鲸", ((Destination) rows(spots).getItem(0)).getName());
		info.bntTab2.performClick();
		// The second tab button moves the pager to index 1, counting from zero.
		assertEquals(1, info.mPager.getCurrentItem());

		// started again without "_des", the home falls back to the saved pick
		HotDestinationInfoActivtiy again = start(HotDestinationInfoActivtiy.class, new Intent());
		assertTrue(texts(again.mActionBar).contains("悉尼"));
	}

	@Test
	public void spotOpensDetailAndFullDescription() {
		HotDestinationInfoActivtiy info = pickSydney();
		ListView spots = ((HotDestinationListView) info.findViewById(R.id.short_trip_layout)).getRefreshableView();
		waitFor(() -> rows(spots).getCount() == 3);
		rows(spots).getView(0, null, spots).performClick();
		Intent it = nextStarted(info);
		// Here the spot id goes on as a string extra.
		assertEquals("1001", it.getStringExtra("_pid"));

		HotDestinationDetailActivity d = start(HotDestinationDetailActivity.class, it);
		waitFor(() -> d.mBean != null);
		assertEquals("悉尼港游船观鲸", d.mName.getText().toString());
		assertEquals("2个经典项目", d.mCountTxt.getText().toString());
		// One child per day tour of the spot.
		assertEquals(2, d.mDaytourLayout.getChildCount());
		d.descLayout.performClick();
		Intent text = nextStarted(d);
		assertEquals(PreviewTextActivity.class.getName(), text.getComponent().getClassName());
		assertEquals("乘游船驶出悉尼港，在外海追寻座头鲸。", text.getStringExtra("txt"));
	}

	@Test
	public void homeWithoutAnyDestinationCloses() {
		// With no _des extra and nothing picked earlier in this test, the home finishes at once.
		HotDestinationInfoActivtiy info = start(HotDestinationInfoActivtiy.class, new Intent());
		assertTrue(info.isFinishing());
	}

	@Test
	public void areaHomeShowsItsSpotsAndDayToursAgainAfterRotation() {
		// Reuses the intent pickSydney started the home with, so the rebuilt screen has the same
		// extras.
		Intent it = pickSydney().getIntent();
		ActivityController<HotDestinationInfoActivtiy> c = Robolectric.buildActivity(HotDestinationInfoActivtiy.class, it).setup();
		// recreate destroys the activity and builds a new one, as on rotation; the new instance
		// must load both lists again.
		c.recreate();
		HotDestinationInfoActivtiy info = c.get();
		ListView spots = ((HotDestinationListView) info.findViewById(R.id.short_trip_layout)).getRefreshableView();
		ListView tours = ((HotDestinationDaytourListView) info.findViewById(R.id.daytour_listview)).getRefreshableView();
		waitFor(() -> rows(spots).getCount() == 3 && rows(tours).getCount() == 2);
	}
}
