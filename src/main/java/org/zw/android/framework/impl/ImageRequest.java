/*
 * Collects an url and load options into a private ImageOption, then hands them with the view to
 * ImageCooler.request when fetch is called. Each with method returns this for chaining.
 */
package org.zw.android.framework.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.zw.android.framework.cache.ImageCallback;
import org.zw.android.framework.cache.ImageOption;

/**
 * Fluent image load for one ImageView, made by ImageCooler.request(view); fetch() starts it.
 */
public final class ImageRequest {

	private final ImageView imageView;
	/**
	 * A fresh ImageOption per request, so these settings never change ImageOption.defOption or
	 * other requests.
	 */
	private final ImageOption option = new ImageOption();
	private String url;

	/**
	 * Package-private, so only code in this package builds requests.
	 */
	ImageRequest(ImageView imageView) {
		this.imageView = imageView;
	}

	public ImageRequest withUrl(String url) {
		this.url = url;
		return this;
	}

	public ImageRequest withDefault(int resId) {
		option.setDefaultResid(resId);
		return this;
	}

	public ImageRequest withDefault(Bitmap bitmap) {
		option.setDefaultBitmap(bitmap);
		return this;
	}

	public ImageRequest withFadeIn(boolean fadeIn) {
		option.setFadeIn(fadeIn);
		return this;
	}

	public ImageRequest withFadeDuration(int duration) {
		option.setFadeDuration(duration);
		return this;
	}

	public ImageRequest withCacheSuffix(String suffix) {
		option.setSuffix(suffix);
		return this;
	}

	public ImageRequest withCallback(ImageCallback callback) {
		option.setCallback(callback);
		return this;
	}

	public void fetch() {
		// Passes url unchanged, null if withUrl was never called.
		ImageCooler.request(imageView, url, option);
	}
}
