package com.telleza.android.util;

import android.graphics.Bitmap;

class SquareCropProcessor implements BitmapProcessors.BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int l = w <= h ? w : h;
		Bitmap parseBm = Bitmap.createBitmap(bitmap, 0, 0, l, l);
		if (parseBm != null) {
			if (bitmap != parseBm) {
				bitmap.recycle();
			}
			bitmap = ImageLoaderHelper.cropAndScaleBitmap(
					ImageLoaderHelper.gridItemWidth,
					ImageLoaderHelper.gridItemWidth, parseBm);
		}
		return bitmap;
	}
}
