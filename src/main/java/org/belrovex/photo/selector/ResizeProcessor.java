/*
 * ImageLoader pre-processor for grid thumbnails. It crops and scales each decoded bitmap to a
 * square of the static columnWidth, reading that value each time process runs.
 */
package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import android.graphics.Bitmap;

import org.belrovex.photo.MediaStoreHelper;

class ResizeProcessor implements BitmapProcessor {
	final PhotoGridAdapter adapter;

	ResizeProcessor(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		return MediaStoreHelper.cropAndScale(bitmap, PhotoGridAdapter.columnWidth, PhotoGridAdapter.columnWidth);
	}
}
