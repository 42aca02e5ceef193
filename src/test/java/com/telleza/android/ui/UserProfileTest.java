/*
 * Robolectric tests that drive the profile, follow, fans, wishlist and review-message screens
 * against the test server, logging in as fixture accounts and checking view text, started intents,
 * dialogs and toasts. The static helpers let a test talk to the server directly. call hands a
 * request a ProgressHandler that keeps the last message payload and sets a flag in notifyEndTask,
 * then waits on that flag. hasMessage and rowWith build on call to search server data and list
 * rows by text. Tests that switch accounts clear the session before the second login.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import api.ApiClient;
import app.storage.SessionManager;

import com.telleza.android.AppTestBase;
import com.telleza.android.ProgressHandler;
import com.telleza.android.R;
import com.telleza.android.bean.PageInfo;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.UserBean;
import com.telleza.android.view.DialogWarring;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.belrovex.photo.selector.PhotoSelectorActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile and social: user page, follow, fans, favourites and my review messages. */
public class UserProfileTest extends AppTestBase {

	/**
	 * Returns a new Intent with one string extra, so tests can chain further putExtra calls onto
	 * it, as the fans test does with _type and _title.
	 */
	static Intent extra(String key, String value) {
		return new Intent().putExtra(key, value);
	}

	/** Sends one request through the app's client, waits until it has finished, returns its data. */
	static Object call(Consumer<ProgressHandler> request) {
		// One-element arrays let the anonymous handler write results that this method reads after
		// the wait, since captured locals must be effectively final.
		final Object[] out = {null};
		final boolean[] done = {false};
		request.accept(new ProgressHandler(RuntimeEnvironment.getApplication()) {
			@Override
			protected void notify(Message msg) {
				// A message whose obj is null keeps the earlier payload, so a later status message
				// cannot wipe the data; when several messages carry data, the last one wins.
				out[0] = msg.obj != null ? msg.obj : out[0];
			}

			@Override
			public void notifyEndTask() {
				// The wait below looks only at this flag, so the request counts as finished only
				// once the handler reports the end of its task.
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		// Returns null if no message during the request carried an object.
		return out[0];
	}

	static boolean hasMessage(String text) {
		// Searches only page 1 of the logged-in user's review replies, so a message further back
		// is reported as absent; the casts expect a PageInfo whose entries are ReviewBean.
		PageInfo<?> page = (PageInfo<?>) call(h -> ApiClient.loadReviewReplies(1, h));
		for (Object o : page.getDatas()) {
			// Needs an exact match of the whole content, not a substring.
			if (text.equals(((ReviewBean) o).getContent())) return true;
		}
		return false;
	}

	static View rowWith(ListView list, String text) {
		// Checks only the children the ListView has laid out, so an adapter item scrolled off
		// screen is not found and null is returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void myPageShowsMyTabsAndNoFollowBar() throws Exception {
		login("13800000001", "123456");
		// The screen gets the session user object under _user, not a _uid, and should treat the
		// profile as the viewer's own.
		Intent intent = new Intent().putExtra("_user", SessionManager.getCurrentUser());
		UserInfoV2Activity a = start(UserInfoV2Activity.class, intent);
		// Waits for the trip tab count to load before the name and tabs are checked, so the
		// assertions see the loaded profile.
		waitFor(() -> texts(a.findViewById(R.id.tab_content_container)).contains("全部行程(0)"));
		assertEquals("旅行者小白", a.userName.getText().toString());
		String tabs = texts(a.findViewById(R.id.tabLayout));
		assertTrue(tabs, tabs.contains("行程助手") && tabs.contains("精彩瞬间") && tabs.contains("订单"));
		// On the viewer's own page the wishlist tab and the follow bar at the bottom are hidden.
		assertFalse(tabs.contains("愿望清单"));
		assertEquals(View.GONE, a.bottomLayout.getVisibility());

		// Avatar change: the picker's image is uploaded for the session user.
		a.userIcon.performClick();
		// The avatar click must have started an activity for result; pick keeps that intent so the
		// result can be handed back against the same request.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
		File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// Writes a small file in the app's cache dir so the path handed back below names a file
		// that exists.
		Files.write(img.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("_out_selector", img.getPath()));
		// The upload is asynchronous; its success shows only as a toast, so the test waits for
		// that text.
		waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

		a.findViewById(R.id.user_info_tab_order).performClick();
		// The order tab's fragment has to be resumed before the all-orders row inside it is
		// clicked.
		waitFor(() -> a.fgOrder.isResumed());
		a.findViewById(R.id.ac_user_info_all_order_layout).performClick();
		assertEquals(UserOrderActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void followThenUnfollowAnotherUser() {
		login("13800000002", "123456");
		// Account 2 views user 1 by _uid, so the profile belongs to someone else: wishlist shown,
		// orders hidden.
		UserInfoV2Activity a = start(UserInfoV2Activity.class, extra("_uid", "1"));
		waitFor(() -> "旅行者小白".contentEquals(a.userName.getText()));
		String tabs = texts(a.findViewById(R.id.tabLayout));
		assertTrue(tabs, tabs.contains("精彩瞬间") && tabs.contains("愿望清单") && !tabs.contains("订单"));
		a.findViewById(R.id.user_info_tab_favorites).performClick();
		// Splitting on the card suffix gives one piece more than the number of cards, for example
		// "a人加入愿望清单b人加入愿望清单c" gives 3 pieces for 2 cards; a text ending in the suffix would give
		// one piece fewer, because split drops trailing empty strings.
		waitFor(() -> texts(a.findViewById(R.id.tab_content_container)).split("人加入愿望清单").length == 3);
		assertEquals("关注", a.relationTxt.getText().toString());

		a.bottomLayout.performClick();
		waitFor(() -> "已关注".contentEquals(a.relationTxt.getText()));

		// Clicking the bar while already following opens a confirm popup instead of unfollowing at
		// once; its bnt_confirm button performs the unfollow.
		a.bottomLayout.performClick();
		View confirm = a.findViewById(R.id.bnt_confirm);
		assertNotNull("relation popup shown", confirm);
		confirm.performClick();
		waitFor(() -> "关注".contentEquals(a.relationTxt.getText()));

		a.fansTxt.performClick();
		Intent next = nextStarted(a);
		assertEquals(UserFansActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("_uid"));
		// The fans screen gets the viewed user's id as a string and _type 2 as an int.
		assertEquals(2, next.getIntExtra("_type", 0));
	}

	@Test
	public void fansShowThreeARowAndOpenTheProfile() {
		// Three new users follow user 2, who then has five fans: a row of three and one of two.
		for (int i = 0; i < 3; i++) {
			// Copy of the loop index that the lambda below can capture.
			final String n = String.valueOf(i);
			// Each new account's phone number differs in its last digit, 0 to 2, so all three
			// registrations are distinct.
			call(h -> ApiClient.register("粉丝" + n, "1390000000" + n, "123456", h));
			UserBean two = new UserBean();
			two.setUserId("2");
			// addFollow is sent straight after each register with no separate login; the bean
			// passed to it carries only the user id.
			call(h -> ApiClient.addFollow(two, h));
		}
		Intent intent = extra("_uid", "2").putExtra("_type", 2).putExtra("_title", "我的粉丝");
		UserFansActivity a = start(UserFansActivity.class, intent);
		waitFor(() -> a.mLayout.getChildCount() > 0);
		assertEquals(2, a.mLayout.getChildCount());
		LinearLayout first = (LinearLayout) a.mLayout.getChildAt(0);
		// Each row is a LinearLayout with one child per fan, three at most.
		assertEquals(3, first.getChildCount());
		assertEquals(2, ((ViewGroup) a.mLayout.getChildAt(1)).getChildCount());
		assertTrue(texts(a.mLayout).contains("摄影师Lily"));

		first.getChildAt(0).performClick();
		Intent next = nextStarted(a);
		assertEquals(UserInfoV2Activity.class.getName(), next.getComponent().getClassName());
		// The first cell of the first row belongs to mData index 0, and its click opens that
		// user's profile.
		assertEquals(a.mData.get(0).getUserId(), next.getStringExtra("_uid"));
	}

	@Test
	public void removeAFavouriteFromMyList() {
		login("13800000001", "123456");
		UserFavoritesActivity a = start(UserFavoritesActivity.class, extra("_uid", "1"));
		waitFor(() -> a.mAdapter.getCount() == 2);
		// Waiting on the adapter alone is not enough; the rows must also be laid out before
		// getChildAt(0) is used.
		waitFor(() -> a.listView.getChildCount() == 2);
		assertEquals("你的愿望清单共有2件产品", a.totalTxt.getText().toString());
		// The name is kept so that after reopening the test can check this product is gone.
		String removed = a.mAdapter.getItem(0).getPname();

		a.listView.getChildAt(0).findViewById(R.id.back_remove).performClick();
		// Removing asks for confirmation in a dialog; dialog_delete_ok confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		waitFor(() -> a.mAdapter.getCount() == 1);
		assertEquals("你的愿望清单共有1件产品", a.totalTxt.getText().toString());

		// The list as the server now has it: reopened, only the other product is left.
		UserFavoritesActivity again = start(UserFavoritesActivity.class, extra("_uid", "1"));
		waitFor(() -> again.mAdapter.getCount() == 1);
		assertFalse(removed.equals(again.mAdapter.getItem(0).getPname()));
	}

	@Test
	public void anotherUsersFavouritesCannotBeRemoved() {
		login("13800000001", "123456");
		// The first session is cleared so the second login replaces it rather than stacking on it.
		SessionManager.clearSession();
		login("13800000003", "123456");
		UserFavoritesActivity a = start(UserFavoritesActivity.class, extra("_uid", "1"));
		waitFor(() -> a.listView.getChildCount() == 2);
		// Another user's list is labelled "Ta的", where the owner's reads "你的".
		assertEquals("Ta的愿望清单共有2件产品", a.totalTxt.getText().toString());
		a.listView.getChildAt(0).findViewById(R.id.back_remove).performClick();
		// instanceof is false for null too, so the check passes whether no dialog or some other
		// dialog was shown.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogWarring);
	}

	@Test
	public void readAndReplyToAMessage() {
		login("13800000001", "123456");
		UserReviewActivity a = start(UserReviewActivity.class, new Intent());
		// The pull-to-refresh wrapper holds the real ListView whose rows are searched.
		ListView list = a.mListView.getRefreshableView();
		waitFor(() -> rowWith(list, "ISO 3200") != null);
		View row = rowWith(list, "ISO 3200");
		assertEquals(View.VISIBLE, row.findViewById(R.id.ac_my_review_unread).getVisibility());

		row.performClick();
		// rowWith runs again on each poll because the row may be rebound after the click; read
		// messages turn INVISIBLE, not GONE.
		waitFor(() -> rowWith(list, "ISO 3200").findViewById(R.id.ac_my_review_unread).getVisibility() == View.INVISIBLE);
		EditText input = (EditText) a.findViewById(R.id.replay_input);
		input.setText("谢谢分享参数");
		// The reply is not awaited here; the server poll after the account switch covers it.
		a.findViewById(R.id.replay_bnt).performClick();

		// The person replied to (user 3) gets the reply among their messages.
		SessionManager.clearSession();
		login("13800000003", "123456");
		// Polls the server until the reply is stored, so the screen opened next already has it in
		// its first load.
		waitFor(() -> hasMessage("谢谢分享参数"));
		UserReviewActivity lily = start(UserReviewActivity.class, new Intent());
		ListView list3 = lily.mListView.getRefreshableView();
		waitFor(() -> rowWith(list3, "谢谢分享参数") != null);
		assertTrue(texts(rowWith(list3, "谢谢分享参数")).contains("旅行者小白"));
	}

	@Test
	public void splendidTabShowsTheCardsWithoutTheEmptyPicture() {
		login("13800000001", "123456");
		UserInfoV2Activity a = start(UserInfoV2Activity.class, extra("_uid", "2"));
		a.findViewById(R.id.user_info_tab_splendid).performClick();
		// The fragment's view is null until it is created, so the null check has to come before
		// the text is read.
		waitFor(() -> a.fgSplendid.getView() != null && texts(a.fgSplendid.getView()).contains("个精彩瞬间"));
		// isShown is false when the empty view or any ancestor is not visible.
		assertFalse(a.fgSplendid.getView().findViewById(R.id.ac_empty_view).isShown());
	}
}
