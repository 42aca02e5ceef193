package org.zw.android.framework.impl;

import android.graphics.Bitmap;

/**
 * The loaded image handed to an {@link ImageCallback}.
 */
public final class ViewCooler {

	private final Bitmap bmp;

	ViewCooler(Bitmap bmp) {
		this.bmp = bmp;
	}

	public Bitmap getBmp() {
		return bmp;
	}
}
