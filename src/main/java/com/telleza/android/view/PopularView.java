/*
 * Draws a circular score gauge: a full grey ring, a green arc that grows clockwise from the top,
 * and the score as text in the centre. setPercent stores the score and a target from 0 to 100. The
 * handler then raises progress by one every 30 ms and redraws until progress reaches the target.
 * onDraw therefore renders the current step of that animation, not the final value.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import org.zw.android.framework.util.PixelUtil;

public class PopularView extends View {
	private double score;
	private int padding = 3;
	private Paint paint = new Paint();
	/**
	 * target is the arc length, in hundredths of a full turn, that the animation runs up to;
	 * progress is the value drawn now and is reset to 0 by setPercent.
	 */
	int target = 0;
	int progress = 0;
	private float textSize = 18;
	private int color = Color.BLACK;
	private int colorBg = Color.BLACK;
	private int colorDr = Color.BLACK;
	private int pw = 8;
	private int bgColor = Color.WHITE;
	private Typeface typeface = Typeface.DEFAULT;
	private DecimalFormat decimalFormat = new DecimalFormat("#.0");

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message advances one step and schedules the next, so the chain stops by itself
			// once progress equals target; a target of 100 takes about 3 seconds.
			if (progress < target) {
				progress++;
				invalidate();
				sendEmptyMessageDelayed((11), 30);
			}
		}
	};

	public PopularView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		padding = PixelUtil.dp2px(3);
		textSize = PixelUtil.sp2px(14);
		color = Color.parseColor("#787878");
		pw = PixelUtil.dp2px(4);
		colorBg = Color.parseColor("#dadada");
		bgColor = Color.parseColor("#ffffff");
		colorDr = Color.parseColor("#00c486");
	}

	/**
	 * Maps a score on a scale of 5 to hundredths: 2.5 gives 50, which is a half ring. Anything at
	 * or above 5 gives 100, and a negative score such as -2 gives 40 through the absolute value.
	 */
	public void setPercent(double n) {
		int a = (int) (n / 5 * 100);
		score = n;
		progress = 0;
		target = a < 100 ? Math.abs(a) % 100 : 100;
		handler.sendEmptyMessageDelayed(11, 50);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int w = getWidth();
		final int h = getHeight();
		final int centerX = w >> 1;
		final int centerY = h >> 1;
		canvas.drawColor(bgColor);
		// The radius fits the ring inside the shorter side less padding on both sides, e.g.
		// 200×120 with 6 px padding gives (120 − 12) / 2 = 54.
		final int r = ((w > h ? h : w) - (padding << 1)) >> 1;
		// Converts hundredths to degrees, so a progress of 50 sweeps 180.
		int s = (int) (progress / 100.0f * 360.0f);
		paint.setColor(colorBg);
		paint.setStrokeWidth(pw);
		paint.setStyle(Paint.Style.STROKE);
		RectF oval3 = new RectF(centerX - r, centerY - r, centerX + r, centerY
				+ r);
		// The track is drawn first as a whole circle, so the progress arc painted over it from the
		// same -90 degree start (the top) covers part of it.
		canvas.drawArc(oval3, -90, 360, false, paint);

		paint.setColor(colorDr);
		paint.setStrokeWidth(pw);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(oval3, -90, s, false, paint);

		// The "#.0" pattern always prints one decimal and no forced leading zero, so 4 shows as
		// 4.0 and 0.5 as .5.
		String str = decimalFormat.format(score);
		int textW = getTextWidth(str, textSize);
		int textH = getTextHeight(textSize);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(typeface);
		Paint.FontMetrics localFontMetrics = paint.getFontMetrics();
		// Centres horizontally by half the measured width. Vertically it starts at the top of a
		// textH-high box centred on centerY and moves down by the font ascent, because drawText
		// takes a baseline y.
		canvas.drawText(
				str,
				centerX - (textW >> 1),
				centerY
						- (textH >> 1)
						+ (Math.abs(localFontMetrics.ascent) - (localFontMetrics.ascent - localFontMetrics.top) / 2),
				paint);
	}

	/**
	 * Measures with a fresh Paint at the same size and typeface as the drawn text; the width is
	 * truncated to whole pixels.
	 */
	private int getTextWidth(String str, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(typeface);
		return (int) paint.measureText(str, 0, str.length());
	}

	/**
	 * Line height is descent minus ascent (ascent is negative), rounded up to whole pixels.
	 */
	public int getTextHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(typeface);
		Paint.FontMetrics localFontMetrics = paint.getFontMetrics();
		float height = localFontMetrics.descent - localFontMetrics.ascent;
		return (int) Math.ceil(height);
	}

}
