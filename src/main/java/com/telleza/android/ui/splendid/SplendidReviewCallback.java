/*
 * Reply-popup callback for reviewing a moment. The single-review variant ignores its ReviewBean
 * and posts the typed text as a comment on the bound moment, passing -1 as the third argument and
 * a runnable that reloads the review row. The reply variant does nothing.
 */
package com.telleza.android.ui.splendid;

import android.widget.LinearLayout;

import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.view.PopupAddReplay;

import api.ApiClient;

class SplendidReviewCallback implements PopupAddReplay.ReplayCallback {
    final SplendidActionClickListener owner;
    private final SplendidBean bean;
    private final LinearLayout layout;

    SplendidReviewCallback(SplendidActionClickListener ownerRef, SplendidBean beanRef, LinearLayout layoutRef) {
        owner = ownerRef;
        bean = beanRef;
        layout = layoutRef;
    }

    @Override
    public void callback(ReviewBean cbean, String cmsg) {
        ApiClient.commentShare(bean, cmsg, -1, new SplendidReviewRunnable(this, layout, bean), owner.activity.mHandler);
    }

    @Override
    public void callback(ReviewBean mBean, ReviewBean mReplyBean, String cmsg) {

    }
}
