package com.telleza.android;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telleza.android.util.ActivityNavigator;
import com.telleza.android.util.ActivityStack;

/**
 * Base class for activities tracked by ActivityStack from onCreate until onDestroy. The back key
 * is routed through it as well.
 */
public abstract class AppPushActivity extends AppActivity {

	@Override
	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );

		ActivityStack.pushActivity( this );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.removeActivity( this );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {

			// Back is handled by ActivityNavigator and super is not called, so Activity's default
			// back handling is skipped.
			ActivityNavigator.finishToBottom( this );

			return false;
		}

		return super.onKeyDown( keyCode, event );
	}
}
