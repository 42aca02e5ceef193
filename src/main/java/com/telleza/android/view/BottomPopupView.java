/*
 * Overlay panel that onShow adds to the activity's content root when detached and slides up from
 * the bottom over a dimming back view; onDissmiss slides it down, fades the back view and removes
 * the panel from its parent after duration ms. showing and dismissing track the two phases, and a
 * back-view tap closes the panel only while it is shown and cancelable. mContext must be an
 * Activity, since onShow casts it to find the content root.
 */
package com.telleza.android.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 从页面底部弹出的面板, 盖在页面内容之上, 背后是半透明的遮罩
 */
public class BottomPopupView extends FrameLayout {

	protected Context mContext;

	private final View backView;
	private final FrameLayout contentLayout;
	/**
	 * Length in ms of every slide and fade, and also the delay before the panel is removed.
	 */
	private int duration = 300;
	private boolean cancelable = true;
	private boolean showing, dismissing;

	public BottomPopupView(Context context) {
		super(context);
		mContext = context;
		backView = new View(context);
		backView.setBackgroundColor(0x99000000);
		addView(backView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout = new FrameLayout(context);
		// Being clickable, the content consumes taps on itself, so they never reach the back view
		// beneath and close the panel.
		contentLayout.setClickable(true);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		backView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && cancelable && showing) {
					onDissmiss();
				}
				// The back view consumes every touch, so nothing under the popup reacts, even when
				// the tap does not close it.
				return true;
			}
		});
	}

	public void setContentView(int layoutId) {
		contentLayout.removeAllViews();
		// Inflated with attachToRoot true, so the layout becomes a child of contentLayout and
		// replaces earlier content.
		LayoutInflater.from(mContext).inflate(layoutId, contentLayout, true);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setCanceledOnTouchOutside(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setBackViewColor(int color) {
		backView.setBackgroundColor(color);
	}

	public boolean isShow() {
		return showing;
	}

	public boolean isDissmissing() {
		return dismissing;
	}

	/**
	 * 加到页面最上层并从底部滑入
	 */
	public void onShow() {
		// The panel is added only when detached, so onShow on an attached panel just replays the
		// animations.
		if (getParent() == null) {
			ViewGroup root = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
			root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		showing = true;
		// Setting showing again makes a pending removal from an earlier onDissmiss skip, since the
		// delayed runnable checks showing.
		dismissing = false;
		setVisibility(View.VISIBLE);
		// Translation is relative to the content's own height: 1 starts it fully below its resting
		// place and 0 ends there.
		contentLayout.startAnimation(slide(1f, 0f));
		backView.startAnimation(fade(0f, 1f));
	}

	/**
	 * 滑出后从页面移除
	 */
	public void onDissmiss() {
		// A call while already hidden or closing does nothing.
		if (!showing) {
			return;
		}
		showing = false;
		dismissing = true;
		Animation out = slide(0f, 1f);
		// fillAfter keeps the content off-screen until removal, so it does not jump back to its
		// resting place.
		out.setFillAfter(true);
		// Removal is timed to duration rather than to an animation listener, and it is skipped if
		// onShow ran in between.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissing = false;
				if (!showing && getParent() != null) {
					((ViewGroup) getParent()).removeView(BottomPopupView.this);
				}
			}
		}, duration);
		contentLayout.startAnimation(out);
		backView.startAnimation(fade(1f, 0f));
	}

	private Animation slide(float from, float to) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
		a.setDuration(duration);
		return a;
	}

	private Animation fade(float from, float to) {
		Animation a = new AlphaAnimation(from, to);
		a.setDuration(duration);
		// Fades keep their end alpha, so a faded-out back view stays invisible until the next
		// fade-in.
		a.setFillAfter(true);
		return a;
	}
}
