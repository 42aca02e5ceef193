/*
 * Handles pinch steps: the current scale times the step's factor, clamped to minScale..maxScale,
 * becomes targetScale and is applied by zoomToTarget.
 */
package com.telleza.android.ui.photos;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of ViewTouchImage, kept between minScale and maxScale.
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ViewTouchImage image;

	ScaleListener(ViewTouchImage image) {
		this.image = image;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Example: scale 2, factor 1.5 and maxScale 2.5 give min(2.5, 3) = 2.5.
		image.targetScale = Math.max(image.minScale,
				Math.min(image.maxScale, image.scale * detector.getScaleFactor()));
		image.zoomToTarget();
		return true;
	}
}
