/*
 * Draws a looping animation over ten progress drawables, moving one frame roughly every 50 ms by
 * posting a runnable that advances the index and invalidates. The scaled bitmaps live in a static
 * array shared by all instances, built on the first draw at the size of that view's hit rect.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telleza.android.R;

public final class ProgressView extends View {
	int mIndex;

	static int[] imgs = new int[] { R.drawable.ic_progress_1,
			R.drawable.ic_progress_2, R.drawable.ic_progress_3,
			R.drawable.ic_progress_4, R.drawable.ic_progress_5,
			R.drawable.ic_progress_6, R.drawable.ic_progress_7,
			R.drawable.ic_progress_8, R.drawable.ic_progress_9,
			R.drawable.ic_progress_10 };
	static int size = imgs.length;
	private static Bitmap[] icons;

	private Handler mHandler = new Handler();
	private Runnable run = new Runnable() {

		@Override
		public void run() {
			// Wraps around the frames: index 9 becomes 10 % 10 = 0.
			mIndex = ++mIndex % size;
			invalidate();
		}
	};

	private Rect mOut;
	private Paint mPaint = new Paint();

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// mOut is set once per view, but icons is static and is built only once, so later views
		// reuse bitmaps scaled to the first view's size.
		if (mOut == null) {
			mOut = new Rect();
			getHitRect(mOut);
			int width = mOut.width();
			int height = mOut.height();

			if (icons == null) {
				icons = new Bitmap[size];
				for (int i = 0; i < size; i++) {
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							imgs[i]);
					icons[i] = Bitmap.createScaledBitmap(bmp, width, height,
							true);
					// The source is recycled only when scaling returned a new bitmap; if the
					// scaled result is the source itself, recycling would destroy the frame.
					if (icons[i] != null && icons[i] != bmp) {
						bmp.recycle();
					}
				}
			}
		}

		Bitmap draw = icons[mIndex];
		if (draw != null) {
			canvas.drawBitmap(draw, 0, 0, mPaint);
		}
		// Removing before posting keeps at most one pending frame change for each draw.
		mHandler.removeCallbacks(run);
		mHandler.postDelayed(run, 50);

	}

}
