package com.telleza.android.util;

import android.graphics.Bitmap;
import android.view.View;

import com.telleza.android.view.RecycledImageView;

class ImageViewLoadListener extends ImageLoaderCallbacks.ImageLoadCallback {
	private final RecycledImageView imageView;

	ImageViewLoadListener(RecycledImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}
}
