package com.telleza.android.ui.photos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens CropImageActivity on a picture. The caller gets request code 6709 back, with the cropped
 * picture written to the output Uri when the result is RESULT_OK.
 */
public final class PhotoCropper {

	public static final int REQUEST_CROP = 6709;

	/** Longest side of the crop after withDefaultSize(). */
	static final int DEFAULT_SIZE = 640;

	private final Intent intent = new Intent();

	public PhotoCropper(Uri source) {
		intent.setData(source);
	}

	public PhotoCropper setOutput(Uri output) {
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT, output);
		return this;
	}

	public PhotoCropper output(Uri output) {
		return setOutput(output);
	}

	/** Any frame shape (the default). */
	public PhotoCropper setAspectFree() {
		intent.putExtra(CropImageActivity.EXTRA_SQUARE, false);
		return this;
	}

	public PhotoCropper asSquare() {
		intent.putExtra(CropImageActivity.EXTRA_SQUARE, true);
		return this;
	}

	/** JPEG at quality 80 instead of 100. */
	public PhotoCropper setCompressed() {
		intent.putExtra(CropImageActivity.EXTRA_QUALITY, 80);
		return this;
	}

	public PhotoCropper withDefaultSize() {
		intent.putExtra(CropImageActivity.EXTRA_MAX_SIZE, DEFAULT_SIZE);
		return this;
	}

	public void start(Activity activity) {
		intent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
