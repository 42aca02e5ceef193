/*
 * Drives PhotoSelectorActivity through Robolectric against the Media provider below, which setup
 * registers before each test. Each test starts the activity with intent extras that choose the
 * select mode, and waits until the photo or album lists are filled. It then clicks views taken
 * from the adapters and checks the activity's fields and its result intent. Media.ROWS is static
 * and shared, so a test that edits it puts the value back in a finally block.
 */
package org.belrovex.photo.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The gallery picker on a MediaStore holding a few images in two albums. */
public class PhotoSelectorTest extends AppTestBase {

	/** A MediaStore images table: data, album, size, date added. */
	public static class Media extends ContentProvider {
		/**
		 * Columns follow the order of cols in query: path, bucket name, size in bytes, date added.
		 * The 100 bytes of tiny.jpg keep it out of the photo lists in the first two tests.
		 */
		static final Object[][] ROWS = {
			{"/sdcard/DCIM/a.jpg", "Camera", 40000L, 1L},
			{"/sdcard/DCIM/b.jpg", "Camera", 50000L, 2L},
			{"/sdcard/Pictures/c.jpg", "Travel", 60000L, 3L},
			{"/sdcard/Pictures/tiny.jpg", "Travel", 100L, 4L},
		};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			List<String> cols = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED);
			MatrixCursor c = new MatrixCursor(projection);
			for (Object[] row : ROWS) {
				// With selection args, only rows whose bucket equals args[0] are returned, and
				// null args return every row. The selection text and the sort order are ignored,
				// so rows always come in ROWS order.
				if (args != null && !args[0].equals(row[1])) continue;
				Object[] out = new Object[projection.length];
				// Maps each requested column to its ROWS index through cols. A projection column
				// outside those four gives index -1 and throws.
				for (int i = 0; i < projection.length; i++) out[i] = row[cols.indexOf(projection[i])];
				c.addRow(out);
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The app's start has set up the image loader before any screen opens the picker. */
	@Before
	public void media() {
		ImageLoaderHelper.getImageLoader();
		// Registered under MediaStore.AUTHORITY so that the activity's image queries reach Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@Test
	public void picksTwoPhotosFromTheRecentAlbum() {
		PhotoSelectorActivity a = start(PhotoSelectorActivity.class, new Intent()
				.putExtra("_select_mode", 1).putExtra("_max_select", 9).putExtra("_has_camera", true));
		waitFor(() -> a.currentPhotos != null && a.photoAdapter.getCount() > 0);
		// the camera cell, then the newest photos; the 100-byte one is left out
		assertEquals(4, a.currentPhotos.size());
		// ROWS has two bucket names, and the album list holds one entry more than that.
		assertEquals(3, a.albumAdapter.getCount());
		ListView grid = a.findViewById(R.id.lv_photos);
		View row = grid.getAdapter().getView(0, null, grid);
		// After the camera cell, the photos run newest first: c.jpg, then b.jpg. So cb_photo2
		// checks c.jpg and cb_photo3 checks b.jpg, which is the order expected in the result.
		row.findViewById(R.id.cb_photo2).performClick();
		row.findViewById(R.id.cb_photo3).performClick();
		assertEquals("2", a.selectedCountText.getText().toString());

		a.findViewById(R.id.btn_done).performClick();
		ShadowActivity sa = shadowOf(a);
		assertEquals(Activity.RESULT_OK, sa.getResultCode());
		// The extra is a serialized list of paths, kept in the order they were checked.
		ArrayList<?> out = (ArrayList<?>) sa.getResultIntent().getSerializableExtra("_out_selector");
		assertEquals(Arrays.asList("/sdcard/Pictures/c.jpg", "/sdcard/DCIM/b.jpg"), out);
	}

	@Test
	public void singleModeReturnsTheTappedPhotoOfAnAlbum() {
		PhotoSelectorActivity a = start(PhotoSelectorActivity.class, new Intent().putExtra("_select_mode", 0));
		waitFor(() -> a.albumAdapter.getCount() == 3);
		ListView albums = a.findViewById(R.id.lv_albums);
		// The Travel album's index is found by its rendered text, since the test does not fix the
		// album order.
		int travel = -1;
		for (int i = 0; i < a.albumAdapter.getCount(); i++) {
			if (texts(albums.getAdapter().getView(i, null, albums)).contains("Travel")) travel = i;
		}
		// Cleared so that the wait below passes only once the Travel photos have replaced the
		// earlier list.
		a.currentPhotos = null;
		albums.performItemClick(null, travel, travel);
		waitFor(() -> a.currentPhotos != null);
		// Travel holds c.jpg and tiny.jpg; tiny.jpg is too small to be listed, which leaves one.
		assertEquals(1, a.currentPhotos.size());
		ListView grid = a.findViewById(R.id.lv_photos);
		// In single mode, a tap on the photo itself answers with one path as a string extra rather
		// than a list.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo1).performClick();
		assertEquals("/sdcard/Pictures/c.jpg", shadowOf(a).getResultIntent().getStringExtra("_out_selector"));
	}

	@Test
	public void singleModeShowsTheAlbumButtonAndBackLeaves() {
		PhotoSelectorActivity a = start(PhotoSelectorActivity.class, new Intent().putExtra("_select_mode", 0));
		waitFor(() -> a.albumAdapter.getCount() == 3);
		// the first Back leaves the picker: no album panel is open on start
		a.onBackPressed();
		assertTrue(a.isFinishing());
		PhotoSelectorActivity b = start(PhotoSelectorActivity.class, new Intent().putExtra("_select_mode", 0));
		waitFor(() -> b.albumAdapter.getCount() == 3);
		View album = b.findViewById(R.id.btn_album);
		assertTrue(album.isShown());
		album.performClick();
		assertTrue(b.albumPanel.isShown());
	}

	@Test
	public void anAlbumListsAsManyPhotosAsItsCountSays() {
		// The original boxed size is kept so that the finally block can restore it for the other
		// tests.
		Object size = Media.ROWS[3][2];
		Media.ROWS[3][2] = 10 * 1024L; // tiny.jpg now exactly at the size limit
		try {
			PhotoSelectorActivity a = start(PhotoSelectorActivity.class, new Intent().putExtra("_select_mode", 0));
			waitFor(() -> a.albumAdapter.getCount() == 3);
			ListView albums = a.findViewById(R.id.lv_albums);
			int travel = -1;
			for (int i = 0; i < a.albumAdapter.getCount(); i++) {
				if (texts(albums.getAdapter().getView(i, null, albums)).contains("Travel")) travel = i;
			}
			View row = albums.getAdapter().getView(travel, null, albums);
			// The album's count is read from the hint of its count text: here 2, for c.jpg and
			// tiny.jpg.
			assertEquals("2张", ((TextView) row.findViewById(R.id.tv_album_count)).getHint().toString());
			a.currentPhotos = null;
			albums.performItemClick(null, travel, travel);
			waitFor(() -> a.currentPhotos != null);
			// The listed photos must match the count shown. tiny.jpg is now included, which gives
			// 2.
			assertEquals(2, a.currentPhotos.size());
		} finally {
			Media.ROWS[3][2] = size;
		}
	}
}
