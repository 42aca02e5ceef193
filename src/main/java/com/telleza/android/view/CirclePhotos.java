/*
 * Clips the image to a circle centred in the view, its radius half the shorter side. The path is
 * rebuilt on each draw, and the canvas is saved and restored around the clip.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形显示的图片(头像)
 */
public class CirclePhotos extends RecycledImageView {

	private final Path clip = new Path();

	public CirclePhotos(Context context) {
		super(context);
	}

	public CirclePhotos(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A 100×60 view gives r = 30, so the circle fits the height and the sides are cut off.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
