/*
 * A Runnable that, when run, sets a bitmap prepared at construction as the background of the
 * shared-list activity's action bar.
 */
package com.telleza.android.ui.splendid;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {
	
	final ScrollChangeListener outer;
	
	SetBitmapTask(ScrollChangeListener scrollChangeListener,
			Bitmap bitmap) {
		this.outer = scrollChangeListener;
		this.bitmap = bitmap;
	}

	private final Bitmap bitmap;

	@Override
	public void run() {
		outer.activity.mActionBar.setBgBitmap(bitmap);
	}
}
