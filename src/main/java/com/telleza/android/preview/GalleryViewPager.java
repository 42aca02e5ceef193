/*
 * A ViewPager that shares gestures with a zoomable `touchImage`. A tap within 5 px of the down
 * point fires `clickListener` for the current page. A drag is passed to the pager only when the
 * image is at normal scale, or when it is zoomed and already at the edge it is dragged away from.
 * Otherwise the pager gets nothing and the zoomed image keeps panning. With no `touchImage` set,
 * it behaves as a plain ViewPager.
 */
package com.telleza.android.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GalleryViewPager extends ViewPager {
    /**
     * Set on each ACTION_DOWN by `computeMoveDelta` and read on MOVE and UP.
     */
    PointF downPoint;
    private float downX;
    private float downY;
    /**
     * A raw pixel distance, not scaled for screen density.
     */
    private static final int touchSlop = 5;
    /**
     * Public, so the owner can swap it as pages change. A null value turns off all custom
     * handling.
     */
    public ViewTouchImage touchImage;
    protected ImageClickListener clickListener;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the offset {dx, dy} from the last down point for MOVE and UP, and null for every
     * other action. A down at (100,50) and a move to (70,55) give {-30, 5}. This relies on an
     * ACTION_DOWN having set `downPoint` first.
     */
    @TargetApi(5)
    private float[] computeMoveDelta(MotionEvent ev) {
        float[] res = null;

        // The mask strips the pointer-index bits, so multi-touch actions still match the base
        // constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(ev.getX(0), ev.getY(0));
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF nowPoint;
                nowPoint = new PointF(ev.getX(0), ev.getY(0));
                res = new float[] { nowPoint.x - downPoint.x, nowPoint.y - downPoint.y };
                break;
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (touchImage == null) {
            result = super.onTouchEvent(event);
        } else {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();
                if (isWithinTapSlop(downX, x, downY, y)) {
                    if (clickListener != null) {
                        clickListener.onImageClick(touchImage, getCurrentItem());
                    }
                } else {
                    super.onTouchEvent(event);
                }
            }

            // The down point is stored after the UP check, so it is in place for the UP that ends
            // this gesture.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }

            float[] res = computeMoveDelta(event);
            // If the image is zoomed and not at an edge, nothing is forwarded and `result` stays
            // false. A negative dx at the right edge, or a positive dx at the left edge, lets the
            // pager turn the page.
            if (touchImage.isNormalScale()) {
                result = super.onTouchEvent(event);
            } else if (res != null && touchImage.rightEdgeReached && res[0] < 0f) {
                result = super.onTouchEvent(event);
            } else if (res != null && touchImage.leftEdgeReached && res[0] > 0f) {
                result = super.onTouchEvent(event);
            } else if (res == null && (touchImage.leftEdgeReached || touchImage.rightEdgeReached)) {
                result = super.onTouchEvent(event);
            }
        }

        return result;
    }

    /**
     * The same gating as `onTouchEvent`, applied to interception. The pager takes over a gesture
     * from the child only in the cases allowed above.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        if (touchImage == null) {
            result = super.onInterceptTouchEvent(event);
        } else {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                float x = event.getX();
                float y = event.getY();
                if (isWithinTapSlop(downX, x, downY, y)) {
                    if (clickListener != null) {
                        clickListener.onImageClick(touchImage, getCurrentItem());
                    }
                } else {
                    super.onInterceptTouchEvent(event);

                }
            }

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }

            float[] res = computeMoveDelta(event);

            if (touchImage.isNormalScale()) {
                result = super.onInterceptTouchEvent(event);
            } else if (res != null && touchImage.rightEdgeReached && res[0] < 0f) {
                result = super.onInterceptTouchEvent(event);
            } else if (res != null && touchImage.leftEdgeReached && res[0] > 0f) {
                result = super.onInterceptTouchEvent(event);
            } else if (res == null && (touchImage.leftEdgeReached || touchImage.rightEdgeReached)) {
                result = super.onInterceptTouchEvent(event);
            }
        }
        return result;
    }

    /**
     * True only when both axes move 5 px or less. For example, dx 4 with dy 6 gives false.
     */
    private boolean isWithinTapSlop(float x1, float x2, float y1, float y2) {
        float deltaX = Math.abs(x1 - x2), deltaY = Math.abs(y1 - y2);
        return !(deltaX > touchSlop || deltaY > touchSlop);
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ImageClickListener {
        void onImageClick(View v, int position);
    }
}
