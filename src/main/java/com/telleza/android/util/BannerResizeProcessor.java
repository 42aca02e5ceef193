package com.telleza.android.util;

import android.graphics.Bitmap;

class BannerResizeProcessor implements BitmapProcessors.BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		bitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, ImageLoaderHelper.contentWidth,
				ImageLoaderHelper.bannerHeight);
		return bitmap;
	}
}
