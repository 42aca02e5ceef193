/*
 * RelativeLayout that hands its touch events and click listener to a ShakeClickHelper and exposes
 * its scale settings.
 */
package com.telleza.android.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ShakeClickRelativeLayout extends RelativeLayout {

    private ShakeClickHelper mDetector;

    public ShakeClickRelativeLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public ShakeClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ShakeClickRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        mDetector = new ShakeClickHelper(getContext(), this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDetector.setSize(w, h);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept only by the helper, so it is invoked when the tap bounce ends
        // rather than by the layout's own click path.
        mDetector.setClickListener(l);
    }

    /**
     * 设置放大倍数
     * */
    public void setMaxScale(float maxScale, float tapScale) {
        // maxScale sets the long-press size and the first tap peak; tapScale sets the second tap
        // peak.
        mDetector.setMaxScale(maxScale, tapScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // The helper forces true on ACTION_DOWN, so the layout receives the full gesture even when
        // the superclass declines it.
        result = mDetector.onTouch(event, result);
        return result;
    }
}
