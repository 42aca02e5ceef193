/*
 * Drives the older user screens under Robolectric. Each test signs in where needed, starts an
 * activity and triggers views with performClick, then checks the text the screen shows, the intent
 * it starts next, or the result it sets. Flows across several screens are chained by hand: the
 * intent one activity starts is passed to start() for the next, and results go back through
 * receiveResult in reverse order. The OnePhoto provider supplies the picture the photo picker
 * lists, and its static path must be set before the provider is registered.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;
import app.storage.MemoryCache;
import app.storage.SessionManager;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.UserBean;
import com.telleza.android.ui.longtrip.LongTripDetailActivity;
import com.telleza.android.ui.photos.ChoosePhotosActivity;
import com.telleza.android.ui.photos.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Pages of the older version: profiles, follow sheet, friends, wish list, new avatar by photo choice and crop, password reset done, feedback. */
public class OldUserPagesTest extends AppTestBase {

	/** A MediaStore holding one picture. */
	public static class OnePhoto extends ContentProvider {
		/**
		 * Path of the file the single row points at. It is static because Robolectric builds the
		 * provider instance itself, so the test sets this before setupContentProvider.
		 */
		static String path;

		/**
		 * Ignores the uri, selection and sort, so every query gets the same one-row cursor whose
		 * DATA column holds path, or null if path was never set.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {path});
			return c;
		}

		/**
		 * The other operations do nothing. onCreate reports success so the provider can be used,
		 * and insert, delete and update change no rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the id is not in the layout.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The user id goes in the _userid extra. The name and counters are read only after userInfo is
	 * filled, because the screen sets them from that load. The expected values are two follows and
	 * zero fans, with the follow button visible.
	 */
	@Test
	public void otherUsersPageLoadsThatUser() {
		login("13800000001", "123456");
		UserTaInfoActivity a = start(UserTaInfoActivity.class, new Intent().putExtra("_userid", "3"));
		waitFor(() -> a.userInfo != null);
		assertEquals("摄影师Lily", text(a, R.id.ac_user_ta_name));
		assertEquals("2", text(a, R.id.ac_user_info_ta_attention));
		assertEquals("0", text(a, R.id.ac_user_info_ta_fans));
		assertEquals(View.VISIBLE, a.bntAtt.getVisibility());
	}

	/**
	 * Without extras the page shows the signed-in user. Tapping the icon must start
	 * ChangeUserIconActivity for a result, with _change_flag 1 and REQUEST_CODE_CHANGE as the
	 * request code.
	 */
	@Test
	public void ownPageShowsTheSignedInUser() {
		login("13800000001", "123456");
		UserInfoActivity a = start(UserInfoActivity.class, null);
		assertEquals("旅行者小白", text(a, R.id.ac_user_ta_name));
		a.findViewById(R.id.ac_user_ta_icon_view).performClick();
		ShadowActivity.IntentForResult change = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ChangeUserIconActivity.class.getName(), change.intent.getComponent().getClassName());
		assertEquals(1, change.intent.getIntExtra("_change_flag", 0));
		assertEquals(UserInfoActivity.REQUEST_CODE_CHANGE, change.requestCode);
	}

	/**
	 * The intent the profile starts is handed to AttentionActivity unchanged, so the sheet gets
	 * every extra the profile put on it. The follow tap must finish the sheet with RESULT_OK.
	 */
	@Test
	public void followsFromTheBottomSheetAndTheProfileHearsIt() {
		login("13800000001", "123456");
		UserTaInfoActivity ta = start(UserTaInfoActivity.class, new Intent().putExtra("_userid", "3"));
		waitFor(() -> ta.userInfo != null);
		ta.bntAtt.performClick();
		Intent toSheet = nextStarted(ta);
		AttentionActivity sheet = start(AttentionActivity.class, toSheet);
		assertEquals("添加关注", sheet.bntAttention.getText().toString());
		sheet.bntAttention.performClick();
		waitFor(sheet::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
		assertFalse(ta.userInfo.isFollowStatus());
		// Reads user 1's follows through the api layer rather than any screen; the list must now
		// have two entries.
		PageInfo<?> follows = (PageInfo<?>) UserProfileTest.call(h -> ApiClient.loadFollows("1", h));
		assertEquals(2, follows.getDatas().size());
	}

	/**
	 * The screen reads the viewed user from MemoryCache under _user_info, so the bean is stored
	 * before start. With _flag 11 the rows appear in the attention fragment's container, and both
	 * expected names must be among its two rows.
	 */
	@Test
	public void friendsPageListsWhomTheUserFollows() {
		login("13800000001", "123456");
		UserBean lily = new UserBean();
		lily.setUserId("3");
		lily.setNickName("摄影师Lily");
		MemoryCache.put("_user_info", lily);
		UserMomentsActivity a = start(UserMomentsActivity.class, new Intent().putExtra("_flag", 11));
		LinearLayout rows = a.attentionView.getView().findViewById(R.id.container);
		waitFor(() -> rows.getChildCount() == 2);
		assertTrue(texts(rows).contains("旅行者小白"));
		assertTrue(texts(rows).contains("背包客阿明"));
	}

	@Test
	public void wishListOpensTheTappedProduct() {
		login("13800000001", "123456");
		UserFavoriteActivity a = start(UserFavoriteActivity.class, null);
		waitFor(() -> a.favorites.size() == 2);
		assertEquals(2, a.listView.getAdapter().getCount());
		// The test does not fix the order of the favorites, so the row is chosen by pid. If the
		// first favorite has pid 2001, i is 0; otherwise the product is the second one and i is 1.
		int i = a.favorites.get(0).getPid() == 2001 ? 0 : 1;
		// performItemClick needs a row view, so getView builds one for position i; the position
		// and the id are both i.
		a.listView.performItemClick(a.listView.getAdapter().getView(i, null, a.listView), i, i);
		Intent detail = nextStarted(a);
		assertEquals(LongTripDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2001, detail.getIntExtra("_pid", 0));
	}

	@Test
	public void choosesAndCropsANewAvatar() throws Exception {
		login("13800000001", "123456");
		// The avatar before the change, so the end of the test can check that the session user got
		// a different one.
		String before = SessionManager.getCurrentUser().getAvatar();
		File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(img);
		// Writes a 200 by 120 PNG to the cache dir. OnePhoto points every MediaStore query at this
		// file, so it is the only picture the picker lists.
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		OnePhoto.path = img.getAbsolutePath();
		Robolectric.setupContentProvider(OnePhoto.class, MediaStore.AUTHORITY);

		ChangeUserIconActivity change = start(ChangeUserIconActivity.class, new Intent().putExtra("_change_flag", 1));
		change.bntFromPhotos.performClick();
		Intent toChoose = nextStarted(change);
		// The picker must be asked with _hasClip true, since the following steps expect a crop
		// screen after the pick.
		assertTrue(toChoose.getBooleanExtra("_hasClip", false));
		ChoosePhotosActivity choose = start(ChoosePhotosActivity.class, toChoose);
		ListView list = choose.findViewById(R.id.ac_choose_photo_list);
		// Taps the first cell of row 0 in the picker, which must start the crop screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_1_layout).performClick();
		Intent toCrop = nextStarted(choose);
		CropImageActivity crop = start(CropImageActivity.class, toCrop);
		crop.findViewById(R.id.crop_bnt_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

		// Hands the crop's result to the picker as if the crop had returned. The picker then sets
		// its own result, whose _path names the cropped file.
		shadowOf(choose).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		Intent picked = shadowOf(choose).getResultIntent();
		// inJustDecodeBounds reads only the size, not the pixels. From the 200 by 120 source the
		// crop must give 96 by 96.
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picked.getStringExtra("_path"), size);
		assertEquals(96, size.outWidth);
		assertEquals(96, size.outHeight);

		// Passing the picker's result to the change screen must make it finish with RESULT_OK and
		// give the session user a new, non-null avatar.
		shadowOf(change).receiveResult(toChoose, Activity.RESULT_OK, picked);
		waitFor(change::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		assertNotEquals(before, SessionManager.getCurrentUser().getAvatar());
		assertNotNull(SessionManager.getCurrentUser().getAvatar());
	}

	@Test
	public void passwordResetDoneLeadsToLogin() {
		// Runs without sign-in. A tap on inputAccount must start LoginActivity and finish this
		// screen.
		FindPasswordIIIActivity a = start(FindPasswordIIIActivity.class, null);
		a.inputAccount.performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void sendsFeedbackOnlyWithContent() {
		AddFeedbackActivity a = start(AddFeedbackActivity.class, null);
		// The first submit with empty fields must be refused with a toast. Once email and content
		// are filled, the send must finish the screen and show the thanks toast.
		View submit = a.mActionBar.findItemById(R.id.action_bnt_save);
		submit.performClick();
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		a.inputEmail.setText("me@example.com");
		a.inputContent.setText("希望多些潜水线路");
		submit.performClick();
		waitFor(a::isFinishing);
		assertEquals("感谢你提供宝贵意见，我们将尽快完善!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherUsersPageShowsTheirAvatar() {
		login("13800000001", "123456");
		UserTaInfoActivity a = start(UserTaInfoActivity.class, new Intent().putExtra("_userid", "3"));
		// The test passes once the avatar view holds a TransitionDrawable; it makes no other
		// assertion.
		waitFor(() -> a.userIcon.getDrawable() instanceof TransitionDrawable);
	}

	@Test
	public void followSheetClosesOnATapAboveIt() {
		login("13800000001", "123456");
		UserTaInfoActivity ta = start(UserTaInfoActivity.class, new Intent().putExtra("_userid", "3"));
		waitFor(() -> ta.userInfo != null);
		ta.bntAtt.performClick();
		AttentionActivity sheet = start(AttentionActivity.class, nextStarted(ta));
		// A tap on topEmpty, the area above the sheet, finishes the sheet at once, with no wait.
		sheet.topEmpty.performClick();
		assertTrue(sheet.isFinishing());
	}
}
