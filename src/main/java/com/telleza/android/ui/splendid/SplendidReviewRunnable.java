/*
 * Passed to the comment request, it reloads the moment's review row by reaching the detail
 * activity through the review callback and its click listener.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import com.telleza.android.bean.SplendidBean;

class SplendidReviewRunnable implements Runnable {
    final SplendidReviewCallback owner;
    private final LinearLayout layout;
    private final SplendidBean bean;

    SplendidReviewRunnable(SplendidReviewCallback ownerRef, LinearLayout layoutRef, SplendidBean beanRef) {
        owner = ownerRef;
        layout = layoutRef;
        bean = beanRef;
    }

    @Override
    public void run() {
        owner.owner.activity.loadReviewViews(layout, bean);
    }
}
