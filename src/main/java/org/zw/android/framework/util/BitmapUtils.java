package org.zw.android.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Decodes the file, down-sampled by powers of two until it fits width x height. A width or
	 * height of 0 or less sets no limit on that side. null when the file cannot be decoded.
	 */
	public static Bitmap createBitmap(String path, int width, int height) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, op);
			int sample = 1;
			while ((width > 0 && op.outWidth / sample > width)
					|| (height > 0 && op.outHeight / sample > height)) {
				sample *= 2;
			}
			op.inJustDecodeBounds = false;
			op.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, op);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
