/*
 * A Runnable that removes the background bitmap from the shared-list activity's action bar when it
 * is run.
 */
package com.telleza.android.ui.splendid;

import android.graphics.Bitmap;

class ClearBitmapTask implements Runnable {
	
	final ScrollChangeListener outer;

	ClearBitmapTask(ScrollChangeListener scrollChangeListener) {
		this.outer = scrollChangeListener;
	}

	@Override
	public void run() {
		outer.activity.mActionBar.setBgBitmap((Bitmap) null);
	}
}
