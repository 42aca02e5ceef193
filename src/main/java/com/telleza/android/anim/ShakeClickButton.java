/*
 * Button that routes touch handling and its click listener through a ShakeClickHelper. Clicks
 * arrive when the helper's tap bounce ends, not through the button's own click path.
 */
package com.telleza.android.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class ShakeClickButton extends Button {

    private ShakeClickHelper shakeHelper;

    /**
     * Holds a listener given before the helper exists, for example if the superclass constructor
     * calls setOnClickListener. It has no initializer, so Java does not reset it after super()
     * returns.
     */
    private OnClickListener pendingClickListener;

    public ShakeClickButton(Context context) {
        super(context);
        initShakeHelper(null, 0);
    }

    public ShakeClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShakeHelper(attrs, 0);
    }

    public ShakeClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShakeHelper(attrs, defStyle);
    }

    private void initShakeHelper(AttributeSet attrs, int defStyle) {

        shakeHelper = new ShakeClickHelper(getContext(), this);
        // Hands over any listener captured during superclass construction, then clears the slot.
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
        // The superclass result goes to the helper, which forces true on ACTION_DOWN so the rest
        // of the gesture keeps coming here.
        boolean result = super.onTouchEvent(event);
        result = shakeHelper.onTouch(event, result);
        return result;
    }
}
