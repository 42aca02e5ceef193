package com.telleza.android.ui.photos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Fling frames of ViewTouchImage: each tick of scrollTimer redraws the image (onDraw moves it by
 * the decaying velocity); the fling ends once a step is under 0.1 px.
 */
final class TouchHandler extends Handler {
	final ViewTouchImage image;

	TouchHandler(ViewTouchImage image) {
		super(Looper.getMainLooper());
		this.image = image;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Math.abs(image.velocity.x * image.decay) < .1f && Math.abs(image.velocity.y * image.decay) < .1f) {
			image.isFlinging = false;
			if (image.scrollTimer != null) {
				image.scrollTimer.cancel();
				image.scrollTimer = null;
			}
		}
		image.invalidate();
	}
}
