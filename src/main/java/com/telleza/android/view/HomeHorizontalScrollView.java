/*
 * A HorizontalScrollView that, on each move event passed through its intercept check, asks its
 * parent chain to stop intercepting, so an enclosing scrolling or paging view does not take over
 * the drag. The decision to intercept is still left to the superclass.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HomeHorizontalScrollView extends HorizontalScrollView {

    public HomeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // keep the parent from stealing horizontal drags
        if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // The disallow request lasts for the rest of the gesture; the framework clears it when the
        // next down event starts a new gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
