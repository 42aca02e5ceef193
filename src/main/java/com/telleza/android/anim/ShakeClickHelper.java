/*
 * Turns touches on a view into scale animations and holds back its click until a tap animation
 * ends. ACTION_DOWN posts a long-press runnable. If that runnable fires before ACTION_UP, the view
 * stays enlarged and release only shrinks it back. Otherwise ACTION_UP posts a tap runnable, whose
 * bounce ends in ClickAnimationListener calling clickListener. The runnables and listeners read
 * maxScale, tapScale, view, scaled and clickListener directly, and they are posted through the
 * view, so onTouch must be fed from that view's own onTouchEvent.
 */
package com.telleza.android.anim;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 点默的放大缩小效果类
 */
public class ShakeClickHelper {
    /**
     * Scale-back duration in ms; the runnables use the same 250 ms as a literal.
     */
    private static final int DURATION = 250;

    /**
     * Long-press target size, and also the first peak of the tap bounce.
     */
    float maxScale = 1.15F;

    // 默认为长按1.15,双击1.08
    float tapScale = 1.08F;

    /**
     * The same instance is posted each time, so removeCallbacks can find and drop exactly what was
     * posted.
     */
    private Runnable longPressRunnable = new PressScaleRunnable(this);

    private Runnable tapRunnable = new TapBounceRunnable(this);

    /**
     * Package-visible so TapBounceRunnable can attach it; it fires the click.
     */
    Animator.AnimatorListener scaleEndListener = new ClickAnimationListener(
            this);

    private Animator.AnimatorListener resetListener = new InvalidateAnimationListener(
            this);

    // 是否是点击
    private boolean pressed;

    // 是否完成缩放,点默
    boolean scaled;

    View.OnClickListener clickListener;

    View view;

    public ShakeClickHelper(Context context, View view) {
        this.view = view;
    }

    private void postLongPressCheck(int delay) {
        if (pressed) {
            scaled = false;
            // delay is time already elapsed, so with 0 the full long-press timeout is waited.
            view.postDelayed(longPressRunnable,
                    ViewConfiguration.getLongPressTimeout() - delay);
        }
    }

    private void postTapCheck(int delay) {
        if (pressed) {
            view.postDelayed(tapRunnable, ViewConfiguration.getTapTimeout()
                    - delay);
        }
    }

    public void setSize(int w, int h) {

    }

    /**
     * 描述:放大倍数
     *
     * @param maxScale
     * @param tapScale
     */
    public void setMaxScale(float maxScale, float tapScale) {
        this.maxScale = maxScale;
        this.tapScale = tapScale;
    }

    public void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * result is the view's own handling result; it is returned unchanged except on ACTION_DOWN.
     */
    public boolean onTouch(MotionEvent event, boolean result) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                scaled = false;

                postLongPressCheck(0);
                // Claiming ACTION_DOWN keeps the later MOVE, UP and CANCEL events of the gesture
                // coming to this view.
                if (!result) {
                    result = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                cancelLongPressCheck();
                cancelTapCheck();
                resetScale();
                break;

            // 点击动画
            case MotionEvent.ACTION_UP:
                // 第一个动画
                if (!scaled) {
                    // The long-press runnable has not run yet, so it is removed and the release
                    // counts as a tap.
                    cancelLongPressCheck();
                    // 第二个动画
                    if (pressed) {
                        // Passing the tap timeout makes the posted delay 0, so the bounce runs on
                        // the next pass of the view's message queue right after release.
                        postTapCheck(ViewConfiguration.getTapTimeout());
                    }
                } else {
                    // 第一个动画结束
                    resetScale();
                }
                break;
        }
        return result;
    }

    /**
     * 取消长按事件
     */
    private void cancelLongPressCheck() {
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
    }

    /**
     * 取消点击事件
     */
    private void cancelTapCheck() {
        if (tapRunnable != null) {
            view.removeCallbacks(tapRunnable);
        }
    }

    private void resetScale() {
        // Only a view already enlarged by the long-press runnable is animated, and the set always
        // starts from maxScale.
        if (scaled) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", maxScale,1f),
                    ObjectAnimator.ofFloat(view, "scaleY", maxScale, 1f));
            set.setDuration(DURATION);
            set.addListener(resetListener);
            set.start();
        }
    }
}
