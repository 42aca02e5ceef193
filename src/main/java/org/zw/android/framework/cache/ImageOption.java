/*
 * Holds the settings of one image load: memory-cache suffix, callback, placeholder resource or
 * bitmap, fade-in and its duration, and decode and view sizes. Getters and setters store and
 * return values as given, with no checks. Error resource, width, height and view sizes have
 * getters only, so they keep their int default of 0 here.
 */
package org.zw.android.framework.cache;

import android.graphics.Bitmap;

/**
 * Options of one image load. The suffix makes a separate memory-cache entry for the same url
 * ("_96", "_preview"); width/height of 0 decode at full size.
 */
public class ImageOption {

	/**
	 * One shared static instance with every field at its default; a setter called on it changes
	 * the option for every caller that passes defOption.
	 */
	public static ImageOption defOption = new ImageOption();

	private String suffix;
	private ImageCallback callback;
	private int defaultResid;
	private Bitmap defaultBitmap;
	private int errorResid;
	private boolean fadeIn;
	/**
	 * The only field with a non-zero start value, so turning fade-in on without setFadeDuration
	 * uses 300.
	 */
	private int fadeDuration = 300;
	private int width;
	private int height;
	private int viewWidth;
	private int viewHeight;

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public ImageCallback getCallback() {
		return callback;
	}

	public void setCallback(ImageCallback callback) {
		this.callback = callback;
	}

	public int getDefaultResid() {
		return defaultResid;
	}

	public void setDefaultResid(int defaultResid) {
		this.defaultResid = defaultResid;
	}

	public Bitmap getDefaultBitmap() {
		return defaultBitmap;
	}

	public void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public int getErrorResid() {
		return errorResid;
	}

	public boolean isFadeIn() {
		return fadeIn;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public int getFadeDuration() {
		return fadeDuration;
	}

	public void setFadeDuration(int fadeDuration) {
		this.fadeDuration = fadeDuration;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}
}
