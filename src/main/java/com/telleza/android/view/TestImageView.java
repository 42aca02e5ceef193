/*
 * An ImageView that prints a line with its own toString to standard output from its draw,
 * drawable-state and scroll callbacks, and still runs the superclass behaviour in each of them.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TestImageView extends ImageView{

	public TestImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TestImageView(Context context) {
		super(context);
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		System.out.println("tester >> dispatchDraw =" + this);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		System.out.println("tester >> drawableStateChanged =" + this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("tester >> onDraw =" + this);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Here the line is printed before the superclass call; the other overrides print after it.
		System.out.println("tester >> onOverScrolled =" + this);
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		System.out.println("tester >> onScrollChanged =" + this);
	}

}
