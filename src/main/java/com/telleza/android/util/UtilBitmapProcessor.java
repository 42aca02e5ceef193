package com.telleza.android.util;

import android.graphics.Bitmap;

class UtilBitmapProcessor implements BitmapProcessors.BitmapProcessor{
	@Override
	public Bitmap process(Bitmap bitmap) {
		return ViewUtil.createBlurredAvatar(bitmap);
	}
}
