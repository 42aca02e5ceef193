/*
 * Image-loading listener that puts each completed bitmap into the RecycledImageView fixed at
 * construction.
 */
package com.telleza.android.util;

import android.graphics.Bitmap;
import android.view.View;

import com.telleza.android.view.RecycledImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewLoadListener extends SimpleImageLoadingListener {
	private final RecycledImageView imageView;

	ImageViewLoadListener(RecycledImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The view argument from the loader is ignored; the bitmap always goes to the stored
		// imageView.
		imageView.setImageBitmap(loadedImage);
	}
}
