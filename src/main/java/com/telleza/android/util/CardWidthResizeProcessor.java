/*
 * Bitmap post-processor for the image loader that hands each bitmap to
 * ImageLoaderHelper.cropAndScaleBitmap, with cardImageWidth as both target width and height.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class CardWidthResizeProcessor implements BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		bitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap, ImageLoaderHelper.cardImageWidth,
				ImageLoaderHelper.cardImageWidth);
		return bitmap;
	}
}
