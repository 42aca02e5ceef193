package com.telleza.android;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Base class for activities tracked by IntentLauncher from onCreate until onDestroy. The back key
 * is routed through it as well.
 */
public abstract class AppPushActivity extends AppActivity {

	@Override
	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );

		IntentLauncher.register( this );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		IntentLauncher.unregister( this );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {

			// Back is handled by IntentLauncher and super is not called, so Activity's default
			// back handling is skipped.
			IntentLauncher.goBack( this );

			return false;
		}

		return super.onKeyDown( keyCode, event );
	}
}
