package org.belrovex.photo.selector;

import android.graphics.Bitmap;

import org.belrovex.photo.MediaStoreHelper;

/**
 * Crops and scales each decoded thumbnail to the current square column width.
 */
class ResizeProcessor implements az.a_2 {
	final PhotoGridAdapter adapter;

	ResizeProcessor(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return MediaStoreHelper.cropAndScale(bitmap, PhotoGridAdapter.columnWidth, PhotoGridAdapter.columnWidth);
	}
}
