package org.zw.android.framework.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A cached bitmap drawable that can be recycled once no view shows it any more.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	private String cacheKey;
	private boolean cached;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * A view (or a drawable wrapping this one) that shows it is set as its callback.
	 */
	public boolean isInUse() {
		return getCallback() != null;
	}

	public void setIsCached(String key, boolean isCached) {
		cacheKey = key;
		cached = isCached;
	}

	public synchronized void destoryDrawable() {
		Bitmap bitmap = getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		cached = false;
	}

}
