package org.zw.android.framework.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder shown while a BitmapWorkerTask loads; it links the ImageView to its task.
 */
final class AsyncDrawable extends BitmapDrawable {

	private final WeakReference<BitmapWorkerTask> taskReference;

	AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
		super(res, bitmap);
		taskReference = new WeakReference<BitmapWorkerTask>(task);
	}

	BitmapWorkerTask getBitmapWorkerTask() {
		return taskReference.get();
	}
}
