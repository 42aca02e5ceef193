/*
 * Robolectric tests of the home screen: loading home data, the image slider and its dots, category
 * tiles and entry buttons, the left menu before and after login, and the double back press that
 * exits. Most checks go through `nextStarted`, wrapped by a helper that gives the started class
 * name or null. The menu helper clicks views found inside the activity's `leftView`. Gestures on
 * the slider are sent as raw down/up pairs, and timed work is run by advancing the main looper.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import app.storage.SessionManager;

import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.ui.daytour.DaytourListActivity;
import com.telleza.android.ui.destination.HotDestinationRecommendActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home: server background, slider, tiles, entries, left menu with its login guard, exit. */
public class HomeDragTest extends AppTestBase {

	/**
	 * Advances the main looper's clock by the given time, running any posted or delayed work that
	 * falls due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String started(HomeDragActivity home) {
		Intent i = nextStarted(home);
		// Gives null when nothing was started, so a missing start fails on the comparison rather
		// than with a `NullPointerException`.
		return i == null ? null : i.getComponent().getClassName();
	}

	static void menu(HomeDragActivity home, int id) {
		home.leftView.findViewById(id).performClick();
	}

	@Test
	public void homeShowsServerBackgroundSlidesAndOpensEntries() {
		HomeDragActivity home = start(HomeDragActivity.class, null);
		// Home data comes from the server, so the test waits for it before checking the
		// background.
		waitFor(() -> home.homeInfo != null);
		// After 700 ms of looper time, the image switcher ends on the activity's `defaultBitmap`,
		// while `backgroundUrl` records the server's `bgurl`.
		idle(700);
		waitFor(() -> home.switcherImage.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) home.switcherImage.getDrawable()).getBitmap() == home.defaultBitmap);
		assertEquals(home.homeInfo.getBgurl(), home.backgroundUrl);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.advertise_hint_layout);
		// The dots are added only once slides have loaded.
		waitFor(() -> dots.getChildCount() > 0);
		idle(1000);
		View gallery = home.findViewById(R.id.advertise_gallery);
		long t = SystemClock.uptimeMillis();
		// A tap at (5,5) on the gallery opens the slide that is showing, and its intent carries
		// "_pid".
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent slide = nextStarted(home);
		assertTrue(slide.hasExtra("_pid"));

		home.recommendContent.getChildAt(0).performClick();
		Intent tile = nextStarted(home);
		assertEquals(DaytourListActivity.class.getName(), tile.getComponent().getClassName());
		// The first tile opens the day-tour list with a category whose key is "1".
		assertEquals("1", ((HomeDragActivity.ClassifyItem) tile.getSerializableExtra("_classify")).getKey());
		home.placeLayout.performClick();
		assertEquals(HotDestinationRecommendActivity.class.getName(), started(home));
	}

	@Test
	public void menuAsksGuestToLogIn() {
		HomeDragActivity home = start(HomeDragActivity.class, null);
		// For a guest, favorites, the cart and the camera all lead to login instead.
		menu(home, R.id.menu_favorites);
		assertEquals(LoginActivity.class.getName(), started(home));
		menu(home, R.id.menu_shopcart);
		assertEquals(LoginActivity.class.getName(), started(home));
		home.cameraButton.performClick();
		assertEquals(LoginActivity.class.getName(), started(home));
		// Help is open without login.
		menu(home, R.id.menu_help);
		assertEquals(HelpActivity.class.getName(), started(home));
	}

	@Test
	public void menuOpensUserScreensAndBadgeAfterLogin() {
		login("13800000002", "123456");
		HomeDragActivity home = start(HomeDragActivity.class, null);
		// The unread badge appears once the count arrives, and the drawer states the same count as
		// text.
		waitFor(() -> home.unreadText.getVisibility() == View.VISIBLE);
		assertEquals("1", home.unreadText.getText().toString());
		assertTrue(texts(home.leftView).contains("1条新留言"));
		menu(home, R.id.menu_favorites);
		Intent fav = nextStarted(home);
		assertEquals(UserFavoritesActivity.class.getName(), fav.getComponent().getClassName());
		// Favorites are opened for the signed-in uid.
		assertEquals(SessionManager.getUid(), fav.getStringExtra("_uid"));
		menu(home, R.id.menu_order);
		assertEquals(UserOrderActivity.class.getName(), started(home));
		menu(home, R.id.menu_review);
		assertEquals(UserReviewActivity.class.getName(), started(home));
		menu(home, R.id.left_menu_user_icon);
		assertEquals(UserInfoV2Activity.class.getName(), started(home));
		menu(home, R.id.menu_favorable);
		Intent coupons = nextStarted(home);
		// The coupons entry opens the URL stored on the session user.
		assertEquals(SessionManager.getCurrentUser().getFavorableUrl(), coupons.getStringExtra("_url"));
		menu(home, R.id.left_menu_bnt_setting);
		assertEquals(SettingActivity.class.getName(), started(home));
		menu(home, R.id.left_menu_about);
		assertEquals(AboutActivity.class.getName(), started(home));
		menu(home, R.id.menu_service);
		// The service entry asks for confirmation before starting a dial intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
		assertEquals(Intent.ACTION_DIAL, nextStarted(home).getAction());
	}

	@Test
	public void backTwiceExits() {
		HomeDragActivity home = start(HomeDragActivity.class, null);
		// The first press only shows the toast; a second press then finishes the screen.
		home.onBackPressed();
		assertEquals("再按一次退出去兜风", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void sliderShowsAMomentAndAPerson() {
		HomeDragActivity home = start(HomeDragActivity.class, null);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.advertise_hint_layout);
		waitFor(() -> dots.getChildCount() > 0);
		Gallery gallery = (Gallery) home.findViewById(R.id.advertise_gallery);
		StringBuilder opened = new StringBuilder();
		long t = SystemClock.uptimeMillis();
		// `t` moves on one second per slide, so each tap is a separate gesture in time.
		for (int i = 0; i < dots.getChildCount(); i++, t += 1000) {
			// Each slide is selected and then tapped, and every intent it opens is recorded with
			// its "_jid" and "_uid" extras.
			gallery.setSelection(i);
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
			Intent next = nextStarted(home);
			opened.append(next.getComponent().getShortClassName()).append(" _jid=").append(next.getIntExtra("_jid", 0))
					.append(" _uid=").append(next.getStringExtra("_uid")).append('\n');
		}
		String s = opened.toString();
		// the most praised moment (journey 302) and the most followed user (2)
		assertTrue(s, s.contains("SplendidJourneyDetailActivity _jid=302") && s.contains("UserInfoV2Activity _jid=0 _uid=2"));
	}
}
