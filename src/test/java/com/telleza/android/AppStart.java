package com.telleza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telleza.android.ui.AppVideoActivity;
import com.telleza.android.ui.LogoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The program's start, with Robolectric as the host: the API server stand-in runs on this
 * machine, then Android's launch of the app (AppContext, the launcher LogoActivity, onwards to
 * the home screen). Prints each screen it reaches and the texts it shows.
 * Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		System.out.println("API server stand-in: " + server.getBaseUrl());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		for (int i = 0; i < 4 && screen != null; i++) {
			show(screen);
			if (screen instanceof AppVideoActivity) {
				System.out.println("-> tap 跳过");
				screen.findViewById(R.id.bnt_skip).performClick();
			} else {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = next == null ? null : startScreen(next);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity startScreen(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity screen) {
		long until = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > until);
		System.out.println("== " + screen.getClass().getSimpleName());
		System.out.print(texts(screen.getWindow().getDecorView()));
	}
}
