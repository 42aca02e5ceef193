/*
 * Vertical letter index that splits its height into equal cells, one per letter. A touch maps its
 * y to a cell, then highlights the letter, reports it to the listener and shows it in the overlay
 * text view. Lifting or cancelling clears the highlight and hides the overlay.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.zw.android.framework.util.PixelUtil;

/**
 * 字母索引条: draws the letters top to bottom; touching or sliding over one reports it and shows
 * it in the given TextView until the finger lifts.
 */
public class IndexLetterLocationView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private String[] letters = new String[0];
	private TextView textView;
	private OnTouchingLetterChangedListener listener;
	/**
	 * Index of the highlighted letter, or -1 when none is touched.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexLetterLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(PixelUtil.dp2px(12));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView view) {
		textView = view;
	}

	/**
	 * Replaces the letters and redraws. The array is kept, not copied.
	 */
	public void setTextView(String[] letters, TextView view) {
		this.letters = letters;
		textView = view;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		// With a height of 260 and 26 letters, each cell is 10 px. Letter i is drawn at 10·i + 5,
		// pushed down by a third of the text size so the glyph sits near the cell centre.
		float cell = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.length == 0) {
			return false;
		}
		// A y of 125 on a height of 260 with 26 letters gives 12.5, which becomes 12. A y slightly
		// above the top truncates to 0, and one past the bottom reaches letters.length and is
		// rejected below.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
		} else if (index != choose && index >= 0 && index < letters.length) {
			// The listener fires only when the letter changes, not on every move within one cell.
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[index]);
			}
			if (textView != null) {
				textView.setText(letters[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}
