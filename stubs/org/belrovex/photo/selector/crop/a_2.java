// Stand-in for SoundCloud android-crop's Crop builder (an AAR with its own resources), under the
// short names the app calls: new a_2(source).a(output) = output, b(w, h) = withMaxSize,
// a() = asSquare, a(activity) = start. start() opens CropImageActivity with request code 6709.
package org.belrovex.photo.selector.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a_2 {
	public static final int REQUEST_CROP = 6709;

	private final Intent intent = new Intent();

	public a_2(Uri source) {
		intent.setData(source);
	}

	public a_2 a(Uri output) {
		intent.putExtra(CropImageActivity.EXTRA_OUTPUT, output);
		return this;
	}

	public a_2 b(int width, int height) {
		intent.putExtra(CropImageActivity.EXTRA_MAX_X, width);
		intent.putExtra(CropImageActivity.EXTRA_MAX_Y, height);
		return this;
	}

	public a_2 a() {
		intent.putExtra(CropImageActivity.EXTRA_SQUARE, true);
		return this;
	}

	public void a(Activity activity) {
		intent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
