/*
 * Robolectric tests of start-up: the splash decides whether to show the first-run video or go
 * straight home, and the video sets the seen flag when skipped or finished. The splash also signs
 * a stored user in again, both for phone login and for a third-party login. The splash's delay is
 * simulated by advancing the main looper by three seconds, after which the next started intent is
 * read. One test turns on debug mode, where the splash first asks which server to use, and
 * restores the flags afterwards.
 */
package com.telleza.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import api.ApiClient;
import app.storage.PreferenceStore;
import app.storage.SessionManager;

import com.telleza.android.AppConfig;
import com.telleza.android.AppTestBase;
import com.telleza.android.R;
import com.telleza.android.bean.OpenUser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, first-run video, home. */
public class HomeStartTest extends AppTestBase {

	static Intent afterSplash(LogoActivity logo) {
		// Three seconds of looper time cover the splash delay; the intent read afterwards is null
		// when the splash started nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return nextStarted(logo);
	}

	@Test
	public void firstRunPlaysVideoAndSkipOpensHome() {
		Intent next = afterSplash(start(LogoActivity.class, null));
		assertEquals(AppVideoActivity.class.getName(), next.getComponent().getClassName());
		AppVideoActivity video = start(AppVideoActivity.class, next);
		video.findViewById(R.id.bnt_skip).performClick();
		// Skipping sets the seen flag before home is started.
		assertTrue(PreferenceStore.getInstance().getBoolean(AppConfig.videoSeenKey));
		Intent home = nextStarted(video);
		assertEquals(HomeDragActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(video.isFinishing());
		// Starting home from that intent checks that it launches.
		start(HomeDragActivity.class, home);
	}

	@Test
	public void secondStartGoesStraightHome() {
		// With the flag already set, the splash skips the video.
		PreferenceStore.getInstance().putBoolean(AppConfig.videoSeenKey, true);
		Intent next = afterSplash(start(LogoActivity.class, null));
		assertEquals(HomeDragActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashLogsTheStoredUserInAgain() {
		login("13800000001", "123456");
		String sid = SessionManager.getSid();
		start(LogoActivity.class, null);
		// Signing in again from the splash gives a new sid, and the test waits for it to replace
		// the stored one.
		waitFor(() -> !sid.equals(SessionManager.getSid()));
	}

	@Test
	public void videoEndOffersStartWhichOpensHome() {
		AppVideoActivity video = start(AppVideoActivity.class, null);
		// The completion callback is called directly, because the shadow video view does not play
		// anything.
		shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
		// At the end, the overlay with the start button shows and the skip button is hidden.
		assertEquals(View.VISIBLE, video.overlay.getVisibility());
		assertEquals(View.INVISIBLE, video.bntSkip.getVisibility());
		long t = SystemClock.uptimeMillis();
		video.bntStart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		video.bntStart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
		// One second of looper time lets the tapped start button act.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(PreferenceStore.getInstance().getBoolean(AppConfig.videoSeenKey));
		assertEquals(HomeDragActivity.class.getName(), nextStarted(video).getComponent().getClassName());
	}

	@Test
	public void debugStartAsksForTheServerAndGoesOn() {
		String dev = AppConfig.devBaseUrl;
		// what -Dtelleza.debug=true gives when AppConfig loads (here it is loaded before any test)
		AppConfig.isDebugModel = true;
		// The dev URL points at the test server, and `ApiClient.baseUrl` is then reset from
		// `AppConfig.baseUrl`.
		AppConfig.devBaseUrl = server.getBaseUrl();
		ApiClient.baseUrl = AppConfig.baseUrl;
		try {
			LogoActivity logo = start(LogoActivity.class, null);
			// In debug mode the splash starts nothing until a server has been chosen in its
			// dialog.
			assertNull(afterSplash(logo));
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_api_test).performClick();
			assertEquals(server.getBaseUrl(), ApiClient.baseUrl);
			// After the choice, the splash goes on, as on a first run, to the video.
			assertEquals(AppVideoActivity.class.getName(), afterSplash(logo).getComponent().getClassName());
		} finally {
			// The debug flag and the dev URL are static and are restored even when an assertion
			// fails.
			AppConfig.isDebugModel = false;
			AppConfig.devBaseUrl = dev;
		}
	}

	@Test
	public void splashSignsTheThirdPartyUserInAgain() {
		LoginActivity login = start(LoginActivity.class, null);
		OpenUser qq = new OpenUser();
		qq.setPlatform(2);
		qq.setOpenId("qq-openid-7");
		qq.setToken("token-7");
		qq.setNickname("QQ旅人");
		// This is the callback a third-party sign-in would end in, called directly; platform 2
		// gives login type "2".
		login.loginByOpenUser(qq);
		// Idling lets the posted login work start before the test waits for the screen to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(login::isFinishing);
		assertEquals("2", SessionManager.getLoginType());
		String sid = SessionManager.getSid(), uid = SessionManager.getUid();
		start(LogoActivity.class, null);
		waitFor(() -> !sid.equals(SessionManager.getSid()));
		// Signing in again keeps the same uid and nickname, but issues a new sid.
		assertEquals(uid, SessionManager.getUid());
		assertEquals("QQ旅人", SessionManager.getCurrentUser().getNickName());
	}
}
