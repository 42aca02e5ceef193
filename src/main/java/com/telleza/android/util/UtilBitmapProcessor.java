/*
 * Bitmap processor that replaces each loaded bitmap with the result of
 * ViewUtil.createBlurredAvatar.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class UtilBitmapProcessor implements BitmapProcessor{
	@Override
	public Bitmap process(Bitmap bitmap) {
		return ViewUtil.createBlurredAvatar(bitmap);
	}
}
