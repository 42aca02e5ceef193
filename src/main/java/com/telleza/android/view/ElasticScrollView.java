/*
 * ScrollView that lets its first child be dragged past the top or bottom edge at half the finger's
 * speed and springs it back on release. normal records the child's resting bounds on the first
 * over-drag. On ACTION_UP a TranslateAnimation moves the child back while AnimationRunnable
 * reports interpolated tops to the ElastListener, and onAnimationEnd restores the layout. Touch
 * handling pauses while animationFinish is false.
 */
package com.telleza.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/***
 * 弹性滚动视图
 */
public final class ElasticScrollView extends ScrollView {
	View inner;
	private float y;
	/**
	 * Resting bounds of inner; empty means the child is not displaced, which is what
	 * isNeedAnimation tests.
	 */
	Rect normal = new Rect();
	boolean animationFinish = true;
	ElastListener mListener;
	private int lastY;

	public ElasticScrollView(Context context) {
		super(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	public void setElastListener(ElastListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		if (inner == null) {
			result = super.onTouchEvent(ev);
		} else {
			commOnTouchEvent(ev);
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	public void commOnTouchEvent(MotionEvent ev) {
		// Ignoring touches mid-animation keeps normal from being overwritten before onAnimationEnd
		// restores it.
		if(!animationFinish)return;
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			y = ev.getY(); 
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE: 
			// A y of 0 means no previous point (it is reset to 0 on ACTION_UP), so the first move
			// after that yields a delta of 0.
			float preY = y == 0 ? ev.getY() : y;
			float nowY = ev.getY();
			int deltaY = (int) (preY - nowY); 
			if(deltaY > 0 && inner.getTop() <= 0) break;
			y = nowY;
			if(isNeedMove()){
				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(),
							inner.getRight(), inner.getBottom());
				} 
				// Shifts the child by half the finger's travel: moving down 40 px gives deltaY -40
				// and lowers the child 20 px.
				inner.layout(inner.getLeft(), inner.getTop() - deltaY / 2,
						inner.getRight(), inner.getBottom() - deltaY / 2);
				notifyListener((getTop() + inner.getTop()));
			}else {
				super.onTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			y = 0;
			if(isNeedAnimation()){
				animation();
			}
			super.onTouchEvent(ev);
			break;

		default:
			break;
		} 
	} 

	public int getCurrentTop() {
		return (inner != null) ? getTop() + inner.getTop() : getTop();
	}

	public void animation() {
		mScrollFromY = 0;
		// The animation runs from the current offset back to normal.top; mScrollTop keeps the
		// starting top for AnimationRunnable.
		mScrollToY = normal.top - inner.getTop();
		mScrollTop = inner.getTop();
		TranslateAnimation ta = new TranslateAnimation(0, 0, mScrollFromY,mScrollToY);
		ta.setDuration(DURATION);
		ta.setInterpolator(new LinearInterpolator());
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animationFinish = false;
				mStartTime = System.currentTimeMillis();
				handler.postDelayed(animRunnable,TIMECODE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				animationFinish = true;
				inner.clearAnimation();
				inner.layout(normal.left, normal.top, normal.right, normal.bottom);
				normal.setEmpty();
				if(mListener != null)
					mListener.endAnim();
			}
		});
		mInterpolator = ta.getInterpolator();
		inner.startAnimation(ta);
	}


	private boolean isNeedAnimation() {
		return !normal.isEmpty();
	}


	public boolean isNeedMove() { 
		int offset = inner.getMeasuredHeight() - getHeight(); 
		int scrollY = getScrollY();
		// True only at the top or bottom of the scroll range, where extra drag shifts the child
		// instead of scrolling.
		if (scrollY == 0 || scrollY == offset) {
			return true;
		}else{
			return false;
		}
	}


	final void notifyListener(int top) {
		// Skips repeats of the last reported top; lastY starts at 0, so an initial top of 0 is not
		// reported.
		if(mListener != null && lastY != top){
			mListener.onMove(top);
			lastY = top;
		}
	}

	public interface ElastListener {
		abstract void onMove(int top);
		abstract void endAnim();
	}
	

	int mScrollFromY, mScrollToY, mScrollTop;
	Interpolator mInterpolator;
	Handler handler = new Handler();
	static final int DURATION = 200, TIMECODE = 10;
	long mStartTime = -1L;
	Runnable animRunnable = new AnimationRunnable(this);

}
