/*
 * A two-tab header: two text tabs sit above a thin underline whose width is half the screen width
 * minus two margins. A click on a tab that is not already current calls switchTab, which slides
 * the underline half a screen over 200 ms, recolours both labels and then tells the
 * TabChangeListener the new index. currentIndex, 0 or 1, is the shared state: switchAnim updates
 * it and resetTabLinePos reads it to place the line without animation.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telleza.android.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 用于切换Tab
 */
public final class SwitchTabView extends LinearLayout implements View.OnClickListener {

	private View lineImg;
	private TextView tab1, tab2;
	/**
	 * Underline height in raw pixels; it is not scaled by screen density.
	 */
	private int onePixel = 5;
	/**
	 * Inset of the underline on each side; nothing in this class assigns it, so it stays at Java's
	 * default of 0.
	 */
	private int marrgin;
	private int colorFocus, colorDef;
	private DisplayMetrics outMetrics = new DisplayMetrics();
	private int screenWidthHalf;
	private int currentIndex;
	private TabChangeListener mListener;
	public SwitchTabView(Context context) {
		this(context, null);
	}

	public SwitchTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Half the screen width, e.g. 1080 >> 1 = 540 px; both the underline width and its slide
		// distance come from this value.
		screenWidthHalf = outMetrics.widthPixels >> 1;
		LayoutInflater.from(context).inflate(R.layout.switch_tab_view_layout, this);
		lineImg = findViewById(R.id.tab_line_image);
		tab1 = (TextView) findViewById(R.id.tab_left);
		tab2 = (TextView) findViewById(R.id.tab_right);
		colorFocus = context.getResources().getColor(R.color.color_text_tab_focus);
		colorDef = context.getResources().getColor(R.color.color_text_tab_def);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		currentIndex = 0;
		// Places the line under tab 0 at construction; no listener call happens here.
		resetTabLinePos();
	}

	private void switchAnim(int index) {
		// The line is first reset to the left position, and the translate animation supplies any
		// offset; with a 540 px half and zero margin it is 540 by 5 px.
		LayoutParams params = new LayoutParams(screenWidthHalf - (marrgin << 1), onePixel);
		params.leftMargin = marrgin;
		lineImg.setLayoutParams(params);
		// Same index: the layout reset above still applies, but currentIndex and the animation are
		// left alone.
		if (index == currentIndex) {
			return;
		}
		Animation anim;
		// Direction follows the old index: from 0 the line slides right by half a screen, from 1
		// it slides back to 0.
		if (currentIndex == 0) {
			anim = new TranslateAnimation(0, screenWidthHalf, 0, 0);
		} else {
			anim = new TranslateAnimation(screenWidthHalf, 0, 0, 0);
		}
		currentIndex = index;
		// Fill-after keeps the line drawn at its end offset while its layout position stays at the
		// left margin.
		anim.setFillAfter(true);
		anim.setDuration(200);
		lineImg.startAnimation(anim);
	}

	public final int getCurrentTab() {
		return currentIndex;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_left:
			if (currentIndex != 0) {
				switchTab(0);
			}
			// Full opacity is restored on every tab click, undoing any fade set by
			// SwitchTabViewLayout's scroll handling.
			ViewHelper.setAlpha(this, 1.0f);
			break;
		case R.id.tab_right:
			if (currentIndex != 1) {
				switchTab(1);
			}
			ViewHelper.setAlpha(this, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * Positions the line by margin alone, e.g. index 1 with a 540 px half gives leftMargin 540;
	 * SwitchTabViewLayout calls it each time it reattaches this view.
	 */
	public final void resetTabLinePos() {
		LayoutParams params = new LayoutParams(screenWidthHalf - marrgin * 2, onePixel);
		params.leftMargin = marrgin + (currentIndex == 0 ? 0 : screenWidthHalf);
		lineImg.setLayoutParams(params);
	}

	public final void setTabChangeListener(TabChangeListener listener){
		this.mListener=listener;
	}
	
	/**
	 * switchAnim runs first so currentIndex is already updated when the listener runs and calls
	 * getCurrentTab.
	 */
	protected final void switchTab(int index) {
		switchAnim(index);
		if (index == 0) {
			tab1.setTextColor(colorFocus);
			tab2.setTextColor(colorDef);
		} else if (index == 1) {
			tab2.setTextColor(colorFocus);
			tab1.setTextColor(colorDef);
		}
		if(mListener!=null){
			mListener.onTabChange(index);
		}
	}

	public interface TabChangeListener {
		public void onTabChange(int index);
	}
}
