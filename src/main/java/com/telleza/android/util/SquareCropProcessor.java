/*
 * Bitmap processor that cuts the top-left square of each bitmap, then crops and scales it with
 * gridItemWidth as both target sides.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class SquareCropProcessor implements BitmapProcessor {
	@Override
	public Bitmap process(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The side is the shorter dimension, anchored at (0,0): a 300x200 bitmap yields the
		// 200x200 region starting at its top-left corner.
		int l = w <= h ? w : h;
		Bitmap parseBm = Bitmap.createBitmap(bitmap, 0, 0, l, l);
		if (parseBm != null) {
			// createBitmap can return the source itself when the region covers it whole, as with
			// an already square image; recycling in that case would destroy the bitmap still being
			// processed.
			if (bitmap != parseBm) {
				bitmap.recycle();
			}
			bitmap = ImageLoaderHelper.cropAndScaleBitmap(parseBm,
					ImageLoaderHelper.gridItemWidth,
					ImageLoaderHelper.gridItemWidth);
		}
		return bitmap;
	}
}
