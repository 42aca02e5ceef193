package com.telleza.android.util;

import android.graphics.Bitmap;

class CardWidthResizeProcessor implements BitmapProcessors.BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		bitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, ImageLoaderHelper.cardImageWidth,
				ImageLoaderHelper.cardImageWidth);
		return bitmap;
	}
}
