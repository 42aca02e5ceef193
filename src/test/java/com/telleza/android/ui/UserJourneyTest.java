/*
 * Tests the journey list and the journey editor for the second test user, whose list starts with
 * one journey, jid 301. openList keeps the open screen in list, and row builds a row view from its
 * adapter so a test can tap that row's buttons. Creating and renaming go through
 * CreateJourneyIIActivity. After the editor finishes, the tests expect the list that is already
 * open to reload by itself.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.Journey;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The journey list (create, cover, delete, pick for a moment) and the journey editor. */
public class UserJourneyTest extends AppTestBase {

	/**
	 * The list under test. withHasResultATapReturnsTheJourney points it at another instance so
	 * that row() reads from that one.
	 */
	UserJourneyActivity list;

	@Before
	public void openList() {
		login("13800000002", "123456");
		list = start(UserJourneyActivity.class, new Intent());
		waitFor(() -> list.mAdapter.getCount() == 1);
	}

	/**
	 * With a null convertView, getView builds a new row on every call, so the view reflects the
	 * adapter's data at that moment.
	 */
	View row(int i) {
		return list.mAdapter.getView(i, null, list.mListview);
	}

	@Test
	public void createsAJourneyAndTheListReloads() {
		// The confirm item starts the create screen. An empty name is refused with a toast; with a
		// name, the screen must finish and the journey get a jid above 0.
		list.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		Intent next = nextStarted(list);
		assertEquals(CreateJourneyIIActivity.class.getName(), next.getComponent().getClassName());

		CreateJourneyIIActivity create = start(CreateJourneyIIActivity.class, next);
		create.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		assertEquals("请输入行程名称", ShadowToast.getTextOfLatestToast());
		create.inputName.setText("冰岛环岛");
		create.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		waitFor(() -> create.isFinishing());
		assertTrue(create.journey.getJid() > 0);
		// the refresh broadcast makes the open list load again
		waitFor(() -> list.mAdapter.getCount() == 2);
		assertTrue(texts(row(0)).contains("冰岛环岛"));
	}

	@Test
	public void setsACoverPhotoAndDeletesAJourney() throws Exception {
		// The set button starts PhotoSelectorActivity for a result. A 60 by 40 PNG is returned as
		// a single path in _out_selector, and the cover value must change to one containing cover.
		row(0).findViewById(R.id.item_my_journey_bnt_set).performClick();
		Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
		File photo = new File(list.getCacheDir(), "cover.png");
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
		Journey j = list.mAdapter.getItem(0);
		// Read before the result is delivered, so the wait ends only once the cover field has
		// changed.
		String before = j.getCoverIcon();
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_out_selector", photo.getPath()));
		waitFor(() -> !before.equals(j.getCoverIcon()));
		assertTrue(j.getCoverIcon().contains("cover"));

		// Delete asks for confirmation; after OK the list must be empty.
		row(0).findViewById(R.id.item_my_journey_bnt_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		waitFor(() -> list.mAdapter.getCount() == 0);
	}

	@Test
	public void withHasResultATapReturnsTheJourney() {
		// With hasResult true, a tap returns the journey. The position skips the header views so
		// it lands on the first item, and the result carries the journey as the serializable _obj.
		UserJourneyActivity pick = start(UserJourneyActivity.class, new Intent().putExtra("hasResult", true));
		waitFor(() -> pick.mAdapter.getCount() == 1);
		list = pick;
		pick.mListview.performItemClick(row(0), pick.mListview.getHeaderViewsCount(), 0);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		Journey j = (Journey) shadowOf(pick).getResultIntent().getSerializableExtra("_obj");
		assertEquals("澳洲东海岸之旅", j.getSubject());
		assertTrue(pick.isFinishing());
	}

	@Test
	public void renamesAJourney() {
		// Kept so the wait can tell when the reload has put a new object in place; it compares
		// identity, not equality.
		Journey before = list.mAdapter.getItem(0);
		row(0).findViewById(R.id.item_my_journey_bnt_edit).performClick();
		CreateJourneyIIActivity edit = start(CreateJourneyIIActivity.class, nextStarted(list));
		assertEquals("澳洲东海岸之旅", edit.inputName.getText().toString());
		edit.inputName.setText("澳洲东海岸十日");
		edit.mActionBar.findItemById(R.id.action_bnt_comfirm).performClick();
		waitFor(() -> edit.isFinishing());
		// the list loads again from the server: the same journey under its new name
		waitFor(() -> list.mAdapter.getCount() == 1 && list.mAdapter.getItem(0) != before);
		assertEquals("澳洲东海岸十日", list.mAdapter.getItem(0).getSubject());
		// The same jid 301 under the new name shows that the editor changed the existing journey
		// instead of adding one.
		assertEquals(301, list.mAdapter.getItem(0).getJid());
	}
}
