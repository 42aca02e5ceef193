/*
 * Passed to the praise request. It reaches the detail activity through the click listener, plays
 * the praise animation on its icon and reloads the praise row for the moment.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import com.telleza.android.bean.SplendidBean;

class SplendidPraiseRunnable implements Runnable {
    final SplendidActionClickListener owner;
    private final SplendidBean bean;
    private final LinearLayout layout;

    SplendidPraiseRunnable(SplendidActionClickListener ownerRef, SplendidBean beanRef, LinearLayout layoutRef) {
        owner = ownerRef;
        bean = beanRef;
        layout = layoutRef;
    }

    @Override
    public void run() {
        owner.activity.showPraiseAnim(owner.activity.praiseIcon, bean);
        owner.activity.loadPriaseLayout(layout, bean);
    }
}
