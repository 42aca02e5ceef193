/*
 * Bitmap post-processor for the image loader that hands each bitmap to
 * ImageLoaderHelper.cropAndScaleBitmap, with cardImageHeight as both target width and height.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class CardHeightResizeProcessor implements BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		bitmap = ImageLoaderHelper.cropAndScaleBitmap(bitmap,
				ImageLoaderHelper.cardImageHeight,
				ImageLoaderHelper.cardImageHeight);
		return bitmap;
	}
}
