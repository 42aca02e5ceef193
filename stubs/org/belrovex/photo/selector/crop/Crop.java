// Stand-in for SoundCloud android-crop's Crop builder (an AAR with its own resources):
// start() opens CropImageActivity with request code 6709.
package org.belrovex.photo.selector.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Crop {
	public static final int REQUEST_CROP = 6709;

	private final Intent intent = new Intent();

	public Crop(Uri source) {
		intent.setData(source);
	}

	public Crop output(Uri output) {
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT, output);
		return this;
	}

	public Crop withMaxSize(int width, int height) {
		intent.putExtra(CropImageActivity.EXTRA_MAX_X, width);
		intent.putExtra(CropImageActivity.EXTRA_MAX_Y, height);
		return this;
	}

	public Crop asSquare() {
		intent.putExtra(CropImageActivity.EXTRA_SQUARE, true);
		return this;
	}

	public void start(Activity activity) {
		intent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
