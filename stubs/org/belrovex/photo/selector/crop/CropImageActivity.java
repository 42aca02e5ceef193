// Stand-in for SoundCloud android-crop's CropImageActivity, without the interactive crop frame: it
// takes the centred square (when asked), scales it down to the maximum size, writes it as JPEG to
// the output Uri and answers RESULT_OK; RESULT_CANCELED when the image can't be read or written.
package org.belrovex.photo.selector.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
	static final String EXTRA_OUTPUT = "output", EXTRA_MAX_X = "max_x", EXTRA_MAX_Y = "max_y", EXTRA_SQUARE = "square";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Uri output = in.getParcelableExtra(EXTRA_OUTPUT);
		int result = RESULT_CANCELED;
		try {
			Bitmap crop = crop(in.getData(), in.getIntExtra(EXTRA_MAX_X, 0), in.getIntExtra(EXTRA_MAX_Y, 0),
					in.getBooleanExtra(EXTRA_SQUARE, false));
			if (crop != null && output != null) {
				OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
						: getContentResolver().openOutputStream(output);
				try {
					crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
				result = RESULT_OK;
			}
		} catch (Exception e) {
			result = RESULT_CANCELED;
		}
		setResult(result, new Intent().putExtra(EXTRA_OUTPUT, output));
		finish();
	}

	private Bitmap crop(Uri source, int maxX, int maxY, boolean square) throws Exception {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(source, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) return null;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (maxX > 0 && maxY > 0 && opts.outWidth / (opts.inSampleSize * 2) >= maxX
				&& opts.outHeight / (opts.inSampleSize * 2) >= maxY) {
			opts.inSampleSize *= 2;
		}
		// android-crop also reads the image's EXIF orientation and rotates the crop to match, but
		// this stub keeps the pixels as they are stored and ignores that orientation.
		Bitmap bitmap = decode(source, opts);
		if (bitmap == null) return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (square) {
			int side = Math.min(w, h);
			bitmap = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
			w = h = side;
		}
		float scale = maxX > 0 && maxY > 0 ? Math.min(1f, Math.min(maxX / (float) w, maxY / (float) h)) : 1f;
		return scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true) : bitmap;
	}

	private Bitmap decode(Uri source, BitmapFactory.Options opts) throws Exception {
		InputStream in = getContentResolver().openInputStream(source);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}
}
