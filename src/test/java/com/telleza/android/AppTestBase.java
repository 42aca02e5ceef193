package com.telleza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiClient;
import app.storage.DataRepository;
import app.storage.MemoryCache;
import app.storage.PreferenceStore;
import app.storage.SessionManager;

import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Shared set-up for the app's tests: a fresh API server stand-in on a free port for every test,
 * the app's static state reset, and helpers to wait for replies and to log in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0);
		// Every address the app reads points at this server: the API, the other picks and the pages.
		ApiClient.baseUrl = AppConfig.baseUrl = AppConfig.devBaseUrl = AppConfig.betaBaseUrl = server.getBaseUrl();
		AppConfig.protocolUrl = ApiClient.baseUrl + "page/protocol";
		AppConfig.helpUrl = ApiClient.baseUrl + "page/help";
		AppConfig.aboutUrl = ApiClient.baseUrl + "page/about";
		if (PreferenceStore.getInstance() != null) {
			PreferenceStore.getInstance().release();
		}
		PreferenceStore.init(RuntimeEnvironment.getApplication());
		setStatic(DataRepository.class, "instance", null);
		setStatic(SessionManager.class, "currentUser", null);
		setStatic(SessionManager.class, "currentDestination", null);
		MemoryCache.clear();
		ValueAnimator.clearAllAnimations();
	}

	@After
	public void stopServer() {
		server.stop();
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds; replies come from worker threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the seed user in through the app's own request and waits for the session and its stored row. */
	protected static void login(String mobile, String password) {
		ApiClient.login(mobile, password, null);
		waitFor(() -> SessionManager.getSid().length() > 0 && SessionManager.getCurrentUser().getId() > 0);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	/** The next screen the activity started, or null. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** All texts shown in the view tree, one per line. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
