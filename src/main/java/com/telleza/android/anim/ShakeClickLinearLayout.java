/*
 * LinearLayout that routes touch handling and its click listener through a ShakeClickHelper.
 * Clicks arrive when the helper's tap bounce ends, not through the layout's own click path.
 */
package com.telleza.android.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ShakeClickLinearLayout extends LinearLayout {

    private ShakeClickHelper shakeHelper;

    /**
     * Holds a listener given before the helper exists, for example during superclass construction.
     * It has no initializer, so it survives the return from super().
     */
    private OnClickListener pendingClickListener;

    public ShakeClickLinearLayout(Context context) {
        super(context);
        initShakeHelper(null, 0);
    }

    public ShakeClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShakeHelper(attrs, 0);
    }

    public ShakeClickLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShakeHelper(attrs, defStyle);
    }

    private void initShakeHelper(AttributeSet attrs, int defStyle) {

        shakeHelper = new ShakeClickHelper(getContext(), this);
        // Passes on any early listener and clears the slot so it is handed over only once.
        if (pendingClickListener != null) {
            shakeHelper.setClickListener(pendingClickListener);
            pendingClickListener = null;
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shakeHelper.setSize(w, h);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (shakeHelper == null) {
            pendingClickListener = l;
            return;
        }
        shakeHelper.setClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result goes to the helper, which forces true on ACTION_DOWN so the whole
        // gesture keeps coming here.
        boolean result = super.onTouchEvent(event);
        result = shakeHelper.onTouch(event, result);
        return result;
    }
}
