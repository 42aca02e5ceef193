package com.telleza.android.util;

import android.graphics.Bitmap;

class CardHeightResizeProcessor implements BitmapProcessors.BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		bitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap,
				ImageLoaderHelper.cardImageHeight,
				ImageLoaderHelper.cardImageHeight);
		return bitmap;
	}
}
